/*
 * Runs the app's single activity. It bridges Android lifecycle callbacks to event subs raised
 * through a process-wide BA object, and implements those subs as static methods. onCreate builds
 * the layout and polls every 5 ms until it has a width. afterFirstLayout then creates the
 * per-activity BA, runs the globals and raises activity_create followed by activity_resume.
 * Activity_Create is a resumable state machine that seeds watch.ini, loads settings, asks for
 * overlay permission, and then either shows the first screen or calls _startoverlayorexit. Static
 * flags such as _setupshown, _overlayhidden and _closing outlive any one instance and decide what
 * _activity_resume builds, while settings move between this class and the overlay's fields through
 * watch.ini.
 */
package gd.pocketwatch;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ActivityWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class main extends Activity implements B4AActivity{
	/**
	 * Set in onCreate and onResume and cleared in onPause. Every static sub reaches views and the
	 * overlay object through it, so those subs need it to be non-null while they run.
	 */
	public static main mostCurrent;
	/**
	 * Reset to false in each onCreate and set by WaitForLayout once the layout has a nonzero
	 * width, so a late poll cannot run afterFirstLayout a second time.
	 */
	static boolean afterFirstLayout;
	/**
	 * True only until the first activity_create of the process has been raised. It is passed to
	 * that event as the first-time argument.
	 */
	static boolean isFirst = true;
	/**
	 * Guards initializeProcessGlobals so that the process globals of this class, overlay and
	 * suchetm are set up once per process, however many instances are created.
	 */
	private static boolean processGlobalsRun = false;
	BA activityBA;
	BALayout layout;
	ActivityWrapper _activity;
	ArrayList<B4AMenuItem> menuItems;
	/**
	 * Caches the subExists lookups for activity_keypress and activity_keyup. Null means the lookup
	 * has not been done yet.
	 */
	private Boolean onKeySubExist = null;
	private Boolean onKeyUpSubExist = null;
    /**
     * Both constants are applied in onCreate before setContentView, because window features must
     * be requested before content is set.
     */
    public static final boolean fullScreen = true;
    public static final boolean includeTitle = false;
    
    /**
     * Created by the first onCreate of the process and reused by every later instance. Every event
     * raise and hook in this class goes through it.
     */
    public static BA processBA;
    public static boolean _closing = false;
    public static boolean _returnedfrompause = false;
    public static boolean _returnedfromoverlay = false;
    /**
     * True while the setup layout is showing. Activity_Create and _activity_resume then leave the
     * overlay alone and keep the setup screen.
     */
    public static boolean _setupshown = false;
    public static boolean _overlayhidden = false;
    public static anywheresoftware.b4a.objects.IntentWrapper _homeintent = null;
    /**
     * True while Activity_Create waits for the draw permission result, so _activity_resume returns
     * early instead of rebuilding the screen.
     */
    public static boolean _overlaystarting = false;
    /**
     * When true, the portrait background comes from the asset md_hoch.png. When false, it comes
     * from _ver_dir and _ver_file. _hor_md chooses between md_quer.png and _hor_dir/_hor_file in
     * the same way.
     */
    public static boolean _ver_md = false;
    public static boolean _hor_md = false;
    public static boolean _templatefound = false;
    public static String _ver_dir = "";
    public static String _ver_file = "";
    public static String _hor_dir = "";
    public static String _hor_file = "";
    /**
     * _orientation is "Landscape" when the layout is wider than it is tall, and "Portrait"
     * otherwise. _lastorientation keeps the value last acted on, so a change is found by comparing
     * the two strings.
     */
    public static String _orientation = "";
    public static String _lastorientation = "";
    public static anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _portraitbackground = null;
    public static anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _landscapebackground = null;
    public static anywheresoftware.b4a.phone.Phone.ContentChooser _chooser_ver = null;
    public static anywheresoftware.b4a.phone.Phone.ContentChooser _chooser_hor = null;
    /**
     * Weak reference to an instance that paused without finishing. The next onCreate in the
     * process finishes it if it is a different instance.
     */
    public static WeakReference<Activity> previousOne;
    @Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
        // First creation in the process: builds processBA, loads the sub table of this class and
        // sets the device scale that BALayout uses.
        if (processBA == null) {
            processBA = new BA(this.getApplicationContext(), null, null, "gd.pocketwatch", "gd.pocketwatch.main");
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
        // The activity stays marked as paused until afterFirstLayout or ResumeMessage clears the
        // flag.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        if (!includeTitle) {
        	this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        if (fullScreen) {
        	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
        			WindowManager.LayoutParams.FLAG_FULLSCREEN);   
        }
        // The shared activity BA reference is cleared here and set again in afterFirstLayout once
        // the new activityBA exists.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The WaitForLayout runnable is handed to startFromActivity, and the first 5 ms poll is
        // posted here only when that call returns true.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, true))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls until the layout has been measured. For example, a poll that still sees width 0
	 * reschedules itself 5 ms later, and a later poll that sees 1080 by 1920 writes those sizes
	 * into the layout params and calls afterFirstLayout once on the current instance.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			// A null mostCurrent means the activity paused before layout, so the poll stops
			// without rescheduling.
			if (mostCurrent == null)
				return;
            
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// Pins the layout params to the measured pixel size, so later layout passes keep that
			// size.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Runs once per instance after layout. It creates activityBA, publishes a weak reference to
	 * it, resets view IDs, sets up globals and raises activity_create and then activity_resume.
	 * The mostCurrent checks stop it if another instance has taken over, including during
	 * activity_create.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "gd.pocketwatch", "gd.pocketwatch.main");
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // In shell mode, SHELL (first time only) and CREATE are raised before the globals, and
        // _activity is reinitialized for the shell.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "gd.pocketwatch.main", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals must exist before activity_create and activity_resume run, because those
        // subs read static fields created there, such as _homeintent, the choosers and the
        // background bitmaps.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (main) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// activity_create may have replaced the current instance. If so, this instance is not
		// resumed.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (main) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu is called by reflection, only on API 11 and above. A failure is
        // printed and otherwise ignored.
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
		for (B4AMenuItem bmi : menuItems) {
			// Each entry gets its title and optional icon, shows in the bar if room allows when
			// addToBar is set (API 11 and above), and raises its lowercased event name plus
			// _click.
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
    // The action bar home button is turned into the activity_actionbarhomeclick event. Every other
    // item goes to the platform default.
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
       // The focus event is raised only when a matching sub exists, and it passes hasFocus.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
}
	/**
	 * Raises <eventName>_click from the UI thread, with the clicked item's title as the sender,
	 * and always reports the click as handled.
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
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Order of handling: the hook first, then activity_keypress if that sub exists, and only
        // then the platform default.
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// Back key is handled after the event returns on newer Android versions.
			if (keyCode == KeyEvent.KEYCODE_BACK && Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hk = new HandleKeyDelayed();
				hk.kc = keyCode;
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
	 * runDirectly treats a null or true result from activity_keypress as consumed. A false result
	 * finishes the activity when the key is back, and otherwise returns false so onKeyDown falls
	 * through to the platform.
	 */
	private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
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
        // Same order as onKeyDown. A null or true result from activity_keyup consumes the key, and
        // false falls through to the platform.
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
	public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
		// setIntent makes later getIntent calls return the new intent rather than the one that
		// started the activity.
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
        // UserClosed is isFinishing, so a rotation or a move to the background reports false and a
        // back-press finish reports true.
        BA.LogInfo("** Activity (main) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        processBA.setActivityPaused(true);
        // After mostCurrent is cleared, isAnyActivityVisible returns false and a pending
        // WaitForLayout or ResumeMessage stops without acting.
        mostCurrent = null;
        // Only a pause that does not finish is remembered, so the next onCreate can finish this
        // stale instance.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		// previousOne is cleared on any destroy, so a later onCreate finishes nothing.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        // mostCurrent is set before anything else, so subs raised from here on reach this
        // instance.
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // While activityBA is still null, afterFirstLayout raises the resume event instead.
        // Otherwise the event is posted through ResumeMessage.
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Holds the instance weakly, so a pending message does not keep a dead activity alive. It acts
     * only if that instance is still mostCurrent when the message runs, and checks again after
     * logging.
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
		 // processBA handles the result first, for example a ContentChooser result, and then the
		 // hook receives only the two integer codes.
		 processBA.onActivityResult(requestCode, resultCode, data);
         processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	/**
	 * Raises the globals sub, which gives mostCurrent fresh, empty view and helper wrappers.
	 */
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    public void onRequestPermissionsResult(int requestCode, String permissions[], 
		int[] grantResults) {
		// One event is raised per permission. PERMISSION_GRANTED is reported as granted and anything
		// else as denied.
		for (int i = 0;i < permissions.length;i++) {
			Object[] o;
			if (grantResults[i] == android.content.pm.PackageManager.PERMISSION_GRANTED)
				o = new Object[] {permissions[i], true};
			else
				o = new Object[] {permissions[i], false};
            // Each permission raises its own activity_permissionresult event, in the order of the
            // permissions array.
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
            
		}
	}

public anywheresoftware.b4a.keywords.Common __c = null;
	/**
	 * True exactly while mostCurrent is non-null, that is, from onCreate or onResume until
	 * onPause.
	 */
	public static boolean isAnyActivityVisible() {
		boolean vis = false;
vis = vis | (main.mostCurrent != null);
		return vis;}
/**
 * Created empty by _globals for each new instance. The view wrappers are used once the setup or
 * firstscreen layout has been loaded.
 */
public anywheresoftware.b4a.phone.Phone.PhoneWakeState _wakestate = null;
public b4a.flm.overlaywdw.OverlayPermission _overlaypermission = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btn_exit = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _checkbox_ver = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _checkbox_hor = null;
public anywheresoftware.b4a.objects.SeekBarWrapper _seekbar_big_hor = null;
public anywheresoftware.b4a.objects.SeekBarWrapper _seekbar_big_ver = null;
public anywheresoftware.b4a.objects.SeekBarWrapper _seekbar_klein_hor = null;
public anywheresoftware.b4a.objects.SeekBarWrapper _seekbar_klein_ver = null;
public anywheresoftware.b4a.objects.PanelWrapper _image_ver = null;
public anywheresoftware.b4a.objects.PanelWrapper _image_hor = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _but1 = null;
public anywheresoftware.b4a.objects.LabelWrapper _meldung = null;
public anywheresoftware.b4a.objects.ButtonWrapper _okersteansage = null;
public gd.pocketwatch.overlay _overlay = null;
public gd.pocketwatch.suchetm _suchetm = null;

/**
 * The flag is set before the calls, so a failing _process_globals is not run again. Checked
 * exceptions are rethrown wrapped in RuntimeException.
 */
public static void initializeProcessGlobals() {
    if (processGlobalsRun == false) {
	    processGlobalsRun = true;
		try {
		        main._process_globals();
overlay._process_globals();
suchetm._process_globals();
		
        } catch (Exception e) {
			throw new RuntimeException(e);
		}
    }
}
public static void _activity_create(boolean _firsttime) throws Exception{
// Starts the resumable sub at state 0 with a null parent. It runs until it finishes or reaches the
// WaitFor.
new ResumableSub_Activity_Create(null,_firsttime).resume(processBA, null);
}
/**
 * Each case stores the next state and breaks back into the loop. Return leaves the sub, and after
 * WaitFor the state is already 32, so resume continues there with the permission result. For
 * example, on a first launch with no template.jpg, a _detail_text of "0" and a permission request
 * that returns true, the path is 0, 1, 3, 4, 8, 9, 10, 12, 13, 15, 18, 19, 21, a pause, then 32,
 * 22, 23 and 25.
 */
public static class ResumableSub_Activity_Create extends BA.ResumableSub {
public ResumableSub_Activity_Create(gd.pocketwatch.main parent,boolean _firsttime) {
this.parent = parent;
this._firsttime = _firsttime;
}
gd.pocketwatch.main parent;
boolean _firsttime;
boolean _allowed = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
//C
this.state = 1;
break;

case 1:
//if
this.state = 4;
// watch.ini is copied from the assets only when it is missing from the internal folder, so
// _loadsettings below has a file to read.
if (anywheresoftware.b4a.keywords.Common.Not(anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"watch.ini"))) { 
this.state = 3;
}break;

case 3:
//C
this.state = 4;
anywheresoftware.b4a.keywords.Common.File.Copy(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"watch.ini",anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"watch.ini");
break;

case 4:
//if
this.state = 9;
// With template.jpg present, the overlay is not hidden. Without it, the suchetm service is started
// and _templatefound stays false.
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"template.jpg")) { 
this.state = 6;
}else {
this.state = 8;
}break;

