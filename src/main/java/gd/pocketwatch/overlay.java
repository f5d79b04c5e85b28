/*
 * Runs an Android foreground service that shows an analog clock in floating overlay windows,
 * redraws rotated hand images whenever the time changes, and lets touch gestures move, resize,
 * toggle and close it. The lifecycle overrides pass Android callbacks to the processBA event
 * system, which calls _service_create, _service_start and _service_destroy by name. All handlers
 * share static layout state: a scale factor and a position for each pair of orientation and
 * _klein_big mode, with _gr_aktuell and _uhr_x/_uhr_y holding the pair in use. _createwindows must
 * run before _updatelayout or _timersvc_tick, because both fetch child panels by index;
 * _showwindow makes sure it does.
 */
package gd.pocketwatch;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.view.View;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.NotificationWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;

import java.lang.reflect.Method;

public class overlay extends Service {
	/**
	 * Forwards a broadcast to this service by starting it with the received intent stored in the
	 * "b4a_internal_intent" extra, where the start handling can read it back.
	 */
	public static class overlay_BR extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			BA.LogInfo("** Receiver (overlay) OnReceive **");
			android.content.Intent in = new android.content.Intent(context, overlay.class);
			// A null broadcast intent still starts the service, just without the extra.
			if (intent != null)
				in.putExtra("b4a_internal_intent", intent);
			ServiceHelper.StarterHelper.startServiceFromReceiver(context, in, false, BA.class);
		}

	}
    /**
     * Set in onCreate and cleared in onDestroy; the static gesture and timer handlers reach the
     * service helper and the main module through it.
     */
    static overlay mostCurrent;
	/**
	 * Created once per process on the first onCreate and reused by later service instances; it
	 * dispatches the named events such as service_start and TimerSvc_Tick.
	 */
	public static BA processBA;
    public static b4a.flm.overlaywdw.OverlayWindow _w = null;
public static b4a.flm.overlaywdw.OverlayWindow _ad = null;
public static anywheresoftware.b4a.objects.Timer _timer_svc = null;
public static flm.b4a.gesturedetector.GestureDetectorForB4A _gesture = null;
public static adr.stringfunctions.stringfunctions _b4xstringfunctions1 = null;
/**
 * Hour, minute and second last drawn by _timersvc_tick; a redraw happens only when one of them
 * differs from the current time.
 */
public static int _h_alt = 0;
public static int _m_alt = 0;
public static int _s_alt = 0;
/**
 * Current and baseline distance in pixels between the first two pointers, used by _handlepinch to
 * scale the clock.
 */
public static int _finger_dist = 0;
public static int _finger_dist_start = 0;
/**
 * Clock width and height in pixels computed in _createwindows from _gr_aktuell.
 */
public static int _uhr_br = 0;
public static int _uhr_h = 0;
/**
 * Scale factors for a 768 x 1053 reference clock, one per orientation (hor/ver) and per _klein_big
 * mode; _gr_aktuell is the one currently applied.
 */
public static float _gr_big_hor = 0f;
public static float _gr_klein_hor = 0f;
public static float _gr_big_ver = 0f;
public static float _gr_klein_ver = 0f;
public static float _gr_klein = 0f;
public static float _gr_aktuell = 0f;
/**
 * Scale at the start of a pinch, and the largest scale that still fits the screen in each
 * orientation, as computed in _service_start.
 */
public static float _scl_start = 0f;
public static float _scl_max_hor = 0f;
public static float _scl_max_ver = 0f;
/**
 * Number of extra pointers down, raised in _gesture_onpointerdown and lowered in
 * _gesture_onpointerup; drags move the window only while it is 0.
 */
public static int _pointercount = 0;
public static int _scr_x = 0;
public static int _scr_y = 0;
/**
 * Saved window positions, one per orientation and _klein_big mode; _uhr_x/_uhr_y take the one in
 * use.
 */
public static int _hor_x_big = 0;
public static int _hor_y_big = 0;
public static int _ver_x_big = 0;
public static int _ver_y_big = 0;
public static int _hor_x_klein = 0;
public static int _hor_y_klein = 0;
public static int _ver_x_klein = 0;
public static int _ver_y_klein = 0;
/**
 * Shorter and longer screen side in pixels, so the scale limits do not depend on the current
 * rotation.
 */
public static int _kurze_s = 0;
public static int _lange_s = 0;
public static int _uhr_x = 0;
public static int _uhr_y = 0;
public static boolean _klein_big = false;
/**
 * Stays false until the first timer tick after _service_start, which then runs the one-time
 * home-screen launch.
 */
public static boolean _timer_start = false;
public static String _caption_text = "";
public static String _title_text = "";
public static String _status_text = "";
public static String _info_text = "";
public static String _hint_text = "";
public static String _note_text = "";
public static String _detail_text = "";
public static String _summary_text = "";
public static String _message_text = "";
public static String _extra_text = "";
/**
 * Holds the screen awake while _klein_big is true and releases it otherwise.
 */
public static anywheresoftware.b4a.phone.Phone.PhoneWakeState _wakestate = null;
private ServiceHelper _service;
public anywheresoftware.b4a.keywords.Common __c = null;
public gd.pocketwatch.main _main = null;
public gd.pocketwatch.suchetm _suchetm = null;

