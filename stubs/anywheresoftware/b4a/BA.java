package anywheresoftware.b4a;

// Stand-in for the B4A runtime's BA (outside code, written from this project's callers): it finds
// a module's subs by name and raises events to them, or to a ResumableSub that waits for them.

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class BA {
	public static final Handler handler = new Handler(Looper.getMainLooper());
	public static final Locale cul = Locale.US;
	public static Context applicationContext;
	public static String packageName;
	public static Exception lastException;
	private static WeakReference<Activity> lastActivity = new WeakReference<Activity>(null);
	public final Context context;
	public final Activity activity;
	public final BALayout vg;
	public final SharedProcessBA sharedProcessBA;
	private final BA processBA;
	private final Object target;
	private final HashMap<String, Method> subs = new HashMap<String, Method>();
	private final HashMap<String, ArrayList<Object[]>> waiting = new HashMap<String, ArrayList<Object[]>>();
	private boolean paused;

	public static class SharedProcessBA {
		public WeakReference<BA> activityBA;
	}
	public interface IterableList {
		int getSize();
		Object Get(int index);
	}
	public abstract static class ResumableSub {
		public int state;
		public abstract void resume(BA ba, Object[] result) throws Exception;
	}

	public BA(Context context, BALayout vg, BA processBA, String appPackage, String className) {
		this.context = context;
		this.vg = vg;
		this.activity = context instanceof Activity ? (Activity) context : null;
		this.processBA = processBA == null ? this : processBA;
		this.sharedProcessBA = processBA == null ? new SharedProcessBA() : processBA.sharedProcessBA;
		this.target = null;
		applicationContext = context.getApplicationContext();
		packageName = applicationContext.getPackageName();
		if (activity != null)
			lastActivity = new WeakReference<Activity>(activity);
	}
	/** A class module's BA: its events go to the instance's own subs. */
	public BA(BA parent, Object instance) {
		context = parent.context;
		vg = parent.vg;
		activity = parent.activity;
		processBA = this;
		sharedProcessBA = parent.sharedProcessBA;
		target = instance;
		loadHtSubs(instance.getClass());
	}
	public void loadHtSubs(Class<?> c) {
		for (Method m : c.getDeclaredMethods())
			if (m.getName().startsWith("_"))
				subs.put(m.getName(), m);
	}
	public boolean subExists(String sub) {
		return processBA.subs.containsKey("_" + sub.toLowerCase(cul));
	}
	public void setActivityPaused(boolean value) {
		paused = value;
	}
	public boolean isActivityPaused() {
		return paused;
	}
	/** The activity that shows this module now, or the application when there is none. */
	public Context activityContext() {
		if (activity != null)
			return activity;
		BA a = sharedProcessBA.activityBA == null ? null : sharedProcessBA.activityBA.get();
		return a != null && a.activity != null ? a.activity : applicationContext;
	}
	public boolean runHook(String hook, Object target, Object[] args) {
		return false;
	}
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
	/** The activity created last, which ExitApplication finishes. */
	public static Activity lastActivity() {
		return lastActivity.get();
	}
	public static boolean isShellModeRuntimeCheck(BA ba) {
		return false;
	}
	public void waitFor(String event, ResumableSub rs, Object sender) {
		ArrayList<Object[]> list = processBA.waiting.get(event.toLowerCase(cul));
		if (list == null)
			processBA.waiting.put(event.toLowerCase(cul), list = new ArrayList<Object[]>());
		list.add(new Object[] {rs, sender});
	}
	public void resume(ResumableSub rs, Object[] result) {
		try {
			rs.resume(processBA, result);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
	public Object raiseEvent(Object sender, String event, Object... params) {
		return raiseEvent2(sender, false, event, false, params);
	}
	/**
	 * allowDuringPause is ignored here, so the event reaches its sub even after
	 * setActivityPaused(true). B4A skips an event raised to a paused activity unless that flag is
	 * set.
	 */
	public Object raiseEvent2(Object sender, boolean allowDuringPause, String event, boolean throwErrorIfMissingSub, Object... params) {
		event = event.toLowerCase(cul);
		ArrayList<Object[]> list = processBA.waiting.get(event);
		if (list != null)
			for (Object[] w : list)
				if (w[1] == null || w[1] == sender) {
					list.remove(w);
					resume((ResumableSub) w[0], params);
					return null;
				}
		Method m = processBA.subs.get("_" + event);
		// A missing sub gives null in this stub even when throwErrorIfMissingSub is true, whereas
		// B4A throws in that case.
		if (m == null)
			return null;
		try {
			return m.invoke(processBA.target, params);
		} catch (InvocationTargetException e) {
			throw new RuntimeException(e.getCause());
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}
	public void raiseEventFromUI(final Object sender, final String event, final Object... params) {
		handler.post(new Runnable() {
			public void run() {
				raiseEvent(sender, event, params);
			}
		});
	}
	public void raiseEventFromDifferentThread(Object sender, Object container, int taskId, String event, boolean throwErrorIfMissingSub, Object[] params) {
		raiseEventFromUI(sender, event, params);
	}
	public static void LogInfo(String text) {
		Log.i("B4A", text);
	}
	public static <T extends Enum<T>> T getEnumFromString(Class<T> type, String name) {
		return Enum.valueOf(type, name);
	}
	public static CharSequence ObjectToCharSequence(Object o) {
		return o instanceof CharSequence ? (CharSequence) o : String.valueOf(o);
	}
	public static String ObjectToString(Object o) {
		return String.valueOf(o);
	}
	public static String NumberToString(int number) {
		return String.valueOf(number);
	}
}
