/*
 * Plays a click sound and opens the sleep timeout dialog with the current system screen-off
 * timeout.
 */
package org.garvivo.android.orepanbattery;

import android.provider.Settings;
import android.view.View;

class ScreenTimeoutClickListener implements View.OnClickListener {
    final BrightnessActivity activity;

	ScreenTimeoutClickListener(BrightnessActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
        activity.playClickSound();
        
        // The setting is in milliseconds; -1 is passed when the setting is absent.
        int currentlyScreenOffTimeout = Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT,  -1);
        activity.showSleepTimeoutDialog(currentlyScreenOffTimeout);
	}
}
