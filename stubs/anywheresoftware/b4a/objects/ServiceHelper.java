// Stand-in for the B4A runtime's ServiceHelper (no registry serves it): a service's foreground state,
// and StarterHelper, which starts services and activities at once, as this app has no starter service.
package anywheresoftware.b4a.objects;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import anywheresoftware.b4a.BA;

public class ServiceHelper {
	/** The channel that the app's notifications are posted on. */
	public static final String CHANNEL = "pocketwatch";
	private final Service service;

	public ServiceHelper(Service service) {
		this.service = service;
	}

	/** Creates the notification channel where Android needs one. */
	public static void init() {
		if (Build.VERSION.SDK_INT >= 26) {
			Context context = BA.applicationContext;
			NotificationChannel channel = new NotificationChannel(CHANNEL, context.getApplicationInfo().loadLabel(context.getPackageManager()), NotificationManager.IMPORTANCE_LOW);
			context.getSystemService(NotificationManager.class).createNotificationChannel(channel);
		}
	}

	public void StartForeground(int id, Notification notification) {
		service.startForeground(id, notification);
	}

	public static class StarterHelper {
		private static Runnable waitingForLayout;

		/** With no starter service to wait for, the activity goes on at once. */
		public static boolean startFromActivity(Activity activity, BA processBA, Runnable waitForLayout, boolean isNewProcess) {
			return true;
		}

		/** With no starter service to wait for, service_create is raised at once. */
		public static boolean startFromServiceCreate(BA processBA, boolean wait) {
			return true;
		}

		/** Runs the service's start now. */
		public static boolean onStartCommand(BA processBA, Runnable handleStart) {
			handleStart.run();
			return true;
		}

		public static void addWaitForLayout(Runnable runnable) {
			waitingForLayout = runnable;
			BA.handler.post(runnable);
		}

		public static void removeWaitForLayout() {
			BA.handler.removeCallbacks(waitingForLayout);
			waitingForLayout = null;
		}

		public static void startServiceFromReceiver(Context context, Intent intent, boolean foreground, Class<?> notUsed) {
			if (foreground && Build.VERSION.SDK_INT >= 26)
				context.startForegroundService(intent);
			else
				context.startService(intent);
		}

		/** The intent that started the service, or the broadcast that it carries. */
		public static IntentWrapper handleStartIntent(Intent intent, ServiceHelper service, BA processBA) {
			IntentWrapper wrapper = new IntentWrapper();
			Intent inner = intent == null ? null : (Intent) intent.getParcelableExtra("b4a_internal_intent");
			wrapper.setObject(inner != null ? inner : intent);
			return wrapper;
		}
	}
}
