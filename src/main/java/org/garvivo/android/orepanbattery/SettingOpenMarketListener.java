/*
 * Plays the click sound, opens a fixed store page through AppUtils with the activity as context,
 * and then cancels the dialog that held the button.
 */
package org.garvivo.android.orepanbattery;

import android.view.View;

class SettingOpenMarketListener implements View.OnClickListener
{
    final SearchSettingActivity activity;
    private final CustomDialog dialog;

    SettingOpenMarketListener(SearchSettingActivity activity, CustomDialog dialog)
    {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v)
    {
        activity.playClickSound();
        AppUtils.openUrl(activity, "http://maker.example/lite/market.php?from=orepanbattery&type=detail&val=com.example.searchorepansimple");
        dialog.cancel();
    }
}
