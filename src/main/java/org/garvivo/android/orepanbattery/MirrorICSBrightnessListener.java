/*
 * Turns the seek bar position into the window brightness of the ICS mirror screen.
 */
package org.garvivo.android.orepanbattery;

import android.widget.SeekBar;

class MirrorICSBrightnessListener implements SeekBar.OnSeekBarChangeListener {
    // 内部クラス→外部のメソッドを呼ぶために参照を持つ
    final MirrorICSActivity activity;

    /**
     * コンストラクタ
     * 
     * @param activity MirrorICSActivity 
     */
	MirrorICSBrightnessListener(MirrorICSActivity activity) {
        // 参照保持
        this.activity = activity;
	}
	
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Maps progress to the range 0.01..1.0. A progress of 0 gives 0.01, so brightness is never
		// set to zero; 50 gives 0.51; 99 or more is clamped to 1.0.
		float val = 0.01f + progress / 100.0f;
		if (val > 1.0f) {
			val = 1.0f;
		}
		BrightnessHelper.setScreenBrightness(activity, val);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {		
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}
}
