// Stand-in for the B4A runtime's BA (no registry serves it): a module's context, its subs found by
// name, and the events raised to them.
package anywheresoftware.b4a;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class BA {
	public static final Handler handler = new Handler(Looper.getMainLooper());
	public static Context applicationContext;
	public static final Locale cul = Locale.US;
	/** Calls that CallSubDelayed queued for a stopped service, run after its service_start, by class name. */
	public static final HashMap<String, ArrayList<Runnable>> callsAfterServiceStart = new HashMap<String, ArrayList<Runnable>>();
	public final Context context;
	public final BALayout vg;
	public final Activity activity;
	public Service service;
	public final SharedProcessBA sharedProcessBA;
	public HashMap<String, Method> htSubs;
	private final String className;

	/** What a process BA shares with the activity BAs made from it. */
	public static class SharedProcessBA {
		public WeakReference<BA> activityBA;
		boolean isActivityPaused = true;
		final HashMap<String, ResumableSub> waitFor = new HashMap<String, ResumableSub>();
		final HashMap<Integer, IOnActivityResult> resultListeners = new HashMap<Integer, IOnActivityResult>();
		int lastRequestCode;
	}

	public interface IOnActivityResult {
		void ResultArrived(int resultCode, Intent data);
	}

	public abstract static class ResumableSub {
		public int state;
		public abstract void resume(BA ba, Object[] result) throws Exception;
	}

	public BA(Context context, BALayout vg, BA processBA, String notUsed, String className) {
		this.context = context;
		this.vg = vg;
		this.activity = context instanceof Activity ? (Activity) context : null;
		this.className = className;
		applicationContext = context.getApplicationContext();
		if (processBA == null) {
			sharedProcessBA = new SharedProcessBA();
		} else {
			sharedProcessBA = processBA.sharedProcessBA;
			htSubs = processBA.htSubs;
		}
	}

	public void loadHtSubs(Class<?> cls) {
		htSubs = new HashMap<String, Method>();
		for (Method m : cls.getDeclaredMethods()) {
			if (m.getName().startsWith("_") && Modifier.isStatic(m.getModifiers()))
				htSubs.put(m.getName().substring(1).toLowerCase(cul), m);
		}
	}

	public void waitFor(String event, ResumableSub sub) {
		sharedProcessBA.waitFor.put(event.toLowerCase(cul), sub);
	}

	public boolean subExists(String sub) {
		return htSubs != null && htSubs.containsKey(sub.toLowerCase(cul));
	}

	public Object raiseEvent(Object sender, String event, Object... params) {
		return raiseEvent2(sender, false, event, false, params);
	}

	public Object raiseEvent2(Object sender, boolean allowDuringPause, String event, boolean throwErrorIfMissingSub, Object... params) {
		if (isActivityPaused() && !allowDuringPause)
			return null;
		String key = event.toLowerCase(cul);
		try {
			ResumableSub waiting = sharedProcessBA.waitFor.remove(key);
			if (waiting != null) {
				waiting.resume(this, params);
				return null;
			}
			Method m = htSubs == null ? null : htSubs.get(key);
			if (m == null) {
				if (throwErrorIfMissingSub)
					throw new RuntimeException("Sub " + event + " was not found.");
				return null;
			}
			Object result = m.invoke(null, params);
			ArrayList<Runnable> calls = key.equals("service_start") ? callsAfterServiceStart.remove(className) : null;
			if (calls != null)
				for (Runnable r : calls)
					r.run();
			return result;
		} catch (InvocationTargetException e) {
			throw unchecked(e.getCause());
		} catch (Exception e) {
			throw unchecked(e);
		}
	}

	private static RuntimeException unchecked(Throwable t) {
		if (t instanceof Error)
			throw (Error) t;
		return t instanceof RuntimeException ? (RuntimeException) t : new RuntimeException(t);
	}

	public void raiseEventFromUI(final Object sender, final String event, final Object... params) {
		handler.post(new Runnable() {
			public void run() {
				raiseEvent(sender, event, params);
			}
		});
	}

	public void raiseEventFromDifferentThread(final Object sender, Object container, int taskId, final String event,
			final boolean allowDuringPause, final Object[] params) {
		handler.post(new Runnable() {
			public void run() {
				raiseEvent2(sender, allowDuringPause, event, false, params);
			}
		});
	}

	/** No library of this app registers a hook. */
	public boolean runHook(String hook, Object target, Object[] args) {
		return false;
	}

	public void setActivityPaused(boolean paused) {
		sharedProcessBA.isActivityPaused = paused;
	}

	public boolean isActivityPaused() {
		return sharedProcessBA.isActivityPaused;
	}

	/** Starts an activity for a result from the current activity; the result goes to the listener. */
	public void startActivityForResult(IOnActivityResult listener, Intent intent) {
		int requestCode = ++sharedProcessBA.lastRequestCode;
		sharedProcessBA.resultListeners.put(requestCode, listener);
		sharedProcessBA.activityBA.get().activity.startActivityForResult(intent, requestCode);
	}

	/** Hands a result to whoever started that request, once the activity has come back. */
	public void onActivityResult(int requestCode, final int resultCode, final Intent data) {
		final IOnActivityResult listener = sharedProcessBA.resultListeners.remove(requestCode);
		if (listener != null)
			handler.post(new Runnable() {
				public void run() {
					listener.ResultArrived(resultCode, data);
				}
			});
	}

	/** There is no debugger shell here. */
	public static boolean isShellModeRuntimeCheck(BA ba) {
		return false;
	}

	public static void LogInfo(String message) {
		Log.i("B4A", message);
	}

	public static CharSequence ObjectToCharSequence(Object o) {
		return o instanceof CharSequence ? (CharSequence) o : String.valueOf(o);
	}

	public static String ObjectToString(Object o) {
		return String.valueOf(o);
	}

	public static String NumberToString(int i) {
		return Integer.toString(i);
	}

	public static String NumberToString(float f) {
		return f == Math.rint(f) && !Float.isInfinite(f) ? Long.toString((long) f) : Float.toString(f);
	}

	public static boolean ObjectToBoolean(Object o) {
		return o instanceof Boolean ? (Boolean) o : Boolean.parseBoolean(String.valueOf(o));
	}
}
