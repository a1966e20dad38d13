/*
 * Posts and clears two notifications driven by the battery state held in MainService's static
 * fields: an ongoing status entry under id 1 and a low-battery alert under id 2.
 * updateNotification compares the level that the previous call saved in Preferences with the
 * current one. It raises the alert when the level steps down onto 60, 40 or 20 and that threshold
 * is enabled, and it removes the alert when the level steps back up. It then saves the current
 * level for the next call.
 */
package org.garvivo.android.orepanbattery;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.BatteryManager;
import android.support.v4.app.NotificationCompat;

public class NotificationHelper {
	
	/**
	 * 101 icons indexed by battery percentage 0..100; a level outside that range would throw when
	 * used as an index.
	 */
	private static int[] stateIcons = {
		R.drawable.st_00,
		R.drawable.st_01,
		R.drawable.st_02,
		R.drawable.st_03,
		R.drawable.st_04,
		R.drawable.st_05,
		R.drawable.st_06,
		R.drawable.st_07,
		R.drawable.st_08,
		R.drawable.st_09,
		R.drawable.st_10,
		R.drawable.st_11,
		R.drawable.st_12,
		R.drawable.st_13,
		R.drawable.st_14,
		R.drawable.st_15,
		R.drawable.st_16,
		R.drawable.st_17,
		R.drawable.st_18,
		R.drawable.st_19,
		R.drawable.st_20,
		R.drawable.st_21,
		R.drawable.st_22,
		R.drawable.st_23,
		R.drawable.st_24,
		R.drawable.st_25,
		R.drawable.st_26,
		R.drawable.st_27,
		R.drawable.st_28,
		R.drawable.st_29,
		R.drawable.st_30,
		R.drawable.st_31,
		R.drawable.st_32,
		R.drawable.st_33,
		R.drawable.st_34,
		R.drawable.st_35,
		R.drawable.st_36,
		R.drawable.st_37,
		R.drawable.st_38,
		R.drawable.st_39,
		R.drawable.st_40,
		R.drawable.st_41,
		R.drawable.st_42,
		R.drawable.st_43,
		R.drawable.st_44,
		R.drawable.st_45,
		R.drawable.st_46,
		R.drawable.st_47,
		R.drawable.st_48,
		R.drawable.st_49,
		R.drawable.st_50,
		R.drawable.st_51,
		R.drawable.st_52,
		R.drawable.st_53,
		R.drawable.st_54,
		R.drawable.st_55,
		R.drawable.st_56,
		R.drawable.st_57,
		R.drawable.st_58,
		R.drawable.st_59,
		R.drawable.st_60,
		R.drawable.st_61,
		R.drawable.st_62,
		R.drawable.st_63,
		R.drawable.st_64,
		R.drawable.st_65,
		R.drawable.st_66,
		R.drawable.st_67,
		R.drawable.st_68,
		R.drawable.st_69,
		R.drawable.st_70,
		R.drawable.st_71,
		R.drawable.st_72,
		R.drawable.st_73,
		R.drawable.st_74,
		R.drawable.st_75,
		R.drawable.st_76,
		R.drawable.st_77,
		R.drawable.st_78,
		R.drawable.st_79,
		R.drawable.st_80,
		R.drawable.st_81,
		R.drawable.st_82,
		R.drawable.st_83,
		R.drawable.st_84,
		R.drawable.st_85,
		R.drawable.st_86,
		R.drawable.st_87,
		R.drawable.st_88,
		R.drawable.st_89,
		R.drawable.st_90,
		R.drawable.st_91,
		R.drawable.st_92,
		R.drawable.st_93,
		R.drawable.st_94,
		R.drawable.st_95,
		R.drawable.st_96,
		R.drawable.st_97,
		R.drawable.st_98,
		R.drawable.st_99,
		R.drawable.st_100,
	};
	