public static Class<?> getObject() {
	return overlay.class;
}

	@Override
	public void onCreate() {
		// The BA object and the process globals are built only when processBA is still null, so a
		// service recreated in the same process keeps all static layout state.
		super.onCreate();
		mostCurrent = this;
		if (processBA == null) {
			processBA = new BA(this, null, null, "gd.pocketwatch", "gd.pocketwatch.overlay");
			if (BA.isShellModeRuntimeCheck(processBA)) {
				processBA.raiseEvent2(null, true, "SHELL", false);
			}
			try {
				// Calls the main module's initializeProcessGlobals by reflection; any failure is
				// rethrown unchecked, which aborts service creation.
				Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
			// Maps the subs of this class by name so that raiseEvent can find handlers such as
			// "service_start" and "timersvc_tick".
			processBA.loadHtSubs(this.getClass());
			ServiceHelper.init();
		}
		_service = new ServiceHelper(this);
		processBA.service = this;
		if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "CREATE", true, "gd.pocketwatch.overlay", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
		}
		// When the starter helper allows it, service_create runs here; otherwise onStartCommand
		// defers it and runs it together with the start.
		if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, true)) {
			processBA.setActivityPaused(false);
			BA.LogInfo("*** Service (overlay) Create ***");
			processBA.raiseEvent(null, "service_create");
		}
		processBA.runHook("oncreate", this, null);
	}

	@Override
	public void onStart(Intent intent, int startId) {
		// Routes the older start callback through the same path as onStartCommand.
		onStartCommand(intent, 0, 0);
	}

	@Override
	public int onStartCommand(final Intent intent, int flags, int startId) {
		// If the helper does not take the start runnable, the create and start events are queued
		// to run together once layout is ready, and the wait is removed afterwards.
		if (!ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
			@Override
			public void run() {
				handleStart(intent);
			}
		})) {
			ServiceHelper.StarterHelper.addWaitForLayout(new Runnable() {
				@Override
				public void run() {
					processBA.setActivityPaused(false);
					BA.LogInfo("** Service (overlay) Create **");
					processBA.raiseEvent(null, "service_create");
					handleStart(intent);
					ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
		}
		processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// Not sticky: if the system kills the service, it is not restarted until something starts
		// it again.
		return START_NOT_STICKY;
	}

	@Override
	public void onTaskRemoved(Intent rootIntent) {
		super.onTaskRemoved(rootIntent);
	}

	private void handleStart(Intent intent) {
		BA.LogInfo("** Service (overlay) Start **");
		Method startEvent = processBA.htSubs.get("service_start");
		if (startEvent != null) {
			// The intent is wrapped and passed only when the start sub declares a parameter;
			// _service_start does, so it receives the start intent.
			if (startEvent.getParameterTypes().length > 0) {
				IntentWrapper iw = ServiceHelper.StarterHelper.handleStartIntent(intent, _service, processBA);
				processBA.raiseEvent(null, "service_start", iw);
			}
			else {
				processBA.raiseEvent(null, "service_start");
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		BA.LogInfo("** Service (overlay) Destroy **");
		// Raises service_destroy first, which stops the timer and closes both windows, then
		// detaches this instance from processBA.
		processBA.raiseEvent(null, "service_destroy");
		processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
		processBA.runHook("ondestroy", this, null);
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means the service cannot be bound, only started.
		return null;
	}

/**
 * Resizes the window and its four child panels from _gr_aktuell in a 768 x 1053 reference frame;
 * at scale 0.5 the window is 384 x 526 and the second-hand panel sits at (139, 353) with size 107.
 * Ends by enabling the timer, so every resize also restarts ticking.
 */
public static String  _updatelayout() throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _ds = null;
anywheresoftware.b4a.objects.PanelWrapper _sl = null;
anywheresoftware.b4a.objects.PanelWrapper _hl = null;
anywheresoftware.b4a.objects.PanelWrapper _ml = null;
// child views of the window panel: 0 dial, 1 second hand, 2 hour hand, 3 minute hand
_ds = new PanelWrapper();
_ds.setObject((android.view.ViewGroup)(_w.getPanel().GetView((int) (0)).getObject()));
_sl = new PanelWrapper();
_sl.setObject((android.view.ViewGroup)(_w.getPanel().GetView((int) (1)).getObject()));
_hl = new PanelWrapper();
_hl.setObject((android.view.ViewGroup)(_w.getPanel().GetView((int) (2)).getObject()));
_ml = new PanelWrapper();
_ml.setObject((android.view.ViewGroup)(_w.getPanel().GetView((int) (3)).getObject()));
_w.setHeight((int) (_gr_aktuell*1053.0f));
_w.setWidth((int) (_gr_aktuell*768.0f));
_ds.SetLayout((int) (0),(int) (0),(int) (_gr_aktuell*768.0f),(int) (_gr_aktuell*1053.0f));
_sl.SetLayout((int) (_ds.getLeft()+_gr_aktuell*279.0f),(int) (_ds.getTop()+_gr_aktuell*706.0f),(int) (_gr_aktuell*215.0f),(int) (_gr_aktuell*215.0f));
_hl.SetLayout((int) (_ds.getLeft()+_gr_aktuell*64.0f),(int) (_ds.getTop()+_gr_aktuell*347.0f),(int) (_gr_aktuell*644.0f),(int) (_gr_aktuell*644.0f));
_ml.SetLayout((int) (_ds.getLeft()+_gr_aktuell*63.0f),(int) (_ds.getTop()+_gr_aktuell*347.0f),(int) (_gr_aktuell*644.0f),(int) (_gr_aktuell*644.0f));
_timer_svc.setEnabled(anywheresoftware.b4a.keywords.Common.True);
return "";
}
/**
 * Builds a notification whose tap opens _target, with sound, vibration and icon set as given;
 * _service_start uses it for the foreground notification.
 */
public static NotificationWrapper  _createnotification(String _title,String _body,String _icon,Object _target,boolean _sound,boolean _vibrate) throws Exception{
NotificationWrapper _notification = null;
_notification = new NotificationWrapper();
_notification.Initialize();
_notification.setSound(_sound);
_notification.setVibrate(_vibrate);
_notification.setIcon(_icon);
_notification.SetInfoNew(processBA,BA.ObjectToCharSequence(_title),BA.ObjectToCharSequence(_body),_target);
return _notification;
}
public static String  _gesture_ondoubletap(float _l,float _t,Object _ev) throws Exception{
// Sets the main module's _setupshown flag and calls its inischreiben sub before stopping the
// service, so the flag is handled before Main comes up.
mostCurrent._main._setupshown /*boolean*/  = anywheresoftware.b4a.keywords.Common.True;
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,(Object)(mostCurrent._main.getObject()),"inischreiben");
anywheresoftware.b4a.keywords.Common.StopService(processBA,(Object)("overlay"));
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)("Main"));
return "";
}
/**
 * Moves the window by one tenth of the drag delta, clamped so it stays on screen; on a 1080-wide
 * screen with a 384-wide window at x 700, a delta of 100 gives min(710, 696) = 696. If the window
 * is wider than the screen, the clamp gives 0.
 */
