package anywheresoftware.b4a.phone;

// Stand-in for the B4A runtime's Phone library (outside code): intents for other apps.

import android.content.Intent;
import android.net.Uri;

public class Phone {
	public static class PhoneIntents {
		public static Intent OpenBrowser(String url) {
			return new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		}
	}
}
