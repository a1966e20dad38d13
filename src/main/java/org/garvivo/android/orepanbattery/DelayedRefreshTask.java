package org.garvivo.android.orepanbattery;

/**
 * Posted by ModeToggleListener; it redraws the activity's toggle icons when it runs.
 */
class DelayedRefreshTask implements Action
{
    final ModeToggleListener owner;

    DelayedRefreshTask(ModeToggleListener owner)
    {
        this.owner = owner;
    }

    @Override
    public void execute()
    {
        owner.activity.refreshToggleIcons();
    }
}
