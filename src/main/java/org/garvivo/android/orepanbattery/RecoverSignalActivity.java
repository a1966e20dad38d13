package org.garvivo.android.orepanbattery;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 電波回復：機内モードをオンにしてからオフに戻し、その間アニメーションを表示します。
 */
public class RecoverSignalActivity extends BaseActivity {

	// RecoverSignalFrameTask が1フレームごとに進める
	int recoverStep = 0;
	ImageView statusImage = null;
	TextView statusText = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recover_signal);

		statusImage = (ImageView) findViewById(R.id.ImageStatus);
		statusText = (TextView) findViewById(R.id.TextStatus);
		statusText.setText(R.string.recover_start);

		// Step 8 of the frame tasks turns airplane mode off again.
		setAirplaneMode(1);
		scheduleNextFrame();
	}

	final void scheduleNextFrame() {
		ThreadHelper.postDelayed(new RecoverSignalFrameTask(this), 500L);
	}

	final void onRecoverFinished() {
		ThreadHelper.runInBackground(new RecoverSignalTask(this));
	}

	final void setAirplaneMode(int mode) {
		NetworkActivity.setAirplaneMode(this, mode);
	}

	/**
	 * Runs on the worker thread. The result and any failure are ignored.
	 */
	final void fetchUrl(String url) {
		new PeronNotice().fetchUrl(url);
	}
}
