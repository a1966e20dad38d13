/*
 * Handles the 10-minute choice in the sleep timeout dialog: it checks its radio button, sets the
 * screen-off timeout, refreshes the shown text and closes the dialog.
 */
package org.garvivo.android.orepanbattery;

import android.view.View;
import android.widget.RadioButton;

class Timeout10MinListener implements View.OnClickListener {
    final BrightnessActivity activity;
    private final View view;
    private final CustomDialog dialog;

    Timeout10MinListener(BrightnessActivity activity, View view, CustomDialog dialog) {
        this.activity = activity;
        this.view = view;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The radio button is looked up in the dialog's view, not in the tapped view.
        RadioButton radio = (RadioButton)view.findViewById(R.id.RadioButton8);
        radio.setChecked(true);
        // 10 * 60 * 1000 is 600000 milliseconds.
        activity.setScreenOffTimeout(10 * 60 * 1000);
        activity.updateSleepTimeoutText();
        dialog.cancel();
    }
}
