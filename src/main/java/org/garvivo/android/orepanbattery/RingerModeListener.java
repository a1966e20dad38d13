/*
 * Radio-group listener for the silent, vibrate ("manner") and normal ringer modes. Silent and
 * vibrate disable the ring and notification bars, while normal enables them. After the mode
 * changes, both stream volumes are read back from AudioManager and written into the bars and their
 * "current/max" labels.
 */
package org.garvivo.android.orepanbattery;

import android.media.AudioManager;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * サイレント・マナー・ノーマルの切り替え: サイレントとマナーでは着信音と通知音のバーを無効にする
 */
class RingerModeListener implements RadioGroup.OnCheckedChangeListener {
    final VolumeActivity activity;
    private final SeekBar ringSeekBar;
    private final SeekBar notificationSeekBar;
    private final AudioManager audioManager;
    private final TextView ringLabel;
    private final int ringMax;
    private final TextView notificationLabel;
    private final int notificationMax;

    RingerModeListener(VolumeActivity activity, SeekBar ringSeekBar, SeekBar notificationSeekBar, AudioManager audioManager, TextView ringLabel, int ringMax, TextView notificationLabel, int notificationMax) {
        this.activity = activity;
        this.ringSeekBar = ringSeekBar;
        this.notificationSeekBar = notificationSeekBar;
        this.audioManager = audioManager;
        this.ringLabel = ringLabel;
        this.ringMax = ringMax;
        this.notificationLabel = notificationLabel;
        this.notificationMax = notificationMax;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if(checkedId == R.id.RadioSilent) {
            audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
            ringSeekBar.setEnabled(false);
            notificationSeekBar.setEnabled(false);
        }
        else if(checkedId == R.id.RadioManner) {
            audioManager.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
            ringSeekBar.setEnabled(false);
            notificationSeekBar.setEnabled(false);
        }
        else {
            audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
            ringSeekBar.setEnabled(true);
            notificationSeekBar.setEnabled(true);
        }

        //モード変更で変わった音量を表示し直す
        int curRingVolume = audioManager.getStreamVolume(AudioManager.STREAM_RING);
        ringSeekBar.setProgress(curRingVolume);
        // With a volume of 4 and a max of 7 the label reads "4/7".
        ringLabel.setText(new StringBuilder().append(curRingVolume).append("/").append(ringMax).toString());

        int curNotificationVolume = audioManager.getStreamVolume(AudioManager.STREAM_NOTIFICATION);
        notificationSeekBar.setProgress(curNotificationVolume);
        notificationLabel.setText(new StringBuilder().append(curNotificationVolume).append("/").append(notificationMax).toString());
    }
}
