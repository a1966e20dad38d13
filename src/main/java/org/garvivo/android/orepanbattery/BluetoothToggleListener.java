/*
 * Handles a tap on the Bluetooth switch. It plays the click sound, reads the adapter's current
 * state, requests the opposite state and animates the switch.
 */
package org.garvivo.android.orepanbattery;

import android.bluetooth.BluetoothAdapter;
import android.view.View;

class BluetoothToggleListener implements View.OnClickListener
{
    final NetworkActivity activity;
    private final ArtsSwitchImageView switchView;
    private final BluetoothAdapter bluetoothAdapter;

    BluetoothToggleListener(NetworkActivity activity, BluetoothAdapter bluetoothAdapter, ArtsSwitchImageView switchView)
    {
        this.activity = activity;
        this.bluetoothAdapter = bluetoothAdapter;
        this.switchView = switchView;
    }

    @Override
    public void onClick(View view)
    {
        activity.playClickSound();
        // The branch follows the adapter's live state rather than the switch image, so each tap
        // requests the opposite of the radio's real state.
        if (bluetoothAdapter.isEnabled()) {
            switchView.animateOn();
            bluetoothAdapter.disable();
        } else {
            switchView.animateOff();
            bluetoothAdapter.enable();
        }
    }
}
