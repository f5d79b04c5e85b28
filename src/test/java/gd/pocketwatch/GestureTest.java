/*
 * Checks the dial's gestures with the text flag set to "1". A drag moves the clock by a tenth of
 * the finger's path within the screen and keeps its place, and a pinch scales it by the fingers'
 * spread up to a maximum. A single tap toggles small and big mode, a double tap saves and opens
 * setup, a long press saves and closes, and a tap on the ad opens the store and ends the app. Each
 * test gets a running clock from the @Before method and builds its own touch events, dispatched
 * straight to the dial.
 */
package gd.pocketwatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

/** Drag, pinch, single and double tap and long press on the dial, and a tap on the ad (text flag "1"). */
@RunWith(RobolectricTestRunner.class)
public class GestureTest {
	private final AndroidHost host = new AndroidHost();
	private View dial;

	@Before
	public void startClock() throws Exception {
		host.startClock(true);
		dial = AndroidHost.dial();
	}

	/**
	 * Down, one move and up all share the down time, so the dial sees one drag from (10, 10) by
	 * (dx, dy).
	 */
	private void drag(float dx, float dy) {
		long t = SystemClock.uptimeMillis();
		dial.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		dial.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 10 + dx, 10 + dy, 0));
		dial.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 10 + dx, 10 + dy, 0));
	}

	/** Two fingers, the second going down at distance from below the first and moving away in steps of 10. */
	private void pinch(int from, int to) {
		long t = SystemClock.uptimeMillis();
		MotionEvent.PointerProperties[] fingers = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
		fingers[1].id = 1;
		MotionEvent.PointerCoords[] at = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
		// Chained assignment puts the first finger at (10, 10) and the second at x 10, with its y
		// set per step.
		at[0].x = at[0].y = at[1].x = 10;
		dial.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, fingers, at, 0, 0, 1, 1, 0, 0, 0, 0));
		for (int d = from; d <= to; d += 10) {
			at[1].y = 10 + d;
			// The first step is the second finger going down, with index 1 shifted into the
			// action; later steps are moves.
			int action = d == from ? MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT : MotionEvent.ACTION_MOVE;
			dial.dispatchTouchEvent(MotionEvent.obtain(t, t + d, action, 2, fingers, at, 0, 0, 1, 1, 0, 0, 0, 0));
		}
		// The second finger lifts first, then the first finger ends the gesture.
		dial.dispatchTouchEvent(MotionEvent.obtain(t, t + to + 10, MotionEvent.ACTION_POINTER_UP | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 2, fingers, at, 0, 0, 1, 1, 0, 0, 0, 0));
		dial.dispatchTouchEvent(MotionEvent.obtain(t, t + to + 20, MotionEvent.ACTION_UP, 1, fingers, at, 0, 0, 1, 1, 0, 0, 0, 0));
	}

	private List<String> savedSettings() throws Exception {
		return Files.readAllLines(new File(host.app.getFilesDir(), "watch.ini").toPath());
	}

	@Test
	public void dragMovesByATenthAndKeepsThePlace() {
		// A drag by (100, 200) moves the clock to (10, 20), and the portrait small place keeps
		// that position.
		drag(100, 200);
		assertEquals(10, overlay._w.getX());
		assertEquals(20, overlay._w.getY());
		assertEquals(10, overlay._ver_x_klein);
		assertEquals(20, overlay._ver_y_klein);
	}

	@Test
	public void dragStopsAtTheScreenEdges() {
		// Far past the edges, the clock stops with its right and bottom sides on the edges of the
		// 320 by 470 screen; dragging the other way stops it at 0.
		drag(10000, 10000);
		assertEquals(320 - overlay._w.getWidth(), overlay._w.getX());
		assertEquals(470 - overlay._w.getHeight(), overlay._w.getY());
		drag(-10000, -10000);
		assertEquals(0, overlay._w.getX());
		assertEquals(0, overlay._w.getY());
	}

	@Test
	public void pinchResizesAndKeepsTheSize() {
		float start = overlay._gr_aktuell;
		pinch(100, 140);
		assertEquals(start * 1.4f, overlay._gr_aktuell, 1e-4);
		assertEquals(overlay._gr_aktuell, overlay._gr_klein_ver, 0);
		assertEquals((int) (overlay._gr_aktuell * 768), overlay._w.getWidth());
		pinch(100, 140);
		// The second pinch scales the result of the first: 1.4 × 1.4 = 1.96.
		assertEquals("a second pinch goes on from the size the first left", start * 1.96f, overlay._gr_aktuell, 1e-4);
	}

	@Test
	public void pinchIsCappedAtTheScreen() {
		// A spread from 100 to 1500 asks for 15 times the size, and scl_max_ver caps it.
		pinch(100, 1500);
		assertEquals(overlay._scl_max_ver, overlay._gr_aktuell, 0);
		assertEquals((int) (overlay._scl_max_ver * 768), overlay._w.getWidth());
	}

	@Test
	public void singleTapTogglesSmallAndBig() throws Exception {
		AndroidHost.touch(dial, 10, 10, 0, 50);
		// Waiting 400 ms lets the double-tap wait pass, so the tap counts as a single tap.
		host.run(400);
		assertTrue(overlay._klein_big);
		assertTrue(host.mainInFront);
		// The colour of the bundled portrait image, shown as main's background.
		assertEquals(Color.rgb(30, 60, 140), ((BitmapDrawable) host.main()._activity.getObject().getBackground()).getBitmap().getPixel(5, 5));
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
		assertEquals(overlay._ver_x_big, overlay._w.getX());
		assertEquals((int) (overlay._gr_big_ver * 768), overlay._w.getWidth());

		AndroidHost.touch(dial, 10, 10, 0, 50);
		host.run(400);
		assertFalse(overlay._klein_big);
		assertFalse(host.mainInFront);
		// Leaving big mode sends the user to the home screen.
		assertTrue(host.otherActivities.get(host.otherActivities.size() - 1).hasCategory(Intent.CATEGORY_HOME));
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
		assertEquals((int) (overlay._gr_klein_ver * 768), overlay._w.getWidth());
	}

	@Test
	public void doubleTapSavesStopsOverlayAndShowsSetup() throws Exception {
		drag(100, 200);
		// Two taps 100 ms apart form a double tap.
		AndroidHost.touch(dial, 10, 10, 0, 50, 100, 150);
		host.settle();
		assertFalse(host.services.containsKey(overlay.class));
		assertTrue(host.main()._seekbar_big_ver.getObject().isAttachedToWindow());
		assertEquals("10", savedSettings().get(6));
	}

	@Test
	public void longPressSavesAndClosesTheApp() throws Exception {
		drag(100, 200);
		long t = SystemClock.uptimeMillis();
		// A down with no up; run(700) lets it last long enough to count as a long press.
		dial.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		host.run(700);
		assertTrue(host.main().isDestroyed());
		assertFalse(host.services.containsKey(overlay.class));
		assertFalse("closed on destroy", overlay._w.getObject().isAttachedToWindow());
		assertFalse(overlay._ad.getObject().isAttachedToWindow());
		assertEquals("10", savedSettings().get(6));
	}

	@Test
	public void adTapOpensTheStoreAndEndsTheApp() throws Exception {
		drag(100, 200);
		// Moving the clock first again shows the settings were saved before the app ended.
		overlay._ad.getObject().performClick();
		host.settle();
		assertFalse(host.services.containsKey(overlay.class));
		Intent store = host.otherActivities.get(host.otherActivities.size() - 1);
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("https://play.google.com/store/apps/details?id=gd.tempomaster_pro&hl=de", store.getDataString());
		// The app kills its own process after opening the store.
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
		assertEquals("10", savedSettings().get(6));
	}
}
