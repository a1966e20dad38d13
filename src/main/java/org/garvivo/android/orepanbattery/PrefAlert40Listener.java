/*
 * Saves the 40 alert switch to the shared Preferences instance whenever its checked state changes,
 * passing the new state straight through.
 */
package org.garvivo.android.orepanbattery;

import android.widget.CompoundButton;

class PrefAlert40Listener implements CompoundButton.OnCheckedChangeListener
{
    final PrefActivity activity;

    PrefAlert40Listener(PrefActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked)
    {
        Preferences.getInstance().setAlert40(isChecked);
    }
}