public static String  _gesture_ondrag(float _deltax,float _deltay,Object _ev) throws Exception{
int _newx = 0;
int _newy = 0;
_scr_x = 0;
_scr_y = 0;
// Drags that happen while extra pointers are down are ignored, so a pinch does not also move the
// window.
if (_pointercount==0) { 
_scr_x = Common.GetDeviceLayoutValues(processBA).Width;
_scr_y = Common.GetDeviceLayoutValues(processBA).Height;
// keep the window inside the screen
_newx = (int) (anywheresoftware.b4a.keywords.Common.Max(0.0,anywheresoftware.b4a.keywords.Common.Min(_w.getX()+_deltax*0.1,_scr_x-_w.getWidth())));
_newy = (int) (anywheresoftware.b4a.keywords.Common.Max(0.0,anywheresoftware.b4a.keywords.Common.Min(_w.getY()+_deltay*0.1,_scr_y-_w.getHeight())));
_w.SetPosition(_newx,_newy);
// The new position is saved into the slot for the current orientation and mode, so _layoutwechsel
// and the single-tap toggle restore it later.
if ((mostCurrent._main._orientation /*String*/ ).equals("Portrait")) { 
if (_klein_big) { 
_ver_x_big = _newx;
_ver_y_big = _newy;
 }else {
_ver_x_klein = _newx;
_ver_y_klein = _newy;
 };
 }else {
if (_klein_big) { 
_hor_x_big = _newx;
_hor_y_big = _newy;
 }else {
_hor_x_klein = _newx;
_hor_y_klein = _newy;
 };
 };
 };
return "";
}
public static String  _gesture_onlongpress(float _l,float _t,Object _ev) throws Exception{
// Stops the clock before shutting down. When _klein_big is false, the current pinch scale is
// copied into the matching orientation's slot so it is persisted by inischreiben.
_timer_svc.setEnabled(anywheresoftware.b4a.keywords.Common.False);
if (_klein_big==anywheresoftware.b4a.keywords.Common.False) { 
_gr_klein = _gr_aktuell;
if ((mostCurrent._main._orientation /*String*/ ).equals("Portrait")) { 
_gr_klein_ver = _gr_klein;
 }else {
_gr_klein_hor = _gr_klein;
 };
 };
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,(Object)(mostCurrent._main.getObject()),"inischreiben");
anywheresoftware.b4a.keywords.Common.StopService(processBA,(Object)("overlay"));
// Sets the main module's _closing flag before Main is started.
mostCurrent._main._closing /*boolean*/  = anywheresoftware.b4a.keywords.Common.True;
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)("Main"));
return "";
}
/**
 * Both pinch directions share one handler, because the scale follows the finger distance itself,
 * not the gesture type.
 */
public static String  _gesture_onpinchclose(float _l,float _t,Object _ev) throws Exception{
_handlepinch(_ev);
return "";
}
public static String  _gesture_onpinchopen(float _l,float _t,Object _ev) throws Exception{
_handlepinch(_ev);
return "";
}
public static String  _gesture_onpointerdown(int _nr,int _action,Object _ev) throws Exception{
// Calls _handlepinch before the increment, so the handler still sees the old pointer count.
_handlepinch(_ev);
_pointercount = (int) (_pointercount+1);
return "";
}
public static String  _gesture_onpointerup(int _nr,int _action,Object _ev) throws Exception{
_pointercount = (int) (_pointercount-1);
return "";
}
/**
 * Toggles _klein_big. Leaving the true state starts the main module's home intent, and entering it
 * starts Main with _returnedfromoverlay set. Then it picks the scale, wake state and position for
 * the new mode, and relayouts while the window is hidden.
 */
