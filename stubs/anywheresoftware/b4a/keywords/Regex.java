package anywheresoftware.b4a.keywords;

// Stand-in for the B4A runtime's Regex (outside code): splits a text around a pattern.

import java.util.regex.Pattern;

public class Regex {
	public static String[] Split(String pattern, String text) {
		return Pattern.compile(pattern).split(text);
	}
}
