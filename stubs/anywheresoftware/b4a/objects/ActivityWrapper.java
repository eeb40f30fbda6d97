package anywheresoftware.b4a.objects;

// Stand-in for the B4A runtime's ActivityWrapper (outside code): the activity's root panel.

import anywheresoftware.b4a.BA;

public class ActivityWrapper extends PanelWrapper {
	public ActivityWrapper(BA ba, String eventName) {
		setObject(ba.vg);
	}
	public void reinitializeForShell(BA ba, String eventName) {
	}
}
