/*
 * Builds its two views in _designercreateview using the context that _initialize stored, so
 * _initialize must come first. _setprogress and _setspinning only change those two views, so they
 * need _designercreateview to have run. Nothing else is kept between calls.
 */
package briverel.tools.toyota;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.TextView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;

/**
 * Custom view: a square that turns while spinning, under the progress in percent.
 */
public class anotherprogressbar {
private BA ba;
public ConcreteViewWrapper _progressview = null;
private View _spinner = null;
private TextView _value = null;
public String  _initialize(BA _ba,String _eventname) throws Exception{
ba = _ba;
return "";
}
public String  _designercreateview(PanelWrapper _base,String _text) throws Exception{
_progressview = new ConcreteViewWrapper();
_progressview.setObject(_base.getObject());
_spinner = new View(ba.context);
_spinner.setBackgroundColor(0xff05c1ff);
_value = new TextView(ba.context);
_value.setTextColor(Color.BLACK);
_value.setGravity(Gravity.CENTER);
// The square is added before the text so the text draws above it, and both cover the whole base.
_base.AddView(_spinner,0,0,_base.getWidth(),_base.getHeight());
_base.AddView(_value,0,0,_base.getWidth(),_base.getHeight());
return "";
}
public String  _setprogress(int _progress) throws Exception{
// Shows the number as given, with no range check: 42 gives "42%" and 150 gives "150%".
_value.setText(_progress+"%");
return "";
}
public String  _setspinning(boolean _spinning) throws Exception{
if (_spinning) { 
// One turn from 0 to 360 degrees about the square's own centre, 1000 ms long, repeated endlessly
// at an even rate.
RotateAnimation _turn = new RotateAnimation(0,360,Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
_turn.setDuration(1000);
_turn.setRepeatCount(Animation.INFINITE);
_turn.setInterpolator(new LinearInterpolator());
_spinner.startAnimation(_turn);
 }else {
_spinner.clearAnimation();
 };
return "";
}
}
