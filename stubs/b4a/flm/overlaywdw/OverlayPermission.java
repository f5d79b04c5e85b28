// Stand-in for the B4A OverlayWindow library's OverlayPermission (no registry serves it): Android's
// permission to draw over other apps.
package b4a.flm.overlaywdw;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import anywheresoftware.b4a.BA;

public class OverlayPermission {
	public boolean IsAllowed(BA ba) {
		return Settings.canDrawOverlays(ba.context);
	}

	/**
	 * Opens Android's overlay settings and returns true while it waits for them; raises
	 * <name>_drawpermission(allowed) when they return. Returns false when the permission is held.
	 */
	public boolean RequestPermission(final BA ba, String eventName) {
		if (IsAllowed(ba))
			return false;
		final String event = eventName.toLowerCase(BA.cul) + "_drawpermission";
		ba.startActivityForResult(new BA.IOnActivityResult() {
			public void ResultArrived(int resultCode, Intent data) {
				ba.raiseEvent2(null, true, event, false, IsAllowed(ba));
			}
		}, new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + ba.context.getPackageName())));
		return true;
	}
}