case 6:
//C
this.state = 9;
_templatefound = anywheresoftware.b4a.keywords.Common.True;
_overlayhidden = anywheresoftware.b4a.keywords.Common.False;
break;

case 8:
//C
this.state = 9;
_templatefound = anywheresoftware.b4a.keywords.Common.False;
anywheresoftware.b4a.keywords.Common.StartService(processBA,mostCurrent._suchetm.getObject());
break;

case 9:
//C
this.state = 10;
_overlaystarting = anywheresoftware.b4a.keywords.Common.False;
break;

case 10:
//if
this.state = 23;
// Settings are loaded and permission is requested only on the first create in the process. Later
// creates go straight to state 23.
if (_firsttime) { 
this.state = 12;
}break;

case 12:
//C
this.state = 13;
_loadsettings();
break;

case 13:
//if
this.state = 18;
if ((mostCurrent._overlay._detail_text).equals("0")) { 
this.state = 15;
}else {
this.state = 17;
}break;

case 15:
//C
this.state = 18;
_overlayhidden = anywheresoftware.b4a.keywords.Common.True;
break;

case 17:
//C
this.state = 18;
_overlayhidden = anywheresoftware.b4a.keywords.Common.False;
break;

case 18:
//C
this.state = 19;
mostCurrent._activity.setColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
break;

