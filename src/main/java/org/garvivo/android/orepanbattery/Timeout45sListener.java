/*
 * Handles the 45 second choice in the screen timeout dialog. It ticks that radio button, sets the
 * timeout through BrightnessActivity, refreshes the shown timeout text and closes the dialog.
 */
package org.garvivo.android.orepanbattery;

import android.view.View;
import android.widget.RadioButton;

class Timeout45sListener implements View.OnClickListener {
	// 内部クラス→外部のメソッドを呼ぶために参照を持つ
    final BrightnessActivity activity;
    
    // ダイアログのビュー
    private final View view;
    private final CustomDialog dialog;
    
    /**
     * コンストラクタ
     *
     * @param activity  BrightnessActivity
     * @param view		ダイアログのビュー
     * @param dialog	自分自身のダイアログ
     */
    Timeout45sListener(BrightnessActivity activity, View view, CustomDialog dialog) {
        // 参照保持
        this.activity = activity;
        
        // 参照保持
        this.view   = view;
    	this.dialog = dialog;
    }
	
	/**
	 * The radio button is looked up in the dialog's own view, not the activity's. The timeout
	 * passed on is in ms: 45 × 1000 = 45000.
	 */
	@Override
	public void onClick(View v) {
		// 45秒を選択
		RadioButton radioButton45s = (RadioButton) view.findViewById(R.id.RadioButton3);
		radioButton45s.setChecked(true);
		
		// 45秒を設定
		activity.setScreenOffTimeout(45 * 1000);
		
	    // ★★★ 表示を更新
	    activity.updateSleepTimeoutText();
		
		// ダイアログをクローズ
		dialog.cancel();		
	}
}
