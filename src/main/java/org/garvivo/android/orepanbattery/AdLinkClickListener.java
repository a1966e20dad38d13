/*
 * Opens the URL stored at index 3 of the ad's info array when the recommended-ad text is tapped.
 */
package org.garvivo.android.orepanbattery;

import android.app.Activity;
import android.view.View;

/**
 * おすすめ広告のテキストをタップしたら広告のリンク先を開く
 */
class AdLinkClickListener implements View.OnClickListener {
    final AdBannerTask task;
    private final Activity activity;

    AdLinkClickListener(AdBannerTask task, Activity activity) {
        this.task = task;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The ad is read from the task at each click, so the link opened belongs to whatever ad
        // the task holds at that moment.
        AppUtils.openUrl(activity, task.ad.adInfo[3]);
    }
}