case 19:
//if
this.state = 22;
// A true return suspends the sub in state 21 until op_drawpermission is raised. A false return
// goes straight to state 22.
if (mostCurrent._overlaypermission.RequestPermission(processBA,"OP")) { 
this.state = 21;
}break;

case 21:
//C
this.state = 22;
_overlaystarting = anywheresoftware.b4a.keywords.Common.True;
// Resumes at state 32 once the overlay permission result arrives.
anywheresoftware.b4a.keywords.Common.WaitFor("op_drawpermission", processBA, this, null);
this.state = 32;
return;

case 22:
//C
this.state = 23;
// Setting _returnedfrompause makes the next _activity_resume that reaches the flag checks clear
// it, instead of building the setup screen.
_setupshown = anywheresoftware.b4a.keywords.Common.False;
_closing = anywheresoftware.b4a.keywords.Common.False;
_returnedfrompause = anywheresoftware.b4a.keywords.Common.True;
_returnedfromoverlay = anywheresoftware.b4a.keywords.Common.False;
break;

case 23:
//if
this.state = 26;
// Both conditions are needed. _overlayhidden may have been set by the template check or by the
// first-time branch, but the first screen shows only while _detail_text is still "0".
if ((mostCurrent._overlay._detail_text).equals("0") && _overlayhidden) { 
this.state = 25;
}break;

case 25:
//C
this.state = 26;
// The first screen is shown and the sub ends here without starting the overlay.
// _okersteansage_click continues from this point later.
mostCurrent._activity.LoadLayout("firstscreen",mostCurrent.activityBA);
mostCurrent._meldung.setText(BA.ObjectToCharSequence("Show text"));
mostCurrent._but1.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"but 2 ON.png").getObject()));
return;

case 26:
//if
this.state = 31;
// The overlay is started, or the activity finished, only when the setup screen is not showing.
if (_setupshown==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 28;
}break;

case 28:
//C
this.state = 31;
_startoverlayorexit();
break;

case 31:
//C
this.state = -1;
break;

case 32:
//C
this.state = 22;
// result[0] is the boolean passed to op_drawpermission. The sub then carries on at state 22.
_allowed = (Boolean) result[0];
break;

