/*
 * Drives the app's activity and services under Robolectric for the tests, standing in for
 * Android's handling of starts, stops and finishes. The constructor resets the app's statics as a
 * new process has them. launch, returnResult and run change what the app sees, and each ends in
 * settle, which drains the main looper and the queues of started and stopped services and started
 * activities until nothing more happens. Service controllers are kept in services by class, and
 * mainController with mainInFront track main's state, which startActivity and settle keep in step
 * with what the app asks for.
 */
package gd.pocketwatch;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowSettings;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Plays Android's part for the app under Robolectric, which records startService, stopService and
 * startActivity but does not act on them: it starts and destroys the services, brings main back when
 * it is started, sends it to the background for the home screen, destroys it once it finishes, and
 * answers the screens that main starts for a result.
 */
class AndroidHost {
	final Application app = RuntimeEnvironment.getApplication();
	final ShadowApplication shadowApp = shadowOf(app);
	/**
	 * Holds one controller per service class while it runs; a stop removes it, so containsKey
	 * tells a test whether a service is running.
	 */
	final HashMap<Class<?>, ServiceController<?>> services = new HashMap<>();
	/** Activities the app started that are not its own: the home screen, the browser. */
	final List<Intent> otherActivities = new ArrayList<>();
	/**
	 * Replaced by a new controller when main is started again after being destroyed, so main()
	 * always returns the current instance.
	 */
	ActivityController<main> mainController;
	/** main is resumed, in front of the home screen. */
	boolean mainInFront;
	/**
	 * Grows with each start, as Android gives every onStartCommand a new id.
	 */
	private int startId;

