/*
 * Runs a screen that sends typed text and five fixed multi-line command scripts over the
 * connection held by starter._bluetoothmanager, and logs each script's progress in a text box.
 * Android lifecycle callbacks set up a process-wide BA once, poll until the layout has a size,
 * then raise the "globals", "activity_create" and "activity_resume" events that reach the static
 * _globals, _activity_create and _activity_resume handlers. A script run starts in a
 * confirm-dialog click handler, which stores the script number in _pendingoperation, sets
 * _lineindex to -1 and enables the 300 ms timer. Each _timer1_tick sends one line and disables the
 * timer, and _newmessage re-enables it while _operationrunning is true. All handlers share static
 * state and reach views through mostCurrent, so they need the current instance to be set.
 */
package briverel.tools.toyota;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.admobwrapper.AdViewWrapper;
import anywheresoftware.b4a.agraham.reflection.Reflection;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.HorizontalScrollViewWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.drawable.GradientDrawable;
import anywheresoftware.b4a.objects.streams.File;

import b4a.example.dateutils;

import flm.b4a.betterdialogs.BetterDialogs;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Activity wired to the B4A runtime; most state is static, so it outlives a recreated instance and
 * is shared by the static event handlers below.
 */
public class chatactivity extends Activity implements B4AActivity{
	/**
	 * Foreground instance. onCreate and onResume set it, and onPause clears it unless dontPause is
	 * set; static handlers dereference it to reach views.
	 */
	public static chatactivity mostCurrent;
	/**
	 * Reset to false in each onCreate and set to true once WaitForLayout sees a measured layout,
	 * so later queued polls return at once.
	 */
	static boolean afterFirstLayout;
	/**
	 * Passed to activity_create as the first-time flag, then set to false, so only the first
	 * create in the process sees true.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Created by the first onCreate in the process and kept across instances; every event and hook
	 * goes through it.
	 */
	public static BA processBA;
    BA activityBA;
    ActivityWrapper _activity;
    /**
     * Filled lazily by addMenuItem; while it stays null, onCreateOptionsMenu returns false and no
     * menu is shown.
     */
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = false;
    /**
     * Instance that paused without finishing; the next onCreate finishes it if it is a different
     * activity, and onDestroy clears it.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but keeps processBA unpaused and leaves
     * mostCurrent set.
     */
    public static boolean dontPause;
    /**
     * Cached on first key press; null means the lookup of activity_keypress has not been done yet.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
	
public Common __c = null;
/**
 * Created in _process_globals and set up in _activity_create with a 300 ms interval; it drives
 * script execution one line per tick.
 */
public static Timer _timer = null;
/**
 * Script selector: 0 clear codes, 1 fuel density, 2 learning value, 3 battery type, 4 throttle
 * reset; it chooses both the script text and the finish message in _timer1_tick.
 */
public static int _pendingoperation = 0;
public static int[] _gradientcolors1 = null;
public static int[] _gradientcolors2 = null;
/**
 * Rebuilt from the selected script on every tick; zero length until the first tick.
 */
public static String[] _commandlines = null;
public static int _lineindex = 0;
public static int _dialogresult = 0;
/**
 * True from a confirmed start until the tick after the last line; _newmessage and _activity_resume
 * restart the timer only while it is set.
 */
public static boolean _operationrunning = false;
/**
 * Script texts stay empty after _globals and are filled by _activity_create, which runs after it.
 */
public static String _clearcodescommand = "";
public static String _fueldensitycommand = "";
public static String _learningvaluecommand = "";
public static String _batterytypecommand = "";
public static String _throttleresetcommand = "";
/**
 * Both are replaced in _setupactionbar by the views that _addmenubutton returns.
 */
public ConcreteViewWrapper _editbutton = null;
public ConcreteViewWrapper _clearcodesbutton = null;
public EditTextWrapper _txtinput = null;
public EditTextWrapper _txtlog = null;
public ButtonWrapper _btnsend = null;
public PanelWrapper _pnlab = null;
public briverel.tools.toyota.clsactionbar _actionbar = null;
public HorizontalScrollViewWrapper _horizontalscroll = null;
public GradientDrawable _logbackground = null;
public GradientDrawable _inputbackground = null;
public BetterDialogs _dialogs = null;
public briverel.tools.toyota.swiftbutton _swiftbutton1 = null;
public briverel.tools.toyota.swiftbutton _swiftbutton2 = null;
public briverel.tools.toyota.swiftbutton _swiftbutton3 = null;
public briverel.tools.toyota.swiftbutton _swiftbutton4 = null;
public briverel.tools.toyota.anotherprogressbar _apb = null;
public AdViewWrapper _adbanner = null;
public AdViewWrapper.InterstitialAdWrapper _interstitialad = null;
public dateutils _dateutils = null;
public briverel.tools.toyota.main _main = null;
public briverel.tools.toyota.starter _starter = null;
public briverel.tools.toyota.xuiviewsutils _xuiviewsutils = null;

/**
 * Calls the static initializeProcessGlobals of the package's main class by reflection; any
 * failure, including a missing class or method, is rethrown unchecked.
 */
public static void initializeProcessGlobals() {
    try {
		Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
	} catch (Exception e) {
		throw new RuntimeException(e);
	}
}
/**
 * Creation runs in two phases: this method installs an empty BALayout and starts polling, and the
 * B4A create and resume events wait for afterFirstLayout once the layout has a size.
 */
@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
        // The first instance in the process builds processBA, loads its event subs and records the
        // display density; later instances instead finish a paused predecessor that is still
        // alive.
        if (processBA == null) {
            processBA = new BA(this.getApplicationContext(), null, null, "briverel.tools.toyota", "briverel.tools.toyota.chatactivity");
            processBA.loadHtSubs(this.getClass());
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
            
        }
        else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (chatactivity).");
				p.finish();
			}
		}
        // Kept paused until afterFirstLayout finishes create, so events do not treat the activity
        // as running in between.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // Android accepts requestFeature only before content is set, so it must stay ahead of
        // setContentView.
        this.getWindow().requestFeature(android.view.Window.FEATURE_NO_TITLE);
		
        // Drops the old activity BA reference; afterFirstLayout stores the new one.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The layout poll is posted here only when startFromActivity returns true; wl is also
        // handed to that helper.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls every 5 ms until the layout has a non-zero width, pins its layout params to the
	 * measured size, and calls afterFirstLayout once.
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
			// Fixing the params to the measured pixels keeps later percentage-based positions in
			// _activity_create stable.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
    /**
     * The order matters: activity BA, process globals, globals, then activity_create, so _globals
     * builds the wrappers before _activity_create uses them, and resume follows create.
     */
    private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		// The activity BA is bound to this instance and layout, with processBA as parent, so views
		// made in create attach here.
		activityBA = new BA(this, layout, processBA, "briverel.tools.toyota", "briverel.tools.toyota.chatactivity");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        // In shell mode, SHELL is raised only on the first create, and CREATE passes the runtime
        // objects so the wrapper can be rebuilt for that mode.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "briverel.tools.toyota.chatactivity", processBA, activityBA, _activity, Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (chatactivity) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// mostCurrent is checked again because it can change while activity_create runs; a
		// superseded instance then skips the resume.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (chatactivity) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // On API 11 and up, asks for the options menu to be rebuilt so items added during create
        // appear; reflection failures are only printed.
        if (Build.VERSION.SDK_INT >= 11) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
    }

	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	/**
	 * Enables the action bar home button when activity_actionbarhomeclick exists, lets a hook take
	 * over, and otherwise adds each stored item with an icon, action-bar placement when addToBar
	 * is set, and a click listener.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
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
		for (final B4AMenuItem mi : menuItems) {
			MenuItem miItem = menu.add(mi.title);
			if (mi.drawable != null)
				miItem.setIcon(mi.drawable);
            if (Build.VERSION.SDK_INT >= 11) {
				try {
                    if (mi.addToBar) {
				        MenuItem.class.getMethod("setShowAsAction", int.class).invoke(miItem, MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
            }
			// The event name is lowercased with BA.cul, so an item named "Save" raises
			// "save_click".
			miItem.setOnMenuItemClickListener(new B4AMenuItemsClickListener(mi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}	
 /**
  * Only the home id is handled here; other ids go to the default handling.
  */
 @Override
 public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == android.R.id.home) {
        processBA.raiseEvent(null, "activity_actionbarhomeclick");
        return true;
    }
    else
        return super.onOptionsItemSelected(item); 
}
/**
 * The hook may change the menu; the method always returns true, so the menu is shown.
 */
