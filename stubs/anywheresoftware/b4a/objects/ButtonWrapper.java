package anywheresoftware.b4a.objects;

// Stand-in for the B4A runtime's ButtonWrapper (outside code).

import android.widget.Button;

public class ButtonWrapper extends TextViewWrapper<Button> {
}
