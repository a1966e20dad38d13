/*
 * Finishing step of the signal recovery. prepare requests a fixed remote address through the
 * activity and always returns true, and apply then shows the recovery-ended text.
 */
package org.garvivo.android.orepanbattery;

class RecoverSignalTask implements ConditionalAction
{
    final RecoverSignalActivity activity;

    RecoverSignalTask(RecoverSignalActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public boolean prepare()
    {
        activity.fetchUrl("http://maker.example/beacon.gif");
        return true;
    }

    @Override
    public void apply()
    {
        activity.statusText.setText(activity.getString(R.string.recovering_end));
    }
}
