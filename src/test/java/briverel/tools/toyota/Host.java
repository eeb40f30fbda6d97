package briverel.tools.toyota;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import elm327.Elm327Adapter;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.Collections;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowBluetoothSocket;

/** The host's part: what Android and the user's world do around the app, under Robolectric. */
public class Host {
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
					f.set(null, f.getType() == boolean.class ? (Object) f.getName().equals("isFirst") : f.getType() == int.class ? (Object) 0 : null);
				}
		main activity = Robolectric.buildActivity(main.class).setup().get();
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
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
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
		java.util.HashSet<BluetoothDevice> set = new java.util.HashSet<BluetoothDevice>();
		Collections.addAll(set, devices);
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(set);
	}
	/** Puts the ELM327 stand-in at the far end of a socket. */
	static Elm327Adapter elm(BluetoothSocket socket) {
		ShadowBluetoothSocket s = shadowOf(socket);
		return new Elm327Adapter(s.getOutputStreamSink(), s.getInputStreamFeeder());
	}
	/** Opens the activity that the app started last, as Android would. */
	static <T extends Activity> T open(Class<T> type) {
		Intent intent = shadowOf(app()).getNextStartedActivity();
		if (intent == null || !intent.getComponent().getClassName().equals(type.getName()))
			throw new AssertionError("not started: " + type.getName());
		T activity = Robolectric.buildActivity(type, intent).setup().get();
		idle(100);
		return activity;
	}
	/** Starts the app and connects through Paired Devices to the ELM327 stand-in; chatactivity opens. */
	static Elm327Adapter connect() throws Exception {
		BluetoothDevice d = device("OBDII", "00:11:22:33:44:55");
		bond(d);
		Elm327Adapter elm = elm(d.createRfcommSocketToServiceRecord(SERIAL_PORT));
		main m = start();
		m._hexmenu1.menuLabels.Get(0);
		((android.view.View) m._hexmenu1.menuLabels.Get(0)).performClick();
		idle(10);
		org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
		await(() -> starter._bluetoothmanager._isconnected);
		open(chatactivity.class);
		return elm;
	}
}
