package anywheresoftware.b4a.keywords;

// Stand-in for the B4A runtime's Common keywords (outside code, written from this project's callers)
// over the plain Android API.

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.Toast;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.objects.collections.List;

import java.io.InputStream;

public class Common {
	public static float Density = 1;
	public static final Object Null = null;
	private static ProgressDialog progress;

	public static int DipToCurrent(int dip) {
		return (int) (dip * Density);
	}
	public static int PerXToCurrent(float percent, BA ba) {
		return (int) (ba.vg.getWidth() * percent / 100);
	}
	public static int PerYToCurrent(float percent, BA ba) {
		return (int) (ba.vg.getHeight() * percent / 100);
	}
	public static char Chr(int code) {
		return (char) code;
	}
	/**
	 * format is ignored in this stub, so every value prints as String.valueOf. B4A applies the
	 * format, such as a number format.
	 */
	public static String SmartStringFormatter(String format, Object value) {
		return String.valueOf(value);
	}
	public static void ToastMessageShow(CharSequence text, boolean longDuration) {
		Toast.makeText(BA.applicationContext, text, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
	}
	public static void ProgressDialogShow2(BA ba, CharSequence text, boolean cancelable) {
		ProgressDialogHide();
		progress = new ProgressDialog(ba.activityContext());
		progress.setMessage(text);
		progress.setCancelable(cancelable);
		progress.show();
	}
	public static void ProgressDialogHide() {
		if (progress != null)
			progress.dismiss();
		progress = null;
	}
	/**
	 * No event is raised when this dialog closes, whereas B4A's MsgboxAsync raises Msgbox_Result
	 * with the button pressed.
	 */
	public static void MsgboxAsync(CharSequence message, CharSequence title, BA ba) {
		new AlertDialog.Builder(ba.activityContext()).setTitle(title).setMessage(message)
				.setPositiveButton("OK", null).show();
	}
	/** Shows the items; raises inputlist_result with the index picked, or DialogResponse.CANCEL. */
	public static void InputListAsync(List items, CharSequence title, int checkedItem, final BA ba, boolean cancelable) {
		// checkedItem is ignored here, so no item starts selected; B4A preselects that index, or
		// none for -1.
		CharSequence[] texts = new CharSequence[items.getSize()];
		for (int i = 0; i < texts.length; i++)
			texts[i] = BA.ObjectToCharSequence(items.Get(i));
		new AlertDialog.Builder(ba.activityContext()).setTitle(title).setCancelable(cancelable)
				.setItems(texts, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						ba.raiseEvent(null, "inputlist_result", which);
					}
				}).setOnCancelListener(new DialogInterface.OnCancelListener() {
					public void onCancel(DialogInterface dialog) {
						ba.raiseEvent(null, "inputlist_result", DialogResponse.CANCEL);
					}
				}).show();
	}
	public static void WaitFor(String event, BA ba, BA.ResumableSub rs, Object senderFilter) {
		ba.waitFor(event, rs, senderFilter);
	}
	public static void Sleep(final BA ba, final BA.ResumableSub rs, int milliseconds) {
		BA.handler.postDelayed(new Runnable() {
			public void run() {
				ba.resume(rs, null);
			}
		}, milliseconds);
	}
	/** Starts an Intent, or the activity module given by its class. */
	public static void StartActivity(BA ba, Object activity) {
		Context context = ba.activityContext();
		Intent intent = activity instanceof Intent ? (Intent) activity : new Intent(context, (Class<?>) activity);
		if (!(context instanceof Activity))
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
	public static void ExitApplication() {
		Activity activity = BA.lastActivity();
		if (activity != null)
			activity.finish();
		android.os.Process.killProcess(android.os.Process.myPid());
	}
	public static Exception LastException(BA ba) {
		return BA.lastException;
	}
	/** A bitmap from the assets folder, the one folder this app loads from. */
	public static AbsObjectWrapper<Bitmap> LoadBitmap(String dir, String fileName) throws Exception {
		// dir is ignored in this stub, whereas B4A reads the file from the folder that dir names.
		InputStream in = BA.applicationContext.getAssets().open(fileName);
		AbsObjectWrapper<Bitmap> bitmap = new AbsObjectWrapper<Bitmap>() {};
		bitmap.setObject(BitmapFactory.decodeStream(in));
		in.close();
		return bitmap;
	}
	/** Calls a sub of an activity module when that activity is running and not paused. */
	public static Object CallSubNew(BA ba, Object component, String sub) {
		return callSub(component, sub);
	}
	public static Object CallSubNew2(BA ba, Object component, String sub, Object arg) {
		return callSub(component, sub, arg);
	}
	public static Object CallSubNew3(BA ba, Object component, String sub, Object arg1, Object arg2) {
		return callSub(component, sub, arg1, arg2);
	}
	/** Calls the sub once the activity is running and has resumed. */
	public static void CallSubDelayed(BA ba, final Object component, final String sub) {
		// B4A starts a target that is not running and queues the call. This stub never starts it;
		// instead it reposts itself every 50 ms until running finds the module's processBA set and
		// not paused.
		BA.handler.post(new Runnable() {
			public void run() {
				if (running(component) == null)
					BA.handler.postDelayed(this, 50);
				else
					callSub(component, sub);
			}
		});
	}
	private static Object callSub(Object component, String sub, Object... args) {
		BA ba = running(component);
		return ba == null ? null : ba.raiseEvent(component, sub, args);
	}
	private static BA running(Object component) {
		try {
			BA ba = (BA) ((Class<?>) component).getField("processBA").get(null);
			return ba == null || ba.isActivityPaused() ? null : ba;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
