/*
 * Handles the yes button of the live wallpaper prompt. It closes the activity's open dialog, opens
 * the system live wallpaper chooser, then cancels this dialog.
 */
package org.garvivo.android.orepanbattery;

import android.app.WallpaperManager;
import android.content.Intent;
import android.view.View;

/**
 * ライブ壁紙設定した場合の 「はい」リスナクラス
 * 
 */
class LwpYesListener implements View.OnClickListener {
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
	LwpYesListener(HomeSettingActivity activity, CustomDialog dialog) {
        // 参照保持
    	this.activity = activity;
    	
        // 参照保持
        this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
        // 表示中のダイアログを閉じる
        activity.closeDialog();

        // 「はい」リスナ処理
        try {
            Intent intent = new Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
            // NEW_TASK starts the chooser in its own task. Any exception from starting it is
            // caught, so the dialog below is still cancelled.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        } catch (Exception e) {
        	
        }
        
        // ★★★ ダイアログをクローズ
        dialog.cancel();
	}
}
