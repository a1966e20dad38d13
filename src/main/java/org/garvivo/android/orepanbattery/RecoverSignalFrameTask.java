/*
 * Runs one frame of the signal-recovery animation. Each run advances the activity's step counter,
 * alternates the status image between two drawables, and then either schedules the next frame or
 * ends the recovery.
 */
package org.garvivo.android.orepanbattery;

class RecoverSignalFrameTask implements Action
{
    final RecoverSignalActivity activity;

    RecoverSignalFrameTask(RecoverSignalActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void execute()
    {
        activity.recoverStep++;
        if(activity.recoverStep % 2 == 0){
            activity.statusImage.setImageResource(R.drawable.stage06_back);
        }
        else{
            activity.statusImage.setImageResource(R.drawable.stage06_02back);
        }

        // The end test comes first, so the step-8 action fires only once. The run that lifts the
        // counter to 23 schedules no further frames.
        if (activity.recoverStep > 22) {
            activity.onRecoverFinished();
        } else {
            if (activity.recoverStep == 8) {
                activity.setAirplaneMode(0);
                activity.statusText.setText(activity.getString(R.string.recovering));
            }
            activity.scheduleNextFrame();
        }
    }
}
