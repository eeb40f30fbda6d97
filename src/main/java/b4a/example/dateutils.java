/*
 * Holds only a process-globals hook, which sets nothing and returns an empty string.
 */
package b4a.example;

public class dateutils {
public static String  _process_globals() throws Exception{
return "";
}
}
