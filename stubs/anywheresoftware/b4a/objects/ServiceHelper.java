package anywheresoftware.b4a.objects;

// Stand-in for the B4A runtime's ServiceHelper (outside code): an activity waits for the starter
// service of its process to be created before it runs.

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;

import anywheresoftware.b4a.BA;

import java.util.ArrayList;

public class ServiceHelper {
	public static class StarterHelper {
		private static Context createdFor;
		private static final ArrayList<Runnable> waiting = new ArrayList<Runnable>();

		/** True when the starter service already runs; else starts it and runs onCreated once it is created. */
		public static boolean startFromActivity(Activity activity, BA ba, Runnable onCreated, boolean notUsed) {
			if (createdFor == activity.getApplicationContext())
				return true;
			waiting.add(onCreated);
			activity.startService(new Intent().setClassName(activity, activity.getPackageName() + ".starter"));
			return false;
		}
		public static void serviceCreated(Service starter) {
			createdFor = starter.getApplicationContext();
			for (Runnable r : waiting)
				BA.handler.post(r);
			waiting.clear();
		}
	}
}