public static String  _gesture_onsingletapconfirmed(float _l,float _t,Object _ev) throws Exception{
_w.setVisible(anywheresoftware.b4a.keywords.Common.False);
if (_klein_big==anywheresoftware.b4a.keywords.Common.True) { 
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._main._homeintent.getObject()));
_klein_big = anywheresoftware.b4a.keywords.Common.False;
 }else {
mostCurrent._main._returnedfromoverlay /*boolean*/  = anywheresoftware.b4a.keywords.Common.True;
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._main.getObject()));
_klein_big = anywheresoftware.b4a.keywords.Common.True;
 };
// In the true state the screen is kept awake; the other state releases the wake lock.
if ((mostCurrent._main._orientation /*String*/ ).equals("Portrait")) { 
if (_klein_big) { 
_gr_aktuell = _gr_big_ver;
_wakestate.KeepAlive(processBA,anywheresoftware.b4a.keywords.Common.True);
 }else {
_gr_aktuell = _gr_klein_ver;
_wakestate.ReleaseKeepAlive();
 };
 }else {
if (_klein_big) { 
_gr_aktuell = _gr_big_hor;
_wakestate.KeepAlive(processBA,anywheresoftware.b4a.keywords.Common.True);
 }else {
_gr_aktuell = _gr_klein_hor;
_wakestate.ReleaseKeepAlive();
 };
 };
if ((mostCurrent._main._orientation /*String*/ ).equals("Portrait")) { 
if (_klein_big) { 
_uhr_x = _ver_x_big;
_uhr_y = _ver_y_big;
 }else {
_uhr_x = _ver_x_klein;
_uhr_y = _ver_y_klein;
 };
 }else {
if (_klein_big) { 
_uhr_x = _hor_x_big;
_uhr_y = _hor_y_big;
 }else {
_uhr_x = _hor_x_klein;
_uhr_y = _hor_y_klein;
 };
 };
_w.setX(_uhr_x);
_w.setY(_uhr_y);
_updatelayout();
_w.setVisible(anywheresoftware.b4a.keywords.Common.True);
// Calls the main module's inischreiben sub after the toggle so the new mode is persisted.
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,(Object)(mostCurrent._main.getObject()),"inischreiben");
return "";
}
public static boolean  _gesture_ontouch(int _action,float _x,float _y,Object _ev) throws Exception{
// Returns true for every touch action, marking each touch as handled.
return anywheresoftware.b4a.keywords.Common.True;
}
/**
 * Builds the clock window at _uhr_x/_uhr_y with a fully transparent panel and the dial image as
 * background. It adds four child panels in a fixed order that _updatelayout and _timersvc_tick
 * rely on when they call GetView(0..3), then builds the second small window.
 */
public static String  _createwindows() throws Exception{
int _width = 0;
int _height = 0;
anywheresoftware.b4a.objects.PanelWrapper _pp = null;
anywheresoftware.b4a.objects.PanelWrapper _ds = null;
anywheresoftware.b4a.objects.PanelWrapper _sl = null;
anywheresoftware.b4a.objects.PanelWrapper _hl = null;
anywheresoftware.b4a.objects.PanelWrapper _ml = null;
anywheresoftware.b4a.objects.PanelWrapper _ad_panel = null;
int _sizemod = 0;
_width = Common.GetDeviceLayoutValues(processBA).Width;
_height = Common.GetDeviceLayoutValues(processBA).Height;
_uhr_br = (int) (_gr_aktuell*768.0f);
// 768 * 1.371177 is about 1053, so the height matches the reference frame used by _updatelayout.
_uhr_h = (int) (_gr_aktuell*768.0f*1.371177);
_w.Initialize2(processBA,_uhr_x,_uhr_y,(int) (_gr_aktuell*768.0f),(int) (_gr_aktuell*768.0f*1.371177),"Pnl");
_pp = new anywheresoftware.b4a.objects.PanelWrapper();
_pp = _w.getPanel();
_pp.setColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (0),(int) (50),(int) (50),(int) (50)));
_ds = new anywheresoftware.b4a.objects.PanelWrapper();
_ds.Initialize(processBA,"");
_pp.AddView((android.view.View)(_ds.getObject()),(int) (0),(int) (0),_uhr_br,_uhr_h);
_pp.SetBackgroundImageNew((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"uhr.png").getObject()));
// second hand
_sl = new anywheresoftware.b4a.objects.PanelWrapper();
_sl.Initialize(processBA,"");
_pp.AddView((android.view.View)(_sl.getObject()),(int) (_pp.getLeft()+_gr_aktuell*279.0f),(int) (_pp.getTop()+_gr_aktuell*706.0f),(int) (_gr_aktuell*215.0f),(int) (_gr_aktuell*215.0f));
// hour hand
_hl = new anywheresoftware.b4a.objects.PanelWrapper();
_hl.Initialize(processBA,"");
_pp.AddView((android.view.View)(_hl.getObject()),(int) (_pp.getLeft()+_gr_aktuell*64.0f),(int) (_pp.getTop()+_gr_aktuell*347.0f),(int) (_gr_aktuell*644.0f),(int) (_gr_aktuell*644.0f));
// minute hand
_ml = new anywheresoftware.b4a.objects.PanelWrapper();
_ml.Initialize(processBA,"");
_pp.AddView((android.view.View)(_ml.getObject()),(int) (_pp.getLeft()+_gr_aktuell*63.0f),(int) (_pp.getTop()+_gr_aktuell*347.0f),(int) (_gr_aktuell*644.0f),(int) (_gr_aktuell*644.0f));
// Gestures are attached to the first child panel, which covers the whole window, so touches
// anywhere on the clock reach the Gesture handlers.
_gesture.SetOnGestureListener(processBA,(android.view.View)(_ds.getObject()),"Gesture");
// The second window is sized from the shorter screen side. On a 1080 x 2400 screen, sizemod is
// 1080, so it is 216 px square at (108, 2076); its event prefix routes clicks to _werbung_click.
_sizemod = (int) (anywheresoftware.b4a.keywords.Common.Min(_width,_height));
_ad.Initialize2(processBA,(int) (0.1*_sizemod),(int) (_height-0.3*_sizemod),(int) (0.2*_sizemod),(int) (0.2*_sizemod),"werbung");
_pp = new anywheresoftware.b4a.objects.PanelWrapper();
_pp = _ad.getPanel();
_pp.setColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (0),(int) (50),(int) (50),(int) (50)));
_ad_panel = new anywheresoftware.b4a.objects.PanelWrapper();
_ad_panel.Initialize(processBA,"");
_pp.AddView((android.view.View)(_ad_panel.getObject()),_pp.getLeft(),_pp.getTop(),(int) (0.2*_sizemod),(int) (0.2*_sizemod));
_ad_panel.SetBackgroundImageNew((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmapResize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"tempomaster rund.png",(int) (0.2*_sizemod),(int) (0.2*_sizemod),anywheresoftware.b4a.keywords.Common.True).getObject()));
return "";
}
/**
 * Reapplies the position, scale and wake state for the current orientation and _klein_big mode
 * after a rotation, then relayouts. The window itself is moved by the caller. The local
 * _scr_x/_scr_y shadow the static fields.
 */
