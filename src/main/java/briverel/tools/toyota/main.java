/*
 * Runs the main screen of an Android app on the B4A runtime. Each Activity lifecycle callback
 * forwards into one process-wide BA, which raises named events that the static underscore subs
 * below handle. Creation waits until the root layout has a non-zero width. It then builds a
 * per-activity BA, runs the process and activity globals, and raises activity_create followed by
 * activity_resume. The screen fills the hexmenu1 menu, lists paired or discovered Bluetooth
 * devices through the starter's manager and a Serial object, and shows banner and interstitial ads
 * behind a consent dialog. Flows that wait for permissions or dialogs are ResumableSub state
 * machines, and the subs act on whichever instance is in mostCurrent.
 */
package briverel.tools.toyota;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.admobwrapper.AdViewWrapper;
import anywheresoftware.b4a.admobwrapper.ConsentManager;
import anywheresoftware.b4a.agraham.dialogs.InputDialog;
import anywheresoftware.b4a.keywords.B4AApplication;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.RuntimePermissions;
import anywheresoftware.b4a.objects.Serial;
import anywheresoftware.b4a.objects.StringUtils;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.GradientDrawable;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4a.randomaccessfile.AsyncStreams;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class main extends Activity implements B4AActivity{
	/**
	 * Holds the instance most recently created or resumed. onPause clears it unless dontPause is
	 * set, and WaitForLayout, afterFirstLayout and ResumeMessage compare against it before acting.
	 */
	public static main mostCurrent;
	/**
	 * Reset to false in every onCreate so the layout poll runs again for the new instance, then
	 * set true once WaitForLayout has seen a laid-out root view.
	 */
	static boolean afterFirstLayout;
	/**
	 * Stays true until the first activity_create of the process has been raised. It is passed as
	 * that event's first-time flag and keeps SHELL from being raised more than once.
	 */
	static boolean isFirst = true;
    /**
     * Guards initializeProcessGlobals so the module process globals are created once per process.
     */
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Built by the first onCreate in the process and reused by later instances, so process globals
	 * outlive activity recreation.
	 */
	public static BA processBA;
    BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = true;
	public static final boolean includeTitle = true;
    /**
     * Weak reference to an instance that paused without finishing. The next onCreate finishes it
     * if it is still alive and is not the new instance.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but leaves the process unpaused and keeps
     * mostCurrent set.
     */
    public static boolean dontPause;
    public static RuntimePermissions _permissionscoarse = null ;
 public static RuntimePermissions _permissionsfine = null ;
 public static Serial _serial = null ;
 public static AsyncStreams _asyncstreams = null ;
/**
 * Reset to false by _process_globals and tested in _activity_create before the ad wrappers are
 * initialized.
 */
public static boolean _isadsenabled = false;
public static boolean _usetestads = false;
/**
 * Three ARGB colors assigned in _globals and drawn top to bottom by the background
 * GradientDrawable.
 */
public static int[] _gradientcolors = null;
    public Common __c = null;
public Phone.PhoneIntents _phoneintents = null;
public b4a.example.dateutils _dateutils = null;
public B4XViewWrapper.XUI _xui = null;
public GradientDrawable _gradientbackground = null;
public AdViewWrapper _adbanner = null;
public anywheresoftware.b4a.admobwrapper.AdViewWrapper.InterstitialAdWrapper _interstitialad = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblappname = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblinfo1 = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblinfo2 = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblinfo3 = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper _radiobutton1 = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper _radiobutton2 = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper _radiobutton3 = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnladmobconsens = null;
public anywheresoftware.b4a.objects.LabelWrapper _label1 = null;
public briverel.tools.toyota.chatactivity _chatactivity = null;
public briverel.tools.toyota.hexmenu _hexmenu1 = null;
public briverel.tools.toyota.starter _starter = null;
public briverel.tools.toyota.xuiviewsutils _xuiviewsutils = null;
 /**
  * Filled lazily on the first xorDecode call. Slots 0 to 2 are cached for the process, while slot
  * 3 is rebuilt on every call from the caller's code.
  */
 private static byte[][] xorKeys;

	@Override
	public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        mostCurrent = this;
        // Only the first instance builds processBA, loads the sub handlers of this class and
        // records the display density used for layout scaling. Later instances instead finish any
        // older paused instance still referenced by previousOne.
        if (processBA == null) {
            processBA = new BA(this.getApplicationContext(), null, null, "briverel.tools.toyota", "briverel.tools.toyota.main");
            processBA.loadHtSubs(this.getClass());
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
            
        }
        else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (main).");
				p.finish();
			}
		}
        // The process stays marked paused until afterFirstLayout or ResumeMessage clears the flag.
        processBA.setActivityPaused(true);
        // Each lifecycle callback passes a lowercase hook name to runHook so registered hooks can
        // observe it.
        processBA.runHook("oncreate", this, null);
        if (fullScreen) {
        	getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN,   
        			android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        // Cleared here and set again only in afterFirstLayout, which stores a weak reference to
        // the new activity BA.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        // wl is handed to the starter helper too; the 5 ms poll is posted from here only when the
        // helper returns true.
        WaitForLayout wl = new WaitForLayout();
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls every 5 ms until the root BALayout has a non-zero width, then calls afterFirstLayout.
	 * It stops early if layout was already handled or if no instance is current.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
            
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// Copies the measured size into the layout params as fixed pixel values before the
			// activity's views are created.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Builds the per-activity BA and ActivityWrapper, runs the globals, and raises activity_create
	 * then activity_resume. It returns early if another instance is mostCurrent, checking on entry
	 * and again after activity_create, because that handler runs arbitrary code.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "briverel.tools.toyota", "briverel.tools.toyota.main");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
		// View ids restart at zero for the views this activity creates.
		anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
		_activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // In shell mode, SHELL is raised once per process, then CREATE carries the context objects
        // before the wrapper is reinitialized.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "briverel.tools.toyota.main", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        // Process globals run once per process, while _globals runs on every creation and gives
        // mostCurrent fresh view and ad wrappers.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (main) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		// After this, later creations pass false, so _activity_create initializes the Serial
		// object only once per process.
		isFirst = false;
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (main) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // On API 11 and later, invalidateOptionsMenu is called by reflection so items added during
        // activity_create get built; a failure is only logged.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
    }

	@Override
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		
        if (menuItems == null)
			return false;
        for (final B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bmi.addToBar) {
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, android.view.MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
            mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
		return true;
	}
    @Override
	public boolean onOptionsItemSelected(android.view.MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            processBA.raiseEvent(null, "activity_actionbarhomeclick");
            return true;
        }
        else
            return super.onOptionsItemSelected(item); 
            
	}
        @Override
	public boolean onPrepareOptionsMenu(android.view.Menu menu) {
	    super.onPrepareOptionsMenu(menu);
        

	    processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
        
	    return true;
	    
	}
	 @Override
	protected void onStart() {
		super.onStart();
        processBA.runHook("onstart", this, null);
	}
    @Override
	protected void onStop() {
        super.onStop();
        processBA.runHook("onstop", this, null);
    }
     /**
      * The focus event is raised only when the activity_windowfocuschanged sub exists, and it
      * carries the new focus state.
      */
     public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
	}
	/**
	 * Raises <eventName>_click with the item's title as the sender; the name is already lowercased
	 * when the listener is built.
	 */
	private class B4AMenuItemsClickListener implements android.view.MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(android.view.MenuItem item) {
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    public static Class<?> getObject() {
		return main.class;
	}
    /**
     * Both flags are filled on the first key event, so each subExists lookup runs once per
     * instance.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			if (keyCode == KeyEvent.KEYCODE_BACK &&
					android.os.Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hk = new HandleKeyDelayed();
				hk.keyCode = keyCode;
				BA.handler.post(hk);
				return true;
			}
			else {
				boolean res = new HandleKeyDelayed().runDirectly(keyCode);
				if (res)
					return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * Raises activity_keypress; a true or null result consumes the key. A false result for Back
	 * finishes the activity here, because on the delayed path onKeyDown has already consumed the
	 * Back press.
	 */
	private class HandleKeyDelayed implements Runnable {
		int keyCode;
		public void run() {
			runDirectly(keyCode);
		}
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			if (res == null || res == true) {
                return true;
            }
            else if (keyCode == KeyEvent.KEYCODE_BACK) {
				finish();
				return true;
			}
            return false;
		}
		
	}
    @Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		// Stores the new intent so later getIntent calls return it rather than the launching one.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        if (_activity == null)
            return;
        if (this != mostCurrent)
			return;
		anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (main) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (main) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // A non-finishing instance is remembered so the next onCreate can finish it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        // mostCurrent is set at once, but activity_resume is raised later by ResumeMessage on the
        // handler.
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Runs on the handler after onResume. It skips when another instance has become current or the
     * activity was collected, and checks again after clearing the paused flag.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
            main mc = mostCurrent;
			if (mc == null || mc != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (main) Resume **");
            if (mc != mostCurrent)
                return;
		    processBA.raiseEvent(mc._activity, "activity_resume", (Object[])null);
		}
    }
     @Override
	protected void onActivityResult(int requestCode, int resultCode,
	      android.content.Intent data) {
         // The result goes to processBA first, and the hook receives only the request and result
         // codes.
         processBA.onActivityResult(requestCode, resultCode, data);
         processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
    private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    /**
     * Raises one activity_permissionresult per requested permission with its name and granted
     * flag. For two permissions answered granted and denied, it raises (p0, true) then (p1,
     * false), and a sub suspended in WaitFor reads these as result[0] and result[1].
     */
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        for (int i = 0;i < permissions.length;i++) {
            Object[] o;
            if (grantResults[i] == android.content.pm.PackageManager.PERMISSION_GRANTED)
                o = new Object[] {permissions[i], true};
            else
                o = new Object[] {permissions[i], false};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
            
        }
        
    }

