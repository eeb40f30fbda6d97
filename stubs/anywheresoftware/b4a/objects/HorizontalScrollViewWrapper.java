package anywheresoftware.b4a.objects;

// Stand-in for the B4A runtime's HorizontalScrollViewWrapper (outside code): a scroll view holding one panel.

import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

public class HorizontalScrollViewWrapper extends ViewWrapper<HorizontalScrollView> {
	private final PanelWrapper panel = new PanelWrapper();

	/**
	 * eventName is unused, so no ScrollChanged event is raised, unlike B4A's HorizontalScrollView.
	 */
	public void Initialize(BA ba, int innerWidth, String eventName) {
		setObject(new HorizontalScrollView(ba.context));
		panel.setObject(new BALayout(ba.context));
		getObject().addView(panel.getObject(), new FrameLayout.LayoutParams(innerWidth, ViewGroup.LayoutParams.MATCH_PARENT));
	}
	public PanelWrapper getPanel() {
		return panel;
	}
}
