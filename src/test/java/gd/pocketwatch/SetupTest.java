/*
 * Checks the setup screen reached by a double tap: the bundled images with their checkboxes
 * checked and disabled, and seekbars showing sizes as a percentage of the maximum. It also covers
 * changes made through the seekbars, Exit restarting the clock with them, and picking an image
 * through a chooser or cancelling the pick. The @Before method leaves main on the setup screen
 * with the overlay stopped.
 */
package gd.pocketwatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/** The setup screen, reached from the running clock by a double tap with the text flag "1". */
@RunWith(RobolectricTestRunner.class)
public class SetupTest {
	private final AndroidHost host = new AndroidHost();
	private main m;

	@Before
	public void openSetup() throws Exception {
		host.startClock(true);
		AndroidHost.touch(AndroidHost.dial(), 10, 10, 0, 50, 100, 150);
		host.settle();
		m = host.main();
	}

	/**
	 * Takes the centre pixel of the view's background bitmap, which tells which image is shown.
	 */
	private static int centreColour(View view) {
		Bitmap b = ((BitmapDrawable) view.getBackground()).getBitmap();
		return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
	}

	@Test
	public void showsSettingsAndExitRestartsClockWithNewSizes() {
		assertFalse(host.services.containsKey(overlay.class));
		assertTrue(m._checkbox_ver.getObject().isChecked());
		assertFalse(m._checkbox_hor.getObject().isEnabled());
		assertEquals(Color.rgb(30, 60, 140), centreColour(m._image_ver.getObject()));
		assertEquals(Color.rgb(30, 120, 60), centreColour(m._image_hor.getObject()));
		// The value is (int)(100 × size / max), truncated: a size of 0.25 with a maximum of 0.5
		// reads 50.
		assertEquals((int) (100 * overlay._gr_big_ver / overlay._scl_max_ver), m._seekbar_big_ver.getValue());
		assertEquals((int) (100 * overlay._gr_klein_hor / overlay._scl_max_hor), m._seekbar_klein_hor.getValue());

		// The reverse direction: 50 sets the size to half of scl_max_ver.
		m._seekbar_klein_ver.setValue(50);
		assertEquals(0.5f * overlay._scl_max_ver, overlay._gr_klein_ver, 1e-6);
		m._btn_exit.getObject().performClick();
		host.settle();
		assertTrue(overlay._w.IsOpen());
		assertEquals((int) (0.5f * overlay._scl_max_ver * 768), overlay._w.getWidth());
	}

	@Test
	public void seekBarBelowTenPercentSnapsBackToTen() {
		// Below 10 the seekbar is set back to 10, and the size to a tenth of the maximum.
		m._seekbar_big_hor.setValue(4);
		assertEquals(10, m._seekbar_big_hor.getValue());
		assertEquals(0.1f * overlay._scl_max_hor, overlay._gr_big_hor, 1e-6);
	}

	@Test
	public void pickedImageIsUsedAndCheckBoxBringsBundledBack() {
		// An 8 by 8 red PNG is served for a content URI, as a picked image would be.
		Bitmap red = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
		red.eraseColor(Color.RED);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		red.compress(Bitmap.CompressFormat.PNG, 100, png);
		Uri picked = Uri.parse("content://media/picked.png");
		shadowOf(host.app.getContentResolver()).registerInputStreamSupplier(picked, () -> new ByteArrayInputStream(png.toByteArray()));

		m._image_ver.getObject().performClick();
		Intent chooser = shadowOf(m).peekNextStartedActivityForResult().intent;
		// The chooser wraps the real request, which asks for any image type.
		assertEquals("image/*", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
		host.returnResult(Activity.RESULT_OK, new Intent().setData(picked));
		assertEquals(Color.RED, centreColour(m._image_ver.getObject()));
		// A picked image unchecks the bundled checkbox and clears _ver_md.
		assertFalse(m._checkbox_ver.getObject().isChecked());
		assertFalse(main._ver_md);

		// Checking the box again restores the bundled image, and the box stays disabled while the
		// bundled image is in use.
		m._checkbox_ver.getObject().performClick();
		assertTrue(main._ver_md);
		assertFalse(m._checkbox_ver.getObject().isEnabled());
		assertEquals(Color.rgb(30, 60, 140), centreColour(m._image_ver.getObject()));
	}

	@Test
	public void cancelledPickShowsNoImageSelected() {
		m._image_hor.getObject().performClick();
		// A cancel changes nothing but shows a toast.
		host.returnResult(Activity.RESULT_CANCELED, null);
		assertEquals("No image selected", ShadowToast.getTextOfLatestToast());
		assertTrue(main._hor_md);
	}
}
