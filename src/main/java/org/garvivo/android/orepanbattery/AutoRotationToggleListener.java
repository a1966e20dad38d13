/*
 * Click handler for the auto-rotation switch on BrightnessActivity that plays the click sound,
 * writes the opposite rotation setting and animates the switch image.
 */
package org.garvivo.android.orepanbattery;

import android.view.View;

class AutoRotationToggleListener implements View.OnClickListener {
    final BrightnessActivity activity;
    private final ArtsSwitchImageView switchImage;

    AutoRotationToggleListener(BrightnessActivity activity, ArtsSwitchImageView switchImage) {
        this.activity = activity;
        this.switchImage = switchImage;
    }

    @Override
    public void onClick(View v) {
        activity.playClickSound();
        // A stored 0 becomes 1, and any other value, 1 or otherwise, becomes 0.
        if(activity.getAutoRotation() == 0) {
            activity.setAutoRotation(1);
            switchImage.animateOff();
        } else {
            activity.setAutoRotation(0);
            switchImage.animateOn();
        }
    }
}
