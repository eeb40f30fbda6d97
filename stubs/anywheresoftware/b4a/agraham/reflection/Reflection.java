package anywheresoftware.b4a.agraham.reflection;

// Stand-in for the Reflection library (outside code): calls methods on Target by name.

import anywheresoftware.b4a.BA;

public class Reflection {
	public Object Target;

	public Object GetActivity(BA ba) {
		return ba.activityContext();
	}
	public Object RunMethod(String method) throws Exception {
		return Target.getClass().getMethod(method).invoke(Target);
	}
	/** Calls a method of one argument, whose type is named as "java.lang.int" for an int. */
	public Object RunMethod2(String method, String arg, String type) throws Exception {
		// Only int is converted here; the Reflection library also takes names such as
		// java.lang.boolean.
		if (type.equals("java.lang.int"))
			return Target.getClass().getMethod(method, int.class).invoke(Target, Integer.parseInt(arg));
		return Target.getClass().getMethod(method, Class.forName(type)).invoke(Target, arg);
	}
}
