package anywheresoftware.b4a.objects;

// Stand-in for the B4A runtime's ConcreteViewWrapper (outside code): a wrapper for any view.

import android.view.View;

public class ConcreteViewWrapper extends ViewWrapper<View> {
}
