/*
 * Handles the yes button of the review request. It cancels this dialog, closes the activity's open
 * dialog, then opens the market detail page for this app's own package through
 * AppUtils.openUrlWithClass.
 */
package org.garvivo.android.orepanbattery;

import android.view.View;

class ReviewYesListener implements View.OnClickListener {
    // 内部クラス→外部のメソッドを呼ぶために参照を持つ
    final MainActivity activity;

    // 自分自身のダイアログ
    private final CustomDialog dialog;

    /**
     * コンストラクタ
     * 
     * @param activity MainActivity
     * @param dialog     自分自身のダイアログ 
     */
    ReviewYesListener(MainActivity activity, CustomDialog dialog) {
        // 参照保持
        this.activity = activity;
        // 参照保持
        this.dialog = dialog;
    }

	@Override
	public void onClick(View v) {
        // ★★★ ダイアログをクローズ
        dialog.cancel();
        
        // ★★★ サブ広告／プロモーションをクローズ
        activity.closeDialog();
        
        // ★★★ マーケットのアプリ詳細を表示
        AppUtils.openUrlWithClass(activity, "http://apps.example/lite/market.php?from=orepanbattery&type=detail&val=org.garvivo.android.orepanbattery");
	}    
}
