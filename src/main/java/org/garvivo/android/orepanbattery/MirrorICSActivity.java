/*
 * Mirror screen that shows the front camera's preview on a TextureView, with brightness and zoom
 * seek bars and a flip button. onCreate only posts MirrorICSCallback, which runs initViews;
 * initViews finds the front camera, or shows an error and schedules FinishMirrorICSCallback when
 * there is none. The camera is opened in startPreview once the texture becomes available, released
 * in onStop, and reopened in onRestart if the texture is still there. The flip button toggles
 * mirrored and reruns the scale listener, which reads isMirrored.
 */
package org.garvivo.android.orepanbattery;

import android.app.Activity;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.TextureView;
import android.view.View;
import android.widget.SeekBar;
import android.widget.Toast;

import java.io.IOException;

/**
 * ミラー画面 (ICS 以降)
 * フロントカメラのプレビューを TextureView に表示し、輝度・拡大のシークバーと反転ボタンを持つ
 */
@SuppressWarnings("deprecation")
public class MirrorICSActivity extends Activity implements View.OnClickListener, TextureView.SurfaceTextureListener {
	/**
	 * Null while no camera is open; onStop sets it back to null after releasing it.
	 */
	Camera camera;
	/**
	 * Stays -1 when no front camera was found.
	 */
	int cameraId = -1;
	TextureView textureView;
	/**
	 * Starts false, so the preview's X scale is negative until the toggle is tapped.
	 */
	private boolean mirrored = false;
	private SeekBar seekScale;
	private MirrorICSScaleListener scaleListener;

	boolean isMirrored() {
		return mirrored;
	}

	final void initViews() {
		setContentView(R.layout.mirror_ics);

		// フロントカメラを探す
		int cameraCount = Camera.getNumberOfCameras();
		Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
		// The loop does not stop at the first match, so with several front cameras the index of
		// the last one is kept.
		for (int i = 0; i < cameraCount; i++) {
			Camera.getCameraInfo(i, cameraInfo);
			if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
				cameraId = i;
			}
		}

		if (cameraId == -1) {
			Toast.makeText(getApplicationContext(), R.string.error_mirror_camera, Toast.LENGTH_LONG).show();

			// 2秒後に画面を閉じる
			ThreadHelper.postDelayed(new FinishMirrorICSCallback(this), 2000L);
			return;
		}

		// カメラプレビュー (テクスチャが使えるようになったらカメラを開く)
		textureView = (TextureView) findViewById(R.id.TextureMirror);
		textureView.setSurfaceTextureListener(this);

		// 反転ボタン
		findViewById(R.id.ButtonMirrorToggle).setOnClickListener(this);

		SeekBar seek = (SeekBar) findViewById(R.id.SeekBrightness);
		seek.setOnSeekBarChangeListener(new MirrorICSBrightnessListener(this));

		seekScale = (SeekBar) findViewById(R.id.SeekScale);
		scaleListener = new MirrorICSScaleListener(this);
		seekScale.setOnSeekBarChangeListener(scaleListener);
		// 初期の拡大率 (0 = 1.0倍) を反映
		scaleListener.onProgressChanged(seekScale, seekScale.getProgress(), false);

		// 輝度の初期値 (80 -> 0.81)
		seek.setProgress(80);
	}

	private void startPreview(SurfaceTexture surface, int width, int height) {
		// Never reached with -1, because initViews returns before textureView and its listener are
		// set when no front camera exists.
		camera = Camera.open(cameraId);
		try {
			camera.setPreviewTexture(surface);
		} catch (IOException e) {

		}

		// プレビュー画面の向きとサイズを設定
		camera.setDisplayOrientation(90);
		Camera.Parameters parameters = camera.getParameters();
		Camera.Size optimalPreview = BrightnessHelper.getOptimalPreviewSize(width, height, parameters);
		parameters.setPreviewSize(optimalPreview.width, optimalPreview.height);
		camera.setParameters(parameters);

		camera.startPreview();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.ButtonMirrorToggle) {
			// 反転を切り替えて、今の拡大率で掛け直す
			mirrored = !mirrored;
			// The same call as in initViews, so the new flip state is applied at the current zoom.
			scaleListener.onProgressChanged(seekScale, seekScale.getProgress(), false);
		}
	}

	@Override
	public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
		startPreview(surface, width, height);
	}

	@Override
	public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
	}

	@Override
	public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
		// Returning true lets the TextureView release the surface texture itself.
		return true;
	}

	@Override
	public void onSurfaceTextureUpdated(SurfaceTexture surface) {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The layout is built 100 ms later by MirrorICSCallback, as MirrorActivity does.
		ThreadHelper.postDelayed(new MirrorICSCallback(this), 100L);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// onStop で解放したカメラを、残っているテクスチャで開き直す
		if (camera == null && textureView != null && textureView.isAvailable()) {
			startPreview(textureView.getSurfaceTexture(), textureView.getWidth(), textureView.getHeight());
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (camera != null) {
			// The preview is stopped before release, and the field is nulled so that onRestart
			// knows to reopen.
			camera.stopPreview();

			camera.release();
			camera = null;
		}
	}
}
