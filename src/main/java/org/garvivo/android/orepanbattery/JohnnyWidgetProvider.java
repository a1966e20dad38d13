/*
 * Drives a home-screen widget that shows one of four images, chosen from the battery level held in
 * MainService, and opens MainActivity when tapped. It redraws on the system's periodic update and
 * on the app's own battery-changed broadcast. Each redraw builds one RemoteViews and applies it to
 * every instance of this provider at once.
 */
package org.garvivo.android.orepanbattery;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.RemoteViews;

public class JohnnyWidgetProvider extends AppWidgetProvider {
	/**
	 * Buckets the level by quarters: 30 gives img_wgt_2 and 80 gives img_wgt_4; any value outside
	 * 0–74, negatives included, falls to the default img_wgt_4.
	 */
	private static int imageForLevel(int level) {
		int resId = R.drawable.img_wgt_4;
		
		if (level >= 0 && level <= 24) {
			resId = R.drawable.img_wgt_1;
		} else if (level >= 25 && level <= 49) {
			resId = R.drawable.img_wgt_2;
		} else if (level >= 50 && level <= 74) {
			resId = R.drawable.img_wgt_3;
		}
		
		return resId;
	}
	
	/**
	 * Returns the ids of all placed instances of this provider.
	 */
	public static int[] getWidgetIds(Context context) {
		return AppWidgetManager.getInstance(context).getAppWidgetIds(new ComponentName(context, JohnnyWidgetProvider.class));
	}

	private static void updateWidgets(Context context) {
		final RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget);
		
		// The level is read from MainService's static field at the moment of the redraw.
		views.setImageViewResource(R.id.ImagePeso, imageForLevel(MainService.batteryLevel));
		views.setOnClickPendingIntent(
				R.id.ImagePeso,
				PendingIntent.getActivity(context, 0, new Intent(context, MainActivity.class), 0));

		final AppWidgetManager manager = AppWidgetManager.getInstance(context);
		// Updating by ComponentName instead of by an id list covers all placed widgets of this
		// provider at once.
		manager.updateAppWidget(new ComponentName(context, JohnnyWidgetProvider.class), views);
	}

  @Override
  public void onDeleted(Context context, int[] appWidgetIds) {
    super.onDeleted(context, appWidgetIds);
  }

  @Override
  public void onDisabled(Context context) {
    super.onDisabled(context);
  }

  @Override
  public void onEnabled(Context context) {
    super.onEnabled(context);
  }

	@Override
	public void onReceive(Context context, Intent intent) {
		// super dispatches the standard widget broadcasts to onUpdate and the other callbacks; the
		// custom battery action is checked afterward.
		super.onReceive(context, intent);

		if (TextUtils.equals(intent.getAction(), "org.garvivo.android.orepanbattery.action.BATTERY_CHANGED")) {
			updateWidgets(context);
		}
	}
	
	@Override
  public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
    super.onUpdate(context, appWidgetManager, appWidgetIds);
    
    updateWidgets(context);
  }

}