@Override
 public boolean onPrepareOptionsMenu(Menu menu) {
    super.onPrepareOptionsMenu(menu);
    processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
    return true;
    
 }
 protected void onStart() {
    super.onStart();
    processBA.runHook("onstart", this, null);
}
 protected void onStop() {
    super.onStop();
    processBA.runHook("onstop", this, null);
}
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	/**
	 * Raises eventName + "_click" from the UI thread with the item title as the sender.
	 */
	private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(MenuItem item) {
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    /**
     * Handed to the action bar in _setupactionbar as this activity's class.
     */
    public static Class<?> getObject() {
		return chatactivity.class;
	}
	/**
	 * A hook that returns true consumes the key. Otherwise, when activity_keypress exists, Back on
	 * API 18 and up is posted to run later and consumed at once, and other keys run the event now;
	 * unhandled keys go to the default handler.
	 */
	private boolean onKeyDownHandler(int keyCode, KeyEvent event) {
		if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
            if (keyCode == KeyEvent.KEYCODE_BACK && Build.VERSION.SDK_INT >= 18) {
                HandleKeyDelayed hk = new HandleKeyDelayed();
                hk.keyCode = keyCode;
                BA.handler.post(hk);
                return true;
            }
            else {
				if (new HandleKeyDelayed().runDirectly(keyCode))
					return true;
			}
		}
		
        return super.onKeyDown(keyCode, event);
	}
	/**
	 * Raises activity_keypress. A null or true result consumes the key, false with Back finishes
	 * the activity, and false for any other key returns false. The posted Back path ignores the
	 * result.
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
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        return onKeyDownHandler(keyCode, event);
    }
    /**
     * Same pattern as key down for activity_keyup, without the Back special case; a null result
     * also counts as handled.
     */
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
		// Stored so that a later getIntent returns the newest intent.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
        
	}
    /**
     * Returns early before create has finished or for an instance that is no longer current.
     * Otherwise it dismisses any message box and raises activity_pause with isFinishing as the
     * UserClosed flag.
     */
    @Override 
	public void onPause() {
		super.onPause();
        if (_activity == null || this != mostCurrent)
            return;
		Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (chatactivity) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (chatactivity) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // Only an instance that is not finishing is remembered, so the next onCreate can finish
        // it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    /**
     * Sets mostCurrent at once, but the resume event goes through a posted ResumeMessage so it
     * runs after this callback returns.
     */
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Holds the instance weakly and, when run, raises activity_resume only if that instance is
     * still mostCurrent; otherwise the message is dropped.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
            chatactivity current = mostCurrent;
			if (current == null || current != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (chatactivity) Resume **");
		    if (current == mostCurrent)
                processBA.raiseEvent(current._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	      android.content.Intent data) {
		// The result goes to processBA first; the hook then gets only the request and result
		// codes, not the data.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	/**
	 * Raising "globals" runs _globals, which creates fresh view wrappers and resets the run state.
	 */
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		for (int i = 0;i < permissions.length;i++) {
			// One event is raised for each permission.
			Object[] o = new Object[] {permissions[i], grantResults[i] == PackageManager.PERMISSION_GRANTED};
			processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
		}
		
	}
/**
 * Called through activity_create after _globals. It fills the scripts, sets up the disabled timer,
 * loads layout "2", adds both ads, positions the views and builds the action bar.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
 // Adapter command sequences, one command per line
_clearcodescommand = "AT Z\nAT H1\nAT L1\nAT S0\nAT AL\nAT SP 0\n04\n14\n14 FF 00\n14 00 00\n14 FF FF\n14 FF FF FF\nAT Z\nAT WS\nAT D\nAT H1\nAT L1\nAT S0\nAT SP 6\nAT AL\nAT SH 7E0\nAT CRA 7E8\n10 03\n04\n14 FF 00\n14 00 00\n14 FF FF\n10 92\n04\n14\n14 FF 00\n14 00 00\n14 FF FF\n14 FF FF FF\nAT SH 7E1\nAT CRA 7E9\n10 03\n04\n14\n14 FF 00\n14 00 00\n14 FF FF\n10 92\n04\n14\n14 FF 00\n14 00 00\n14 FF FF\n14 FF FF FF\nAT Z\nAT H1\nAT L1\nAT S0\nAT AL\nAT SP 0\n04\n14\n06\n03\n07\n14 FF 00\n14 00 00\n14 FF FF\n14 FF FF FF";
_fueldensitycommand = "AT Z\nAT H1\nAT L1\nAT S0\nAT SP 6\nAT SH 7E0\nAT CRA 7E8\nAT FC SH 7E0\nAT FC SD 30\nAT FC SM 1\n3E\n3B 1E 5A\n3E\nAT Z\nAT H1\nAT L1\nAT S0\nAT SP 0\n3E\n3B 1E 5A\nAT SH 7E0\nAT CRA 7E8\nAT FC SH 7E0\nAT FC SD 30\nAT FC SM 1\n3E\n3B 1E 5A\n3E\nAT Z\nAT H1\nAT L1\nAT S0\nAT SP 0\n04\n04 04 00 00\n06 04 00 00\n07 04 00 00\nAT FC SD 30\nAT FC SM 1\n3E\n3B 1E 5A\n3E";
_learningvaluecommand = "AT Z\nAT H1\nAT L1\nAT S0\nAT SP 6\nAT SH 7E0\nAT CRA 7E8\nAT FC SH 7E0\nAT FC SD 30\nAT FC SM 1\n3E\n3B 1B 5A\n3E\nAT Z\nAT H1\nAT L1\nAT S0\nAT SP 0\n3E\n3B 1B 5A\n3E\nAT SH 7E0\nAT CRA 7E8\nAT FC SH 7E0\nAT FC SD 30\nAT FC SM 1\n3E\n3B 1B 5A\n3E\nAT Z\nAT H1\nAT L1\nAT S0\nAT SP 0\n04\n04 04 00 00\n06 04 00 00\n07 04 00 00\nAT FC SD 30\nAT FC SM 1\n3E\n3B 1B 5A\n3E";
_batterytypecommand = "AT Z\nAT H1\nAT L1\nAT S0\nAT SP 6\nAT SH 7E0\nAT CRA 7E8\nAT FC SH 7E0\nAT FC SD 30\nAT FC SM 1\n3E\n3B 2B 01\n3E\nAT Z\nAT H1\nAT L1\nAT S0\nAT SP 0\n3E\n3B 2B 01\n3E\nAT SH 7E0\nAT CRA 7E8\nAT FC SH 7E0\nAT FC SD 30\nAT FC SM 1\n3E\n3B 2B 01\n3E\nAT Z\nAT H1\nAT L1\nAT S0\nAT SP 0\n04\n04 04 00 00\n06 04 00 00\n07 04 00 00\nAT FC SD 30\nAT FC SM 1\n3E\n3B 2B 01\n3E";
_throttleresetcommand = "AT Z\nAT H1\nAT L1\nAT S0\nAT SP 6\nAT SH 7E0\nAT CRA 7E8\nAT FC SH 7E0\nAT FC SD 30\nAT FC SM 1\n3E\n3B 0B 01\n3E\nAT Z\nAT H1\nAT L1\nAT S0\nAT SP 0\n3E\n3B 0B 01\n3E\nAT SH 7E0\nAT CRA 7E8\nAT FC SH 7E0\nAT FC SD 30\nAT FC SM 1\n3E\n3B 0B 01\n3E\nAT Z\nAT H1\nAT L1\nAT S0\nAT SP 0\n04\n04 04 00 00\n06 04 00 00\n07 04 00 00\nAT FC SD 30\nAT FC SM 1\n3E\n3B 0B 01\n3E";
// The name "Timer1" makes the ticks arrive at _timer1_tick; 300 ms is the shortest gap between two
// script lines.
_timer.Initialize(processBA,"Timer1",(long) (300));
// Stays off until a confirmed start enables it.
_timer.setEnabled(false);
// The loaded layout provides the views that the following lines size and move, such as _txtlog,
// _pnlab and the swift buttons.
mostCurrent._activity.LoadLayout("2",mostCurrent.activityBA);
// main._usetestads chooses which ad unit id the banner and interstitial load.
if (main._usetestads) { 
mostCurrent._adbanner.Initialize2(mostCurrent.activityBA,"adeve","ca-app-pub-3940256099942544/6300978111",AdViewWrapper.SIZE_SMART_BANNER);
 }else {
mostCurrent._adbanner.Initialize2(mostCurrent.activityBA,"adeve","YOUR_BANNER_AD_UNIT_ID",AdViewWrapper.SIZE_SMART_BANNER);
 };
// Banner at x 0 with top = 100%y - 120dip, full width and 100dip high; at density 2 on an 800 px
// screen its top is 560 and its height 200, ending 40 px above the bottom.
mostCurrent._activity.AddView(mostCurrent._adbanner.getObject(),Common.DipToCurrent((int) (0)),(int) (Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-Common.DipToCurrent((int) (120))),Common.PerXToCurrent((float) (100),mostCurrent.activityBA),Common.DipToCurrent((int) (100)));
mostCurrent._adbanner.LoadAd();
if (main._usetestads) { 
mostCurrent._interstitialad.Initialize(mostCurrent.activityBA,"iad","ca-app-pub-3940256099942544/1033173712");
 }else {
mostCurrent._interstitialad.Initialize(mostCurrent.activityBA,"iad","YOUR_INTERSTITIAL_AD_UNIT_ID");
 };
mostCurrent._interstitialad.LoadAd(mostCurrent.activityBA);
// Right-aligns buttons 2 and 4 with a 5dip margin: on a 1080 px screen at density 3 with a 300 px
// button, left = 1080 - 300 - 15 = 765.
mostCurrent._swiftbutton2._baseview.setLeft((int) (Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-mostCurrent._swiftbutton2._baseview.getWidth()-Common.DipToCurrent((int) (5))));
mostCurrent._swiftbutton4._baseview.setLeft((int) (Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-mostCurrent._swiftbutton4._baseview.getWidth()-Common.DipToCurrent((int) (5))));
// The window stays on for as long as this activity is shown, since nothing here clears the flag.
_setkeepscreenon(true);
mostCurrent._apb._setprogress((int) (0));
mostCurrent._logbackground.Initialize(BA.getEnumFromString(android.graphics.drawable.GradientDrawable.Orientation.class,"TOP_BOTTOM"),_gradientcolors1);
mostCurrent._logbackground.setCornerRadius((float) (Common.DipToCurrent((int) (20))));
mostCurrent._txtlog.setBackground(mostCurrent._logbackground.getObject());
mostCurrent._txtlog.setTextColor(Colors.Black);
mostCurrent._inputbackground.Initialize(BA.getEnumFromString(android.graphics.drawable.GradientDrawable.Orientation.class,"TOP_BOTTOM"),_gradientcolors2);
mostCurrent._inputbackground.setCornerRadius((float) (Common.DipToCurrent((int) (20))));
mostCurrent._txtinput.setBackground(mostCurrent._inputbackground.getObject());
// The log sits 10dip below the action bar panel with 5dip side margins, so its width is 100%x -
// 10dip.
mostCurrent._txtlog.setTop((int) (mostCurrent._pnlab.getHeight()+Common.DipToCurrent((int) (10))));
mostCurrent._txtlog.setWidth((int) (Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-Common.DipToCurrent((int) (10))));
mostCurrent._txtlog.setLeft(Common.DipToCurrent((int) (5)));
// Input and send button share one top, 5dip below the log's bottom edge.
mostCurrent._txtinput.setTop((int) (mostCurrent._txtlog.getTop()+mostCurrent._txtlog.getHeight()+Common.DipToCurrent((int) (5))));
mostCurrent._btnsend.setTop((int) (mostCurrent._txtlog.getTop()+mostCurrent._txtlog.getHeight()+Common.DipToCurrent((int) (5))));
mostCurrent._txtinput.setLeft(Common.DipToCurrent((int) (5)));
// Runs after _pnlab has its layout height, which the action bar uses for its own height.
_setupactionbar();
// The progress bar stays hidden until a script starts.
mostCurrent._apb._progressview.setVisible(false);
return "";
}
/**
 * Disconnects only when the user closed the screen; a pause for rotation or switching apps keeps
 * the connection open.
 */
public static String  _activity_pause(boolean _userclosed) throws Exception{
if (_userclosed) { 
starter._bluetoothmanager._disconnect();
 };
mostCurrent._adbanner.Pause();
return "";
}
/**
 * Rechecks the connection for the send button, starts the progress spinner and resumes the banner.
 */
public static String  _activity_resume() throws Exception{
_updatestate();
 // a reply that came while paused was not seen: a run goes on with its next line
if (_operationrunning) { 
_timer.setEnabled(true);
 };
mostCurrent._apb._setspinning(true);
mostCurrent._adbanner.Resume();
return "";
}
/**
 * Sends the input text unchanged, then selects all of it so the next typing replaces it.
 */
public static String  _btnsend_click() throws Exception{
starter._bluetoothmanager._sendcommand(mostCurrent._txtinput.getText());
mostCurrent._txtinput.SelectAll();
mostCurrent._txtinput.RequestFocus();
return "";
}
public static String  _executescript_click(briverel.tools.toyota.clsactionbar _item,ConcreteViewWrapper _view) throws Exception{
_dialogresult = mostCurrent._dialogs.MsgBox("Clear Trouble Codes","Make sure the ignition is on","Clear Trouble Codes","Cancel","",Common.Null,mostCurrent.activityBA);
if (_dialogresult==DialogResponse.POSITIVE) { 
_lineindex = (int) (-1);
_pendingoperation = (int) (0);
_timer.setEnabled(true);
_operationrunning = true;
_appendlog("OBD","Clearing Trouble Codes started!");
_setbuttonsenabled(false);
mostCurrent._apb._progressview.setVisible(true);
 };
if (_dialogresult==DialogResponse.CANCEL && mostCurrent._interstitialad.getReady()) { 
mostCurrent._interstitialad.Show(mostCurrent.activityBA);
 };
return "";
}
/**
 * Runs before _activity_create on every create and resets all run state, so a run in progress is
 * forgotten when the activity is recreated.
 */
public static String  _globals() throws Exception{
mostCurrent._editbutton = new ConcreteViewWrapper();
mostCurrent._clearcodesbutton = new ConcreteViewWrapper();
_pendingoperation = (int) (0);
mostCurrent._txtinput = new EditTextWrapper();
mostCurrent._txtlog = new EditTextWrapper();
mostCurrent._btnsend = new ButtonWrapper();
mostCurrent._pnlab = new PanelWrapper();
mostCurrent._actionbar = new briverel.tools.toyota.clsactionbar();
mostCurrent._horizontalscroll = new HorizontalScrollViewWrapper();
mostCurrent._logbackground = new GradientDrawable();
_gradientcolors1 = new int[]{(int) (0xff003333),(int) (0xff05c1ff),(int) (0xff003333)};
mostCurrent._inputbackground = new GradientDrawable();
_gradientcolors2 = new int[]{(int) (0xff660066),(int) (0xff7b356b),(int) (0xff22c1c3)};
// Zero-length until the first tick splits a script.
_commandlines = new String[(int) (0)];
Arrays.fill(_commandlines,"");
_lineindex = (int) (0);
_dialogresult = (int) (0);
_operationrunning = false;
_clearcodescommand = "";
_fueldensitycommand = "";
_learningvaluecommand = "";
_batterytypecommand = "";
_throttleresetcommand = "";
mostCurrent._dialogs = new BetterDialogs();
mostCurrent._swiftbutton1 = new briverel.tools.toyota.swiftbutton();
mostCurrent._swiftbutton2 = new briverel.tools.toyota.swiftbutton();
mostCurrent._swiftbutton3 = new briverel.tools.toyota.swiftbutton();
mostCurrent._swiftbutton4 = new briverel.tools.toyota.swiftbutton();
mostCurrent._apb = new briverel.tools.toyota.anotherprogressbar();
mostCurrent._adbanner = new AdViewWrapper();
mostCurrent._interstitialad = new AdViewWrapper.InterstitialAdWrapper();
return "";
}
/**
 * Handler for the Edit button, which _setupactionbar hides; it returns without doing anything.
 */
public static String  _home_click(briverel.tools.toyota.clsactionbar _item,ConcreteViewWrapper _view) throws Exception{
return "";
}
/**
 * Loads a new interstitial after one is closed, so a later Cancel can show another.
 */
public static String  _iad_adclosed() throws Exception{
mostCurrent._interstitialad.LoadAd(mostCurrent.activityBA);
return "";
}
/**
 * Reaches the window through reflection and adds or clears FLAG_KEEP_SCREEN_ON; the flag is passed
 * as a number string and converted as a Java int.
 */
public static String  _setkeepscreenon(boolean _flag) throws Exception{
Reflection _r = null;
_r = new Reflection();
_r.Target = _r.GetActivity(processBA);
_r.Target = _r.RunMethod("getWindow");
if (_flag) { 
_r.RunMethod2("addFlags",BA.NumberToString(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON),"java.lang.int");
 }else {
_r.RunMethod2("clearFlags",BA.NumberToString(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON),"java.lang.int");
 };
return "";
}
/**
 * Rewrites the whole log text with "tag: text" and a newline appended, for example "OBD: Throttle
 * Reset finished!", then moves the cursor to the end so the newest line is in view.
 */
public static String  _appendlog(String _tag,String _text) throws Exception{
mostCurrent._txtlog.setText(BA.ObjectToCharSequence(mostCurrent._txtlog.getText()+_tag+": "+_text+"\n"));
mostCurrent._txtlog.setSelectionStart(mostCurrent._txtlog.getText().length());
return "";
}
/**
 * The data is not read here; while a run is active each call re-enables the timer, so the next
 * script line goes out one interval later.
 */
public static String  _newmessage(String _data) throws Exception{
if (_operationrunning) { 
_timer.setEnabled(true);
 };
return "";
}
/**
 * Runs once per process, so the same Timer object serves every activity instance.
 */
public static String  _process_globals() throws Exception{
_timer = new Timer();
return "";
}
/**
 * Puts the action bar first on _pnlab, then on a horizontal scroll view's panel inside it, adds
 * the Clear Trouble Codes and hidden Edit buttons, and widens the scroll panel to fit.
 */
public static String  _setupactionbar() throws Exception{
GradientDrawable _bd = null;
mostCurrent._actionbar._initialize(mostCurrent.activityBA,mostCurrent._pnlab,true,true,mostCurrent._pnlab.getHeight(),chatactivity.getObject());
mostCurrent._pnlab.setTop((int) (0));
mostCurrent._horizontalscroll.Initialize(mostCurrent.activityBA,mostCurrent._pnlab.getWidth(),"");
mostCurrent._horizontalscroll.setVisible(false);
mostCurrent._pnlab.AddView(mostCurrent._horizontalscroll.getObject(),(int) (0),(int) (0),mostCurrent._pnlab.getWidth(),mostCurrent._pnlab.getHeight());
mostCurrent._actionbar._initialize(mostCurrent.activityBA,mostCurrent._horizontalscroll.getPanel(),true,false,mostCurrent._pnlab.getHeight(),chatactivity.getObject());
_bd = new GradientDrawable();
_bd.Initialize(BA.getEnumFromString(android.graphics.drawable.GradientDrawable.Orientation.class,"TOP_BOTTOM"),new int[]{Colors.RGB((int) (200),(int) (200),(int) (255)),Colors.RGB((int) (30),(int) (30),(int) (200))});
mostCurrent._actionbar._setbackground(_bd.getObject());
mostCurrent._horizontalscroll.setVisible(true);
mostCurrent._actionbar._createmenu();
mostCurrent._actionbar._setdivider(Common.LoadBitmap(File.getDirAssets(),"divider.png").getObject());
// The event name "ExecuteScript_Click" routes presses to _executescript_click.
mostCurrent._clearcodesbutton = mostCurrent._actionbar._addmenubutton(Common.LoadBitmap(File.getDirAssets(),"home.png").getObject(),"Clear Trouble Codes",(byte) (7),(short) (1),"ExecuteScript_Click","");
mostCurrent._clearcodesbutton.setVisible(true);
mostCurrent._editbutton = mostCurrent._actionbar._addmenubutton(Common.LoadBitmap(File.getDirAssets(),"home.png").getObject(),"Edit",(byte) (7),(short) (2),"Home_Click","");
mostCurrent._editbutton.setVisible(false);
mostCurrent._actionbar._setbuttonbackground(mostCurrent._logbackground.getObject());
mostCurrent._actionbar._setbackground(mostCurrent._inputbackground.getObject());
// The scroll panel ends at the right edge of the Edit button, which was added last, even though it
// is hidden.
mostCurrent._horizontalscroll.getPanel().setWidth((int) (mostCurrent._editbutton.getLeft()+mostCurrent._editbutton.getWidth()));
int _dx = (int) (Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-mostCurrent._horizontalscroll.getPanel().getWidth());
 // stretch the scroll panel to at least the screen width
if (_dx>0) { 
// Example: on a 1080 px screen a 700 px panel gets dx = 380 and grows to 1080; a 1200 px panel
// keeps its width and scrolls.
mostCurrent._horizontalscroll.getPanel().setWidth((int) (_dx+mostCurrent._horizontalscroll.getPanel().getWidth()));};
// The menu panel copies the final scroll width before the buttons are arranged.
mostCurrent._actionbar._getmenupanel().setWidth(mostCurrent._horizontalscroll.getPanel().getWidth());
mostCurrent._actionbar._arrange();
return "";
}
public static String  _script_click(briverel.tools.toyota.clsactionbar _item,ConcreteViewWrapper _view) throws Exception{
return "";
}
/**
 * Switches all five script triggers together; the send button is left as it is, so manual commands
 * stay possible during a run.
 */
public static String  _setbuttonsenabled(boolean _enabled) throws Exception{
mostCurrent._clearcodesbutton.setEnabled(_enabled);
mostCurrent._swiftbutton1._setbuttonenabled(_enabled);
mostCurrent._swiftbutton2._setbuttonenabled(_enabled);
mostCurrent._swiftbutton3._setbuttonenabled(_enabled);
mostCurrent._swiftbutton4._setbuttonenabled(_enabled);
return "";
}
/**
 * Same start pattern as the clear-codes handler, with script 1 and its own dialog text.
 */
public static String  _swiftbutton1_click() throws Exception{
_dialogresult = mostCurrent._dialogs.MsgBox("Reset Fuel Density","Are you sure?","OK","Cancel","",Common.Null,mostCurrent.activityBA);
if (_dialogresult==DialogResponse.POSITIVE) { 
_lineindex = (int) (-1);
_pendingoperation = (int) (1);
_timer.setEnabled(true);
_operationrunning = true;
_appendlog("OBD","Starting to Reset Fuel Density!");
_setbuttonsenabled(false);
mostCurrent._apb._progressview.setVisible(true);
 };
if (_dialogresult==DialogResponse.CANCEL && mostCurrent._interstitialad.getReady()) { 
mostCurrent._interstitialad.Show(mostCurrent.activityBA);
 };
return "";
}
/**
 * Same start pattern, with script 2.
 */
public static String  _swiftbutton2_click() throws Exception{
_dialogresult = mostCurrent._dialogs.MsgBox("Resetting Learning Value","Are you sure?","OK","Cancel","",Common.Null,mostCurrent.activityBA);
if (_dialogresult==DialogResponse.POSITIVE) { 
_lineindex = (int) (-1);
_pendingoperation = (int) (2);
_timer.setEnabled(true);
_operationrunning = true;
_appendlog("OBD","Starting to Reset Learning Value!");
_setbuttonsenabled(false);
mostCurrent._apb._progressview.setVisible(true);
 };
if (_dialogresult==DialogResponse.CANCEL && mostCurrent._interstitialad.getReady()) { 
mostCurrent._interstitialad.Show(mostCurrent.activityBA);
 };
return "";
}
/**
 * Same start pattern, with script 3.
 */
public static String  _swiftbutton3_click() throws Exception{
_dialogresult = mostCurrent._dialogs.MsgBox("Switching Battery Type","Are you sure?","OK","Cancel","",Common.Null,mostCurrent.activityBA);
if (_dialogresult==DialogResponse.POSITIVE) { 
_lineindex = (int) (-1);
_pendingoperation = (int) (3);
_timer.setEnabled(true);
_operationrunning = true;
_appendlog("OBD","Starting to Switch Battery Type!");
_setbuttonsenabled(false);
mostCurrent._apb._progressview.setVisible(true);
 };
if (_dialogresult==DialogResponse.CANCEL && mostCurrent._interstitialad.getReady()) { 
mostCurrent._interstitialad.Show(mostCurrent.activityBA);
 };
return "";
}
/**
 * Same start pattern, with script 4.
 */
public static String  _swiftbutton4_click() throws Exception{
_dialogresult = mostCurrent._dialogs.MsgBox("Throttle reset","Are you sure?","OK","Cancel","",Common.Null,mostCurrent.activityBA);
if (_dialogresult==DialogResponse.POSITIVE) { 
_lineindex = (int) (-1);
_pendingoperation = (int) (4);
_timer.setEnabled(true);
_operationrunning = true;
_appendlog("OBD","Starting Throttle Reset!");
_setbuttonsenabled(false);
mostCurrent._apb._progressview.setVisible(true);
 };
if (_dialogresult==DialogResponse.CANCEL && mostCurrent._interstitialad.getReady()) { 
mostCurrent._interstitialad.Show(mostCurrent.activityBA);
 };
return "";
}
public static String  _timer1_tick() throws Exception{
 // Sends the next command line of the pending operation
if (_pendingoperation==0) { 
// The selected script is split again on every tick; since starts only set values 0 to 4, one
// branch always matches.
_commandlines = Regex.Split("\n",_clearcodescommand);};
if (_pendingoperation==1) { 
_commandlines = Regex.Split("\n",_fueldensitycommand);};
if (_pendingoperation==2) { 
_commandlines = Regex.Split("\n",_learningvaluecommand);};
if (_pendingoperation==3) { 
_commandlines = Regex.Split("\n",_batterytypecommand);};
if (_pendingoperation==4) { 
_commandlines = Regex.Split("\n",_throttleresetcommand);};
// The first tick of a run moves the index from -1 to 0.
_lineindex = (int) (_lineindex+1);
// Progress = index * 100 / (lines - 1), truncated; with 13 lines, index 3 gives 300 / 12 = 25 and
// index 12 gives 100.
mostCurrent._apb._setprogress((int) ((_lineindex*100)/(double)(_commandlines.length-1)));
// The timer stops after every tick and only _newmessage, or a resume during a run, starts it again.
// Each script line is therefore sent only after the previous one has been answered, or after a
// pause whose answer went unseen, at least 300 ms apart.
_timer.setEnabled(false);
// Finishing takes one extra tick: with 13 lines, the tick that sends index 12 waits for its reply,
// and the next tick moves the index to 13, logs the finish, re-enables the buttons and resets the
// progress bar.
if (_lineindex>_commandlines.length-1) { 
_operationrunning = false;
if (_pendingoperation==0) { 
_appendlog("OBD","Clearing Trouble Codes finished!");};
if (_pendingoperation==1) { 
_appendlog("OBD","Resetting Fuel Density finished!");};
if (_pendingoperation==2) { 
_appendlog("OBD","Resetting Learning Value finished!");};
if (_pendingoperation==3) { 
_appendlog("OBD","Switching Battery Type finished!");};
if (_pendingoperation==4) { 
_appendlog("OBD","Throttle Reset finished!");};
_setbuttonsenabled(true);
mostCurrent._apb._progressview.setVisible(false);
mostCurrent._apb._setprogress((int) (0));
 }else {
// After sending, the timer stays off until _newmessage or a resume turns it on again.
starter._bluetoothmanager._sendcommand(_commandlines[_lineindex]);
 };
return "";
}
/**
 * Enter sends only while the send button is enabled, which is only while the manager reported a
 * connection at the last _updatestate.
 */
public static String  _txtinput_enterpressed() throws Exception{
if (mostCurrent._btnsend.getEnabled()) { 
_btnsend_click();};
return "";
}
/**
 * The send button mirrors starter._bluetoothmanager._isconnected; in this file only
 * _activity_resume calls this method.
 */
public static String  _updatestate() throws Exception{
mostCurrent._btnsend.setEnabled(starter._bluetoothmanager._isconnected);
return "";
}
}