public static String  _layoutwechsel() throws Exception{
int _scr_x = 0;
int _scr_y = 0;
int _sizemod = 0;
if ((mostCurrent._main._orientation /*String*/ ).equals("Portrait")) { 
if (_klein_big) { 
_uhr_x = _ver_x_big;
_uhr_y = _ver_y_big;
 }else {
_uhr_x = _ver_x_klein;
_uhr_y = _ver_y_klein;
 };
 }else {
if (_klein_big) { 
_uhr_x = _hor_x_big;
_uhr_y = _hor_y_big;
 }else {
_uhr_x = _hor_x_klein;
_uhr_y = _hor_y_klein;
 };
 };
if ((mostCurrent._main._orientation /*String*/ ).equals("Portrait")) { 
if (_klein_big) { 
_gr_aktuell = _gr_big_ver;
_wakestate.KeepAlive(processBA,anywheresoftware.b4a.keywords.Common.True);
 }else {
_gr_aktuell = _gr_klein_ver;
_wakestate.ReleaseKeepAlive();
 };
 }else {
if (_klein_big) { 
_gr_aktuell = _gr_big_hor;
_wakestate.KeepAlive(processBA,anywheresoftware.b4a.keywords.Common.True);
 }else {
_gr_aktuell = _gr_klein_hor;
_wakestate.ReleaseKeepAlive();
 };
 };
_updatelayout();
_scr_x = Common.GetDeviceLayoutValues(processBA).Width;
_scr_y = Common.GetDeviceLayoutValues(processBA).Height;
_sizemod = (int) (anywheresoftware.b4a.keywords.Common.Min(_scr_x,_scr_y));
// The second window is repositioned only when the main module's _templatefound is false, which is
// also the case in which _showwindow opens it.
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._main._templatefound /*boolean*/ )) { 
_ad.setX((int) (0.1*_sizemod));
_ad.setY((int) (_scr_y-_sizemod*0.3));
 };
return "";
}
/**
 * Resets every static field and creates fresh windows, timer, gesture detector and wake state. A
 * zero _gr_big_ver is what _service_start treats as a first start.
 */
public static String  _process_globals() throws Exception{
_w = new b4a.flm.overlaywdw.OverlayWindow();
_ad = new b4a.flm.overlaywdw.OverlayWindow();
_timer_svc = new anywheresoftware.b4a.objects.Timer();
_gesture = new flm.b4a.gesturedetector.GestureDetectorForB4A();
_b4xstringfunctions1 = new adr.stringfunctions.stringfunctions();
_h_alt = 0;
_m_alt = 0;
_s_alt = 0;
_finger_dist = 0;
_finger_dist_start = 0;
_uhr_br = 0;
_uhr_h = 0;
_gr_big_hor = 0f;
_gr_klein_hor = 0f;
_gr_big_ver = 0f;
_gr_klein_ver = 0f;
_gr_klein = 0f;
_gr_aktuell = 0f;
_scl_start = 0f;
_scl_max_hor = 0f;
_scl_max_ver = 0f;
_pointercount = 0;
_scr_x = 0;
_scr_y = 0;
_hor_x_big = 0;
_hor_y_big = 0;
_ver_x_big = 0;
_ver_y_big = 0;
_hor_x_klein = 0;
_hor_y_klein = 0;
_ver_x_klein = 0;
_ver_y_klein = 0;
_kurze_s = 0;
_lange_s = 0;
_uhr_x = 0;
_uhr_y = 0;
_klein_big = anywheresoftware.b4a.keywords.Common.False;
_timer_start = anywheresoftware.b4a.keywords.Common.False;
_caption_text = "";
_title_text = "";
_status_text = "";
_info_text = "";
_hint_text = "";
_note_text = "";
_detail_text = "";
_summary_text = "";
_message_text = "";
_extra_text = "";
_wakestate = new anywheresoftware.b4a.phone.Phone.PhoneWakeState();
return "";
}
/**
 * Scales the clock by the ratio of the current two-finger distance to a baseline. With dx 300 and
 * dy 400 the distance is 500. A jump of more than 50 px from the baseline rebases instead of
 * scaling: the ratio becomes 1 and the scale stays put.
 */
