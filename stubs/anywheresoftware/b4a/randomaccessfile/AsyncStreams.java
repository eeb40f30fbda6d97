package anywheresoftware.b4a.randomaccessfile;

// Stand-in for the B4A runtime's AsyncStreams (outside code): reads a stream on its own thread and
// raises NAME_newdata(bytes) on the main thread for each read; Write sends bytes, and answers false
// once they can't go out, as when the link is lost.

import anywheresoftware.b4a.BA;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;

public class AsyncStreams {
	private InputStream in;
	private OutputStream out;

	public void Initialize(final BA ba, final InputStream in, OutputStream out, String eventName) {
		this.in = in;
		this.out = out;
		final String event = eventName.toLowerCase(BA.cul) + "_newdata";
		new Thread(new Runnable() {
			public void run() {
				byte[] buffer = new byte[1024];
				try {
					// When the stream ends or fails, the loop stops and no event is raised, unlike
					// B4A's AsyncStreams, which raises NAME_terminated or NAME_error.
					for (int n; (n = in.read(buffer)) > 0;)
						ba.raiseEventFromDifferentThread(AsyncStreams.this, null, 0, event, false, new Object[] {Arrays.copyOf(buffer, n)});
				} catch (IOException e) {
					// the stream was closed
				}
			}
		}).start();
	}
	public boolean Write(byte[] data) {
		try {
			out.write(data);
			out.flush();
			return true;
		} catch (IOException e) {
			return false;
		}
	}
	public void Close() throws IOException {
		if (in != null)
			in.close();
		if (out != null)
			out.close();
	}
}
