/*
 * Handles the download button of the app-suggestion dialog. It logs a download event, then opens
 * the store details page for the target package. If no activity can open the store link, the click
 * ends without any further action.
 */
package org.garvivo.android.orepanbattery;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class DownloadClickListener implements DialogInterface.OnClickListener {

    final PeronNotice owner;

    private final String packageId;
    private final Activity activity;

    DownloadClickListener(PeronNotice owner, String packageId, Activity activity) {
        this.owner = owner;
        this.packageId = packageId;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int i) {
        ArtsApplication app = ArtsApplication.getInstance();
        app.sendEvent("Peron_Download", "ペロンダウンロード");
        try
        {
            Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+packageId+"&referrer=peron_"+AppUtils.getAppName(activity.getApplicationContext())));
            marketIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(marketIntent);
        }
        catch (ActivityNotFoundException ignored)
        {}
    }

}