public static String  _handlepinch(Object _ev) throws Exception{
float _x0 = 0f;
int _dx = 0;
float _y0 = 0f;
int _dy = 0;
_x0 = _gesture.getX((android.view.MotionEvent)(_ev),(int) (0));
_dx = (int) (anywheresoftware.b4a.keywords.Common.Abs(_x0-_gesture.getX((android.view.MotionEvent)(_ev),(int) (1))));
_y0 = _gesture.getY((android.view.MotionEvent)(_ev),(int) (0));
_dy = (int) (anywheresoftware.b4a.keywords.Common.Abs(_y0-_gesture.getY((android.view.MotionEvent)(_ev),(int) (1))));
_finger_dist = (int) (anywheresoftware.b4a.keywords.Common.Sqrt(_dy*_dy+_dx*_dx));
// Each pinch sets the baseline and the starting scale when its second finger goes down, while
// _pointercount is still 0.
if (_pointercount==0 || anywheresoftware.b4a.keywords.Common.Abs(_finger_dist-_finger_dist_start)>50) { 
_finger_dist_start = _finger_dist;
_scl_start = _gr_aktuell;
 };
// Example: baseline 500 at scale 0.5 and a distance of 540 give 0.54. Only an upper limit is
// applied below.
_gr_aktuell = (float) ((_scl_start*(_finger_dist/(double)_finger_dist_start)));
if ((mostCurrent._main._orientation /*String*/ ).equals("Portrait")) { 
// The scale is capped by _scl_max_ver/_scl_max_hor and stored into the slot for the current
// orientation and mode.
if (_gr_aktuell>_scl_max_ver) { 
_gr_aktuell = _scl_max_ver;
 };
if (_klein_big) { 
_gr_big_ver = _gr_aktuell;
 }else {
_gr_klein_ver = _gr_aktuell;
 };
 }else {
if (_gr_aktuell>_scl_max_hor) { 
_gr_aktuell = _scl_max_hor;
 };
if (_klein_big) { 
_gr_big_hor = _gr_aktuell;
 }else {
_gr_klein_hor = _gr_aktuell;
 };
 };
_updatelayout();
return "";
}
public static String  _drawrotatedbitmap(anywheresoftware.b4a.objects.ConcreteViewWrapper _l,anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _b,float _angle) throws Exception{
anywheresoftware.b4a.objects.drawable.CanvasWrapper _cv = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper _r = null;
_cv = new anywheresoftware.b4a.objects.drawable.CanvasWrapper();
_r = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper();
// A canvas on the target view draws the hand bitmap into the view's full bounds.
_cv.Initialize((android.view.View)(_l.getObject()));
_r.Initialize((int) (0),(int) (0),_l.getWidth(),_l.getHeight());
// Filling the whole view with transparent color clears the previously drawn hand before the
// rotated bitmap is painted.
_cv.DrawRect((android.graphics.Rect)(_r.getObject()),anywheresoftware.b4a.keywords.Common.Colors.Transparent,anywheresoftware.b4a.keywords.Common.True,(float) (0));
// The null source rectangle draws the whole bitmap, rotated by _angle degrees around the centre of
// the destination.
_cv.DrawBitmapRotated((android.graphics.Bitmap)(_b.getObject()),(android.graphics.Rect)(anywheresoftware.b4a.keywords.Common.Null),(android.graphics.Rect)(_r.getObject()),_angle);
// Invalidate is needed so the view repaints with the new canvas contents.
_l.Invalidate();
return "";
}
public static String  _service_create() throws Exception{
_b4xstringfunctions1._initialize(processBA);
return "";
}
public static String  _service_destroy() throws Exception{
// Stops the timer before closing the windows so no tick fetches panels from a closed window.
_timer_svc.setEnabled(anywheresoftware.b4a.keywords.Common.False);
if (_w.IsInitialized()) { 
_w.Close();
 };
if (_ad.IsInitialized()) { 
_ad.Close();
 };
return "";
}
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
_timer_start = anywheresoftware.b4a.keywords.Common.False;
// Starts in the foreground with notification id 1, whose tap opens Main.
mostCurrent._service.StartForeground((int) (1),(android.app.Notification)(_createnotification("Pocketwatch Setup","","iconuhr",(Object)(mostCurrent._main.getObject()),anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False).getObject()));
_scr_x = Common.GetDeviceLayoutValues(processBA).Width;
_scr_y = Common.GetDeviceLayoutValues(processBA).Height;
// Scale limits use the shorter and longer sides. On a 1080 x 2400 screen, the upright limit is
// min(1080/768, 2400/1053) = 1.406 and the sideways limit is min(1080/1053, 2400/768) = 1.026.
_kurze_s = (int) (anywheresoftware.b4a.keywords.Common.Min(_scr_x,_scr_y));
_lange_s = (int) (anywheresoftware.b4a.keywords.Common.Max(_scr_x,_scr_y));
_scl_start = (float) (anywheresoftware.b4a.keywords.Common.Min(_kurze_s/(double)768,_lange_s/(double)1053));
_scl_max_ver = _scl_start;
_scl_start = (float) (anywheresoftware.b4a.keywords.Common.Min(_kurze_s/(double)1053,_lange_s/(double)768));
_scl_max_hor = _scl_start;
if (_scr_x>_scr_y) { 
mostCurrent._main._orientation /*String*/  = "Landscape";
 }else {
mostCurrent._main._orientation /*String*/  = "Portrait";
 };
