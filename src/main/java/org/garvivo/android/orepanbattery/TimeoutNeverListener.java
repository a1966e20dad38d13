/*
 * Handles the never choice in the sleep timeout dialog: it checks its radio button, sets the
 * screen-off timeout, refreshes the shown text and closes the dialog.
 */
package org.garvivo.android.orepanbattery;

import android.view.View;
import android.widget.RadioButton;

class TimeoutNeverListener implements View.OnClickListener {
    final BrightnessActivity activity;
    private final View view;
    private final CustomDialog dialog;

    TimeoutNeverListener(BrightnessActivity activity, View view, CustomDialog dialog) {
        this.activity = activity;
        this.view = view;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The radio button is looked up in the dialog's view, not in the tapped view.
        RadioButton radio = (RadioButton)view.findViewById(R.id.RadioButton9);
        radio.setChecked(true);
        // Passes -1 instead of a duration in milliseconds for this choice.
        activity.setScreenOffTimeout(-1);
        activity.updateSleepTimeoutText();
        dialog.cancel();
    }
}
