package org.garvivo.android.orepanbattery;

import android.view.View;

/**
 * 「おれパンメモ」プロモーション用のダイアログの「いいえ」を押した場合のリスナクラス
 *
 */
class MemoNoListener implements View.OnClickListener {
    // 内部クラス→外部のメソッドを呼ぶために参照を持つ
    final MainActivity activity;

    // 自分自身のダイアログ
    private final CustomDialog dialog;

    /**
     * コンストラクタ
     * 
     * @param activity MainActivity
     * @param dialog   自分自身のダイアログ 
     */
    MemoNoListener(MainActivity activity, CustomDialog dialog) {
        // 参照保持
        this.activity = activity;
        // 参照保持
        this.dialog = dialog;
    }

    /**
     * Declining the memo promotion only closes the activity's dialog and cancels this one. Nothing
     * is opened.
     */
    @Override
    public void onClick(View v) {
        // ★★★ サブ広告／プロモーションをクローズ
        activity.closeDialog();

        // ★★★ ダイアログをクローズ
        dialog.cancel();
    }
}