// Storing the current orientation as the last one stops the first timer tick from treating it as a
// rotation.
mostCurrent._main._lastorientation /*String*/  = mostCurrent._main._orientation /*String*/ ;
if ((mostCurrent._main._orientation /*String*/ ).equals("Portrait")) { 
if (_klein_big) { 
_uhr_x = _ver_x_big;
_uhr_y = _ver_y_big;
 }else {
_uhr_x = _ver_x_klein;
_uhr_y = _ver_y_klein;
 };
 }else {
if (_klein_big) { 
_uhr_x = _hor_x_big;
_uhr_y = _hor_y_big;
 }else {
_uhr_x = _hor_x_klein;
_uhr_y = _hor_y_klein;
 };
 };
// first start: initial sizes and positions
if (_gr_big_ver==0) { 
_gr_big_ver = (float) (anywheresoftware.b4a.keywords.Common.Min(_kurze_s/(double)768,_lange_s/(double)1053)*0.6);
_gr_big_hor = (float) ((_kurze_s/(double)1053)*0.8);
_gr_klein_ver = (float) (_gr_big_ver*0.5);
_gr_klein_hor = (float) (_gr_big_hor*0.5);
if ((mostCurrent._main._orientation /*String*/ ).equals("Portrait")) { 
// In portrait, the landscape positions are computed with width and height swapped, so they match
// the screen after rotation: hor_x_big = 2400 * 0.57 = 1368 and ver_x_big = 1080 * 0.25 = 270. The
// landscape branch gives the same values.
_hor_x_big = (int) (_scr_y*0.57);
_hor_y_big = (int) (_scr_x*0.1);
_hor_x_klein = (int) (0);
_hor_y_klein = (int) (0);
_ver_x_big = (int) (_scr_x*0.25);
_ver_y_big = (int) (_scr_y*0.4);
_ver_x_klein = (int) (0);
_ver_y_klein = (int) (0);
if (_klein_big) { 
_uhr_x = _ver_x_big;
_uhr_y = _ver_y_big;
 }else {
_uhr_x = _ver_x_klein;
_uhr_y = _ver_y_klein;
 };
 }else {
_hor_x_big = (int) (_scr_x*0.57);
_hor_y_big = (int) (_scr_y*0.1);
_hor_x_klein = (int) (0);
_hor_y_klein = (int) (0);
_ver_x_big = (int) (_scr_y*0.25);
_ver_y_big = (int) (_scr_x*0.4);
_ver_x_klein = (int) (0);
_ver_y_klein = (int) (0);
if (_klein_big) { 
_uhr_x = _hor_x_big;
_uhr_y = _hor_y_big;
 }else {
_uhr_x = _hor_x_klein;
_uhr_y = _hor_y_klein;
 };
 };
 };
if ((mostCurrent._main._orientation /*String*/ ).equals("Portrait")) { 
if (_klein_big) { 
_gr_aktuell = _gr_big_ver;
_wakestate.KeepAlive(processBA,anywheresoftware.b4a.keywords.Common.True);
 }else {
_gr_aktuell = _gr_klein_ver;
_wakestate.ReleaseKeepAlive();
 };
 }else {
if (_klein_big) { 
_gr_aktuell = _gr_big_hor;
_wakestate.KeepAlive(processBA,anywheresoftware.b4a.keywords.Common.True);
 }else {
_gr_aktuell = _gr_klein_hor;
_wakestate.ReleaseKeepAlive();
 };
 };
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,(Object)(mostCurrent._main.getObject()),"inischreiben");
mostCurrent._main._returnedfrompause /*boolean*/  = anywheresoftware.b4a.keywords.Common.False;
// Resetting the baseline to 0 makes the first pinch set a new one.
_finger_dist_start = (int) (0);
// The 100 ms timer is only initialized here; _updatelayout and _showwindow enable it.
_timer_svc.Initialize(processBA,"TimerSvc",(long) (100));
return "";
}
/**
 * Creates the windows if needed, opens them and shows the clock at _uhr_x/_uhr_y. The second
 * window is opened, placed and shown only when the main module's _templatefound is false.
 */
public static String  _showwindow() throws Exception{
int _scr_x = 0;
int _scr_y = 0;
int _sizemod = 0;
if (anywheresoftware.b4a.keywords.Common.Not(_w.IsInitialized())) { 
_createwindows();
 };
if (anywheresoftware.b4a.keywords.Common.Not(_w.IsOpen())) { 
_w.Open();};
if (anywheresoftware.b4a.keywords.Common.Not(_ad.IsOpen()) && anywheresoftware.b4a.keywords.Common.Not(mostCurrent._main._templatefound /*boolean*/ )) { 
_ad.Open();};
_updatelayout();
_w.setX(_uhr_x);
_w.setY(_uhr_y);
_scr_x = Common.GetDeviceLayoutValues(processBA).Width;
_scr_y = Common.GetDeviceLayoutValues(processBA).Height;
_sizemod = (int) (anywheresoftware.b4a.keywords.Common.Min(_scr_x,_scr_y));
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._main._templatefound /*boolean*/ )) { 
_ad.setX((int) (0.1*_sizemod));
_ad.setY((int) (_scr_y-_sizemod*0.3));
 };
