package org.garvivo.android.orepanbattery;

import android.view.View;

class ReviewNoListener implements View.OnClickListener {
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
    ReviewNoListener(MainActivity activity, CustomDialog dialog) {
        // 参照保持
        this.activity = activity;
        // 参照保持
        this.dialog = dialog;
    }

	/**
	 * This dialog is cancelled first, then the activity's dialog is closed. Nothing else happens
	 * on declining.
	 */
	@Override
	public void onClick(View v) {
        // ★★★ ダイアログをクローズ
        dialog.cancel();
        
        // ★★★ サブ広告／プロモーションをクローズ
        activity.closeDialog();
	}    
}
