package anywheresoftware.b4a.objects;

// Stand-in for the B4A runtime's Serial (outside code), over android.bluetooth: paired devices,
// discovery (NAME_devicefound, NAME_discoveryfinished), an RFCOMM link made by Connect or accepted
// by Listen (NAME_connected(success)), and its streams.

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.Map;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

public class Serial {
	private static final UUID SERIAL_PORT = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
	private String eventName;
	private BluetoothAdapter adapter;
	private BluetoothSocket socket;
	private BluetoothServerSocket server;

	public void Initialize(String eventName) {
		this.eventName = eventName.toLowerCase(BA.cul);
		adapter = BluetoothAdapter.getDefaultAdapter();
	}
	/** Name to MAC address of each bonded device. */
	public Map GetPairedDevices() {
		Map devices = new Map();
		devices.Initialize();
		for (BluetoothDevice d : adapter.getBondedDevices())
			devices.Put(d.getName(), d.getAddress());
		return devices;
	}
	/**
	 * Discovery sits on Serial in this stub, while in B4A it belongs to BluetoothAdmin, whose
	 * DeviceFound and DiscoveryFinished events these NAME_devicefound and NAME_discoveryfinished
	 * events imitate.
	 */
	public boolean StartDiscovery(final BA ba) {
		IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
		filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
		BroadcastReceiver receiver = new BroadcastReceiver() {
			public void onReceive(Context context, Intent intent) {
				if (BluetoothDevice.ACTION_FOUND.equals(intent.getAction())) {
					BluetoothDevice d = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
					ba.raiseEvent(Serial.this, eventName + "_devicefound", d.getName(), d.getAddress());
				} else {
					context.unregisterReceiver(this);
					ba.raiseEvent(Serial.this, eventName + "_discoveryfinished");
				}
			}
		};
		BA.applicationContext.registerReceiver(receiver, filter);
		if (adapter.startDiscovery())
			return true;
		BA.applicationContext.unregisterReceiver(receiver);
		return false;
	}
	public void Connect(final BA ba, final String mac) {
		new Thread(new Runnable() {
			public void run() {
				try {
					adapter.cancelDiscovery();
					socket = adapter.getRemoteDevice(mac).createRfcommSocketToServiceRecord(SERIAL_PORT);
					socket.connect();
					connected(ba, null);
				} catch (IOException e) {
					connected(ba, e);
				}
			}
		}).start();
	}
	/** Waits for one incoming connection. */
	public void Listen(final BA ba) throws IOException {
		server = adapter.listenUsingRfcommWithServiceRecord("serial", SERIAL_PORT);
		new Thread(new Runnable() {
			public void run() {
				try {
					socket = server.accept();
					server.close();
					connected(ba, null);
				} catch (IOException e) {
					connected(ba, e);
				}
			}
		}).start();
	}
	private void connected(BA ba, Exception e) {
		BA.lastException = e;
		ba.raiseEventFromDifferentThread(this, null, 0, eventName + "_connected", false, new Object[] {e == null});
	}
	public InputStream getInputStream() throws IOException {
		return socket.getInputStream();
	}
	public OutputStream getOutputStream() throws IOException {
		return socket.getOutputStream();
	}
	public void Disconnect() throws IOException {
		if (socket != null)
			socket.close();
		if (server != null)
			server.close();
	}
}
