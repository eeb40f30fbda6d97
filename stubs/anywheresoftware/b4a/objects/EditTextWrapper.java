package anywheresoftware.b4a.objects;

// Stand-in for the B4A runtime's EditTextWrapper (outside code).

import android.widget.EditText;

public class EditTextWrapper extends TextViewWrapper<EditText> {
	public void SelectAll() {
		getObject().selectAll();
	}
	public void setSelectionStart(int start) {
		getObject().setSelection(start);
	}
}
