package anywheresoftware.b4a.objects;

// Stand-in for the B4A runtime's RuntimePermissions (outside code): raises activity_permissionresult
// at once when the permission is held, else asks the activity for it (its onRequestPermissionsResult
// raises the event).

import android.app.Activity;
import android.content.pm.PackageManager;

import anywheresoftware.b4a.BA;

public class RuntimePermissions {
	public void CheckAndRequest(BA ba, String permission) {
		if (ba.activityContext().checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED)
			ba.raiseEventFromDifferentThread(null, null, 0, "activity_permissionresult", true, new Object[] {permission, true});
		else
			((Activity) ba.activityContext()).requestPermissions(new String[] {permission}, 1);
	}
}
