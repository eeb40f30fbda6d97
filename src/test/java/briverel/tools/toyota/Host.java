/*
 * Test helpers that act for Android and the user around the app. start makes a fresh process and
 * launches main and starter, while device, bond and elm prepare the Bluetooth world. tapCell, pick
 * and open act as the user and the system. connect chains these into a linked chatactivity, which
 * it keeps in chat. idle runs queued main-thread work on Robolectric's looper clock, while await
 * polls for work handed over by the app's other threads.
 */
package briverel.tools.toyota;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import elm327.Elm327Adapter;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBluetoothSocket;

/** The host's part: what Android and the user's world do around the app, under Robolectric. */
public class Host {
	/**
	 * Sockets are looked up with this Serial Port Profile UUID, so they match the ones the app
	 * opens.
	 */
	static final UUID SERIAL_PORT = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

	static Application app() {
		return RuntimeEnvironment.getApplication();
	}
	/** A new process: launches main, creates the starter service it started, and lets main lay out. */
	static main start() throws Exception {
		for (Class<?> c : new Class<?>[] {main.class, chatactivity.class, starter.class})
			for (Field f : c.getDeclaredFields())
				if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers())) {
					f.setAccessible(true);
					// Booleans become false except isFirst, which becomes true; ints become 0; all
					// other fields become null.
					f.set(null, f.getType() == boolean.class ? (Object) f.getName().equals("isFirst") : f.getType() == int.class ? (Object) 0 : null);
				}
		main activity = Robolectric.buildActivity(main.class).setup().get();
		// main's start-up asked for the starter service, which is created here from that intent.
		Robolectric.buildService(starter.class, shadowOf(app()).getNextStartedService()).create();
		idle(100);
		return activity;
	}
	/** Runs the main thread's messages due in the next milliseconds. */
	static void idle(long milliseconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(milliseconds));
	}
	/** Waits for what the app's other threads hand to the main thread, until the condition holds. */
	static void await(BooleanSupplier condition) throws InterruptedException {
		// Runs at most 2000 rounds of a 5 ms sleep plus a main-looper run, about 10 s, before
		// failing with a timeout.
		for (int i = 0; i < 2000 && !condition.getAsBoolean(); i++) {
			Thread.sleep(5);
			shadowOf(Looper.getMainLooper()).idle();
		}
		if (!condition.getAsBoolean())
			throw new AssertionError("timed out");
	}
	static BluetoothDevice device(String name, String mac) {
		BluetoothDevice d = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac);
		shadowOf(d).setName(name);
		return d;
	}
	static void bond(BluetoothDevice... devices) {
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(new HashSet<BluetoothDevice>(Arrays.asList(devices)));
	}
	/** Puts the ELM327 stand-in at the far end of a socket. */
	static Elm327Adapter elm(BluetoothSocket socket) {
		ShadowBluetoothSocket s = shadowOf(socket);
		return new Elm327Adapter(s.getOutputStreamSink(), s.getInputStreamFeeder());
	}
	/** Opens the activity that the app started last, as Android would. */
	static <T extends Activity> ActivityController<T> open(Class<T> type) {
		Intent intent = shadowOf(app()).getNextStartedActivity();
		// Fails when nothing was started or when a different activity was.
		if (intent == null || !intent.getComponent().getClassName().equals(type.getName()))
			throw new AssertionError("not started: " + type.getName());
		ActivityController<T> activity = Robolectric.buildActivity(type, intent).setup();
		idle(100);
		return activity;
	}
	/** Taps a cell of main's hex menu. */
	static void tapCell(main m, int index) {
		((View) m._hexmenu1.menuLabels.Get(index)).performClick();
		idle(10);
	}
	/** Picks the item with this text in the list dialog shown last. */
	static void pick(String item) {
		ListView list = ShadowAlertDialog.getLatestAlertDialog().getListView();
		for (int i = 0; i < list.getCount(); i++)
			if (list.getItemAtPosition(i).toString().equals(item))
				list.performItemClick(null, i, i);
		idle(10);
	}
	/**
	 * Holds the chatactivity opened by the last connect; tests pause and finish it through this
	 * field.
	 */
	static ActivityController<chatactivity> chat;

	/** Starts the app and connects through Paired Devices to the ELM327 stand-in; chatactivity opens as chat. */
	static Elm327Adapter connect() throws Exception {
		BluetoothDevice d = device("OBDII", "00:11:22:33:44:55");
		bond(d);
		Elm327Adapter elm = elm(d.createRfcommSocketToServiceRecord(SERIAL_PORT));
		// Paired Devices is cell 0 of main's hex menu.
		tapCell(start(), 0);
		pick("OBDII");
		await(() -> starter._bluetoothmanager._isconnected);
		chat = open(chatactivity.class);
		return elm;
	}
}
