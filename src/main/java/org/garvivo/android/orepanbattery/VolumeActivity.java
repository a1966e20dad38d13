/*
 * Volume screen that mirrors five audio streams and the ringer mode onto seek bars, labels and
 * radio buttons. initVolumeControls reads each stream's current and maximum level from
 * AudioManager, sets up a bar and a "current/max" label, and hands bar, label and manager to a
 * listener for that stream. The ring and notification listeners also get each other's label,
 * maximum and bar, and the ringer-mode listener gets both bars and labels, so those three share
 * views. The back button closes the screen.
 */
package org.garvivo.android.orepanbattery;

import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

public class VolumeActivity extends BaseActivity implements View.OnClickListener {

    private void initVolumeControls() {
        // Must come first, because every findViewById below reads this layout.
        setContentView(R.layout.volume);

        //ボタンリスナーを設定
        findViewById(R.id.ButtonBack).setOnClickListener(this);

        //まずシステム設定値を取得する
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        //まず着信音
        int curRingVolume = audioManager.getStreamVolume(AudioManager.STREAM_RING);
        // The maximum differs by stream and device, so each bar is sized from its own stream
        // rather than a fixed range.
        int maxRingVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_RING);


        SeekBar sbRingVolume = (SeekBar) findViewById(R.id.SeekBarVolumeRing);
        sbRingVolume.setMax(maxRingVolume);
        // Progress is set before the listener is attached, so this first value does not run the
        // listener or write back to the stream.
        sbRingVolume.setProgress(curRingVolume);

        //表示テキストも更新
        TextView txRingVolume = (TextView) findViewById(R.id.TextVolumeRing);
        // Shows, for example, "5/7" for level 5 of a maximum of 7.
        txRingVolume.setText(new StringBuilder().append(curRingVolume).append("/").append(maxRingVolume).toString());

        //まず通知音
        int curNotificationVolume = audioManager.getStreamVolume(AudioManager.STREAM_NOTIFICATION);
        int maxNotificationVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_NOTIFICATION);


        SeekBar sbNotificationVolume = (SeekBar) findViewById(R.id.SeekBarVolumeNotification);
        sbNotificationVolume.setMax(maxNotificationVolume);
        sbNotificationVolume.setProgress(curNotificationVolume);

        //表示テキストも更新
        TextView txNotificationVolume = (TextView) findViewById(R.id.TextVolumeNotification);
        txNotificationVolume.setText(new StringBuilder().append(curNotificationVolume).append("/").append(maxNotificationVolume).toString());

        //着信音と通知音のシークバーイベントを更新
        sbRingVolume.setOnSeekBarChangeListener(new RingVolumeListener(this, txRingVolume, maxRingVolume, audioManager, txNotificationVolume, maxNotificationVolume, sbNotificationVolume));
        // Each listener of this pair holds the other's bar, label and maximum, so a change on one
        // bar can update the other.
        sbNotificationVolume.setOnSeekBarChangeListener(new NotificationVolumeListener(this, txNotificationVolume, maxNotificationVolume, audioManager, txRingVolume, maxRingVolume, sbRingVolume));

        //メディア音量
        int curMusicVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        int maxMusicVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

        SeekBar sbMusicVolume = (SeekBar) findViewById(R.id.SeekBarVolumeMusic);
        sbMusicVolume.setMax(maxMusicVolume);
        sbMusicVolume.setProgress(curMusicVolume);

        //表示テキストも更新
        TextView txMusicVolume = (TextView) findViewById(R.id.TextVolumeMusic);
        txMusicVolume.setText(new StringBuilder().append(curMusicVolume).append("/").append(maxMusicVolume).toString());

        //メディアイベントを更新
        sbMusicVolume.setOnSeekBarChangeListener(new MusicVolumeListener(this, txMusicVolume, maxMusicVolume, audioManager));


        //音声通話音量
        int curVoiceCallVolume = audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL);
        int maxVoiceCallVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL);

        SeekBar sbCallVolume = (SeekBar) findViewById(R.id.SeekBarVolumeCall);
        sbCallVolume.setMax(maxVoiceCallVolume);
        sbCallVolume.setProgress(curVoiceCallVolume);

        //表示テキストも更新
        TextView txCallVolume = (TextView) findViewById(R.id.TextVolumeCall);
        txCallVolume.setText(new StringBuilder().append(curVoiceCallVolume).append("/").append(maxVoiceCallVolume).toString());

        //音声通話イベントを更新
        sbCallVolume.setOnSeekBarChangeListener(new VoiceCallVolumeListener(this, txCallVolume, maxVoiceCallVolume, audioManager));

        //アラーム
        int curAlarmVolume = audioManager.getStreamVolume(AudioManager.STREAM_ALARM);
        int maxAlarmVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_ALARM);

        SeekBar sbAlarmVolume = (SeekBar) findViewById(R.id.SeekBarVolumeAlarm);
        sbAlarmVolume.setMax(maxAlarmVolume);
        sbAlarmVolume.setProgress(curAlarmVolume);

        //表示テキストも更新
        TextView txAlarmVolume = (TextView) findViewById(R.id.TextVolumeAlarm);
        txAlarmVolume.setText(new StringBuilder().append(curAlarmVolume).append("/").append(maxAlarmVolume).toString());

        //アラームイベントを更新
        sbAlarmVolume.setOnSeekBarChangeListener(new AlarmVolumeListener(this, txAlarmVolume, maxAlarmVolume, audioManager));

        //ラジオグループからモードを選択
        int curMode = audioManager.getRingerMode();
        RadioGroup rgMode = (RadioGroup)findViewById(R.id.RadioGroup);
        // Silent and vibrate both disable the ring and notification bars; only normal mode leaves
        // them enabled.
        if(curMode == AudioManager.RINGER_MODE_SILENT) {
            sbRingVolume.setEnabled(false);
            sbNotificationVolume.setEnabled(false);
            rgMode.check(R.id.RadioSilent);
        }
        else if(curMode == AudioManager.RINGER_MODE_VIBRATE) {
            sbRingVolume.setEnabled(false);
            sbNotificationVolume.setEnabled(false);
            rgMode.check(R.id.RadioManner);
        }
        else {
            sbRingVolume.setEnabled(true);
            sbNotificationVolume.setEnabled(true);
            // check is called before the change listener is attached, so the initial selection
            // triggers no listener.
            rgMode.check(R.id.RadioNormal);
        }
        //サイレント・マナー・ノーマルの変更イベントを更新
        rgMode.setOnCheckedChangeListener(new RingerModeListener(this, sbRingVolume, sbNotificationVolume, audioManager, txRingVolume, maxRingVolume, txNotificationVolume, maxNotificationVolume));
    }

    /**
     * Does nothing; onResume calls it, and the bars keep the values read in onCreate.
     */
    private void refreshState() {
    }



    /**
     * 各クリックイベントをリスンする
     */
    @Override
    public void onClick(View v) {

        int id = v.getId();

        // The click sound plays for every click, before the id is checked.
        playClickSound();
        if(id == R.id.ButtonBack) {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initVolumeControls();

        new RectangleAdManager(this).refreshIfStale();
    }


    @Override
    protected void onPause() {
        super.onPause();

    }


    @Override
    protected void onResume() {
        super.onResume();
        refreshState();
    }

}
