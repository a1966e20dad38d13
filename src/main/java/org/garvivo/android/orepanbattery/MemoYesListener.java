/*
 * Handles the yes button of the memo app promotion dialog. It closes the activity's open dialog,
 * opens the promotion page through AppUtils.openUrlWithClass, then cancels this dialog.
 */
package org.garvivo.android.orepanbattery;

import android.view.View;

/**
 * 「おれパンメモ」プロモーション用のダイアログの「はい」を押した場合のリスナクラス
 *
 */
class MemoYesListener implements View.OnClickListener {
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
    MemoYesListener(MainActivity activity, CustomDialog dialog) {
        // 参照保持
        this.activity = activity;
        // 参照保持
        this.dialog = dialog;
    }

    /**
     * The query string names this app as the source and gives the promoted app's package name as
     * the item to show in detail.
     */
    @Override
    public void onClick(View v) {
        // ★★★ サブ広告／プロモーションをクローズ
        activity.closeDialog();
        // ★★★ プロモーション画面を表示
        AppUtils.openUrlWithClass(activity, "http://apps.example/lite/market.php?from=orepanbattery&type=detail&val=org.garvivo.android.orepanmemo");
 
        // ★★★ ダイアログをクローズ
        dialog.cancel();
    }
}