/**
 * True when main or chatactivity has a current instance, meaning at least one of them is not
 * paused.
 */
public static boolean isAnyActivityVisible() {
    boolean vis = false;
vis = vis | (main.mostCurrent != null);
vis = vis | (chatactivity.mostCurrent != null);
return vis;}
public static String  _activity_click() throws Exception{
return "";
}
/**
 * Loads layout "1", gives every hexmenu1 label an 18-point FontAwesome font and appends seven
 * titles. It adds the banner and interstitial ads and sets the gradient background, and on the
 * first creation in the process it initializes the Serial object with event prefix Serial1.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
B4XViewWrapper _v = null;
mostCurrent._activity.LoadLayout("1",mostCurrent.activityBA);
{
final anywheresoftware.b4a.BA.IterableList group8 = mostCurrent._hexmenu1.menuLabels;
final int groupLen8 = group8.getSize()
;int index8 = 0;
;
for (; index8 < groupLen8;index8++){
// Each raw label in menuLabels is wrapped as a B4XViewWrapper so the cross-platform setFont can be
// used.
_v = (B4XViewWrapper)(AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), group8.Get(index8)));
_v.setFont(B4XViewWrapper.XUI.CreateFontAwesome((float) (18)));
 }
};
{
final int step11 = 1;
final int limit11 = (int) (7);
// _i runs from 1 to 7 and each pass appends one title, so the title for _i lands at list index _i
// - 1. Paired Devices is at 0, Scan at 2 and Privacy Policy at 5, which are the indices
// _hexmenu1_click tests.
for (int _i = (int) (1) ; (step11 > 0 && _i <= limit11) || (step11 < 0 && _i >= limit11); _i = ((int)(0 + _i + step11)) ) {
if (_i==1) { 
mostCurrent._hexmenu1.menuTitles.Add((Object)("Paired Devices"));};
if (_i==2) { 
mostCurrent._hexmenu1.menuTitles.Add((Object)(""));};
if (_i==3) { 
mostCurrent._hexmenu1.menuTitles.Add((Object)(anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",anywheresoftware.b4a.keywords.Common.Chr((int) (62100)))+" Scan"));};
if (_i==4) { 
mostCurrent._hexmenu1.menuTitles.Add((Object)(""));};
if (_i==5) { 
mostCurrent._hexmenu1.menuTitles.Add((Object)(""));};
if (_i==6) { 
mostCurrent._hexmenu1.menuTitles.Add((Object)("Privacy\nPolicy"));};
if (_i==7) { 
mostCurrent._hexmenu1.menuTitles.Add((Object)(""));};
 }
};
// Called after the titles are added so the menu shows them.
mostCurrent._hexmenu1.refreshMenu();
if (main._isadsenabled) { 
mostCurrent._adbanner.Initialize2(mostCurrent.activityBA,"adeve","",AdViewWrapper.SIZE_SMART_BANNER);
 }else {
mostCurrent._adbanner.Initialize2(mostCurrent.activityBA,"adeve","",AdViewWrapper.SIZE_SMART_BANNER);
 };
// The banner is full width and 100 dip tall, with its top at 100%y minus 120 dip, leaving 20 dip
// below it. At density 2 on a 1920 px tall screen, top is 1920 - 240 = 1680 and height 200, so it
// ends at 1880.
mostCurrent._activity.AddView((android.view.View)(mostCurrent._adbanner.getObject()),Common.DipToCurrent((int) (0)),(int) (Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-Common.DipToCurrent((int) (120))),Common.PerXToCurrent((float) (100),mostCurrent.activityBA),Common.DipToCurrent((int) (100)));
mostCurrent._adbanner.LoadAd();
if (main._isadsenabled) { 
mostCurrent._interstitialad.Initialize(mostCurrent.activityBA,"","");
 }else {
mostCurrent._interstitialad.Initialize(mostCurrent.activityBA,"","");
 };
mostCurrent._interstitialad.LoadAd(mostCurrent.activityBA);
// Draws the three colors top to bottom (dark, bright, dark) with a 1 dip corner radius.
mostCurrent._gradientbackground.Initialize(BA.getEnumFromString(android.graphics.drawable.GradientDrawable.Orientation.class,"TOP_BOTTOM"),main._gradientcolors);
mostCurrent._gradientbackground.setCornerRadius((float) (Common.DipToCurrent((int) (1))));
mostCurrent._activity.setBackground((android.graphics.drawable.Drawable)(mostCurrent._gradientbackground.getObject()));
// _serial is a process global that survives recreation, and its Serial1 prefix routes connection
// results to _serial1_connected.
if (_firsttime) { 
main._serial.Initialize("Serial1");
 };
return "";
}
/**
 * Pauses the banner together with the activity; _activity_resume resumes it.
 */
