/*
 * Plays the activity's click sound and then cancels the given dialog when the bound view is
 * tapped.
 */
package org.garvivo.android.orepanbattery;

import android.view.View;

class CancelDialogClickListener implements View.OnClickListener {
    final BrightnessActivity activity;
    private final CustomDialog dialog;

    CancelDialogClickListener(BrightnessActivity activity, CustomDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        activity.playClickSound();
        dialog.cancel();
    }
}
