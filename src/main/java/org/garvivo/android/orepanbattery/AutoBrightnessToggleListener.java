package org.garvivo.android.orepanbattery;

import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.SeekBar;

class AutoBrightnessToggleListener implements CompoundButton.OnCheckedChangeListener {
    final BrightnessActivity activity;
	private final SeekBar seekBar;
	
	AutoBrightnessToggleListener(BrightnessActivity activity, SeekBar seekBar) {
		this.activity = activity;
		this.seekBar = seekBar;
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if(isChecked) {
            activity.setAutoBrightness(true);
		    seekBar.setEnabled(false);
		} else {
            activity.setAutoBrightness(false);
		    seekBar.setEnabled(true);
		    
		    // unchecked
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
			lp.screenBrightness = activity.getBrightness()/255.0f;
			activity.getWindow().setAttributes(lp);
		}
	}
}
