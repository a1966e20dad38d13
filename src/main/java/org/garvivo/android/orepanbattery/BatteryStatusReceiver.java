/*
 * Keeps MainService's static battery level and status in step with system battery broadcasts, then
 * spreads the change three ways: an in-app broadcast, a widget update while charging, and a
 * notification refresh when that setting is on. When power is connected, it opens the charging
 * popup if the popup setting is enabled, at most once every four hours.
 */
package org.garvivo.android.orepanbattery;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

/**
 * 電池状況の取得用のレシーバクラス
 *
 */
class BatteryStatusReceiver extends BroadcastReceiver {
    // 内部クラス→外部のメソッドを呼ぶために参照を持つ
    final MainService service;

    /**
     * コンストラクタ
     * 
     * @param service MainService
     */
    BatteryStatusReceiver(MainService service) {
        // 参照保持
        this.service = service;
    }
    
    /**
     * 「ACTION_BATTERY_CHANGED」「ACTION_POWER_CONNECTED」が通知されたら呼ばれる
     * 
     */
    @Override
    public void onReceive(Context c, Intent i) {
    	Intent intent = null;
        String action = i.getAction();

        if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {
        	// 電池状況を取得
        	MainService.batteryLevel = i.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        	// EXTRA_LEVEL defaults to 0 when absent. The level is clamped to 0..100, so a reading
        	// of -1 becomes 0 and 120 becomes 100.
        	if (MainService.batteryLevel < 0) {
        		MainService.batteryLevel = 0;
        	}
        	if (MainService.batteryLevel > 100) {
        		MainService.batteryLevel = 100;
        	}
        	MainService.batteryStatus = i.getIntExtra(BatteryManager.EXTRA_STATUS, 0);

            // ★★★ ブロードキャストを送信
            intent = new Intent("org.garvivo.android.orepanbattery.action.BATTERY_CHANGED");
            // Setting the package keeps this action broadcast among the app's own receivers.
            intent.setPackage(service.getPackageName());
            service.sendBroadcast(intent);

            // The widget gets its update, sent straight to JohnnyWidgetProvider, only while the
            // device is charging.
            if (MainService.isCharging(c)) {
            	// ★★★ ブロードキャストを送信(ホーム画面ウィジェット用)
            	intent = new Intent(c, JohnnyWidgetProvider.class);
                intent.setAction("org.garvivo.android.orepanbattery.action.BATTERY_CHANGED");
            	service.sendBroadcast(intent);
            }

            // ★★★ ステータスバーを表示中の場合は、情報を更新
        	if (Preferences.getInstance().getBooleanPref("pref_key_notification", true)) {
        		// The notification setting defaults to true, so when nothing is saved both calls
        		// run.
        		NotificationHelper.showStatusNotification(service.getApplicationContext());
                NotificationHelper.updateNotification(service.getApplicationContext());
            }
        } else if (Intent.ACTION_POWER_CONNECTED.equals(action)) {
            // ★★★ 充電ポップアップ表示／非表示設定を取得
        	if (Preferences.getInstance().isChargingPopupEnabled()) {
	        	long last = Preferences.getInstance().getLastChargingPopupTime();
	        	long current = System.currentTimeMillis();
	        	// 前回の表示から4時間以上経過している場合のみ表示
				if (Math.abs(current - last) > 14400000L) {
					// 14400000 ms is 4 × 3600 × 1000, which is four hours. Math.abs means a stored
					// time later than now is also measured by its distance. The time is saved
					// before the popup starts, so a second connection right after does not open it
					// again.
					Preferences.getInstance().setLastChargingPopupTime(current);
					Intent intentPopup = new Intent(c, BatteryChargeActivity.class);
					// NEW_TASK is required to start an activity from a receiver's context.
					// NO_HISTORY drops the popup from the back stack once the user leaves it.
					intentPopup.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_HISTORY);
					c.startActivity(intentPopup);
				}
        	}
        }
    }
}
