/*
 * Handles a tap on the auto-sync switch. It plays the click sound, reads the system-wide master
 * sync setting through ContentResolver, sets the opposite value and animates the switch.
 */
package org.garvivo.android.orepanbattery;

import android.content.ContentResolver;
import android.view.View;

class SyncToggleListener implements View.OnClickListener
{
    final NetworkActivity activity;
    private final ArtsSwitchImageView switchView;

    SyncToggleListener(NetworkActivity activity, ArtsSwitchImageView switchView)
    {
        this.activity = activity;
        this.switchView = switchView;
    }

    @Override
    public void onClick(View view)
    {
        activity.playClickSound();
        if (ContentResolver.getMasterSyncAutomatically()) {
            switchView.animateOn();
            ContentResolver.setMasterSyncAutomatically(false);
        } else {
            switchView.animateOff();
            ContentResolver.setMasterSyncAutomatically(true);
        }
    }
}
