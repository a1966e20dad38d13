/*
 * Turns slider moves into screen brightness in one of two modes, chosen by the constructor. With a
 * MirrorActivity each move applies at once. With a BrightnessActivity the progress is only stored
 * while dragging, and it is saved and applied when the touch ends.
 */
package org.garvivo.android.orepanbattery;

import android.widget.SeekBar;

class BrightnessSeekListener implements SeekBar.OnSeekBarChangeListener {
    final BrightnessActivity activity;
    // MirrorActivity から使う場合の参照
    final MirrorActivity mirrorActivity;
	private int progress;
	
	BrightnessSeekListener(BrightnessActivity activity) {
		this.activity = activity;
		this.mirrorActivity = null;
		this.progress = 0;
	}

	BrightnessSeekListener(MirrorActivity activity) {
		this.activity = null;
		this.mirrorActivity = activity;
	}
	
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		if (mirrorActivity != null) {
			// Progress 0 gives 0.01, so brightness never reaches 0. Progress 100 gives 1.01, which is
			// clamped to 1.0.
			float val = 0.01f + progress / 100.0f;
			if (val > 1.0f) {
				val = 1.0f;
			}
			BrightnessHelper.setScreenBrightness(mirrorActivity, val);
			return;
		}
		this.progress = progress;
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// MirrorActivity では何もしない
		if (activity == null) {
			return;
		}
        // Progress is offset by 30, so the saved value is never below 30: progress 0 gives 30,
        // about 0.12 of full brightness.
        activity.setBrightness(progress + 30);
		
        BrightnessHelper.setScreenBrightness(activity, (progress + 30)/255.0f);
	}
}
