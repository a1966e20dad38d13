/*
 * Sends the share for the row picked in the chooser and then dismisses the chooser dialog.
 */
package org.garvivo.android.orepanbattery;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.List;

class ShareTargetClickListener implements AdapterView.OnItemClickListener
{
    private final List<ShareAppInfo> items;
    private final Activity activity;
    private final AlertDialog dialog;

    ShareTargetClickListener(List<ShareAppInfo> infoList, Activity activity, AlertDialog dialog)
    {
        this.items = infoList;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        ShareAppInfo info = items.get(position);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // setPackage limits the send to activities in the chosen app's package.
        intent.setPackage(info.packageName);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The subject is the app name for every target.
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
        // The test is whether the label is a substring of "Facebook" or "facebook". A label of
        // "Facebook" matches and gets only the store link; other labels get the app name, a space
        // and the link.
        if (("Facebook".contains(info.label) ||
             "facebook".contains(info.label))) {
            intent.putExtra(Intent.EXTRA_TEXT,
                            "https://play.google.com/store/apps/details?id=" + activity.getPackageName());
        } else {
            intent.putExtra(Intent.EXTRA_TEXT,activity.getString(R.string.app_name) + " https://play.google.com/store/apps/details?id=" + activity.getPackageName());
        }
        activity.startActivity(intent);
        dialog.dismiss();
    }
}
