// Stand-in for the B4A runtime's NotificationWrapper (no registry serves it): a notification with an
// icon found by its drawable name, posted on the app's channel where Android needs one.
package anywheresoftware.b4a.objects;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import anywheresoftware.b4a.BA;

public class NotificationWrapper {
	private Notification.Builder builder;
	/**
	 * defaults starts at 0, so sound and vibration stay off until set. This differs from B4A,
	 * whose notifications have both on by default.
	 */
	private int defaults;

	public void Initialize() {
		Context context = BA.applicationContext;
		builder = Build.VERSION.SDK_INT >= 26 ? new Notification.Builder(context, ServiceHelper.CHANNEL) : new Notification.Builder(context);
	}

	public void setSound(boolean sound) {
		defaults = sound ? defaults | Notification.DEFAULT_SOUND : defaults & ~Notification.DEFAULT_SOUND;
		builder.setDefaults(defaults);
	}

	public void setVibrate(boolean vibrate) {
		defaults = vibrate ? defaults | Notification.DEFAULT_VIBRATE : defaults & ~Notification.DEFAULT_VIBRATE;
		builder.setDefaults(defaults);
	}

	public void setIcon(String name) {
		Context context = BA.applicationContext;
		builder.setSmallIcon(context.getResources().getIdentifier(name, "drawable", context.getPackageName()));
	}

	/** Title, body and the activity that a tap on the notification opens. */
	public void SetInfoNew(BA ba, CharSequence title, CharSequence body, Object activity) {
		Intent intent = new Intent(ba.context, (Class<?>) activity);
		builder.setContentTitle(title).setContentText(body)
				.setContentIntent(PendingIntent.getActivity(ba.context, 0, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
	}

	public Notification getObject() {
		return builder.build();
	}
}
