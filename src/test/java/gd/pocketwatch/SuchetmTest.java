/*
 * Checks that a launch runs suchetm, that it writes template.jpg only when the package
 * gd.tempomaster_pro is installed, and that it stops itself either way.
 */
package gd.pocketwatch;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** main starts suchetm while template.jpg is missing; it writes the file only when the full app is installed, then stops. */
@RunWith(RobolectricTestRunner.class)
public class SuchetmTest {
	private final AndroidHost host = new AndroidHost();

	@Test
	public void installedFullAppWritesTemplate() {
		PackageInfo fullApp = new PackageInfo();
		fullApp.packageName = "gd.tempomaster_pro";
		// Registers the package, so getPackageInfo finds it instead of throwing.
		shadowOf(host.app.getPackageManager()).installPackage(fullApp);
		// launch settles, so the service's start and its own stop both happen here.
		host.launch();
		assertTrue(new File(host.app.getFilesDir(), "template.jpg").exists());
		assertFalse("stopped itself", host.services.containsKey(suchetm.class));
	}

	@Test
	public void withoutFullAppNoTemplate() {
		host.launch();
		// The host cleared processBA, so a value here proves the service ran.
		assertNotNull("ran", suchetm.processBA);
		assertFalse(new File(host.app.getFilesDir(), "template.jpg").exists());
		assertFalse("stopped itself", host.services.containsKey(suchetm.class));
	}
}
