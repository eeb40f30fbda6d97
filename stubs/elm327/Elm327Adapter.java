package elm327;

// Plain stand-in for the ELM327 OBD-II adapter, a device at the far end of the Bluetooth link: it
// reads CR-terminated command lines and answers each with its echo, "OK" and the ">" prompt. It
// keeps the lines it received, in order.

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Elm327Adapter implements Runnable {
	public final List<String> received = new CopyOnWriteArrayList<String>();
	private final InputStream fromApp;
	private final OutputStream toApp;

	public Elm327Adapter(InputStream fromApp, OutputStream toApp) {
		this.fromApp = fromApp;
		this.toApp = toApp;
		new Thread(this).start();
	}
	public void run() {
		ByteArrayOutputStream line = new ByteArrayOutputStream();
		try {
			for (int b; (b = fromApp.read()) >= 0;) {
				if (b != '\r') {
					line.write(b);
					continue;
				}
				String command = line.toString("UTF8");
				line.reset();
				received.add(command);
				// Every line gets its echo and OK here, unlike a real ELM327, which stops echoing
				// after ATE0 and answers OBD requests such as 010C with data.
				toApp.write((command + "\rOK\r\r>").getBytes("UTF8"));
				toApp.flush();
			}
		} catch (IOException e) {
			// the link was closed
		}
	}
}