	/** A new process: the app's statics as a fresh start of it has them. */
	AndroidHost() {
		try {
			// Each test builds its own host, and these statics would otherwise keep what an
			// earlier test left, so the next onCreate would skip process setup. processBA is
			// public and mostCurrent package-private, so both can be set from this package without
			// setAccessible.
			for (Class<?> module : new Class<?>[] {main.class, overlay.class, suchetm.class}) {
				module.getField("processBA").set(null, null);
				module.getDeclaredField("mostCurrent").set(null, null);
			}
			main.isFirst = true;
			main.afterFirstLayout = false;
			main.previousOne = null;
			// processGlobalsRun is private, hence setAccessible before the write.
			java.lang.reflect.Field globalsRun = main.class.getDeclaredField("processGlobalsRun");
			globalsRun.setAccessible(true);
			globalsRun.set(null, false);
			anywheresoftware.b4a.BA.callsAfterServiceStart.clear();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	main main() {
		return mainController.get();
	}

	/** The user starts the app from the launcher. */
	main launch() {
		// setup() takes main through create, start, resume and visible, as the launcher would.
		mainController = Robolectric.buildActivity(main.class).setup();
		mainInFront = true;
		// Acts on whatever main started from onCreate, such as suchetm.
		settle();
		return main();
	}

	/** The user answers Android's overlay settings screen and comes back to main. */
	void answerOverlaySettings(boolean allow) {
		// Set before the result, because the code handed back is RESULT_CANCELED for both answers,
		// so main can learn the answer only by checking the permission itself.
		ShadowSettings.setCanDrawOverlays(allow);
		returnResult(Activity.RESULT_CANCELED, null);
	}

	/** The screen main started for a result closes with this result, and main comes back. */
	void returnResult(int resultCode, Intent data) {
		// Takes the recorded start off the queue and reuses its request code, so main matches the
		// result to its own request.
		int requestCode = shadowOf(main()).getNextStartedActivityForResult().requestCode;
		// main is stopped while the other screen is on top and gets the result before it resumes,
		// as Android delivers a result before onResume. settle then acts on what main did in
		// response.
		mainController.pause().stop();
		main().onActivityResult(requestCode, resultCode, data);
		mainController.restart().resume();
		settle();
	}

	/** The user starts the app, allows the overlay, on the intro screen sets the text flag to "1" or not, and taps OK. */
	void startClock(boolean textFlagOne) throws InterruptedException {
		launch();
		answerOverlaySettings(true);
		// Clicking the intro image switches the text flag from "0" to "1".
		if (textFlagOne)
			main()._but1.getObject().performClick();
		main()._okersteansage.getObject().performClick();
		// Gives the overlay's timer time to tick once the clock is up.
		run(300);
	}

	/** The clock's dial, which takes the gestures. */
	static View dial() {
		return overlay._w.getObject().getChildAt(0);
	}

	/** A finger on the view at (x, y): down, up, down, ... at these times in ms. */
	static void touch(View view, float x, float y, long... times) {
		long start = SystemClock.uptimeMillis();
		// Each event's down time is that of the down it belongs to. For times 0, 50, 100, 150 this
		// gives down at 0, up at 50 with down time 0, down at 100, and up at 150 with down time
		// 100. All are dispatched at once; only their stamps hold the gaps.
		for (int i = 0; i < times.length; i++)
			view.dispatchTouchEvent(MotionEvent.obtain(start + times[i - i % 2], start + times[i],
					i % 2 == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_UP, x, y, 0));
	}

	/** Lets time pass, on the main looper and on the wall clock that the app reads, acting on what the app starts and stops meanwhile. */
	void run(long millis) throws InterruptedException {
		// Works in steps of 50 ms, so run(300) sleeps and idles six times. The sleep moves the
		// wall clock and idleFor the looper's clock, so timers and time readings agree. settle
		// after each step lets a started or stopped service act before the next tick.
		for (long t = 0; t < millis; t += 50) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			settle();
		}
	}

	/** The user turns the phone; Android recreates main when it is in front. */
	void rotate(String qualifiers) throws InterruptedException {
		RuntimeEnvironment.setQualifiers(qualifiers);
		// Behind the home screen main is left as it is, and only the new qualifiers apply.
		if (mainInFront)
			mainController.configurationChange().visible();
		// Leaves time for the app to react to the new orientation.
		run(1100);
	}

	void settle() {
		// Loops until a pass acts on nothing, because one step can start or finish more: a started
		// service may stop itself or start main.
		for (boolean acted = true; acted; ) {
			shadowOf(Looper.getMainLooper()).idle();
			acted = false;
			// A service already running only gets another onStartCommand; see startService.
			for (Intent i; (i = shadowApp.getNextStartedService()) != null; acted = true)
				startService(i);
			for (Intent i; (i = shadowApp.getNextStoppedService()) != null; acted = true) {
				// A stop intent without a component removes the null key, which finds nothing, so
				// nothing is destroyed.
				ServiceController<?> controller = services.remove(i.getComponent() == null ? null : classOf(i));
				if (controller != null)
					controller.destroy();
			}
			for (Intent i; (i = shadowApp.getNextStartedActivity()) != null; acted = true)
				startActivity(i);
			// Robolectric only marks a finished activity as finishing. Here it is paused if in
			// front, then stopped and destroyed, as Android would do.
			if (mainController != null && main().isFinishing() && !main().isDestroyed()) {
				if (mainInFront)
					mainController.pause();
				mainController.stop().destroy();
				mainInFront = false;
				acted = true;
			}
		}
	}

	private static Class<?> classOf(Intent intent) {
		try {
			return Class.forName(intent.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new RuntimeException(e);
		}
	}

	@SuppressWarnings({"unchecked", "rawtypes"})
	private void startService(Intent intent) {
		Class cls = classOf(intent);
		ServiceController<?> controller = services.get(cls);
		if (controller == null) {
			// create() runs once per running service, matching Android, which calls onCreate only
			// for a service that is not already running.
			controller = Robolectric.buildService(cls, intent).create();
			services.put(cls, controller);
		}
		controller.withIntent(intent).startCommand(0, ++startId);
	}

	private void startActivity(Intent intent) {
		if (intent.getComponent() != null && intent.getComponent().getClassName().equals(main.class.getName())) {
			// A destroyed main is rebuilt from the intent. One in front only gets onNewIntent, and
			// one behind gets onNewIntent and then comes back to the front.
			if (main().isDestroyed())
				mainController = Robolectric.buildActivity(main.class, intent).setup();
			else if (mainInFront)
				mainController.newIntent(intent);
			else
				mainController.newIntent(intent).restart().resume();
			mainInFront = true;
		} else if (intent.hasCategory(Intent.CATEGORY_HOME)) {
			// The home screen covers main, so main is paused and stopped, and the intent is kept
			// for tests to check.
			if (mainInFront)
				mainController.pause().stop();
			mainInFront = false;
			otherActivities.add(intent);
		} else if (!intent.getAction().equals(android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION)
				&& !intent.getAction().equals(Intent.ACTION_CHOOSER)) {
			// Reached for any other intent except the overlay settings and the chooser, which
			// tests answer through returnResult; the store link, for one, is kept here.
			otherActivities.add(intent);
		}
	}

	/** The view as it shows on screen, drawn at its laid-out size. */
	static Bitmap screenshot(View view, String pngFile) throws Exception {
		// Bitmap.createBitmap rejects a zero width or height, so a view not yet laid out is drawn
		// into 1 by 1 pixels.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		// With no file name the bitmap is only returned, for comparison.
		if (pngFile != null)
			try (FileOutputStream out = new FileOutputStream(pngFile)) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
		return bitmap;
	}
}