public static String  _activity_pause(boolean _userclosed) throws Exception{
mostCurrent._adbanner.Pause();
return "";
}
/**
 * Runs _updatestate and then resumes the banner on every activity_resume.
 */
public static String  _activity_resume() throws Exception{
_updatestate();
mostCurrent._adbanner.Resume();
return "";
}
/**
 * Hides the progress dialog shown while a connection attempt is running.
 */
public static String  _afterconnect(boolean _success) throws Exception{
Common.ProgressDialogHide();
return "";
}
public static String  _btnallowconnection_click(briverel.tools.toyota.clsactionbar _b,ConcreteViewWrapper _device) throws Exception{
starter._bluetoothmanager.AllowConnection();
return "";
}
public static String  _btnpaireddevices_click(briverel.tools.toyota.clsactionbar _b,ConcreteViewWrapper _device) throws Exception{
_showpaireddevices();
return "";
}
/**
 * Resumable subs are started with a null parent because every sub here is static.
 */
public static void  _btnsearchfordevices_click(briverel.tools.toyota.clsactionbar _b,ConcreteViewWrapper _device) throws Exception{
ResumableSub_btnSearchForDevices_Click rsub = new ResumableSub_btnSearchForDevices_Click(null,_b,_device);
rsub.resume(processBA, null);
}
/**
 * Requests coarse location and waits for the result, and shows a toast and stops if it is denied.
 * Otherwise it starts discovery and shows either an error toast or a non-cancelable progress
 * dialog. state selects the next block, and a return after WaitFor suspends the sub until the
 * runtime calls resume with the event's arguments in result.
 */
