/*
 * Robolectric tests of main's three ways to reach the adapter: Paired Devices (cell 0), scanning
 * (cell 2) with its location permission requests, and accepting an incoming link. Devices, bonds,
 * the far end of each socket and the discovery broadcasts are set up through Host and Robolectric
 * shadows. Each success is judged by the progress dialog text, by _isconnected, and by
 * chatactivity having been started.
 */
package briverel.tools.toyota;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothServerSocket;
import android.content.Intent;
import android.content.pm.PackageManager;

import anywheresoftware.b4a.objects.Serial;

import elm327.Elm327Adapter;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ConnectTest {
	private final BluetoothDevice car = Host.device("OBDII", "00:11:22:33:44:55");

	/** After a device was picked: the progress, then chatactivity opens, connected. */
	private static void connectsTo(String shown) throws Exception {
		Dialog progress = ShadowDialog.getLatestDialog();
		// The message names the device as "name (mac)".
		assertEquals("Trying to connect to: " + shown, shadowOf((ProgressDialog) progress).getMessage());
		Host.await(() -> starter._bluetoothmanager._isconnected);
		// The progress dialog must be gone once connected, and the chat must open with Send
		// enabled.
		assertFalse(progress.isShowing());
		assertTrue(Host.open(chatactivity.class).get()._btnsend.getEnabled());
	}
	/** The user answers the permission request that the activity made last. */
	private static void answer(main m, String permission, boolean granted) {
		assertEquals(permission, shadowOf(m).getLastRequestedPermission().requestedPermissions[0]);
		// Uses request code 1. A result of 0 means granted and -1 means denied, matching
		// PackageManager's constants.
		m.onRequestPermissionsResult(1, new String[] {permission}, new int[] {granted ? 0 : -1});
		Host.idle(10);
	}
	private static void discover(BluetoothDevice... found) {
		for (BluetoothDevice d : found)
			Host.app().sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, d));
		// Each device is announced by ACTION_FOUND, and then the finished broadcast ends the scan.
		Host.app().sendBroadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
		Host.idle(10);
	}

	@Test
	public void pairedDevicesConnectsToThePickedOne() throws Exception {
		// Two bonded devices make the picker list both, and only the car's socket gets an
		// Elm327Adapter.
		Host.bond(car, Host.device("Phone", "66:77:88:99:AA:BB"));
		Host.elm(car.createRfcommSocketToServiceRecord(Host.SERIAL_PORT));
		main m = Host.start();
		Host.tapCell(m, 0);
		// Cancelling the picker must start no activity and show no progress dialog.
		ShadowAlertDialog.getLatestAlertDialog().cancel();
		Host.idle(10);
		assertNull(shadowOf(Host.app()).getNextStartedActivity());
		assertFalse(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
		Host.tapCell(m, 0);
		assertEquals(2, ShadowAlertDialog.getLatestAlertDialog().getListView().getCount());
		Host.pick("OBDII");
		connectsTo("OBDII (00:11:22:33:44:55)");
	}

	@Test
	public void failedConnectionHidesTheProgressAndStaysOnMain() throws Exception {
		Host.bond(car);
		// The socket is closed up front, so the connection attempt fails.
		car.createRfcommSocketToServiceRecord(Host.SERIAL_PORT).close();
		Host.tapCell(Host.start(), 0);
		Host.pick("OBDII");
		Dialog progress = ShadowDialog.getLatestDialog();
		Host.await(() -> !progress.isShowing());
		assertFalse(starter._bluetoothmanager._isconnected);
		assertNull(shadowOf(Host.app()).getNextStartedActivity());
	}

	@Test
	public void scanAsksForLocationThenConnectsToAFoundDevice() throws Exception {
		Host.elm(car.createRfcommSocketToServiceRecord(Host.SERIAL_PORT));
		main m = Host.start();
		Host.tapCell(m, 2);
		// Coarse location is asked for first, then fine, and granting both lets the scan start.
		answer(m, Manifest.permission.ACCESS_COARSE_LOCATION, true);
		answer(m, Manifest.permission.ACCESS_FINE_LOCATION, true);
		assertEquals("Searching for devices...", shadowOf((ProgressDialog) ShadowDialog.getLatestDialog()).getMessage());
		assertTrue(BluetoothAdapter.getDefaultAdapter().isDiscovering());
		discover(car);
		Host.pick("OBDII");
		connectsTo("OBDII (00:11:22:33:44:55)");
	}

	@Test
	public void scanWithoutLocationPermissionDoesNotSearch() throws Exception {
		main m = Host.start();
		Host.tapCell(m, 2);
		// Denying either one of the two is enough to stop the scan.
		answer(m, Manifest.permission.ACCESS_COARSE_LOCATION, false);
		answer(m, Manifest.permission.ACCESS_FINE_LOCATION, true);
		assertEquals("No permission...", ShadowToast.getTextOfLatestToast());
		assertFalse(BluetoothAdapter.getDefaultAdapter().isDiscovering());
	}

	@Test
	public void scanThatFindsNothingSaysSo() throws Exception {
		// Granted in advance, so no request is made and the scan starts right after the tap.
		shadowOf(Host.app()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
		main m = Host.start();
		Host.tapCell(m, 2);
		assertTrue(BluetoothAdapter.getDefaultAdapter().isDiscovering());
		// Ends a scan in which no device was found.
		discover();
		assertEquals("No device found.", ShadowToast.getTextOfLatestToast());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void incomingConnectionOpensTheChat() throws Exception {
		Host.start();
		main._btnallowconnection_click(null, null);
		// Serial keeps its listening socket in a private field named server. Reflection reaches
		// that socket so a device can be made to connect to it.
		Field server = Serial.class.getDeclaredField("server");
		server.setAccessible(true);
		Elm327Adapter elm = Host.elm(shadowOf((BluetoothServerSocket) server.get(starter._bluetoothmanager._serial)).deviceConnected(car));
		Host.await(() -> starter._bluetoothmanager._isconnected);
		Host.open(chatactivity.class);
		// Commands must flow over the accepted link too.
		starter._bluetoothmanager._sendcommand("AT Z");
		Host.await(() -> elm.received.contains("AT Z"));
	}
}
