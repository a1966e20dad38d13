package org.garvivo.android.orepanbattery;

import android.view.View;

/**
 * ライブ壁紙設定をしない場合の 「いいえ」リスナクラス
 * 
 */
class LwpNoListener implements View.OnClickListener {
    // 内部クラス→外部のメソッドを呼ぶために参照を持つ
	final HomeSettingActivity activity;

    // 自分自身のダイアログ
    private final CustomDialog dialog;

    /**
	 * コンストラクタ
	 * 
	 * @param activity HomeSettingActivity
     * @param dialog     自分自身のダイアログ 
	 */
	LwpNoListener(HomeSettingActivity activity, CustomDialog dialog) {
        // 参照保持
    	this.activity = activity;
        // 参照保持
        this.dialog = dialog;
	}

	/**
	 * Declining changes nothing else. It closes the activity's tracked dialog and then cancels
	 * this one.
	 */
	@Override
	public void onClick(View v) {
        // 「いいえ」リスナ処理
        activity.closeDialog();
        // ★★★ ダイアログをクローズ
        dialog.cancel();
	}
}