	public static void showStatusNotification(Context context) {
		// Tapping opens MainActivity; the PendingIntent is immutable, so the system can't fill in
		// the Intent.
		PendingIntent intent = PendingIntent.getActivity(context, 0, new Intent(context, MainActivity.class), PendingIntent.FLAG_IMMUTABLE);

		// Charging picks a different format string; both strings take the level, for example 57.
		String text = (MainService.batteryStatus == BatteryManager.BATTERY_STATUS_CHARGING) ?
        		String.format(context.getString(R.string.notification_desc_charging), MainService.batteryLevel) : 
        	    String.format(context.getString(R.string.notification_desc_normal), MainService.batteryLevel);
        
        NotificationCompat.Builder notifyBuilder = new NotificationCompat.Builder(context);
        notifyBuilder.setContentIntent(intent);
        // The small icon is picked by level, so 57 selects st_57.
        notifyBuilder.setSmallIcon(stateIcons[MainService.batteryLevel]);
        notifyBuilder.setContentTitle(text);
        notifyBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.icon));
        notifyBuilder.setAutoCancel(false);
        // A fixed when of 0 keeps the timestamp from changing between updates.
        notifyBuilder.setWhen(0L);
        
        Notification notification = notifyBuilder.build();
        // Marked ongoing so the user can't swipe it away.
        notification.flags = Notification.FLAG_ONGOING_EVENT;
        
        NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Reusing id 1 replaces the previous status entry instead of adding another.
        notificationManager.notify(1, notification);
	}
	
	public static void showLowBatteryNotification(Context context, int batteryLevel) {
		PendingIntent intent = PendingIntent.getActivity(context, 0, new Intent(context, MainActivity.class), PendingIntent.FLAG_IMMUTABLE);

		String text = String.format(context.getString(R.string.notification_low_battery_title), batteryLevel);
		
        NotificationCompat.Builder notifyBuilder = new NotificationCompat.Builder(context);
        notifyBuilder.setContentIntent(intent);
        notifyBuilder.setSmallIcon(R.drawable.icon);
        notifyBuilder.setTicker(text);
        notifyBuilder.setContentTitle(text);
        notifyBuilder.setContentText(context.getString(R.string.notification_low_battery_text));
        notifyBuilder.setWhen(0L);
        // This alert clears itself when tapped, and maximum priority sorts it above lower-priority
        // entries.
        notifyBuilder.setAutoCancel(true);
        notifyBuilder.setPriority(NotificationCompat.PRIORITY_MAX);
        
        Notification notification = notifyBuilder.build();

        NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Id 2 keeps the alert separate from the status entry, so both can show at once.
        notificationManager.notify(2, notification);
	}
	
	public static void updateNotification(Context context) {
		int currentLevel = MainService.batteryLevel;
		Preferences pref = Preferences.getInstance();
		// Only an exact one-step drop fires: 61 to 60 alerts, but a jump from 62 to 59 between
		// calls raises nothing.
		int oldLevel = pref.getLastBatteryLevel();

		// notification handling
		if(oldLevel == 61 && currentLevel == 60) {
			if(Preferences.getInstance().isAlert60()) {
				showLowBatteryNotification(context, 60);
			}
		} else if(oldLevel == 41 && currentLevel == 40) {
			if(Preferences.getInstance().isAlert40()) {
				showLowBatteryNotification(context, 40);
			}
		} else if(oldLevel == 21 && currentLevel == 20) {
			if(Preferences.getInstance().isAlert20()) {
				showLowBatteryNotification(context, 20);
			}
		}
		
		// Climbing back one step over a threshold, for example 40 to 41, clears the alert, again
		// only if that threshold's alert is enabled. Because all alerts share id 2, this clears
		// whichever alert is showing.
		if(oldLevel == 60 && currentLevel == 61) {
			if(Preferences.getInstance().isAlert60()) {
				cancelLowBatteryNotification(context);
			}
		} else if(oldLevel == 40 && currentLevel == 41) {
			if(Preferences.getInstance().isAlert40()) {
				cancelLowBatteryNotification(context);
			}
		} else if(oldLevel == 20 && currentLevel == 21) {
			if(Preferences.getInstance().isAlert20()) {
				cancelLowBatteryNotification(context);
			}
		}
		
		// Saved on every call, so the next call compares against this level.
		pref.setLastBatteryLevel(currentLevel);
	}
	
	public static void cancelStatusNotification(Context context) {
		 NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
		 // Removes the ongoing status entry posted under id 1.
		 notificationManager.cancel(1);
	}
	
	public static void cancelLowBatteryNotification(Context context) {
		 NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
		 notificationManager.cancel(2);
	}
}
