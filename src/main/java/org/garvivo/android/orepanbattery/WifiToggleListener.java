/*
 * Handles a tap on the Wi-Fi switch. It plays the click sound, reads through WifiManager whether
 * Wi-Fi is on, requests the opposite state and animates the switch.
 */
package org.garvivo.android.orepanbattery;

import android.net.wifi.WifiManager;
import android.view.View;

class WifiToggleListener implements View.OnClickListener
{
    final NetworkActivity activity;
    private final ArtsSwitchImageView switchView;
    private final WifiManager wifiManager;

    WifiToggleListener(NetworkActivity activity, WifiManager wifiManager, ArtsSwitchImageView switchView)
    {
        this.activity = activity;
        this.wifiManager = wifiManager;
        this.switchView = switchView;
    }

    @Override
    public void onClick(View view)
    {
        activity.playClickSound();
        // The branch follows the live Wi-Fi state rather than the switch image, so each tap
        // requests the opposite of the real state.
        if (wifiManager.isWifiEnabled()) {
            switchView.animateOn();
            wifiManager.setWifiEnabled(false);
        } else {
            switchView.animateOff();
            wifiManager.setWifiEnabled(true);
        }
    }
}
