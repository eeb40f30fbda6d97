package anywheresoftware.b4a.keywords.constants;

// Stand-in for the B4A runtime's Colors (outside code).

public class Colors {
	public static final int Black = 0xFF000000;

	public static int RGB(int r, int g, int b) {
		return 0xFF000000 | (r << 16) | (g << 8) | b;
	}
}
