package anywheresoftware.b4a.objects;

// Stand-in for the B4A runtime's Timer (outside code): raises NAME_tick every interval while enabled,
// skipping the ticks that fall while its activity is paused.

import anywheresoftware.b4a.BA;

public class Timer implements Runnable {
	private BA ba;
	private String event;
	private long interval;
	private boolean enabled;

	public void Initialize(BA ba, String eventName, long interval) {
		this.ba = ba;
		this.event = eventName + "_tick";
		this.interval = interval;
	}
	public void setEnabled(boolean enabled) {
		if (enabled == this.enabled)
			return;
		this.enabled = enabled;
		if (enabled)
			BA.handler.postDelayed(this, interval);
		else
			BA.handler.removeCallbacks(this);
	}
	public void run() {
		BA.handler.postDelayed(this, interval);
		if (!ba.isActivityPaused())
			ba.raiseEvent(this, event);
	}
}
