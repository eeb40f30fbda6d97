/*
 * _designercreateview lays out seven tappable hexagon labels and keeps them in menuLabels at
 * indexes 0 to 6. menuTitles holds their texts, which refreshMenu copies onto the labels.
 * _initialize must run first, because it supplies the context, the event name and both lists.
 */
package briverel.tools.toyota;

import android.graphics.Color;
import android.graphics.Path;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.PathShape;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.collections.List;

/**
 * Custom view: seven hexagonal cells in a honeycomb of rows of 2, 3 and 2. A tap on a cell raises
 * EVENTNAME_click(index, text).
 */
public class hexmenu {
private BA ba;
private String _meventname = "";
public List menuLabels = null;
public List menuTitles = null;
public String  _initialize(BA _ba,String _eventname) throws Exception{
ba = _ba;
_meventname = _eventname;
menuLabels = new List();
menuLabels.Initialize();
menuTitles = new List();
menuTitles.Initialize();
return "";
}
public String  _designercreateview(PanelWrapper _base,String _text) throws Exception{
// Each cell is a third of the base in each direction, so a 300 x 300 base gives 100 x 100 cells.
int _w = (int) (_base.getWidth()/(double)3);
int _h = (int) (_base.getHeight()/(double)3);
Path _hexagon = new Path();
// The hexagon is drawn in a 1 x 1 square, which PathShape scales to each label's bounds.
_hexagon.moveTo(0.5f,0);
_hexagon.lineTo(1,0.25f);
_hexagon.lineTo(1,0.75f);
_hexagon.lineTo(0.5f,1);
_hexagon.lineTo(0,0.75f);
_hexagon.lineTo(0,0.25f);
_hexagon.close();
for (int _i = 0; _i < 7; _i++) {
final int _index = _i;
 // rows of 2, 3 and 2 cells; the short rows are shifted by half a cell
int _row = _i < 2 ? 0 : _i < 5 ? 1 : 2;
// Gives the index within the row: cells 0-1, 2-4 and 5-6 get columns 0-1, 0-2 and 0-1.
int _col = _i - (_row == 0 ? 0 : _row == 1 ? 2 : 5);
final TextView _l = new TextView(ba.context);
ShapeDrawable _cell = new ShapeDrawable(new PathShape(_hexagon,1,1));
_cell.getPaint().setColor(0xff00596b);
_l.setBackground(_cell);
_l.setTextColor(Color.WHITE);
_l.setGravity(Gravity.CENTER);
_l.setOnClickListener(new View.OnClickListener() {
public void onClick(View v) {
// The text is read at tap time, so it reflects the last refreshMenu.
ba.raiseEvent(hexmenu.this,_meventname+"_click",_index,_l.getText().toString());
}
});
// With 100 x 100 cells, cell 3 (row 1, column 1) goes to left 100, top 100, and cell 5 (row 2,
// column 0) goes to left 50, top 200.
_base.AddView(_l,(_row == 1 ? 0 : _w/2)+_col*_w,_row*_h,_w,_h);
menuLabels.Add((Object)(_l));
}
return "";
}
public String  refreshMenu() throws Exception{
for (int _i = 0; _i < menuLabels.getSize(); _i++) {
((TextView) menuLabels.Get(_i)).setText(_i < menuTitles.getSize() ? (String) menuTitles.Get(_i) : "");
}
return "";
}
}
