package flm.b4a.betterdialogs;

// Stand-in for the BetterDialogs library (outside code): a modal message box. MsgBox shows the
// dialog and runs the main thread's messages itself until a button is pressed, then returns it as
// a DialogResponse value (POSITIVE -1, CANCEL -3, NEGATIVE -2).

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;

import anywheresoftware.b4a.BA;

import java.lang.reflect.Method;

public class BetterDialogs {
	private int result;

	/**
	 * The icon argument is never used in this stub, unlike BetterDialogs, which shows it on the
	 * dialog.
	 */
	public int MsgBox(String title, String message, String positive, String cancel, String negative, Object icon, BA ba) throws Exception {
		DialogInterface.OnClickListener pressed = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface d, int which) {
				result = which;
			}
		};
		result = 0;
		new AlertDialog.Builder(ba.activityContext()).setTitle(title).setMessage(message).setCancelable(false)
				.setPositiveButton(positive, pressed).setNeutralButton(cancel, pressed).setNegativeButton(negative, pressed).show();
		MessageQueue queue = Looper.myQueue();
		Method next = MessageQueue.class.getDeclaredMethod("next");
		next.setAccessible(true);
		while (result == 0) {
			Message m = (Message) next.invoke(queue);
			if (m == null || m.getTarget() == null)
				break;
			m.getTarget().dispatchMessage(m);
		}
		return result;
	}
}
