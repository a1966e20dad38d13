/*
 * Base for the app's screens that plays the device key-click sound and closes whichever
 * CustomDialog last recorded itself in currentDialog through show.
 */
package org.garvivo.android.orepanbattery;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;

/**
 * 各画面のアクティビティの基底クラス
 * クリック音と、表示中のダイアログのクローズを受け持つ
 */
public class BaseActivity extends Activity {
	// 表示中のダイアログ（CustomDialog が表示時にセットする）
	CustomDialog currentDialog = null;

	/**
	 * 端末のキークリック音を鳴らす
	 */
	public void playClickSound() {
		AudioManager audioManager = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
		audioManager.playSoundEffect(AudioManager.FX_KEY_CLICK);
	}

	/**
	 * 表示中のダイアログがあれば閉じる
	 */
	public void closeDialog() {
		if (currentDialog != null && currentDialog.isShowing()) {
			currentDialog.dismiss();
		}
		// Cleared even when the dialog was already dismissed, so a second call does nothing.
		currentDialog = null;
	}
}
