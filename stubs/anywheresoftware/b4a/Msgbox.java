package anywheresoftware.b4a;

// Stand-in for the B4A runtime's Msgbox (outside code): closes the progress dialog when an activity pauses.

import anywheresoftware.b4a.keywords.Common;

public class Msgbox {
	public static boolean isDismissing;

	public static void dismiss(boolean notUsed) {
		isDismissing = true;
		Common.ProgressDialogHide();
	}
}
