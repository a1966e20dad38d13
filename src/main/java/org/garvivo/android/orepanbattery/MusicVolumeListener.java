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
    private final AudioManager audioManager;

    MusicVolumeListener(VolumeActivity activity, TextView label, int max, AudioManager audioManager) {
        this.activity = activity;
        this.label = label;
        this.max = max;
        this.audioManager = audioManager;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
        label.setText(new StringBuilder().append(progress).append("/").append(max).toString());
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
