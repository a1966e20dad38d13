/*
 * Alarm-volume seek bar that reuses the media-volume listener unchanged and passes STREAM_ALARM,
 * so moving it sets the alarm stream and the label shows "current/max".
 */
package org.garvivo.android.orepanbattery;

import android.media.AudioManager;
import android.widget.TextView;

/**
 * アラーム音量のシークバー: 動かすと音量を設定し、"current/max" を表示する
 */
class AlarmVolumeListener extends MusicVolumeListener {
    AlarmVolumeListener(VolumeActivity activity, TextView label, int max, AudioManager audioManager) {
        super(activity, label, max, audioManager, AudioManager.STREAM_ALARM);
    }
}
