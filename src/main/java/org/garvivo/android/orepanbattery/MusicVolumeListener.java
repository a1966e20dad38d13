/*
 * Seek-bar listener that writes each progress value to one audio stream and shows it in a label as
 * "current/max". The stream defaults to STREAM_MUSIC; the alarm, ring and notification listeners
 * pass their own stream through the five-argument constructor.
 */
package org.garvivo.android.orepanbattery;

import android.media.AudioManager;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * メディア音量のシークバー: 動かすと音量を設定し、"current/max" を表示する
 */
class MusicVolumeListener implements SeekBar.OnSeekBarChangeListener {
    final VolumeActivity activity;
    private final TextView label;
    private final int max;
    final AudioManager audioManager;
    private final int stream;

    MusicVolumeListener(VolumeActivity activity, TextView label, int max, AudioManager audioManager) {
        this(activity, label, max, audioManager, AudioManager.STREAM_MUSIC);
    }

    // 他の音量のリスナーはストリームだけを変えて使う
    MusicVolumeListener(VolumeActivity activity, TextView label, int max, AudioManager audioManager, int stream) {
        this.activity = activity;
        this.label = label;
        this.max = max;
        this.audioManager = audioManager;
        this.stream = stream;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Flags of 0 show no system volume panel and play no sound. fromUser is not checked, so
        // calls to setProgress from code set the volume too.
        audioManager.setStreamVolume(stream, progress, 0);
        // With progress 7 and max 15 the label reads "7/15".
        label.setText(new StringBuilder().append(progress).append("/").append(max).toString());
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
