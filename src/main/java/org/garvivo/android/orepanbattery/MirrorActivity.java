/*
 * Shows a camera preview screen with a stop/resume button and a brightness seek bar. onCreate only
 * posts MirrorStartTask with a 100 ms delay. The camera field, which the click handler and onStop
 * both check for null, is stopped, released and cleared in onStop.
 */
package org.garvivo.android.orepanbattery;

import android.app.Activity;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

public class MirrorActivity extends Activity implements View.OnClickListener {
	Camera camera;
	/**
	 * Starts true because the preview is taken to be running; each stop-button tap flips it and
	 * swaps the button art.
	 */
	private boolean previewing = true;
	int cameraId = -1;

	/**
	 * Adds the preview view, wires the controls, and sets the window to half brightness and the
	 * seek bar to 80 as starting values.
	 */
	final void setupMirror() {
		setContentView(R.layout.mirror);
        
        // カメラプレビュー
		final RelativeLayout layoutContent = (RelativeLayout)findViewById(R.id.LayoutContent);
        layoutContent.addView(new CameraPreviewView(this, this));
        
        // 停止・再開ボタン
        findViewById(R.id.ButtonStop).setOnClickListener(this);
        
        SeekBar seek = (SeekBar)findViewById(R.id.SeekBrightness);
        seek.setOnSeekBarChangeListener(new BrightnessSeekListener(this));
        
        BrightnessHelper.setScreenBrightness(this, 0.5f);
        seek.setProgress(80);
	}
	
	 /* Activity override */
	 @Override
	 public void onClick(View v) {
		 int i = v.getId();

		 if (i == R.id.ButtonStop) {
			 // 停止・再開
			 if (previewing) {
				 // camera can still be null here; the flag and the button art toggle anyway.
				 if (camera != null) {
					 camera.stopPreview();
				 }
				 findViewById(R.id.ButtonStop).setBackgroundResource(R.drawable.btn_mini_stop_on);
			 } else {
				 if (camera != null) {
					 camera.startPreview();
				 }
				 findViewById(R.id.ButtonStop).setBackgroundResource(R.drawable.btn_mini_stop);
			 }

			 previewing = !previewing;
		 }
	 }
	 
	 @Override
	 protected void onCreate(Bundle savedInstanceState) {
		 super.onCreate(savedInstanceState);
		 
		 ThreadHelper.postDelayed(new MirrorStartTask(this), 100L);
	 }

	 @Override
	 protected void onStop() {
		 super.onStop();
		 if (camera != null) {
			 camera.stopPreview();
			 
			 // Cleared after release, so a later tap or another onStop skips the released camera.
			 camera.release();
			 camera = null;
		 }
	 }
}
