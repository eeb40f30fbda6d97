package anywheresoftware.b4a.objects;

// Stand-in for the B4A runtime's TextViewWrapper (outside code): the text of a label, button or field.

import android.widget.TextView;

public class TextViewWrapper<T extends TextView> extends ViewWrapper<T> {
	public String getText() {
		return getObject().getText().toString();
	}
	public void setText(CharSequence text) {
		getObject().setText(text);
	}
	public void setTextColor(int color) {
		getObject().setTextColor(color);
	}
}