default:
break;
            }
        }
    }
}
// Handled by the Wait For in Activity_Create.
public static void _op_drawpermission(boolean _allowed) throws Exception{
}
/**
 * Acts only when the user closed the activity. It saves the settings to watch.ini, stops the
 * overlay service, resets the flags, records the current orientation, releases the keep-alive and
 * finishes. Any other pause leaves everything unchanged.
 */
public static String  _activity_pause(boolean _userclosed) throws Exception{
if (_userclosed) { 
_inischreiben();
anywheresoftware.b4a.keywords.Common.StopService(processBA,mostCurrent._overlay.getObject());
_closing = anywheresoftware.b4a.keywords.Common.False;
_returnedfrompause = anywheresoftware.b4a.keywords.Common.True;
_overlayhidden = anywheresoftware.b4a.keywords.Common.True;
_returnedfromoverlay = anywheresoftware.b4a.keywords.Common.False;
_setupshown = anywheresoftware.b4a.keywords.Common.False;
_lastorientation = _orientation;
mostCurrent._wakestate.ReleaseKeepAlive();
mostCurrent._activity.RemoveAllViews();
mostCurrent._activity.Finish();
 };
return "";
}
public static String  _activity_resume() throws Exception{
// The home intent is rebuilt on every resume as a MAIN action with the HOME category and the
// NEW_TASK flag.
_homeintent.Initialize("android.intent.action.MAIN","");
_homeintent.AddCategory("android.intent.category.HOME");
_homeintent.setFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
// Returns early while the permission wait is pending or the overlay is hidden, leaving the screen
// as it is.
if (_overlaystarting) { 
if (true) return "";};
if (_overlayhidden) { 
if (true) return "";};
if (_closing) { 
mostCurrent._wakestate.ReleaseKeepAlive();
mostCurrent._activity.RemoveAllViews();
mostCurrent._activity.Finish();
 }else {
// Without _closing, the views are cleared and the screen is rebuilt from the flags below.
mostCurrent._activity.RemoveAllViews();
if (_setupshown==anywheresoftware.b4a.keywords.Common.False) { 
// Orientation comes from comparing layout width and height. A square layout, where width equals
// height, counts as Portrait.
if (anywheresoftware.b4a.keywords.Common.GetDeviceLayoutValues(mostCurrent.activityBA).Width>anywheresoftware.b4a.keywords.Common.GetDeviceLayoutValues(mostCurrent.activityBA).Height) { 
_orientation = "Landscape";
 }else {
_orientation = "Portrait";
 };
if (_orientation.equals("Landscape")) { 
mostCurrent._activity.SetBackgroundImageNew((android.graphics.Bitmap)(_landscapebackground.getObject()));
 }else {
mostCurrent._activity.SetBackgroundImageNew((android.graphics.Bitmap)(_portraitbackground.getObject()));
 };
// Only a change since the last recorded orientation is passed on. For example, if the last value
// was Portrait and the layout is now 1920 by 1080, layoutwechsel is called on the overlay,
// _lastorientation becomes Landscape, and the window is moved to _uhr_x and _uhr_y when _klein_big
// is set and the overlay is not paused.
if (anywheresoftware.b4a.keywords.Common.Not(_orientation.equals(_lastorientation))) { 
_lastorientation = _orientation;
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,mostCurrent._overlay.getObject(),"layoutwechsel");
if (mostCurrent._overlay._klein_big) { 
if (anywheresoftware.b4a.keywords.Common.Not(anywheresoftware.b4a.keywords.Common.IsPaused(processBA,mostCurrent._overlay.getObject()))) { 
mostCurrent._overlay._w.setX(mostCurrent._overlay._uhr_x);
mostCurrent._overlay._w.setY(mostCurrent._overlay._uhr_y);
 };
 };
// Returns after the orientation handling, so the flag checks below run only when the orientation
// is unchanged or setup is showing.
if (true) return "";
 };
 };
// The first flag that is set gets cleared, and nothing else happens. The setup screen is built
// only when _returnedfrompause, _returnedfromoverlay and _closing are all false.
if (_returnedfrompause) { 
_returnedfrompause = anywheresoftware.b4a.keywords.Common.False;
 }else if(_returnedfromoverlay) { 
_returnedfromoverlay = anywheresoftware.b4a.keywords.Common.False;
 }else if(_closing) { 
 }else {
// Entering setup saves the current settings first, clears the overlay's timer flag and stops the
// overlay service if it is running, then loads the setup layout.
_setupshown = anywheresoftware.b4a.keywords.Common.True;
_inischreiben();
mostCurrent._overlay._timer_start = anywheresoftware.b4a.keywords.Common.False;
if (anywheresoftware.b4a.keywords.Common.Not(anywheresoftware.b4a.keywords.Common.IsPaused(processBA,mostCurrent._overlay.getObject()))) { 
anywheresoftware.b4a.keywords.Common.StopService(processBA,mostCurrent._overlay.getObject());
 };
_chooser_ver.Initialize("chooserver");
_chooser_hor.Initialize("chooserhor");
mostCurrent._activity.SetBackgroundImageNew((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null));
mostCurrent._activity.LoadLayout("setup",mostCurrent.activityBA);
// While the asset image is in use, its checkbox is checked and disabled. Choosing a file through
// the chooser is what clears _ver_md again.
if (_ver_md) { 
mostCurrent._image_ver.SetBackgroundImageNew((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmapResize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"md_hoch.png",mostCurrent._image_ver.getWidth(),mostCurrent._image_ver.getHeight(),anywheresoftware.b4a.keywords.Common.False).getObject()));
mostCurrent._checkbox_ver.setChecked(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._checkbox_ver.setEnabled(anywheresoftware.b4a.keywords.Common.False);
 }else {
mostCurrent._image_ver.SetBackgroundImageNew((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmapResize(_ver_dir,_ver_file,mostCurrent._image_ver.getWidth(),mostCurrent._image_ver.getHeight(),anywheresoftware.b4a.keywords.Common.False).getObject()));
mostCurrent._checkbox_ver.setChecked(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._checkbox_ver.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 };
if (_hor_md) { 
mostCurrent._image_hor.SetBackgroundImageNew((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmapResize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"md_quer.png",mostCurrent._image_hor.getWidth(),mostCurrent._image_hor.getHeight(),anywheresoftware.b4a.keywords.Common.False).getObject()));
mostCurrent._checkbox_hor.setChecked(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._checkbox_hor.setEnabled(anywheresoftware.b4a.keywords.Common.False);
 }else {
mostCurrent._image_hor.SetBackgroundImageNew((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmapResize(_hor_dir,_hor_file,mostCurrent._image_hor.getWidth(),mostCurrent._image_hor.getHeight(),anywheresoftware.b4a.keywords.Common.False).getObject()));
mostCurrent._checkbox_hor.setChecked(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._checkbox_hor.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 };
// Each bar shows its size as a percentage of its maximum, truncated. For example, a size of 300
// with a maximum of 800 gives 37.5, so the bar is set to 37.
mostCurrent._seekbar_big_hor.setValue((int) (100*(mostCurrent._overlay._gr_big_hor/(double)mostCurrent._overlay._scl_max_hor)));
mostCurrent._seekbar_big_ver.setValue((int) (100*(mostCurrent._overlay._gr_big_ver/(double)mostCurrent._overlay._scl_max_ver)));
mostCurrent._seekbar_klein_hor.setValue((int) (100*(mostCurrent._overlay._gr_klein_hor/(double)mostCurrent._overlay._scl_max_hor)));
mostCurrent._seekbar_klein_ver.setValue((int) (100*(mostCurrent._overlay._gr_klein_ver/(double)mostCurrent._overlay._scl_max_ver)));
 };
 };
return "";
}
/**
 * Leaves setup by showing the background for the current orientation and recording it as
 * _lastorientation, so the next resume sees no change. It then starts the overlay or finishes.
 */
public static String  _btn_exit_click() throws Exception{
if (anywheresoftware.b4a.keywords.Common.GetDeviceLayoutValues(mostCurrent.activityBA).Width>anywheresoftware.b4a.keywords.Common.GetDeviceLayoutValues(mostCurrent.activityBA).Height) { 
_orientation = "Landscape";
 }else {
_orientation = "Portrait";
 };
if (_orientation.equals("Landscape")) { 
mostCurrent._activity.SetBackgroundImageNew((android.graphics.Bitmap)(_landscapebackground.getObject()));
 }else {
mostCurrent._activity.SetBackgroundImageNew((android.graphics.Bitmap)(_portraitbackground.getObject()));
 };
_lastorientation = _orientation;
_setupshown = anywheresoftware.b4a.keywords.Common.False;
_startoverlayorexit();
return "";
}
public static String  _but1_click() throws Exception{
// Toggles _detail_text between "1" and "0". Any value other than "1" is treated as "0" and set to
// "1".
if ((mostCurrent._overlay._detail_text).equals("1")) { 
mostCurrent._overlay._detail_text = "0";
// The ON bitmap with "Show text" matches the state that Activity_Create shows on the first screen,
// where _detail_text is "0".
mostCurrent._but1.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"but 2 ON.png").getObject()));
mostCurrent._meldung.setText(BA.ObjectToCharSequence("Show text"));
 }else {
mostCurrent._overlay._detail_text = "1";
mostCurrent._but1.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"but 2 OFF.png").getObject()));
mostCurrent._meldung.setText(BA.ObjectToCharSequence("Do Not display text"));
 };
