package anywheresoftware.b4a.objects.streams;

// Stand-in for the B4A runtime's File (outside code): names the app's assets folder.

public class File {
	public static String getDirAssets() {
		return "AssetsDir";
	}
}
