/*
 * Handles the 60 second choice in the screen timeout dialog. It ticks that radio button, sets the
 * timeout through BrightnessActivity, refreshes the shown timeout text and closes the dialog.
 */
package org.garvivo.android.orepanbattery;

import android.view.View;
import android.widget.RadioButton;

class Timeout60sListener implements View.OnClickListener {
	// 内部クラス→外部のメソッドを呼ぶために参照を持つ
    final BrightnessActivity activity;
    
    // ダイアログのビュー
    private final View view;
    private final CustomDialog dialog;
    
    /**
     * コンストラクタ
     *
     * @param activity 	BrightnessActivity
     * @param view		ダイアログのビュー
     * @param dialog	自分自身のダイアログ
     */
    Timeout60sListener(BrightnessActivity activity, View view, CustomDialog dialog) {
        // 参照保持
        this.activity = activity;
        
        // 参照保持
        this.view   = view;
    	this.dialog = dialog;
    }
	
	/**
	 * The radio button is looked up in the dialog's own view, not the activity's. The timeout
	 * passed on is in ms: 60 × 1000 = 60000.
	 */
	@Override
	public void onClick(View v) {
		// 60秒を選択
		RadioButton radioButton60s = (RadioButton) view.findViewById(R.id.RadioButton4);
		radioButton60s.setChecked(true);
		
		// 60秒を設定
		activity.setScreenOffTimeout(60 * 1000);
		
	    // ★★★ 表示を更新
	    activity.updateSleepTimeoutText();
		
		// ダイアログをクローズ
		dialog.cancel();		
	}
}
