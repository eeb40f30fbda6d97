package briverel.tools.toyota;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.BA;

import elm327.Elm327Adapter;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class OperationsTest {
	/**
	 * Holds the title and message of the last dialog that tap answered.
	 */
	private final String[] asked = new String[2];

	/** Taps the operation's button; the user presses the dialog's button once it shows. */
	private void tap(View button, int answer) {
		// Queued before the click, so it runs on the main thread after the click has put the
		// dialog up, and answers it with the given button.
		BA.handler.post(() -> {
			AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
			asked[0] = shadowOf(d).getTitle().toString();
			asked[1] = shadowOf(d).getMessage().toString();
			d.getButton(answer).performClick();
		});
		button.performClick();
	}
	private static View swift(swiftbutton b) {
		return ((ViewGroup) b._baseview.getObject()).getChildAt(0);
	}
	private static boolean enabled(chatactivity c) {
		return c._clearcodesbutton.getEnabled() && swift(c._swiftbutton1).isEnabled() && swift(c._swiftbutton2).isEnabled()
				&& swift(c._swiftbutton3).isEnabled() && swift(c._swiftbutton4).isEnabled();
	}
	private static int replies(chatactivity c) {
		// Counts the "ELM: " entries. The -1 limit keeps trailing empty parts, so "ELM: a\nELM:
		// b\n" splits into 3 parts, giving 2.
		return c._txtlog.getText().split("ELM: ", -1).length - 1;
	}
	/** Confirms the operation, then checks that its script goes out a line after each reply, 300 ms later. */
	private void runs(int button, String title, String message, String started, String finished) throws Exception {
		Elm327Adapter elm = Host.connect();
		chatactivity c = chatactivity.mostCurrent;
		View[] buttons = {c._clearcodesbutton.getObject(), swift(c._swiftbutton1), swift(c._swiftbutton2), swift(c._swiftbutton3), swift(c._swiftbutton4)};
		tap(buttons[button], DialogInterface.BUTTON_POSITIVE);
		assertEquals(title, asked[0]);
		assertEquals(message, asked[1]);
		assertTrue(c._txtlog.getText().endsWith("OBD: " + started + "\n"));
		assertFalse(enabled(c));
		assertTrue(c._apb._progressview.getVisible());
		// Scripts in button order; each must have more than 40 lines.
		String[] lines = new String[] {chatactivity._clearcodescommand, chatactivity._fueldensitycommand, chatactivity._learningvaluecommand,
				chatactivity._batterytypecommand, chatactivity._throttleresetcommand}[button].split("\n");
		assertTrue(lines.length > 40);
		for (int i = 0; i < lines.length; i++) {
			// At 299 ms, line i+1 must not have gone yet; one more ms sends it, and its reply is
			// awaited before the next round.
			Host.idle(299);
			assertEquals(i, elm.received.size());
			Host.idle(1);
			final int sent = i + 1;
			Host.await(() -> replies(c) == sent);
		}
		assertEquals(Arrays.asList(lines), elm.received);
		// After the last reply, 300 ms more finishes the run: the end message is logged, the
		// buttons are enabled again and the progress view is hidden.
		Host.idle(300);
		assertTrue(c._txtlog.getText().endsWith("OBD: " + finished + "\n"));
		assertTrue(enabled(c));
		assertFalse(c._apb._progressview.getVisible());
	}

	@Test
	public void clearTroubleCodes() throws Exception {
		runs(0, "Clear Trouble Codes", "Make sure the ignition is on", "Clearing Trouble Codes started!", "Clearing Trouble Codes finished!");
	}

	@Test
	public void resetFuelDensity() throws Exception {
		runs(1, "Reset Fuel Density", "Are you sure?", "Starting to Reset Fuel Density!", "Resetting Fuel Density finished!");
	}

	@Test
	public void resetLearningValue() throws Exception {
		runs(2, "Resetting Learning Value", "Are you sure?", "Starting to Reset Learning Value!", "Resetting Learning Value finished!");
	}

	@Test
	public void switchBatteryType() throws Exception {
		runs(3, "Switching Battery Type", "Are you sure?", "Starting to Switch Battery Type!", "Switching Battery Type finished!");
	}

	@Test
	public void throttleReset() throws Exception {
		runs(4, "Throttle reset", "Are you sure?", "Starting Throttle Reset!", "Throttle Reset finished!");
	}

	/** Leaving the screen in the middle of a run, as a reply is due and as a tick is due, neither stops nor crashes it. */
	@Test
	public void runGoesOnAfterPauses() throws Exception {
		Elm327Adapter elm = Host.connect();
		chatactivity c = chatactivity.mostCurrent;
		tap(swift(c._swiftbutton1), DialogInterface.BUTTON_POSITIVE);
		// Pauses 300 ms after confirming, as the first line goes out and its reply is due.
		BA.handler.postDelayed(Host.chat::pause, 300);
		Host.idle(1000);
		// While paused for a second, nothing beyond the first line is sent.
		assertEquals(1, elm.received.size());
		Host.chat.resume();
		Host.await(() -> c._txtlog.getText().endsWith(">\n"));
		Host.chat.pause();
		int sent = elm.received.size();
		// A second pause, after a reply and while the next line's tick is due, also sends nothing.
		Host.idle(1000);
		assertEquals(sent, elm.received.size());
		Host.chat.resume();
		// Each poll moves the clock 300 ms so the rest of the script can run.
		Host.await(() -> {
			Host.idle(300);
			return c._txtlog.getText().endsWith("OBD: Resetting Fuel Density finished!\n");
		});
		assertEquals(Arrays.asList(chatactivity._fueldensitycommand.split("\n")), elm.received);
	}

	@Test
	public void cancelSendsNothing() throws Exception {
		Elm327Adapter elm = Host.connect();
		chatactivity c = chatactivity.mostCurrent;
		// The neutral button cancels: nothing is sent, the buttons stay enabled and nothing is
		// logged.
		tap(swift(c._swiftbutton1), DialogInterface.BUTTON_NEUTRAL);
		Host.idle(1000);
		assertTrue(elm.received.isEmpty());
		assertTrue(enabled(c));
		assertEquals("", c._txtlog.getText());
	}
}