public static class ResumableSub_btnSearchForDevices_Click extends BA.ResumableSub {
public ResumableSub_btnSearchForDevices_Click(briverel.tools.toyota.main parent,briverel.tools.toyota.clsactionbar _b,ConcreteViewWrapper _device) {
this.parent = parent;
this._b = _b;
this._device = _device;
}
briverel.tools.toyota.main parent;
briverel.tools.toyota.clsactionbar _b;
ConcreteViewWrapper _device;
String _permission = "";
boolean _granted = false;
boolean _started = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
main._permissionscoarse.CheckAndRequest(processBA,"android.permission.ACCESS_COARSE_LOCATION");
// Resuming continues at state 11, which reads the permission name and granted flag.
Common.WaitFor("activity_permissionresult", processBA, this, null);
this.state = 11;
return;
case 11:
this.state = 1;
_permission = (String) result[0];
_granted = (Boolean) result[1];
;
// Leaves the switch so the while loop re-enters it with the newly set state.
if (true) break;

case 1:
this.state = 4;
if (!_granted) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
Common.ToastMessageShow(BA.ObjectToCharSequence("No permission..."),false);
return;

case 4:
this.state = 5;
;
_started = starter._bluetoothmanager.StartDiscovery();
;
if (true) break;

case 5:
this.state = 10;
if (_started==false) { 
this.state = 7;
}else {
this.state = 9;
}if (true) break;

case 7:
this.state = 10;
Common.ToastMessageShow(BA.ObjectToCharSequence("Error starting discovery process."),true);
 if (true) break;

case 9:
this.state = 10;
// The second argument false makes the dialog non-cancelable; ResumableSub_DiscoverFinished hides
// it.
Common.ProgressDialogShow2(mostCurrent.activityBA,BA.ObjectToCharSequence("Searching for devices..."),false);
 if (true) break;

case 10:
this.state = -1;
;
if (true) break;

            }
        }
    }
}
/**
 * Kept empty; subs that need this event receive it through WaitFor.
 */
public static void  _activity_permissionresult(String _permission,boolean _result) throws Exception{
}
/**
 * Started from a handler with no parent instance, like the other resumable subs.
 */
