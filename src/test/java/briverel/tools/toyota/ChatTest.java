/*
 * Robolectric tests of chatactivity after Host.connect has linked it to the Elm327Adapter. They
 * cover the layout of its buttons and typed commands going out through Send, Done and Enter, with
 * both sides logged. They also cover a send after the output stream has closed and the disconnect
 * when the activity finishes. Each test starts from a fresh process through Host.
 */
package briverel.tools.toyota;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import anywheresoftware.b4a.keywords.Common;

import elm327.Elm327Adapter;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChatTest {
	@Test
	public void typedCommandGoesToTheAdapterAndItsReplyIsLogged() throws Exception {
		Elm327Adapter elm = Host.connect();
		chatactivity c = chatactivity.mostCurrent;
		// Both right-hand buttons must end 5 dip short of the full activity width.
		int right = Common.PerXToCurrent(100, c.activityBA) - Common.DipToCurrent(5);
		assertEquals(right, c._swiftbutton2._baseview.getLeft() + c._swiftbutton2._baseview.getWidth());
		assertEquals(right, c._swiftbutton4._baseview.getLeft() + c._swiftbutton4._baseview.getWidth());
		assertTrue(c._swiftbutton1._baseview.getObject().isShown());
		for (swiftbutton s : new swiftbutton[] {c._swiftbutton1, c._swiftbutton2, c._swiftbutton3, c._swiftbutton4}) {
			// The Button is the base panel's first child. Its text layout plus its vertical
			// padding must fit within its height, so the caption is not cut off.
			TextView caption = (TextView) ((ViewGroup) s._baseview.getObject()).getChildAt(0);
			assertTrue(caption.getLayout().getHeight() + caption.getCompoundPaddingTop() + caption.getCompoundPaddingBottom() <= caption.getHeight());
		}
		assertEquals("Clear Trouble Codes", ((TextView) c._clearcodesbutton.getObject()).getText().toString());
		assertTrue(c._clearcodesbutton.getObject().isShown());
		assertEquals(Color.WHITE, ((TextView) c._clearcodesbutton.getObject()).getCurrentTextColor());
		assertFalse(c._editbutton.getVisible());
		assertTrue(c._clearcodesbutton.getLeft() + c._clearcodesbutton.getWidth() <= c._editbutton.getLeft());
		assertTrue((c.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		assertTrue(c._btnsend.getEnabled());
		c._txtinput.setText("AT Z");
		c._btnsend.getObject().performClick();
		// The reply arrives whole, with its carriage returns and the > prompt, as one "ELM: " log
		// entry. await gives the socket thread time to deliver it.
		Host.await(() -> c._txtlog.getText().contains("ELM: AT Z\rOK\r\r>\n"));
		assertTrue(c._txtlog.getText().startsWith("Me: AT Z\n"));
		c._txtinput.setText("AT RV");
		c._txtinput.getObject().onEditorAction(EditorInfo.IME_ACTION_DONE);
		c._txtinput.setText("AT I");
		// A full key press while the field holds "AT I" must send it exactly once, not on both key
		// down and key up.
		c._txtinput.getObject().onKeyDown(KeyEvent.KEYCODE_ENTER, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		c._txtinput.getObject().onKeyUp(KeyEvent.KEYCODE_ENTER, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
		assertTrue(c._txtlog.getText().endsWith("Me: AT I\n") && !c._txtlog.getText().contains("Me: AT I\nMe: AT I"));
		Host.await(() -> elm.received.size() == 3);
		// The adapter receives the three lines in order, each without the carriage return that
		// _sendcommand adds.
		assertEquals(Arrays.asList("AT Z", "AT RV", "AT I"), elm.received);
	}

	@Test
	public void sendAfterTheLinkIsLostDoesNotCrash() throws Exception {
		Host.connect();
		// Closing the sink of the socket the app connected through makes its next write fail. The
		// test passes if the click does not throw.
		shadowOf(BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55").createRfcommSocketToServiceRecord(Host.SERIAL_PORT))
				.getOutputStreamSink().close();
		chatactivity.mostCurrent._btnsend.getObject().performClick();
	}

	@Test
	public void closingTheChatDisconnects() throws Exception {
		Host.connect();
		Host.chat.get().finish();
		// By the time the finished chat is paused, the link must be marked as down.
		Host.chat.pause();
		assertFalse(starter._bluetoothmanager._isconnected);
	}
}
