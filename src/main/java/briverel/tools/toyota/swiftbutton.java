/*
 * _initialize stores the context and event name that _designercreateview then uses.
 * _designercreateview builds the Button, adds it over the whole base panel and enables it.
 * _setbuttonenabled acts on that Button, so it may only be called after _designercreateview.
 */
package briverel.tools.toyota;

import android.graphics.Color;
import android.view.View;
import android.widget.Button;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;

/**
 * Custom view: a button filling its base panel. A tap while enabled raises EVENTNAME_click.
 */
public class swiftbutton {
private BA ba;
private String _meventname = "";
public ConcreteViewWrapper _baseview = null;
private Button _button = null;
public String  _initialize(BA _ba,String _eventname) throws Exception{
ba = _ba;
_meventname = _eventname;
return "";
}
public String  _designercreateview(PanelWrapper _base,String _text) throws Exception{
_baseview = new ConcreteViewWrapper();
_baseview.setObject(_base.getObject());
_button = new Button(ba.context);
_button.setText(_text);
_button.setTextColor(Color.WHITE);
// Zero padding leaves the whole base height to the text.
_button.setPadding(0,0,0,0);
_button.setOnClickListener(new View.OnClickListener() {
public void onClick(View v) {
ba.raiseEvent(swiftbutton.this,_meventname+"_click");
}
});
_base.AddView(_button,0,0,_base.getWidth(),_base.getHeight());
// Starts enabled, so every new button shows the enabled colour.
_setbuttonenabled(true);
return "";
}
 // a disabled button is grey and takes no taps
public String  _setbuttonenabled(boolean _enabled) throws Exception{
_button.setEnabled(_enabled);
_button.setBackgroundColor(_enabled ? 0xff1e1ec8 : Color.GRAY);
return "";
}
}