return "";
}
public static String  _checkbox_hor_checkedchange(boolean _check) throws Exception{
// Checking the box switches the landscape preview back to md_quer.png and disables the box.
// Unchecking only clears _hor_md and leaves the preview as it is.
if (_check) { 
_hor_md = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._image_hor.SetBackgroundImageNew((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmapResize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"md_quer.png",mostCurrent._image_ver.getWidth(),mostCurrent._image_ver.getHeight(),anywheresoftware.b4a.keywords.Common.False).getObject()));
mostCurrent._checkbox_hor.setChecked(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._checkbox_hor.setEnabled(anywheresoftware.b4a.keywords.Common.False);
 }else {
_hor_md = anywheresoftware.b4a.keywords.Common.False;
 };
return "";
}
public static String  _checkbox_ver_checkedchange(boolean _check) throws Exception{
// Checking the box switches the portrait preview back to md_hoch.png and disables the box.
// Unchecking only clears _ver_md.
if (_check) { 
_ver_md = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._image_ver.SetBackgroundImageNew((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmapResize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"md_hoch.png",mostCurrent._image_ver.getWidth(),mostCurrent._image_ver.getHeight(),anywheresoftware.b4a.keywords.Common.False).getObject()));
mostCurrent._checkbox_ver.setChecked(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._checkbox_ver.setEnabled(anywheresoftware.b4a.keywords.Common.False);
 }else {
_ver_md = anywheresoftware.b4a.keywords.Common.False;
 };
return "";
}
public static String  _chooserhor_result(boolean _success,String _dir,String _filename) throws Exception{
// On success, the chosen folder and file are stored, previewed and selected by clearing _hor_md.
// On failure, a toast is shown and the previous values stay.
if (_success) { 
_hor_dir = _dir;
_hor_file = _filename;
mostCurrent._image_hor.SetBackgroundImageNew((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmapResize(_hor_dir,_hor_file,mostCurrent._image_ver.getWidth(),mostCurrent._image_ver.getHeight(),anywheresoftware.b4a.keywords.Common.False).getObject()));
_hor_md = anywheresoftware.b4a.keywords.Common.False;
 }else {
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("No image selected"),anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
public static String  _chooserver_result(boolean _success,String _dir,String _filename) throws Exception{
// On success, the chosen folder and file are stored, previewed and selected by clearing _ver_md.
// On failure, a toast is shown and the previous values stay.
if (_success) { 
_ver_dir = _dir;
_ver_file = _filename;
mostCurrent._image_ver.SetBackgroundImageNew((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmapResize(_ver_dir,_ver_file,mostCurrent._image_ver.getWidth(),mostCurrent._image_ver.getHeight(),anywheresoftware.b4a.keywords.Common.False).getObject()));
_ver_md = anywheresoftware.b4a.keywords.Common.False;
 }else {
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("No image selected"),anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
/**
 * Raised for each new instance through initializeGlobals. It replaces every per-activity wrapper
 * with a fresh, uninitialized one.
 */
public static String  _globals() throws Exception{
mostCurrent._wakestate = new anywheresoftware.b4a.phone.Phone.PhoneWakeState();
mostCurrent._overlaypermission = new b4a.flm.overlaywdw.OverlayPermission();
mostCurrent._btn_exit = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._checkbox_ver = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._checkbox_hor = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._seekbar_big_hor = new anywheresoftware.b4a.objects.SeekBarWrapper();
mostCurrent._seekbar_big_ver = new anywheresoftware.b4a.objects.SeekBarWrapper();
mostCurrent._seekbar_klein_hor = new anywheresoftware.b4a.objects.SeekBarWrapper();
mostCurrent._seekbar_klein_ver = new anywheresoftware.b4a.objects.SeekBarWrapper();
mostCurrent._image_ver = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._image_hor = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._but1 = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._meldung = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._okersteansage = new anywheresoftware.b4a.objects.ButtonWrapper();
return "";
}
public static String  _image_hor_click() throws Exception{
// The result arrives in _chooserhor_result, because the chooser was initialized in
// _activity_resume with the event name chooserhor.
_chooser_hor.Show(processBA,"image/*","Select an image");
return "";
}
public static String  _image_ver_click() throws Exception{
_chooser_ver.Show(processBA,"image/*","Select an image");
return "";
}
/**
 * Overwrites watch.ini, since append is false, with 30 lines in a fixed order that _loadsettings
 * reads back in the same order. A new setting must go at the same position in both methods.
 */
public static String  _inischreiben() throws Exception{
anywheresoftware.b4a.objects.streams.File.TextWriterWrapper _tw = null;
_tw = new anywheresoftware.b4a.objects.streams.File.TextWriterWrapper();
_tw.Initialize((java.io.OutputStream)(anywheresoftware.b4a.keywords.Common.File.OpenOutput(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"watch.ini",anywheresoftware.b4a.keywords.Common.False).getObject()));
_tw.WriteLine(BA.NumberToString(mostCurrent._overlay._hor_x_big));
_tw.WriteLine(BA.NumberToString(mostCurrent._overlay._hor_y_big));
_tw.WriteLine(BA.NumberToString(mostCurrent._overlay._ver_x_big));
_tw.WriteLine(BA.NumberToString(mostCurrent._overlay._ver_y_big));
_tw.WriteLine(BA.NumberToString(mostCurrent._overlay._hor_x_klein));
_tw.WriteLine(BA.NumberToString(mostCurrent._overlay._hor_y_klein));
_tw.WriteLine(BA.NumberToString(mostCurrent._overlay._ver_x_klein));
_tw.WriteLine(BA.NumberToString(mostCurrent._overlay._ver_y_klein));
_tw.WriteLine(BA.NumberToString(mostCurrent._overlay._gr_aktuell));
_tw.WriteLine(BA.NumberToString(mostCurrent._overlay._gr_big_hor));
_tw.WriteLine(BA.NumberToString(mostCurrent._overlay._gr_klein_hor));
_tw.WriteLine(BA.NumberToString(mostCurrent._overlay._gr_big_ver));
_tw.WriteLine(BA.NumberToString(mostCurrent._overlay._gr_klein_ver));
_tw.WriteLine(BA.ObjectToString(mostCurrent._overlay._klein_big));
_tw.WriteLine(BA.ObjectToString(_ver_md));
_tw.WriteLine(BA.ObjectToString(_hor_md));
_tw.WriteLine(_ver_dir);
_tw.WriteLine(_ver_file);
_tw.WriteLine(_hor_dir);
_tw.WriteLine(_hor_file);
_tw.WriteLine(mostCurrent._overlay._detail_text);
_tw.WriteLine(mostCurrent._overlay._summary_text);
_tw.WriteLine(mostCurrent._overlay._caption_text);
_tw.WriteLine(mostCurrent._overlay._title_text);
_tw.WriteLine(mostCurrent._overlay._status_text);
_tw.WriteLine(mostCurrent._overlay._info_text);
_tw.WriteLine(mostCurrent._overlay._hint_text);
_tw.WriteLine(mostCurrent._overlay._note_text);
_tw.WriteLine(mostCurrent._overlay._message_text);
_tw.WriteLine(mostCurrent._overlay._extra_text);
_tw.Close();
return "";
}
/**
 * Reads the 30 lines that _inischreiben writes. Numbers are parsed as doubles and then cast, so
 * "123.7" becomes 123 for an int field. A missing or non-numeric line makes parseDouble throw and
 * ends the load.
 */
public static String  _loadsettings() throws Exception{
anywheresoftware.b4a.objects.streams.File.TextReaderWrapper _tr = null;
_tr = new anywheresoftware.b4a.objects.streams.File.TextReaderWrapper();
_tr.Initialize((java.io.InputStream)(anywheresoftware.b4a.keywords.Common.File.OpenInput(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"watch.ini").getObject()));
mostCurrent._overlay._hor_x_big = (int) (Double.parseDouble(_tr.ReadLine()));
mostCurrent._overlay._hor_y_big = (int) (Double.parseDouble(_tr.ReadLine()));
mostCurrent._overlay._ver_x_big = (int) (Double.parseDouble(_tr.ReadLine()));
mostCurrent._overlay._ver_y_big = (int) (Double.parseDouble(_tr.ReadLine()));
mostCurrent._overlay._hor_x_klein = (int) (Double.parseDouble(_tr.ReadLine()));
mostCurrent._overlay._hor_y_klein = (int) (Double.parseDouble(_tr.ReadLine()));
mostCurrent._overlay._ver_x_klein = (int) (Double.parseDouble(_tr.ReadLine()));
mostCurrent._overlay._ver_y_klein = (int) (Double.parseDouble(_tr.ReadLine()));
mostCurrent._overlay._gr_aktuell = (float) (Double.parseDouble(_tr.ReadLine()));
mostCurrent._overlay._gr_big_hor = (float) (Double.parseDouble(_tr.ReadLine()));
mostCurrent._overlay._gr_klein_hor = (float) (Double.parseDouble(_tr.ReadLine()));
mostCurrent._overlay._gr_big_ver = (float) (Double.parseDouble(_tr.ReadLine()));
mostCurrent._overlay._gr_klein_ver = (float) (Double.parseDouble(_tr.ReadLine()));
// Boolean lines are converted with ObjectToBoolean, matching the ObjectToString form that
// _inischreiben writes.
mostCurrent._overlay._klein_big = BA.ObjectToBoolean(_tr.ReadLine());
_ver_md = BA.ObjectToBoolean(_tr.ReadLine());
_hor_md = BA.ObjectToBoolean(_tr.ReadLine());
_ver_dir = _tr.ReadLine();
_ver_file = _tr.ReadLine();
_hor_dir = _tr.ReadLine();
_hor_file = _tr.ReadLine();
mostCurrent._overlay._detail_text = _tr.ReadLine();
mostCurrent._overlay._summary_text = _tr.ReadLine();
mostCurrent._overlay._caption_text = _tr.ReadLine();
mostCurrent._overlay._title_text = _tr.ReadLine();
mostCurrent._overlay._status_text = _tr.ReadLine();
mostCurrent._overlay._info_text = _tr.ReadLine();
mostCurrent._overlay._hint_text = _tr.ReadLine();
mostCurrent._overlay._note_text = _tr.ReadLine();
mostCurrent._overlay._message_text = _tr.ReadLine();
mostCurrent._overlay._extra_text = _tr.ReadLine();
_tr.Close();
return "";
}
public static String  _okersteansage_click() throws Exception{
// Leaves the first screen by clearing its views and un-hiding the overlay, then starts the overlay
// or finishes.
mostCurrent._activity.RemoveAllViews();
_overlayhidden = anywheresoftware.b4a.keywords.Common.False;
_startoverlayorexit();
return "";
}
/**
 * Sets the process defaults. Every flag starts false except _ver_md and _hor_md, which start true
 * so the asset backgrounds are used until settings say otherwise.
 */
public static String  _process_globals() throws Exception{
_closing = anywheresoftware.b4a.keywords.Common.False;
_returnedfrompause = anywheresoftware.b4a.keywords.Common.False;
_returnedfromoverlay = anywheresoftware.b4a.keywords.Common.False;
_setupshown = anywheresoftware.b4a.keywords.Common.False;
_overlayhidden = anywheresoftware.b4a.keywords.Common.False;
_homeintent = new anywheresoftware.b4a.objects.IntentWrapper();
_overlaystarting = anywheresoftware.b4a.keywords.Common.False;
_ver_md = anywheresoftware.b4a.keywords.Common.True;
_hor_md = anywheresoftware.b4a.keywords.Common.True;
_templatefound = anywheresoftware.b4a.keywords.Common.False;
_ver_dir = "";
_ver_file = "";
_hor_dir = "";
_hor_file = "";
_orientation = "";
_lastorientation = "";
_portraitbackground = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_landscapebackground = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_chooser_ver = new anywheresoftware.b4a.phone.Phone.ContentChooser();
_chooser_hor = new anywheresoftware.b4a.phone.Phone.ContentChooser();
return "";
}
public static String  _seekbar_big_hor_valuechanged(int _value,boolean _userchanged) throws Exception{
// Values below 10 are pushed back to 10, so a size never drops below a tenth of its maximum. For
// example, 50 with a maximum of 800 gives 400, and 4 resets the bar to 10 and gives 80.
if (mostCurrent._seekbar_big_hor.getValue()>=10) { 
mostCurrent._overlay._gr_big_hor = (float) ((mostCurrent._seekbar_big_hor.getValue()/(double)100)*(mostCurrent._overlay._scl_max_hor));
 }else {
mostCurrent._seekbar_big_hor.setValue((int) (10));
mostCurrent._overlay._gr_big_hor = (float) ((0.1)*(mostCurrent._overlay._scl_max_hor));
 };
return "";
}
public static String  _seekbar_big_ver_valuechanged(int _value,boolean _userchanged) throws Exception{
// Same rule for the portrait big size, scaled by _scl_max_ver. For example, 25 with a maximum of
// 1000 gives 250.
if (mostCurrent._seekbar_big_ver.getValue()>=10) { 
mostCurrent._overlay._gr_big_ver = (float) ((mostCurrent._seekbar_big_ver.getValue()/(double)100)*(mostCurrent._overlay._scl_max_ver));
 }else {
mostCurrent._seekbar_big_ver.setValue((int) (10));
mostCurrent._overlay._gr_big_ver = (float) ((0.1)*(mostCurrent._overlay._scl_max_ver));
 };
return "";
}
public static String  _seekbar_klein_hor_valuechanged(int _value,boolean _userchanged) throws Exception{
// Same rule for the landscape klein size, scaled by _scl_max_hor.
if (mostCurrent._seekbar_klein_hor.getValue()>=10) { 
mostCurrent._overlay._gr_klein_hor = (float) ((mostCurrent._seekbar_klein_hor.getValue()/(double)100)*(mostCurrent._overlay._scl_max_hor));
 }else {
mostCurrent._seekbar_klein_hor.setValue((int) (10));
mostCurrent._overlay._gr_klein_hor = (float) ((0.1)*(mostCurrent._overlay._scl_max_hor));
 };
return "";
}
public static String  _seekbar_klein_ver_valuechanged(int _value,boolean _userchanged) throws Exception{
// Same rule for the portrait klein size, scaled by _scl_max_ver.
if (mostCurrent._seekbar_klein_ver.getValue()>=10) { 
mostCurrent._overlay._gr_klein_ver = (float) ((mostCurrent._seekbar_klein_ver.getValue()/(double)100)*(mostCurrent._overlay._scl_max_ver));
 }else {
mostCurrent._seekbar_klein_ver.setValue((int) (10));
mostCurrent._overlay._gr_klein_ver = (float) ((0.1)*(mostCurrent._overlay._scl_max_ver));
 };
return "";
}
public static String  _startoverlayorexit() throws Exception{
// Without overlay permission, the activity just finishes. With permission, it sets _overlayhidden,
// loads both backgrounds, shows one of them, keeps the device awake and queues ShowWindow on the
// overlay.
if (mostCurrent._overlaypermission.IsAllowed(processBA)) { 
// A _detail_text of "0" means the overlay starts hidden. Any other value starts it visible.
if ((mostCurrent._overlay._detail_text).equals("0")) { 
_overlayhidden = anywheresoftware.b4a.keywords.Common.True;
 }else {
_overlayhidden = anywheresoftware.b4a.keywords.Common.False;
 };
if (_ver_md) { 
// Both backgrounds are loaded at the activity's size, so _activity_resume and _btn_exit_click can
// swap them on an orientation change without reloading.
_portraitbackground = anywheresoftware.b4a.keywords.Common.LoadBitmapResize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"md_hoch.png",mostCurrent._activity.getWidth(),mostCurrent._activity.getHeight(),anywheresoftware.b4a.keywords.Common.False);
 }else {
_portraitbackground = anywheresoftware.b4a.keywords.Common.LoadBitmapResize(_ver_dir,_ver_file,mostCurrent._activity.getWidth(),mostCurrent._activity.getHeight(),anywheresoftware.b4a.keywords.Common.False);
 };
if (_hor_md) { 
_landscapebackground = anywheresoftware.b4a.keywords.Common.LoadBitmapResize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"md_quer.png",mostCurrent._activity.getWidth(),mostCurrent._activity.getHeight(),anywheresoftware.b4a.keywords.Common.False);
 }else {
_landscapebackground = anywheresoftware.b4a.keywords.Common.LoadBitmapResize(_hor_dir,_hor_file,mostCurrent._activity.getWidth(),mostCurrent._activity.getHeight(),anywheresoftware.b4a.keywords.Common.False);
 };
if (anywheresoftware.b4a.keywords.Common.GetDeviceLayoutValues(mostCurrent.activityBA).Width>anywheresoftware.b4a.keywords.Common.GetDeviceLayoutValues(mostCurrent.activityBA).Height) { 
_orientation = "Landscape";
 }else {
_orientation = "Portrait";
 };
if (_orientation.equals("Landscape")) { 
mostCurrent._activity.SetBackgroundImageNew((android.graphics.Bitmap)(_landscapebackground.getObject()));
 }else {
mostCurrent._activity.SetBackgroundImageNew((android.graphics.Bitmap)(_portraitbackground.getObject()));
 };
_overlaystarting = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._activity.RemoveAllViews();
// The keep-alive taken here is released in _activity_pause on a user close, or in _activity_resume
// when _closing is set.
mostCurrent._wakestate.KeepAlive(processBA,anywheresoftware.b4a.keywords.Common.True);
// ShowWindow is queued with CallSubDelayed rather than called directly, so it runs after this sub
// returns.
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,mostCurrent._overlay.getObject(),"ShowWindow");
 }else {
mostCurrent._activity.Finish();
 };
return "";
}
}
