package org.garvivo.android.orepanbattery;

import android.media.AudioManager;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * 着信音のシークバー: 音量を設定して "current/max" を表示し、
 * 端末によっては連動するもう一方の音量を読み直してバーと表示を更新する
 */
class RingVolumeListener implements SeekBar.OnSeekBarChangeListener {
    final VolumeActivity activity;
    private final TextView label;
    private final int max;
    private final AudioManager audioManager;
    private final TextView otherLabel;
    private final int otherMax;
    private final SeekBar otherSeekBar;

    RingVolumeListener(VolumeActivity activity, TextView label, int max, AudioManager audioManager, TextView otherLabel, int otherMax, SeekBar otherSeekBar) {
        this.activity = activity;
        this.label = label;
        this.max = max;
        this.audioManager = audioManager;
        this.otherLabel = otherLabel;
        this.otherMax = otherMax;
        this.otherSeekBar = otherSeekBar;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        audioManager.setStreamVolume(AudioManager.STREAM_RING, progress, 0);
        label.setText(new StringBuilder().append(progress).append("/").append(max).toString());

        //もう一方の音量を読み直す
        int otherVolume = audioManager.getStreamVolume(AudioManager.STREAM_NOTIFICATION);
        otherSeekBar.setProgress(otherVolume);
        otherLabel.setText(new StringBuilder().append(otherVolume).append("/").append(otherMax).toString());
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
