/*
 * Receiver that, on a package-removed broadcast, drops that package's row from AppActivity's
 * adapter and refreshes the list.
 */
package org.garvivo.android.orepanbattery;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * ACTION_PACKAGE_REMOVED を受けて、そのアプリの行をリストから消す
 */
class PackageRemovedReceiver extends BroadcastReceiver
{
    final AppActivity activity;

    PackageRemovedReceiver(AppActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        // The data URI is "package:<name>".
        String pkg = intent.getData().getSchemeSpecificPart();
        activity.adapter.removeByPackage(pkg);
        // Needed after the removal so that the list view redraws without the row.
        activity.adapter.notifyDataSetChanged();
    }
}
