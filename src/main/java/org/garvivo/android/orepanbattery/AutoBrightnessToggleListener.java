/*
 * Switches between automatic and manual brightness from a check box and disables the brightness
 * slider while automatic mode is on.
 */
package org.garvivo.android.orepanbattery;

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
            // Leaving automatic mode reapplies the stored 0-255 brightness as a 0..1 window value;
            // for example, 128 gives about 0.50.
            activity.setAutoBrightness(false);
		    seekBar.setEnabled(true);
		    
		    // unchecked
            BrightnessHelper.setScreenBrightness(activity, activity.getBrightness()/255.0f);
		}
	}
}