public static void  _consentstateavailable() throws Exception{
ResumableSub_ConsentStateAvailable rsub = new ResumableSub_ConsentStateAvailable(null);
rsub.resume(processBA, null);
}
// Shows the ad consent dialog when consent is still unknown, stores the choice and then loads the banner.
public static class ResumableSub_ConsentStateAvailable extends BA.ResumableSub {
public ResumableSub_ConsentStateAvailable(briverel.tools.toyota.main parent) {
this.parent = parent;
}
briverel.tools.toyota.main parent;
ConsentManager _consent = null;
StringUtils _stu = null;
InputDialog.CustomLayoutDialog _dialog = null;
Object _sf = null;
PanelWrapper _dialogpanel = null;
int _result = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_consent = starter._consentmanager;
if (true) break;

case 1:
this.state = 12;
// The dialog opens only when consent is unknown and the request location is in the EEA or unknown.
// Otherwise the flow goes straight to state 12 and loads the ad.
if (_consent.getConsentState().equals(_consent.STATE_UNKNOWN) && _consent.getIsRequestLocationInEeaOrUnknown()) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
_stu = new StringUtils();
_dialog = new InputDialog.CustomLayoutDialog();
// ShowAsync returns a sender object, and both waits filter on it so only this dialog's events
// resume the sub.
_sf = _dialog.ShowAsync("","OK","","",mostCurrent.activityBA,(Bitmap)(Common.Null),false);
Common.WaitFor("dialog_ready", processBA, this, _sf);
this.state = 13;
return;
case 13:
this.state = 4;
_dialogpanel = (PanelWrapper) result[0];
// The consent layout fills the panel, and the labels and radio buttons below are reached through
// mostCurrent's wrappers.
_dialogpanel.LoadLayout("frmAdmobConsens",mostCurrent.activityBA);
mostCurrent._lblappname.setText(BA.ObjectToCharSequence(B4AApplication.getLabelName()));
mostCurrent._lblinfo1.setText(BA.ObjectToCharSequence("We care about your privacy and data security. We keep this app free by showing ads."));
mostCurrent._lblinfo2.setText(BA.ObjectToCharSequence("Can we continue to use your data to tailor ads for you?"));
mostCurrent._lblinfo3.setText(BA.ObjectToCharSequence("You can change your selection anytime for "+B4AApplication.getLabelName()+" in the app settings. Our partners collect data and use a unique identifier on your device to show you ads."));
// Each info label height is its measured text height plus 10 dip, and each view is placed directly
// under the previous one. At density 2, if lblinfo1 has top 40 and text height 60, its height
// becomes 80 and lblinfo2 starts at 120.
mostCurrent._lblinfo1.setHeight((int) (_stu.MeasureMultilineTextHeight(mostCurrent._lblinfo1.getObject(),BA.ObjectToCharSequence(mostCurrent._lblinfo1.getText()))+Common.DipToCurrent((int) (10))));
mostCurrent._lblinfo2.setHeight((int) (_stu.MeasureMultilineTextHeight(mostCurrent._lblinfo2.getObject(),BA.ObjectToCharSequence(mostCurrent._lblinfo2.getText()))+Common.DipToCurrent((int) (10))));
mostCurrent._lblinfo3.setHeight((int) (_stu.MeasureMultilineTextHeight(mostCurrent._lblinfo3.getObject(),BA.ObjectToCharSequence(mostCurrent._lblinfo3.getText()))+Common.DipToCurrent((int) (10))));
mostCurrent._lblinfo2.setTop((int) (mostCurrent._lblinfo1.getTop()+mostCurrent._lblinfo1.getHeight()));
mostCurrent._lblinfo3.setTop((int) (mostCurrent._lblinfo2.getTop()+mostCurrent._lblinfo2.getHeight()));
mostCurrent._radiobutton1.setTop((int) (mostCurrent._lblinfo3.getTop()+mostCurrent._lblinfo3.getHeight()));
mostCurrent._radiobutton2.setTop((int) (mostCurrent._radiobutton1.getTop()+mostCurrent._radiobutton1.getHeight()));
mostCurrent._radiobutton3.setTop((int) (mostCurrent._radiobutton2.getTop()+mostCurrent._radiobutton2.getHeight()));
mostCurrent._radiobutton1.setText(BA.ObjectToCharSequence("Yes, continue to see relevant ads"));
mostCurrent._radiobutton2.setText(BA.ObjectToCharSequence("No, only ads that are less relevant"));
mostCurrent._radiobutton3.setText(BA.ObjectToCharSequence("No ads (app is closing)"));
// Panel height is 10 dip plus the heights of all seven stacked views. The dialog is full width and
// 80 dip taller than the panel.
mostCurrent._pnladmobconsens.setHeight((int) (Common.DipToCurrent((int) (10))+mostCurrent._lblappname.getHeight()+mostCurrent._lblinfo1.getHeight()+mostCurrent._lblinfo2.getHeight()+mostCurrent._lblinfo3.getHeight()+mostCurrent._radiobutton1.getHeight()+mostCurrent._radiobutton2.getHeight()+mostCurrent._radiobutton3.getHeight()));
_dialog.SetSize(Common.PerXToCurrent((float) (100),mostCurrent.activityBA),(int) (Common.DipToCurrent((int) (80))+mostCurrent._pnladmobconsens.getHeight()));
Common.WaitFor("dialog_result", processBA, this, _sf);
this.state = 14;
return;
case 14:
this.state = 4;
_result = (Integer) result[0];
;
if (true) break;

case 4:
this.state = 11;
// The choice comes from the checked radio button, not from _result. With none checked, no consent
// state is set and the flow continues to load the ad.
if (mostCurrent._radiobutton1.getChecked()) { 
this.state = 6;
}else if(mostCurrent._radiobutton2.getChecked()) { 
this.state = 8;
}else if(mostCurrent._radiobutton3.getChecked()) { 
this.state = 10;
}if (true) break;

case 6:
this.state = 11;
_consent.setConsentState(_consent.STATE_PERSONALIZED);
 if (true) break;

case 8:
this.state = 11;
_consent.setConsentState(_consent.STATE_NON_PERSONALIZED);
 if (true) break;

case 10:
this.state = 11;
// The "No ads" option puts consent back to unknown before closing the application.
_consent.setConsentState(_consent.STATE_UNKNOWN);
Common.ExitApplication();
 if (true) break;

case 11:
this.state = 12;
;
 if (true) break;

case 12:
this.state = -1;
;
// Every path reaching state 12 ends by loading the banner according to the stored consent.
_loadadwithconsent();
if (true) break;

            }
        }
    }
}
public static void  _dialog_ready(PanelWrapper _panel) throws Exception{
}
public static void  _dialog_result(int _result) throws Exception{
}
public static void  _discoverfinished() throws Exception{
ResumableSub_DiscoverFinished rsub = new ResumableSub_DiscoverFinished(null);
rsub.resume(processBA, null);
}
/**
 * Hides the search progress dialog and shows a toast when nothing was found. Otherwise it lists
 * the discovered names in the same order as _discovereddevices, so the chosen index maps straight
 * back to a device.
 */
