package anywheresoftware.b4a.objects;

// Stand-in for the B4A runtime's B4XViewWrapper and XUI (outside code): sets a label's font.
// CreateFontAwesome loads assets/fontawesome.ttf, a copy of the machine's Font Awesome 4 font.

import android.graphics.Typeface;
import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class B4XViewWrapper extends AbsObjectWrapper<Object> {
	public void setFont(B4XFont font) {
		((TextView) getObject()).setTypeface(font.typeface);
		((TextView) getObject()).setTextSize(font.size);
	}
	public static class B4XFont {
		public Typeface typeface;
		public float size;
	}
	public static class XUI {
		public static B4XFont CreateFontAwesome(float size) {
			B4XFont font = new B4XFont();
			font.typeface = Typeface.createFromAsset(BA.applicationContext.getAssets(), "fontawesome.ttf");
			font.size = size;
			return font;
		}
	}
}
