package anywheresoftware.b4a.agraham.dialogs;

// Stand-in for the InputDialog library's CustomLayoutDialog (outside code): a dialog holding a panel.
// ShowAsync returns the dialog, the sender of dialog_ready(panel) and of dialog_result(button)
// raised when it closes (DialogResponse.CANCEL when no button closed it). Empty button texts show
// no button.

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.objects.PanelWrapper;

public class InputDialog {
	public static class CustomLayoutDialog {
		private AlertDialog dialog;
		private int result;

		public Object ShowAsync(String title, String positive, String cancel, String negative, final BA ba, Bitmap icon, boolean cancelable) {
			final BALayout panel = new BALayout(ba.activityContext());
			DialogInterface.OnClickListener pressed = new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface d, int which) {
					result = which;
				}
			};
			result = DialogResponse.CANCEL;
			// icon is ignored in this stub, whereas the library shows it on the dialog.
			dialog = new AlertDialog.Builder(ba.activityContext()).setTitle(title).setView(panel).setCancelable(cancelable)
					.setPositiveButton(positive, pressed).setNeutralButton(cancel, pressed).setNegativeButton(negative, pressed).create();
			dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				public void onDismiss(DialogInterface d) {
					ba.raiseEvent(CustomLayoutDialog.this, "dialog_result", result);
				}
			});
			dialog.show();
			BA.handler.post(new Runnable() {
				public void run() {
					ba.raiseEvent(CustomLayoutDialog.this, "dialog_ready", AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), panel));
				}
			});
			return this;
		}
		public void SetSize(int width, int height) {
			dialog.getWindow().setLayout(width, height);
		}
	}
}
