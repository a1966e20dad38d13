/*
 * Forwards every broadcast it is registered for to MainActivity.updateBatteryDisplay, ignoring the
 * intent's action and extras.
 */
package org.garvivo.android.orepanbattery;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 電池状況が変化した場合に呼ばれるブロードキャストレシーバクラス
 *
 */
class BatteryReceiver extends BroadcastReceiver {
    // 内部クラス→外部のメソッドを呼ぶために参照を持つ
    final MainActivity activity;

    /**
     * コンストラクタ 
     * 
     * @param activity MainActivity
     */
	BatteryReceiver(MainActivity activity) {
        // 参照保持
        this.activity = activity;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		// There is no filtering here, so the registration alone decides which actions trigger a
		// refresh.
		activity.updateBatteryDisplay();
	}
}
