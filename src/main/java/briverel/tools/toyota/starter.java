/*
 * Android service that sets up the process. onCreate builds processBA, runs main's process-globals
 * set-up, then raises service_create. service_create initialises the shared Bluetooth manager and
 * queues main's ConsentStateAvailable. Other modules reach both managers through these static
 * fields, and binding is not offered.
 */
package briverel.tools.toyota;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.admobwrapper.ConsentManager;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ServiceHelper;

public class starter extends Service {
	public static BA processBA;
	public static bluetoothmanager _bluetoothmanager = null;
	public static ConsentManager _consentmanager = null;

	@Override
	public void onCreate() {
		super.onCreate();
		// Only the first creation in a process builds processBA; a service created again later
		// reuses it.
		if (processBA == null) {
			processBA = new BA(this, null, null, "briverel.tools.toyota", "briverel.tools.toyota.starter");
			processBA.loadHtSubs(this.getClass());
		}
		main.initializeProcessGlobals();
		BA.LogInfo("** Service (starter) Create **");
		processBA.raiseEvent(null, "service_create");
		ServiceHelper.StarterHelper.serviceCreated(this);
	}
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
public static String  _process_globals() throws Exception{
_bluetoothmanager = new bluetoothmanager();
_consentmanager = new ConsentManager();
return "";
}
public static String  _service_create() throws Exception{
// _bluetoothmanager must already have been set by _process_globals, or this call throws.
_bluetoothmanager._initialize(processBA);
 // the consent state is known at once: main shows its dialog once it has resumed
Common.CallSubDelayed(processBA,main.getObject(),"ConsentStateAvailable");
return "";
}
}
