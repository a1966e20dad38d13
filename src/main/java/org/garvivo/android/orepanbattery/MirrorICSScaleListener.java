/*
 * Zooms the ICS mirror's texture view from the seek bar, keeping it flipped or unflipped as the
 * activity's mirror mode says.
 */
package org.garvivo.android.orepanbattery;

import android.widget.SeekBar;

class MirrorICSScaleListener implements SeekBar.OnSeekBarChangeListener {
    // 内部クラス→外部のメソッドを呼ぶために参照を持つ
    final MirrorICSActivity activity;

    /**
     * コンストラクタ
     * 
     * @param activity MirrorICSActivity 
     */
	MirrorICSScaleListener(MirrorICSActivity activity) {
        // 参照保持
        this.activity = activity;
	}
	
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Progress 0 gives a scale of 1.0 and 50 gives 1.5. The sign of the X scale flips the
		// image, and Y is 5% larger, for example 1.575 at a progress of 50.
		float value = (100 + progress) / 100.0f;
		if (activity.isMirrored()) {
			activity.textureView.setScaleX(value);
		} else {
			activity.textureView.setScaleX(-value);
		}
		
		activity.textureView.setScaleY(1.05f * value);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {		
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}
}
