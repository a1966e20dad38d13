/*
 * Ring-volume seek bar that first sets its own stream as MusicVolumeListener does, then reads a
 * second stream and copies that value into a second seek bar and label. By default its own stream
 * is STREAM_RING and the other is STREAM_NOTIFICATION; NotificationVolumeListener swaps them
 * through the nine-argument constructor. Reading the second stream back keeps both bars accurate
 * on devices where the two streams are linked.
 */
package org.garvivo.android.orepanbattery;

import android.media.AudioManager;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * 着信音のシークバー: 音量を設定して "current/max" を表示し、
 * 端末によっては連動するもう一方の音量を読み直してバーと表示を更新する
 */
class RingVolumeListener extends MusicVolumeListener {
    private final int otherStream;
    private final TextView otherLabel;
    private final int otherMax;
    private final SeekBar otherSeekBar;

    RingVolumeListener(VolumeActivity activity, TextView label, int max, AudioManager audioManager, TextView otherLabel, int otherMax, SeekBar otherSeekBar) {
        this(activity, label, max, audioManager, AudioManager.STREAM_RING, AudioManager.STREAM_NOTIFICATION, otherLabel, otherMax, otherSeekBar);
    }

    RingVolumeListener(VolumeActivity activity, TextView label, int max, AudioManager audioManager, int stream, int otherStream, TextView otherLabel, int otherMax, SeekBar otherSeekBar) {
        super(activity, label, max, audioManager, stream);
        this.otherStream = otherStream;
        this.otherLabel = otherLabel;
        this.otherMax = otherMax;
        this.otherSeekBar = otherSeekBar;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        super.onProgressChanged(seekBar, progress, fromUser);

        //もう一方の音量を読み直す
        int otherVolume = audioManager.getStreamVolume(otherStream);
        // If the other bar has a listener, setProgress with a changed value calls it with fromUser
        // false.
        otherSeekBar.setProgress(otherVolume);
        otherLabel.setText(new StringBuilder().append(otherVolume).append("/").append(otherMax).toString());
    }
}
