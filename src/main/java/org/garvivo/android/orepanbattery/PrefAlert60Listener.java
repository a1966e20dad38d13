/*
 * Saves the 60 alert switch to the shared Preferences instance whenever its checked state changes,
 * passing the new state straight through.
 */
package org.garvivo.android.orepanbattery;

import android.widget.CompoundButton;

class PrefAlert60Listener implements CompoundButton.OnCheckedChangeListener
{
    final PrefActivity activity;

    PrefAlert60Listener(PrefActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked)
    {
        Preferences.getInstance().setAlert60(isChecked);
    }
}
