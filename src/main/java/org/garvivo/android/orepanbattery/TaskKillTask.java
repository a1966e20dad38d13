/*
 * Runs a task kill in two steps. prepare kills other apps' processes unless the last kill was
 * within 10 minutes, and then waits. apply shows the result screen and records the kill time. The
 * two fields carry prepare's outcome to apply, so apply must run after prepare.
 */
package org.garvivo.android.orepanbattery;

import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

class TaskKillTask implements ConditionalAction
{
    final TaskKillActivity activity;
    /**
     * Holds the count returned by ProcessKiller; it stays 0 when no kill ran.
     */
    private int killedCount;
    /**
     * Set to true once prepare decides to kill, even if the wait after the kill is interrupted.
     */
    private boolean killedAny;

    TaskKillTask(TaskKillActivity activity)
    {
        this.activity = activity;
        this.killedCount = 0;
        this.killedAny = false;
    }

    @Override
    public boolean prepare()
    {
        long lastTaskKillTime = Preferences.getInstance().getLastTaskkillTime();
        // A kill runs only if more than 10 minutes (600,000 ms) have passed since the last kill.
        // Because abs() is used, a clock set back by more than 10 minutes also passes.
        if (Math.abs(System.currentTimeMillis() - lastTaskKillTime) > 10 * 60 * 1000) {
            killedAny = true;
            try {
                List<String> ignoreList = new ArrayList<String>();
                // This app's own package goes on the ignore list, so the kill skips it.
                ignoreList.add(activity.getApplicationContext().getPackageName());
                killedCount = ProcessKiller.killUnlistedApps(activity.getApplicationContext(), ignoreList);
                Thread.sleep(4000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        } else {
            try {
                // The skipped path still waits 3 seconds, against 4 seconds after a kill.
                Thread.sleep(3000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    @Override
    public void apply()
    {
        activity.stopRotation();
        activity.findViewById(R.id.LayoutTaskkill).setVisibility(View.GONE);
        int stamp = AppUtils.pickRandomIndex(TaskKillActivity.successImages.length, -1);

        ((ImageView) activity.findViewById(R.id.ImageStamp)).setImageResource(TaskKillActivity.successImages[stamp]);

        String message = "";
        if (killedAny) {
            // From API 22 on, the count is not shown: the same end message is used whether the
            // count is zero or not.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                message = activity.getString(R.string.task_kill_end_for_m);
            } else {
                if (killedCount == 0) {
                    message = activity.getString(R.string.task_kill_end_for_m);
                } else {
                    // Below API 22, a nonzero count fills the format string; for example, 5 killed
                    // processes put 5 into the message.
                    message = String.format(activity.getString(R.string.task_kill_end), killedCount);
                }
            }
            long current = System.currentTimeMillis();
            // The old time must be read before it is overwritten, because it shifts into LastLast.
            // The new last time is what the next prepare() tests against.
            long old = Preferences.getInstance().getLastTaskkillTime();
            Preferences.getInstance().setLastLastTaskkillTime(old);
            Preferences.getInstance().setLastTaskkillTime(current);
        } else {
            // For example, if the last kill was 5 minutes ago, 300,000 ms is under 600,000.
            // killedAny stays false, this message shows, and the stored times are left untouched.
            message = activity.getString(R.string.aleady_task_killed);
        }

        ((TextView) activity.findViewById(R.id.TextMessage)).setText(message);
        activity.findViewById(R.id.LayoutTaskkillEnd).setVisibility(View.VISIBLE);
        if (Preferences.getInstance().isSoundEnabled()) {
            SoundPlayer.getInstance().play();
        }
    }
}
