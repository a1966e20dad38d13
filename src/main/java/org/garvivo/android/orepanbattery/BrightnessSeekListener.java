package org.garvivo.android.orepanbattery;

import android.view.WindowManager;
import android.widget.SeekBar;

class BrightnessSeekListener implements SeekBar.OnSeekBarChangeListener {
    final BrightnessActivity activity;
	private int progress;
	
	BrightnessSeekListener(BrightnessActivity activity) {
		this.activity = activity;
		this.progress = 0;
	}
	
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		this.progress = progress;
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
        activity.setBrightness(progress + 30);
		
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
		lp.screenBrightness = ((float)progress + 30)/255.0f;
		activity.getWindow().setAttributes(lp);
	}
}