public static class ResumableSub_DiscoverFinished extends BA.ResumableSub {
public ResumableSub_DiscoverFinished(briverel.tools.toyota.main parent) {
this.parent = parent;
}
briverel.tools.toyota.main parent;
List _names = null;
BA.IterableList group;
int groupLen;
int index;

bluetoothmanager._nameandmac _n = null;
int _result = 0;
bluetoothmanager._nameandmac _selecteddevice = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
Common.ProgressDialogHide();
if (true) break;

case 1:
this.state = 14;
if (starter._bluetoothmanager._discovereddevices.getSize()==0) { 
this.state = 3;
}else {
this.state = 5;
}if (true) break;

case 3:
this.state = 14;
Common.ToastMessageShow(BA.ObjectToCharSequence("No device found."),true);
 if (true) break;

case 5:
this.state = 6;
_names = new List();
_names.Initialize();
if (true) break;

case 6:
this.state = 9;
group = starter._bluetoothmanager._discovereddevices;
index = 0;
groupLen = group.getSize();
this.state = 15;
if (true) break;

case 8:
this.state = 16;
_names.Add((Object)(_n.Name));
 if (true) break;

case 16:
this.state = 15;
index++;
if (true) break;

// States 15 (test), 8 (add name) and 16 (increment) together form the loop over the discovered
// devices.
case 15:
this.state = 9;
if (index < groupLen) {
this.state = 8;
_n = (bluetoothmanager._nameandmac)(group.Get(index));}
if (true) break;

case 9:
this.state = 10;
// -1 means no item starts selected, and true lets the user cancel the list.
Common.InputListAsync(_names,BA.ObjectToCharSequence("Choose device to connect"),-1,processBA,true);
Common.WaitFor("inputlist_result", processBA, this, null);
this.state = 17;
return;
case 17:
this.state = 10;
_result = (Integer) result[0];
;
if (true) break;

case 10:
this.state = 13;
// Any result other than DialogResponse.CANCEL is the index of the chosen row.
if (_result!=DialogResponse.CANCEL) { 
this.state = 12;
}if (true) break;

case 12:
this.state = 13;
_selecteddevice = (bluetoothmanager._nameandmac)(starter._bluetoothmanager._discovereddevices.Get(_result));
starter._bluetoothmanager.ConnectTo(_selecteddevice);
Common.ProgressDialogShow2(mostCurrent.activityBA,BA.ObjectToCharSequence("Trying to connect to: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_selecteddevice.Name)+" ("+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_selecteddevice.Mac)+")"),false);
 if (true) break;

case 13:
this.state = 14;
;
if (true) break;

case 14:
this.state = -1;
;
 if (true) break;

            }
        }
    }
}
public static void  _inputlist_result(int _result) throws Exception{
}
/**
 * Runs on every activity creation, replacing all view, ad and menu wrappers on mostCurrent and
 * reassigning the static gradient colors.
 */
public static String  _globals() throws Exception{
mostCurrent._phoneintents = new Phone.PhoneIntents();
mostCurrent._xui = new B4XViewWrapper.XUI();
mostCurrent._gradientbackground = new GradientDrawable();
_gradientcolors = new int[]{(int) (0xff003333),(int) (0xff05c1ff),(int) (0xff003333)};
mostCurrent._adbanner = new AdViewWrapper();
mostCurrent._interstitialad = new AdViewWrapper.InterstitialAdWrapper();
mostCurrent._lblappname = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblinfo1 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblinfo2 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblinfo3 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._radiobutton1 = new anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper();
mostCurrent._radiobutton2 = new anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper();
mostCurrent._radiobutton3 = new anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper();
mostCurrent._pnladmobconsens = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._label1 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._hexmenu1 = new briverel.tools.toyota.hexmenu();
return "";
}
public static void  _hexmenu1_click(int _index,String _text) throws Exception{
ResumableSub_HexMenu1_Click rsub = new ResumableSub_HexMenu1_Click(null,_index,_text);
rsub.resume(processBA, null);
}
/**
 * Index 2 asks for coarse and then fine location and stops with a toast if either is denied;
 * otherwise it starts discovery. Index 0 shows paired devices, and index 5 waits 120 ms and then
 * opens the privacy policy page in a browser. Any other index does nothing.
 */
