/*
 * Plays the click sound and then shows the task-kill shortcut dialog for this activity through
 * ShortcutHelper.
 */
package org.garvivo.android.orepanbattery;

import android.view.View;

class TaskKillStartListener implements View.OnClickListener
{
    final TaskKillActivity activity;

    TaskKillStartListener(TaskKillActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        activity.playClickSound();
        ShortcutHelper.showTaskkillShortcutDialog(activity);
    }
}
