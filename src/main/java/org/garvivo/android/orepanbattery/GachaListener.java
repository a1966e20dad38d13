/*
 * Runs when the gacha animation ends. It hides the gacha view, then shows a native ad dialog with
 * a message and one icon chosen from AdSlots.iconResIds.
 */
package org.garvivo.android.orepanbattery;

import android.view.View;

/**
 * ガシャのイベントリスナクラス
 *
 */
class GachaListener implements OnFinishedListener {
    // 内部クラス→外部のメソッドを呼ぶために参照を持つ
    final MainActivity activity;
    
    /**
     * コンストラクタ
     * 
     * @param activity MainActivity
     */
    GachaListener(MainActivity activity) {
        // 参照保持
        this.activity = activity;
    }
    
    /**
     * ガシャ演出終了時の処理
     * 
     */
	@Override
	public void onFinished() {
		// ガシャ表示を非表示
		activity.gachaView.setVisibility(View.GONE);
		// ★★★ ネイティブ広告の表示
		// ランダムに表示する広告を決定
    	int randomInt = AppUtils.pickRandomIndex(AdSlots.iconResIds.length, -1);
    	
        // ★★★ ネイティブ広告表示
    	int iconResId = AdSlots.iconResIds[randomInt];
        // The dialog is given this activity, the localized ad message and the chosen icon
        // resource.
        activity.adManager.showDialog(activity, activity.getString(R.string.native_ad_message), iconResId);
	}
}
