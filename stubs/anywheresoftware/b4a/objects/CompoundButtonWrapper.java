package anywheresoftware.b4a.objects;

// Stand-in for the B4A runtime's CompoundButtonWrapper (outside code).

import android.widget.RadioButton;

public class CompoundButtonWrapper {
	public static class RadioButtonWrapper extends TextViewWrapper<RadioButton> {
		public boolean getChecked() {
			return getObject().isChecked();
		}
	}
}
