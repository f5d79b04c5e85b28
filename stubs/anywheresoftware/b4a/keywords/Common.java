// Stand-in for the B4A runtime's Common keywords (no registry serves it): constants, maths, bitmaps,
// files, toasts, and the calls between modules. A module is named by its class, or by its name as a
// string ("Main", "overlay").
package anywheresoftware.b4a.keywords;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.widget.Toast;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class Common {
	public static final boolean True = true;
	public static final boolean False = false;
	public static final Object Null = null;
	public static final float Density = Resources.getSystem().getDisplayMetrics().density;
	public static final anywheresoftware.b4a.objects.streams.File File = new anywheresoftware.b4a.objects.streams.File();

	public static class Colors {
		public static final int Transparent = Color.TRANSPARENT;
		public static final int Black = Color.BLACK;

		public static int ARGB(int alpha, int red, int green, int blue) {
			return Color.argb(alpha, red, green, blue);
		}
	}

	public static class LayoutValues {
		public int Width;
		public int Height;
	}

	public static boolean Not(boolean value) {
		return !value;
	}

	public static double Min(double a, double b) {
		return Math.min(a, b);
	}

	public static double Max(double a, double b) {
		return Math.max(a, b);
	}

	public static double Abs(double value) {
		return Math.abs(value);
	}

	public static double Sqrt(double value) {
		return Math.sqrt(value);
	}

	public static BitmapWrapper LoadBitmap(String dir, String fileName) throws IOException {
		InputStream in = File.OpenInput(dir, fileName).getObject();
		BitmapWrapper bitmap = new BitmapWrapper();
		bitmap.setObject(BitmapFactory.decodeStream(in));
		in.close();
		return bitmap;
	}

	/** Scales the bitmap to width x height, or to fit inside it when keepAspectRatio is set. */
	public static BitmapWrapper LoadBitmapResize(String dir, String fileName, int width, int height, boolean keepAspectRatio) throws IOException {
		BitmapWrapper bitmap = LoadBitmap(dir, fileName);
		Bitmap b = bitmap.getObject();
		if (keepAspectRatio) {
			double scale = Math.min(width / (double) b.getWidth(), height / (double) b.getHeight());
			width = (int) Math.round(b.getWidth() * scale);
			height = (int) Math.round(b.getHeight() * scale);
		}
		bitmap.setObject(Bitmap.createScaledBitmap(b, width, height, true));
		return bitmap;
	}

	public static void ToastMessageShow(CharSequence message, boolean longDuration) {
		Toast.makeText(BA.applicationContext, message, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
	}

	public static LayoutValues GetDeviceLayoutValues(BA ba) {
		DisplayMetrics metrics = BA.applicationContext.getResources().getDisplayMetrics();
		LayoutValues values = new LayoutValues();
		values.Width = metrics.widthPixels;
		values.Height = metrics.heightPixels;
		return values;
	}

	private static Class<?> module(Object component) throws ClassNotFoundException {
		if (component instanceof Class)
			return (Class<?>) component;
		return Class.forName(BA.applicationContext.getPackageName() + "." + ((String) component).toLowerCase(BA.cul));
	}

	private static Intent intent(BA ba, Object component) throws ClassNotFoundException {
		return component instanceof Intent ? (Intent) component : new Intent(ba.context, module(component));
	}

	public static void StartActivity(BA ba, Object activity) throws ClassNotFoundException {
		Intent intent = intent(ba, activity);
		if (!(ba.context instanceof Activity))
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		ba.context.startActivity(intent);
	}

	public static void StartService(BA ba, Object service) throws ClassNotFoundException {
		ba.context.startService(intent(ba, service));
	}

	public static void StopService(BA ba, Object service) throws ClassNotFoundException {
		ba.context.stopService(intent(ba, service));
	}

	/** The module's process BA, or null while its activity is paused or its service is not running. */
	private static BA running(Object component) throws Exception {
		BA target = (BA) module(component).getField("processBA").get(null);
		return target == null || target.isActivityPaused() ? null : target;
	}

	public static boolean IsPaused(BA ba, Object component) throws Exception {
		return running(component) == null;
	}

	/** Calls the module's sub, unless its activity is paused or its service stopped. */
	public static Object CallSubNew(BA ba, Object component, String sub) throws Exception {
		BA target = running(component);
		return target == null ? "" : target.raiseEvent2(null, true, sub, true);
	}

	/** Calls the module's sub once the current event is done; a stopped service is started first. */
	public static void CallSubDelayed(final BA ba, Object component, final String sub) throws Exception {
		final Class<?> module = module(component);
		Runnable call = new Runnable() {
			public void run() {
				try {
					CallSubNew(ba, module, sub);
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		};
		// A paused activity is not started here, so the posted call finds it paused and CallSubNew
		// drops it. This differs from B4A, whose CallSubDelayed brings a paused activity to the
		// front first.
		if (android.app.Service.class.isAssignableFrom(module) && IsPaused(ba, module)) {
			if (!BA.callsAfterServiceStart.containsKey(module.getName()))
				BA.callsAfterServiceStart.put(module.getName(), new ArrayList<Runnable>());
			BA.callsAfterServiceStart.get(module.getName()).add(call);
			StartService(ba, module);
		} else {
			BA.handler.post(call);
		}
	}

	/** Makes the resumable sub go on when the event is next raised in this process. */
	public static void WaitFor(String event, BA ba, BA.ResumableSub sub, Object senderFilter) {
		// senderFilter is ignored in this stub, so an event from any sender resumes the sub. In
		// B4A, a sender filter makes the sub resume only for events from that object.
		ba.waitFor(event, sub);
	}

	/** Ends the process the way Android does, never through System.exit. */
	public static void ExitApplication() {
		android.os.Process.killProcess(android.os.Process.myPid());
	}
}
