// Stand-in for the B4A runtime's Msgbox (no registry serves it): the modal dialog on screen, if any.
package anywheresoftware.b4a;

import android.app.Dialog;

public class Msgbox {
	public static boolean isDismissing;
	public static Dialog visibleDialog;

	/** Closes the dialog on screen, as an activity does when it pauses. */
	public static void dismiss(boolean force) {
		if (visibleDialog != null) {
			isDismissing = true;
			visibleDialog.dismiss();
			visibleDialog = null;
		}
	}
}
