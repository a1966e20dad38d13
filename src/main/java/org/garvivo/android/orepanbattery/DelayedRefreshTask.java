package org.garvivo.android.orepanbattery;

/**
 * Posted by AirplaneModeToggleListener; it redraws the activity's toggle icons when it runs.
 */
class DelayedRefreshTask implements Action
{
    final AirplaneModeToggleListener owner;

    DelayedRefreshTask(AirplaneModeToggleListener owner)
    {
        this.owner = owner;
    }

    @Override
    public void execute()
    {
        owner.activity.refreshToggleIcons();
    }
}
