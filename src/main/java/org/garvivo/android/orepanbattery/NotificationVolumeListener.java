/*
 * Notification-volume seek bar that reuses the ring listener with the two streams swapped. It sets
 * STREAM_NOTIFICATION, then reads STREAM_RING back into the other bar and label.
 */
package org.garvivo.android.orepanbattery;

import android.media.AudioManager;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * 通知音のシークバー: 音量を設定して "current/max" を表示し、
 * 端末によっては連動するもう一方の音量を読み直してバーと表示を更新する
 */
class NotificationVolumeListener extends RingVolumeListener {
    NotificationVolumeListener(VolumeActivity activity, TextView label, int max, AudioManager audioManager, TextView otherLabel, int otherMax, SeekBar otherSeekBar) {
        super(activity, label, max, audioManager, AudioManager.STREAM_NOTIFICATION, AudioManager.STREAM_RING, otherLabel, otherMax, otherSeekBar);
    }
}
