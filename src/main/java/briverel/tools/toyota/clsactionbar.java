/*
 * Calls must come in order: _initialize places the bar, _createmenu adds the menu panel and the
 * empty item list, and only then _setdivider and _addmenubutton. The divider goes only between
 * buttons added after _setdivider. Every added button runs _arrange, which walks _items and sets
 * each view's left so the items sit edge to edge. _setbuttonbackground changes only the buttons
 * already added.
 */
package briverel.tools.toyota;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.collections.List;

/**
 * An action bar in a panel: a menu panel of buttons with icon and text, laid out left to right and
 * separated by the divider. A button's click calls the module's sub (bar, button view).
 */
public class clsactionbar {
private BA ba;
private Object _module = null;
public PanelWrapper _bar = null;
public PanelWrapper _menupanel = null;
private Bitmap _divider = null;
 // buttons and dividers, in their order from the left
private List _items = null;
 // a second call moves the bar into the new parent
public String  _initialize(BA _ba,PanelWrapper _parent,boolean _attop,boolean _withshadow,int _height,Object _callbackmodule) throws Exception{
ba = _ba;
_module = _callbackmodule;
// The first call creates the bar. A later call detaches it from its current parent before adding
// it again, because a view that already has a parent cannot be added to another.
if (_bar == null) { 
_bar = (PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(),new BALayout(ba.context));
 }else {
((ViewGroup) _bar.getObject().getParent()).removeView(_bar.getObject());
 };
// At the bottom, the bar's top is the parent height minus the bar height, for example 800 - 56 =
// 744.
_parent.AddView(_bar.getObject(),0,_attop ? 0 : _parent.getHeight()-_height,_parent.getWidth(),_height);
_bar.getObject().setElevation(_withshadow ? Common.DipToCurrent(4) : 0);
return "";
}
public String  _setbackground(Drawable _background) throws Exception{
_bar.setBackground(_background);
return "";
}
public String  _createmenu() throws Exception{
_menupanel = (PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(),new BALayout(ba.context));
_bar.AddView(_menupanel.getObject(),0,0,_bar.getWidth(),_bar.getHeight());
_items = new List();
_items.Initialize();
return "";
}
public String  _setdivider(Bitmap _bitmap) throws Exception{
_divider = _bitmap;
return "";
}
public ConcreteViewWrapper  _addmenubutton(Bitmap _icon,String _text,byte _flags,short _id,String _sub,String _tag) throws Exception{
// No divider goes before the first item, and none goes anywhere while no divider bitmap is set.
if (_items.getSize() > 0 && _divider != null) { 
ImageView _d = new ImageView(ba.context);
_d.setImageBitmap(_divider);
_menupanel.AddView(_d,0,0,Common.DipToCurrent(2),_bar.getHeight());
_items.Add((Object)(_d));
 };
final ConcreteViewWrapper _button = new ConcreteViewWrapper();
TextView _t = new TextView(ba.context);
_t.setText(_text);
_t.setId(_id);
_t.setTag(_tag);
_t.setTextColor(Color.WHITE);
_t.setGravity(Gravity.CENTER_VERTICAL);
_t.setCompoundDrawablesWithIntrinsicBounds(new BitmapDrawable(ba.context.getResources(),_icon),null,null,null);
_t.setCompoundDrawablePadding(Common.DipToCurrent(4));
_t.setPadding(Common.DipToCurrent(8),0,Common.DipToCurrent(8),0);
_t.setOnClickListener(new View.OnClickListener() {
public void onClick(View v) {
Common.CallSubNew3(ba,_module,_sub,(Object)(clsactionbar.this),(Object)(_button));
}
});
_button.setObject(_t);
// Added with width 0, which _arrange below replaces with the measured width.
_menupanel.AddView(_t,0,0,0,_bar.getHeight());
_items.Add((Object)(_t));
_arrange();
return _button;
}
public String  _setbuttonbackground(Drawable _background) throws Exception{
for (int _i = 0; _i < _items.getSize(); _i++) {
// Each TextView gets its own drawable built from the given one's constant state, not the shared
// instance. Dividers are skipped.
if (_items.Get(_i) instanceof TextView) ((View) _items.Get(_i)).setBackground(_background.getConstantState().newDrawable());
}
return "";
}
public PanelWrapper  _getmenupanel() throws Exception{
return _menupanel;
}
 // each button as wide as its icon and text, the divider after it
public String  _arrange() throws Exception{
int _left = 0;
for (int _i = 0; _i < _items.getSize(); _i++) {
View _v = (View) _items.Get(_i);
if (_v instanceof TextView) { 
// Measured with no width limit, so the width is what the icon, padding and text need.
_v.measure(View.MeasureSpec.UNSPECIFIED,View.MeasureSpec.UNSPECIFIED);
_v.getLayoutParams().width = _v.getMeasuredWidth();
 };
((BALayout.LayoutParams) _v.getLayoutParams()).left = _left;
_left += _v.getLayoutParams().width;
}
// The layout params were changed in place, so a layout pass is requested to apply them.
_menupanel.getObject().requestLayout();
return "";
}
}
