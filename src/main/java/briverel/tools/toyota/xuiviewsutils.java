/*
 * Has only a process-globals hook, which creates nothing and returns an empty string.
 */
package briverel.tools.toyota;

public class xuiviewsutils {
public static String  _process_globals() throws Exception{
return "";
}
}
