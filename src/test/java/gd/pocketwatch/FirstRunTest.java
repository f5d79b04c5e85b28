/*
 * Checks that the first launch copies the bundled watch.ini into the files dir and loads it, asks
 * for the overlay permission before showing anything, and shows the intro once the permission is
 * allowed. It also checks that a refused permission ends the app at OK without starting the
 * overlay.
 */
package gd.pocketwatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

/** The first start seeds and loads watch.ini, asks for the overlay permission and waits for it. */
@RunWith(RobolectricTestRunner.class)
public class FirstRunTest {
	private final AndroidHost host = new AndroidHost();

	@Test
	public void firstStartSeedsSettingsAsksForOverlayAndShowsIntroOnceAllowed() throws Exception {
		main m = host.launch();
		File ini = new File(host.app.getFilesDir(), "watch.ini");
		assertEquals(Files.readAllLines(new File("src/main/assets/watch.ini").toPath()), Files.readAllLines(ini.toPath()));
		assertEquals("0", overlay._detail_text);
		assertTrue(main._ver_md);
		assertFalse(main._templatefound);
		// peek leaves the start queued, so answerOverlaySettings can still take it.
		assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(m).peekNextStartedActivityForResult().intent.getAction());
		// The intro label is built only after the permission is answered.
		assertNull("waits for the permission", m._meldung.getObject());

		host.answerOverlaySettings(true);
		assertEquals("Show text", host.main()._meldung.getObject().getText().toString());
		assertFalse(host.main().isFinishing());
	}

	@Test
	public void refusedOverlayEndsTheAppAtOk() {
		host.launch();
		host.answerOverlaySettings(false);
		// With the permission refused, OK finishes main instead of starting the clock.
		host.main()._okersteansage.getObject().performClick();
		host.settle();
		assertTrue(host.main().isDestroyed());
		assertFalse(host.services.containsKey(overlay.class));
	}
}
