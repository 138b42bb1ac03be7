/*
 * Schedules notifications as AlarmManager alarms that broadcast back to this receiver. The
 * intent's action is the notification's id, and its extras carry the notification's content and
 * repetition. On each fire the receiver shows the notification, lowers times by one, and schedules
 * the same intent again after cycleTime seconds until times reaches zero. Adding an id that is
 * already scheduled replaces its alarm. removeNotification cancels by id alone.
 */
package org.cynovia.gamesdk;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Local notifications: each id is one alarm that fires this receiver, which shows the notification
 * and schedules the next one while times are left. A negative times never runs out.
 */
public class NotificationReceiver extends BroadcastReceiver {
	private static final String CHANNEL = "game";

	public static void addNotification(Context context, String id, int notificationId, String title, String msg,
			int delayTime, int times, int cycleTime, String clsName, int icon) {
		// The action holds the id because Intent matching ignores extras. Two intents with the
		// same action and this component therefore count as one PendingIntent.
		Intent intent = new Intent(context, NotificationReceiver.class).setAction(id)
				.putExtra("notificationId", notificationId).putExtra("title", title).putExtra("msg", msg)
				.putExtra("times", times).putExtra("cycleTime", cycleTime).putExtra("clsName", clsName)
				.putExtra("icon", icon);
		schedule(context, intent, delayTime);
	}

	public static void removeNotification(Context context, String id) {
		Intent intent = new Intent(context, NotificationReceiver.class).setAction(id);
		// Only the action and component need to match the scheduled intent, so this cancels the
		// alarm without knowing its extras.
		alarms(context).cancel(PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE));
	}

	private static AlarmManager alarms(Context context) {
		return (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
	}

	private static void schedule(Context context, Intent intent, int delaySeconds) {
		// FLAG_UPDATE_CURRENT replaces the extras of any existing PendingIntent for this id. Since
		// AlarmManager cancels an earlier alarm for an equal PendingIntent, there is at most one
		// pending alarm per id.
		PendingIntent operation = PendingIntent.getBroadcast(context, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		// The long literal keeps the product from overflowing int. For example, 3600 seconds gives
		// 3,600,000 ms past now.
		alarms(context).set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + delaySeconds * 1000L, operation);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		int notificationId = intent.getIntExtra("notificationId", 0);
		int icon = intent.getIntExtra("icon", -1);
		// The activity opened by a tap comes from the clsName extra.
		Intent launch = new Intent().setClassName(context, intent.getStringExtra("clsName"));
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// A channel is needed before notifying under this id. Creating it again with the same id
		// leaves a single channel.
		manager.createNotificationChannel(new NotificationChannel(CHANNEL, CHANNEL, NotificationManager.IMPORTANCE_DEFAULT));
		// An icon extra of -1, or no icon extra, falls back to the application's icon. Using
		// notificationId as the request code keeps different notifications' tap intents apart.
		Notification notification = new Notification.Builder(context, CHANNEL)
				.setSmallIcon(icon != -1 ? icon : context.getApplicationInfo().icon)
				.setContentTitle(intent.getStringExtra("title"))
				.setContentText(intent.getStringExtra("msg"))
				.setContentIntent(PendingIntent.getActivity(context, notificationId, launch, PendingIntent.FLAG_IMMUTABLE))
				.setAutoCancel(true)
				.build();
		// Notifying again with the same notificationId replaces the notification already shown.
		manager.notify(notificationId, notification);

		// Example with times 2: the first fire shows the notification and reschedules with 1 left,
		// and the second fire leaves 0 and stops. A negative count only moves further from zero,
		// so it never stops.
		int times = intent.getIntExtra("times", 1) - 1;
		if (times != 0)
			schedule(context, intent.putExtra("times", times), intent.getIntExtra("cycleTime", 0));
	}
}
