/*
 * Checks that Back in big mode destroys main, stops the overlay, closes its window, releases the
 * wake lock and writes watch.ini. It also checks that a new host launched on the same files dir
 * reads the sizes and text flag back. Saved lines are compared by index.
 */
package gd.pocketwatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPowerManager;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

/** Back closes the app and saves watch.ini; a new process reads the same settings back. */
@RunWith(RobolectricTestRunner.class)
public class CloseTest {
	private final AndroidHost host = new AndroidHost();

	@Test
	public void backSavesSettingsStopsOverlayAndReleasesWakeLock() throws Exception {
		host.startClock(true);
		// A tap puts the clock in big mode, so main is in front to receive Back and the wake lock
		// is held.
		AndroidHost.touch(AndroidHost.dial(), 10, 10, 0, 50);
		host.run(400);
		assertTrue("big mode brings main to the front", host.mainInFront);
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());

		host.main().onBackPressed();
		// Acts on main's finish and the overlay's stop.
		host.settle();
		assertTrue(host.main().isDestroyed());
		assertFalse(host.services.containsKey(overlay.class));
		assertFalse(overlay._w.IsOpen());
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
		List<String> ini = Files.readAllLines(new File(host.app.getFilesDir(), "watch.ini").toPath());
		assertEquals(30, ini.size());
		assertEquals("true", ini.get(13));
		// Float.toString must reproduce the saved text exactly.
		assertEquals(Float.toString(overlay._gr_big_ver), ini.get(8));
		assertEquals("1", ini.get(20));
	}

	@Test
	public void settingsSurviveARestart() throws Exception {
		host.startClock(true);
		// A double tap stops the overlay and opens the setup screen, where the seekbar lives.
		AndroidHost.touch(AndroidHost.dial(), 10, 10, 0, 50, 100, 150);
		host.settle();
		host.main()._seekbar_klein_ver.setValue(50);
		float size = overlay._gr_klein_ver;
		host.main().onBackPressed();
		host.settle();

		// Only the statics are reset; files written above stay, so launch reads the saved
		// watch.ini.
		AndroidHost restarted = new AndroidHost();
		restarted.launch();
		// Delta 0: the size must come back bit for bit.
		assertEquals(size, overlay._gr_klein_ver, 0);
		assertEquals("1", overlay._detail_text);
		assertTrue(main._ver_md);
		assertEquals((int) (size * 768), overlay._w.getWidth());
	}
}