public static class ResumableSub_HexMenu1_Click extends BA.ResumableSub {
public ResumableSub_HexMenu1_Click(briverel.tools.toyota.main parent,int _index,String _text) {
this.parent = parent;
this._index = _index;
this._text = _text;
}
briverel.tools.toyota.main parent;
int _index;
String _text;
String _permission = "";
boolean _granted = false;
boolean _finegranted = false;
boolean _started = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 17;
if (_index==2) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
main._permissionscoarse.CheckAndRequest(processBA,"android.permission.ACCESS_COARSE_LOCATION");
Common.WaitFor("activity_permissionresult", processBA, this, null);
this.state = 24;
return;
case 24:
this.state = 4;
_permission = (String) result[0];
_granted = (Boolean) result[1];
;
// The fine request is sent only after the coarse result has been read, because both waits listen
// for the same event name.
main._permissionsfine.CheckAndRequest(processBA,"android.permission.ACCESS_FINE_LOCATION");
Common.WaitFor("activity_permissionresult", processBA, this, null);
this.state = 25;
return;
case 25:
this.state = 4;
_permission = (String) result[0];
_finegranted = (Boolean) result[1];
;
if (true) break;

case 4:
this.state = 7;
if (!_granted) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
Common.ToastMessageShow(BA.ObjectToCharSequence("No permission..."),false);
return;

case 7:
this.state = 10;
if (!_finegranted) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 10;
Common.ToastMessageShow(BA.ObjectToCharSequence("No permission..."),false);
return;

case 10:
this.state = 11;
;
_started = starter._bluetoothmanager.StartDiscovery();
;
if (true) break;

case 11:
this.state = 16;
if (_started==false) { 
this.state = 13;
}else {
this.state = 15;
}if (true) break;

case 13:
this.state = 16;
Common.ToastMessageShow(BA.ObjectToCharSequence("Error starting discovery process."),true);
 if (true) break;

case 15:
this.state = 16;
Common.ProgressDialogShow2(mostCurrent.activityBA,BA.ObjectToCharSequence("Searching for devices..."),false);
 if (true) break;

case 16:
this.state = 17;
;
 if (true) break;

case 17:
this.state = 20;
if (_index==0) { 
this.state = 19;
}if (true) break;

case 19:
this.state = 20;
_showpaireddevices();
 if (true) break;

case 20:
this.state = 23;
if (_index==5) { 
this.state = 22;
}if (true) break;

case 22:
this.state = 23;
// Sleep suspends the sub for 120 ms; it resumes at state 26 and starts the browser intent.
Common.Sleep(mostCurrent.activityBA,this,(int) (120));
this.state = 26;
return;
case 26:
this.state = 23;
Common.StartActivity(processBA,(Object)(Phone.PhoneIntents.OpenBrowser(("http://appmaker.example/privacypolicy/policy.htm"))));
 if (true) break;

case 23:
this.state = -1;
;
if (true) break;

            }
        }
    }
}
/**
 * Loads the next interstitial as soon as one is closed, so another one is ready to show.
 */
public static String  _iad_adclosed() throws Exception{
mostCurrent._interstitialad.LoadAd(mostCurrent.activityBA);
return "";
}
public static Object  _listener_event(String _eventname,Object[] _args) throws Exception{
return Common.Null;
}
/**
 * For a request location in the EEA or unknown, a non-personalized consent adds
 * NonPersonalizedAds, and an unknown consent returns without loading any banner. A personalized
 * consent, or a location outside those regions, loads with the default request.
 */
public static String  _loadadwithconsent() throws Exception{
AdViewWrapper.AdRequestBuilderWrapper _builder = null;
_builder = new AdViewWrapper.AdRequestBuilderWrapper();
_builder.Initialize();
if (starter._consentmanager.getIsRequestLocationInEeaOrUnknown()) { 
if (starter._consentmanager.getConsentState().equals(starter._consentmanager.STATE_NON_PERSONALIZED)) { 
_builder.NonPersonalizedAds();
 }else if(starter._consentmanager.getConsentState().equals(starter._consentmanager.STATE_UNKNOWN)) { 
if (true) return "";
 };
 };
mostCurrent._adbanner.LoadAdWithBuilder(_builder);
return "";
}
public static String  _ppolicy_click() throws Exception{
Common.StartActivity(processBA,(Object)(Phone.PhoneIntents.OpenBrowser(("http://appmaker.example/privacypolicy/policy.htm"))));
return "";
}
/**
 * Each module's process globals run once. The flag is set before the calls, so a failure, which is
 * rethrown unchecked, does not cause a retry.
 */
