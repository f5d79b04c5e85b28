/*
 * Tests that starting the clock puts the overlay service in the foreground with its notification
 * and opens the clock and ad windows at their first-run sizes and places. It also checks that a
 * found template.jpg leaves the ad out, and that the hour and minute hands sit at the angles of
 * the time while the picture changes as seconds pass. Finally it checks that rotation and big mode
 * move and resize the clock. Widths are checked as scale times 768, the width the tests expect at
 * scale 1.
 */
package gd.pocketwatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** The overlay's start and windows, the hands at the time's angles, rotation. */
@RunWith(RobolectricTestRunner.class)
public class ClockTest {
	/**
	 * JUnit makes a new instance per test, so each test gets a fresh host and fresh statics.
	 */
	private final AndroidHost host = new AndroidHost();

	@Test
	public void overlayStartsForegroundAndShowsClockAndAdAtFirstRunPlaces() throws Exception {
		host.startClock(false);
		overlay service = (overlay) host.services.get(overlay.class).get();
		Notification notification = shadowOf(service).getLastForegroundNotification();
		assertEquals(1, shadowOf(service).getLastForegroundNotificationId());
		assertEquals("Pocketwatch Setup", notification.extras.getString(Notification.EXTRA_TITLE));
		assertEquals(R.drawable.iconuhr, notification.getSmallIcon().getResId());

		// Worked through: 320/768 ≈ 0.4167 and 470/1053 ≈ 0.4463. The smaller times 0.6 gives
		// 0.25, and the small clock at half that, 0.125, is 96 pixels wide.
		float big = (float) (Math.min(320 / 768.0, 470 / 1053.0) * 0.6);
		assertEquals(big, overlay._gr_big_ver, 1e-6);
		assertEquals(big / 2, overlay._gr_aktuell, 1e-6);
		ViewGroup clock = overlay._w.getObject();
		assertTrue(clock.isAttachedToWindow());
		assertEquals(4, clock.getChildCount());
		assertEquals(0, overlay._w.getX());
		assertEquals((int) (big / 2 * 768), overlay._w.getWidth());
		assertTrue(overlay._ad.getObject().isAttachedToWindow());
		assertEquals(32, overlay._ad.getX());
		assertEquals(374, overlay._ad.getY());
		assertTrue("the timer ticked", overlay._timer_start);
	}

	@Test
	public void foundTemplateLeavesTheAdOut() throws Exception {
		// Created before launch, so the file already exists when main looks for it.
		new File(host.app.getFilesDir(), "template.jpg").createNewFile();
		host.startClock(false);
		assertTrue(overlay._w.IsOpen());
		assertFalse(overlay._ad.IsOpen());
	}

	/**
	 * Samples the hand's bitmap on a ray from its centre, at the given degrees clockwise from
	 * twelve o'clock and at a fraction of half the width. sin gives x to the right and minus cos
	 * gives y upward, as screen y grows downward. Alpha above 128 counts as ink.
	 */
	private static boolean inkAt(View hand, double degrees, double fraction) {
		Bitmap b = ((BitmapDrawable) hand.getBackground()).getBitmap();
		double r = fraction * b.getWidth() / 2, a = Math.toRadians(degrees);
		return Color.alpha(b.getPixel((int) (b.getWidth() / 2 + r * Math.sin(a)), (int) (b.getHeight() / 2 - r * Math.cos(a)))) > 128;
	}

	@Test
	public void handsShowTheTimeAndTheSecondHandMoves() throws Exception {
		host.startClock(false);
		ViewGroup clock = overlay._w.getObject();
		// The hour angle adds the minutes to h modulo 12: 3:30 gives (30/720 + 3/12) × 360 = 105
		// degrees. The minute angle for 30 min 0 s is 1800/3600 × 360 = 180.
		double hour = (overlay._m_alt / 60.0 / 12 + overlay._h_alt % 12 / 12.0) * 360;
		double minute = (60.0 * overlay._m_alt + overlay._s_alt) / 3600 * 360;
		assertTrue(inkAt(clock.getChildAt(2), hour, 0.3));
		// Ink on the hand's side but none opposite shows the hand points one way rather than
		// running through the centre.
		assertFalse(inkAt(clock.getChildAt(2), hour + 180, 0.3));
		assertTrue(inkAt(clock.getChildAt(3), minute, 0.6));
		assertFalse(inkAt(clock.getChildAt(3), minute + 180, 0.6));

		Bitmap before = AndroidHost.screenshot(clock, null);
		// 2.1 s covers at least two second ticks, so the second hand has moved.
		host.run(2100);
		assertFalse(before.sameAs(AndroidHost.screenshot(clock, null)));
	}

	@Test
	public void rotationMovesTheClockToTheOrientationsPlace() throws Exception {
		host.startClock(true);
		host.rotate("+land");
		assertEquals("Landscape", main._orientation);
		assertEquals((int) (overlay._gr_klein_hor * 768), overlay._w.getWidth());
		assertEquals(overlay._hor_x_klein, overlay._w.getX());
		host.rotate("+port");
		assertEquals((int) (overlay._gr_klein_ver * 768), overlay._w.getWidth());

		// A single tap switches to big mode, which brings main to the front so the rotation
		// recreates it.
		AndroidHost.touch(AndroidHost.dial(), 10, 10, 0, 50);
		host.run(400);
		host.rotate("+land");
		Bitmap background = ((BitmapDrawable) host.main()._activity.getObject().getBackground()).getBitmap();
		// The same colour SetupTest finds at the centre of the bundled landscape image, now shown
		// as main's background.
		assertEquals(Color.rgb(30, 120, 60), background.getPixel(10, 10));
		assertEquals((int) (overlay._gr_big_hor * 768), overlay._w.getWidth());
		assertEquals(overlay._hor_x_big, overlay._w.getX());
		assertEquals(overlay._hor_y_big, overlay._w.getY());
	}
}