_w.setVisible(anywheresoftware.b4a.keywords.Common.True);
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._main._templatefound /*boolean*/ )) { 
_ad.setVisible(anywheresoftware.b4a.keywords.Common.True);
 };
_timer_svc.setEnabled(anywheresoftware.b4a.keywords.Common.True);
return "";
}
/**
 * Runs every 100 ms but redraws only when the hour, minute or second changes, so the hands move
 * about once per second. Each time change also checks for a screen rotation.
 */
public static String  _timersvc_tick() throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _sl = null;
anywheresoftware.b4a.objects.PanelWrapper _hl = null;
anywheresoftware.b4a.objects.PanelWrapper _ml = null;
int _hour = 0;
int _minute = 0;
int _second = 0;
float _ar = 0f;
float _am = 0f;
float _asec = 0f;
_sl = new anywheresoftware.b4a.objects.PanelWrapper();
_sl.setObject((android.view.ViewGroup)(_w.getPanel().GetView((int) (1)).getObject()));
_hl = new anywheresoftware.b4a.objects.PanelWrapper();
_hl.setObject((android.view.ViewGroup)(_w.getPanel().GetView((int) (2)).getObject()));
_ml = new anywheresoftware.b4a.objects.PanelWrapper();
_ml.setObject((android.view.ViewGroup)(_w.getPanel().GetView((int) (3)).getObject()));
_hour = DateTime.GetHour(DateTime.getNow());
_minute = DateTime.GetMinute(DateTime.getNow());
_second = DateTime.GetSecond(DateTime.getNow());
if (_hour!=_h_alt || _minute!=_m_alt || _second!=_s_alt) { 
_scr_x = Common.GetDeviceLayoutValues(processBA).Width;
_scr_y = Common.GetDeviceLayoutValues(processBA).Height;
if (Common.GetDeviceLayoutValues(processBA).Width>Common.GetDeviceLayoutValues(processBA).Height) { 
mostCurrent._main._orientation /*String*/  = "Landscape";
 }else {
mostCurrent._main._orientation /*String*/  = "Portrait";
 };
// A rotation is applied only while _klein_big is false. Otherwise _lastorientation stays old and
// the check repeats on every time change until the mode changes.
if ((mostCurrent._main._orientation /*String*/ ).equals(mostCurrent._main._lastorientation /*String*/ ) == false) { 
if (_klein_big==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._main._lastorientation /*String*/  = mostCurrent._main._orientation /*String*/ ;
_layoutwechsel();
_w.setX(_uhr_x);
_w.setY(_uhr_y);
 };
 };
_h_alt = _hour;
_m_alt = _minute;
_s_alt = _second;
// Hour angle on a 12-hour dial including minutes: at 15:30:20 it is (30/720 + 3/12) * 360 = 105
// degrees, the minute angle is (1800 + 20)/3600 * 360 = 182, and the second angle is 20 * 6 = 120.
_ar = (float) ((_minute/60.0/12.0+(_hour>=12 ? _hour-12 : _hour)/12.0)*360.0);
_am = (float) ((60.0f*_minute+_second)/3600.0*360.0);
_asec = _second*6.0f;
// Each redraw loads the three hand images from assets again.
_drawrotatedbitmap((ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(),(View) _sl.getObject()),anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"sekunde.png"),_asec);
_drawrotatedbitmap((ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(),(View) _hl.getObject()),anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"stunde.png"),_ar);
_drawrotatedbitmap((ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(),(View) _ml.getObject()),anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"minute.png"),_am);
 };
// On the first tick after a start, the main module's home intent is launched once, and only when
// _klein_big is false.
if (anywheresoftware.b4a.keywords.Common.Not(_timer_start)) { 
_timer_start = anywheresoftware.b4a.keywords.Common.True;
if (_klein_big==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._main._homeintent.getObject()));
 };
 };
return "";
}
public static String  _werbung_click() throws Exception{
anywheresoftware.b4a.phone.Phone.PhoneIntents _intent = null;
// Saves the current scale, persists the settings and stops the service like a long press. It
// starts Main only when _klein_big is false, then opens a fixed web page in the browser and exits
// the application.
_timer_svc.setEnabled(anywheresoftware.b4a.keywords.Common.False);
if (_klein_big==anywheresoftware.b4a.keywords.Common.False) { 
_gr_klein = _gr_aktuell;
if ((mostCurrent._main._orientation /*String*/ ).equals("Portrait")) { 
_gr_klein_ver = _gr_klein;
 }else {
_gr_klein_hor = _gr_klein;
 };
 };
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,(Object)(mostCurrent._main.getObject()),"inischreiben");
anywheresoftware.b4a.keywords.Common.StopService(processBA,(Object)("overlay"));
mostCurrent._main._closing /*boolean*/  = anywheresoftware.b4a.keywords.Common.True;
if (_klein_big==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)("Main"));
 };
_intent = new anywheresoftware.b4a.phone.Phone.PhoneIntents();
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(_intent.OpenBrowser("https://play.google.com/store/apps/details?id=gd.tempomaster_pro&hl=de")));
anywheresoftware.b4a.keywords.Common.ExitApplication();
return "";
}
}
