package anywheresoftware.b4a.objects;

// Stand-in for the B4A runtime's LabelWrapper (outside code).

import android.widget.TextView;

public class LabelWrapper extends TextViewWrapper<TextView> {
}
