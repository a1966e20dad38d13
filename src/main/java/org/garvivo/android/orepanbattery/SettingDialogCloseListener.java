package org.garvivo.android.orepanbattery;

import android.view.View;

/**
 * Records the click, then cancels the dialog; nothing else changes.
 */
class SettingDialogCloseListener implements View.OnClickListener
{
    final SearchSettingActivity activity;
    private final CustomDialog dialog;

    SettingDialogCloseListener(SearchSettingActivity activity, CustomDialog dialog)
    {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v)
    {
        activity.playClickSound();
        dialog.cancel();
    }
}
