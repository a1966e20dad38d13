/*
 * Uses MusicVolumeListener unchanged, except that it passes STREAM_VOICE_CALL, so the seek bar
 * sets and shows the voice-call volume.
 */
package org.garvivo.android.orepanbattery;

import android.media.AudioManager;
import android.widget.TextView;

/**
 * 音声通話音量のシークバー: 動かすと音量を設定し、"current/max" を表示する
 */
class VoiceCallVolumeListener extends MusicVolumeListener {
    VoiceCallVolumeListener(VolumeActivity activity, TextView label, int max, AudioManager audioManager) {
        super(activity, label, max, audioManager, AudioManager.STREAM_VOICE_CALL);
    }
}
