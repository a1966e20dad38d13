/*
 * Handles a tap on the airplane-mode switch. It plays the click sound, flips the activity's
 * airplane-mode value between 1 and 0 while animating the switch, and then redraws the toggle
 * icons 2.5 seconds later through a posted task.
 */
package org.garvivo.android.orepanbattery;

import android.view.View;

class AirplaneModeToggleListener implements View.OnClickListener
{
    final NetworkActivity activity;
    private final ArtsSwitchImageView switchView;

    AirplaneModeToggleListener(NetworkActivity activity, ArtsSwitchImageView switchView)
    {
        this.activity = activity;
        this.switchView = switchView;
    }

    @Override
    public void onClick(View view)
    {
        activity.playClickSound();
        if (activity.getAirplaneMode() == 1) {
            switchView.animateOn();
            activity.setAirplaneMode(0);
        } else {
            switchView.animateOff();
            activity.setAirplaneMode(1);
        }
        ThreadHelper.postDelayed(new DelayedRefreshTask(this), 2500L);
    }
}
