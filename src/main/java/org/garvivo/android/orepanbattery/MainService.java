/*
 * Service that keeps a BatteryStatusReceiver registered for battery-changed and power-connected
 * broadcasts from onCreate until onDestroy. The static level and status fields are shared with the
 * rest of the app, and isCharging decides from the status field alone.
 */
package org.garvivo.android.orepanbattery;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.IBinder;

/**
 * 電池状況を監視するサービス
 * 動いている間、BatteryStatusReceiver を登録しておく
 */
public class MainService extends Service {
	// 最後に受け取った電池残量（0-100）と状態（BatteryManager.BATTERY_STATUS_*）
	public static int batteryLevel = 0;
	/**
	 * Both stay 0 until the first broadcast arrives, and 0 is not BATTERY_STATUS_CHARGING, so
	 * isCharging returns false until then.
	 */
	public static int batteryStatus = 0;

	private BatteryStatusReceiver receiver = null;

	/**
	 * 充電中かどうか（BatteryStatusReceiver が最後に受け取った状態から判定）
	 */
	public static boolean isCharging(Context context) {
		// The context argument is not read.
		return batteryStatus == BatteryManager.BATTERY_STATUS_CHARGING;
	}

	@Override
	public void onCreate() {
		super.onCreate();

		receiver = new BatteryStatusReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_BATTERY_CHANGED);
		filter.addAction(Intent.ACTION_POWER_CONNECTED);
		// ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver gets the current battery
		// state right after it registers.
		registerReceiver(receiver, filter);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		unregisterReceiver(receiver);
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means the service can be started but not bound.
		return null;
	}
}
