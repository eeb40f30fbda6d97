package anywheresoftware.b4a.keywords;

// Stand-in for the B4A runtime's B4AApplication (outside code): the app's label from its manifest.

import anywheresoftware.b4a.BA;

public class B4AApplication {
	public static String getLabelName() {
		return BA.applicationContext.getApplicationInfo().loadLabel(BA.applicationContext.getPackageManager()).toString();
	}
}
