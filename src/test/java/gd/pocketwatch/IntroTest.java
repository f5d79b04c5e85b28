/*
 * Checks that the intro label and image follow the text flag, and that tapping the image flips the
 * flag from "0" to "1" and back. It also checks that OK clears the intro views and starts the
 * overlay with its clock window open.
 */
package gd.pocketwatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import anywheresoftware.b4a.keywords.Common;

/** The intro screen's label and image show the text flag, the image toggles it, OK starts the clock. */
@RunWith(RobolectricTestRunner.class)
public class IntroTest {
	private final AndroidHost host = new AndroidHost();

	/**
	 * Compares the image by pixels with the asset of that name, since the view holds its own
	 * bitmap.
	 */
	private void assertShows(String text, String image) throws Exception {
		main m = host.main();
		assertEquals(text, m._meldung.getObject().getText().toString());
		Bitmap shown = ((BitmapDrawable) m._but1.getObject().getDrawable()).getBitmap();
		assertTrue(image, shown.sameAs(Common.LoadBitmap(Common.File.getDirAssets(), image).getObject()));
	}

	@Test
	public void imageTogglesTextFlagAndOkStartsClock() throws Exception {
		host.launch();
		host.answerOverlaySettings(true);
		assertShows("Show text", "but 2 ON.png");
		host.main()._but1.getObject().performClick();
		// Flag "1" shows "Do Not display text" with the OFF image.
		assertShows("Do Not display text", "but 2 OFF.png");
		assertEquals("1", overlay._detail_text);
		host.main()._but1.getObject().performClick();
		assertShows("Show text", "but 2 ON.png");
		assertEquals("0", overlay._detail_text);

		host.main()._okersteansage.getObject().performClick();
		host.settle();
		// OK removes every view from the activity's layout.
		assertEquals(0, host.main()._activity.getObject().getChildCount());
		assertTrue(host.services.containsKey(overlay.class));
		assertTrue(overlay._w.IsOpen());
	}
}
