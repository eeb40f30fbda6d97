package anywheresoftware.b4a;

// Stand-in for the B4A runtime's B4AMenuItem (outside code): one item of an activity's options menu.

import android.graphics.drawable.Drawable;

public class B4AMenuItem {
	public CharSequence title;
	public Drawable drawable;
	public boolean addToBar;
	public String eventName;
}
