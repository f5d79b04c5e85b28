/*
 * Runs the app end to end as a user would, without asserting anything: launch, allow the overlay,
 * tap OK and let the clock run three seconds. It then writes PNG screenshots of main's window, the
 * clock and, when open, the ad to target/screenshots, and prints the app's log lines tagged B4A.
 */
package gd.pocketwatch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;

/**
 * Starts the app as a user would (README: the start command): launch, allow the overlay in Android's
 * settings, tap OK on the intro screen, let the clock run; prints the app's log and writes
 * screenshots to target/screenshots. Left out of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void run() throws Exception {
		new File("target/screenshots").mkdirs();
		AndroidHost host = new AndroidHost();
		host.launch();
		host.answerOverlaySettings(true);
		AndroidHost.screenshot(host.main().getWindow().getDecorView(), "target/screenshots/activity.png");
		host.main()._okersteansage.getObject().performClick();
		host.run(3000);
		AndroidHost.screenshot(overlay._w.getObject(), "target/screenshots/clock.png");
		// The ad window is left out when template.jpg is found, so it is drawn only if open.
		if (overlay._ad.IsOpen())
			AndroidHost.screenshot(overlay._ad.getObject(), "target/screenshots/ad.png");
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("B4A"))
			System.out.println("B4A: " + item.msg);
		System.out.println("Screenshots: " + new File("target/screenshots").getAbsolutePath());
	}
}