public static void initializeProcessGlobals() {
        if (!processGlobalsRun) {
            processGlobalsRun = true;
             try {
                b4a.example.dateutils._process_globals();
main._process_globals();
chatactivity._process_globals();
starter._process_globals();
xuiviewsutils._process_globals();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        }
    }
// XOR-decodes the bytes in place with keys built from the package name, version name, version code and the given code.
public static String  xorDecode(byte[] b,int cd) throws Exception{
// cd / 8 is integer division, so codes 0 through 7 all give the same k1.
int k1 = cd / 8 + 566494;
if (xorKeys == null) {
xorKeys = new byte[4][];
xorKeys[0] = BA.packageName.getBytes("UTF8");
xorKeys[1] = BA.applicationContext.getPackageManager().getPackageInfo(BA.packageName, 0).versionName.getBytes("UTF8");
if (xorKeys[1].length == 0) xorKeys[1] = "".getBytes("UTF8");
// The cast keeps only the low 8 bits of versionCode as a one-byte key.
xorKeys[2] = new byte[] {(byte)BA.applicationContext.getPackageManager().getPackageInfo(BA.packageName, 0).versionCode};
}
// k1 is split into four big-endian bytes.
xorKeys[3] = new byte[] {(byte) (k1 >>> 24), (byte) (k1 >>> 16), (byte) (k1 >>> 8), (byte) k1};
// Each of the four keys is XORed over the whole array in turn, repeating cyclically through k %
// length. Because XOR is its own inverse, applying the same keys again restores the original
// bytes; b is changed in place and then read as UTF-8.
for (int k2 = 0;k2 < 4;k2++) {
try {
for (int k = 0;k < b.length;k++) {
b[k] = (byte) (b[k] ^ xorKeys[k2][k % xorKeys[k2].length]);
}
}
catch (Exception e) {
throw new RuntimeException(e);
}
}
return new String(b, "UTF8");
}
/**
 * Creates the two permission helpers, the Serial object and the AsyncStreams wrapper once per
 * process, and switches ads off.
 */
public static String  _process_globals() throws Exception{
_permissionscoarse = new RuntimePermissions();
_permissionsfine = new RuntimePermissions();
_serial = new Serial();
_asyncstreams = new AsyncStreams();
_isadsenabled = false;
return "";
}
/**
 * On success it shows a toast and wraps the serial input and output streams in AsyncStreams with
 * event prefix AStreams. On failure it shows the last exception's message in a message box.
 */
public static String  _serial1_connected(boolean _success) throws Exception{
if (_success) { 
Common.ToastMessageShow(BA.ObjectToCharSequence("Connected successfully"),false);
main._asyncstreams.Initialize(main.processBA,main._serial.getInputStream(),main._serial.getOutputStream(),"AStreams");
 }else {
Common.MsgboxAsync(BA.ObjectToCharSequence(Common.LastException(mostCurrent.activityBA).getMessage()),BA.ObjectToCharSequence("Error connecting."),main.processBA);
 };
return "";
}
public static void  _showpaireddevices() throws Exception{
ResumableSub_ShowPairedDevices rsub = new ResumableSub_ShowPairedDevices(null);
rsub.resume(processBA, null);
}
/**
 * Reads Serial's paired devices as a map from name to address and lists the names. It then builds
 * a name and MAC pair from the chosen row, asks the starter's Bluetooth manager to connect, and
 * shows a non-cancelable progress dialog.
 */
public static class ResumableSub_ShowPairedDevices extends BA.ResumableSub {
public ResumableSub_ShowPairedDevices(briverel.tools.toyota.main parent) {
this.parent = parent;
}
briverel.tools.toyota.main parent;
int limit;
int step;
Map _paireddevices = null;
List _names = null;
int _i = 0;
int _result = 0;
bluetoothmanager._nameandmac _selecteddevice = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_paireddevices = new Map();
_paireddevices = main._serial.GetPairedDevices();
;
_names = new List();
_names.Initialize();
if (true) break;

case 1:
this.state = 4;
step = 1;
// limit is size minus 1, so three devices give _i = 0, 1, 2. An empty map gives limit -1, the loop
// body is skipped and an empty list is shown.
limit = (int) (_paireddevices.getSize()-1);
_i = (int) (0) ;
this.state = 9;
if (true) break;

case 3:
this.state = 10;
_names.Add((Object)(_paireddevices.GetKeyAt(_i)));
 if (true) break;

case 10:
this.state = 9;
_i = ((int)(0 + _i + step)) ;
if (true) break;

case 9:
this.state = 4;
if ((step > 0 && _i <= limit) || (step < 0 && _i >= limit)) this.state = 3;
if (true) break;

case 4:
this.state = 5;
Common.InputListAsync(_names,BA.ObjectToCharSequence("Choose device to connect"),-1,processBA,true);
Common.WaitFor("inputlist_result", processBA, this, null);
this.state = 11;
return;
case 11:
this.state = 5;
_result = (Integer) result[0];
;
if (true) break;

case 5:
this.state = 8;
if (_result!=DialogResponse.CANCEL) { 
this.state = 7;
}if (true) break;

case 7:
this.state = 8;
_selecteddevice = new bluetoothmanager._nameandmac();
_selecteddevice.Name = BA.ObjectToString(_names.Get(_result));
// The chosen name is used again as the map key to fetch that device's address.
_selecteddevice.Mac = BA.ObjectToString(_paireddevices.Get(_names.Get(_result)));
starter._bluetoothmanager.ConnectTo(_selecteddevice);
Common.ProgressDialogShow2(mostCurrent.activityBA,BA.ObjectToCharSequence("Trying to connect to: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_selecteddevice.Name)+" ("+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_selecteddevice.Mac)+")"),false);
 if (true) break;

case 8:
this.state = -1;
;
if (true) break;

            }
        }
    }
}
public static String  _updatestate() throws Exception{
return "";
}
}
