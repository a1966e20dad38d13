/*
 * Plays the click sound, cancels the current dialog, and then asks the activity to show the search
 * app download dialog, so the first dialog closes before the next one opens.
 */
package org.garvivo.android.orepanbattery;

import android.view.View;

class SettingDownloadDialogListener implements View.OnClickListener
{
    final SearchSettingActivity activity;
    private final CustomDialog dialog;

    SettingDownloadDialogListener(SearchSettingActivity activity, CustomDialog dialog)
    {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v)
    {
        activity.playClickSound();
        dialog.cancel();
        activity.showSearchAppDownloadDialog();
    }
}
