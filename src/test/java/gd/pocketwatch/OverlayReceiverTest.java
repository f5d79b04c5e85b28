/*
 * Checks that an explicit broadcast to overlay_BR asks to start overlay, passing the broadcast
 * inside the start intent under b4a_internal_intent. It also checks that the started service goes
 * to the foreground with its notification.
 */
package gd.pocketwatch;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A broadcast to overlay_BR starts overlay with the broadcast inside its start intent. */
@RunWith(RobolectricTestRunner.class)
public class OverlayReceiverTest {
	@Test
	public void broadcastStartsOverlay() {
		// Built for its reset of the statics and for its settle.
		AndroidHost host = new AndroidHost();
		Intent broadcast = new Intent("gd.pocketwatch.TEST").setClass(host.app, overlay.overlay_BR.class);
		host.app.sendBroadcast(broadcast);
		// Delivers the broadcast to the receiver.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		// peek keeps the start queued, so settle can still act on it.
		Intent start = host.shadowApp.peekNextStartedService();
		assertEquals(overlay.class.getName(), start.getComponent().getClassName());
		assertEquals("gd.pocketwatch.TEST", ((Intent) start.getParcelableExtra("b4a_internal_intent")).getAction());

		host.settle();
		overlay service = (overlay) host.services.get(overlay.class).get();
		assertEquals(1, shadowOf(service).getLastForegroundNotificationId());
		assertEquals("Pocketwatch Setup", shadowOf(service).getLastForegroundNotification().extras.getString(Notification.EXTRA_TITLE));
	}
}
