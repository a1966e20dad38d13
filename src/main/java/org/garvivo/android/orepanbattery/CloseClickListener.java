/*
 * Finishes the brightness activity when the bound view is tapped, with no click sound.
 */
package org.garvivo.android.orepanbattery;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final BrightnessActivity activity;

	CloseClickListener(BrightnessActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
