/*
 * Closes the task-kill screen by finishing its activity when the button is tapped.
 */
package org.garvivo.android.orepanbattery;

import android.view.View;

class TaskKillCloseListener implements View.OnClickListener
{
    final TaskKillActivity activity;

    TaskKillCloseListener(TaskKillActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        activity.finish();
    }
}
