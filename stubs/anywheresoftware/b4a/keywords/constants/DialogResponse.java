package anywheresoftware.b4a.keywords.constants;

// Stand-in for the B4A runtime's DialogResponse (outside code): the values of Android's dialog buttons.

public class DialogResponse {
	public static final int POSITIVE = -1;
	public static final int CANCEL = -3;
	public static final int NEGATIVE = -2;
}
