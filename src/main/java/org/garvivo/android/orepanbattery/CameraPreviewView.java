/*
 * Shows the front camera's live preview for MirrorActivity, storing the chosen camera id and the
 * open Camera in that activity's fields. The constructor looks for a front camera; without one it
 * shows an error toast and closes the screen two seconds later. Otherwise it registers for surface
 * events. surfaceCreated opens the camera and attaches it to the surface. surfaceChanged relies on
 * that open camera to set focus, orientation and a preview size matching the surface's aspect
 * ratio, then restarts the preview.
 */
package org.garvivo.android.orepanbattery;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Toast;

import java.io.IOException;

/**
 * カメラ表示用のビューイベントクラス
 *
 */
@SuppressWarnings("deprecation")
class CameraPreviewView extends SurfaceView implements SurfaceHolder.Callback {
    // 内部クラス→外部のメソッドを呼ぶために参照を持つ
    final MirrorActivity activity;

	/**
	 * コンストラクタ
	 * 
	 * @param activity MirrorActivity
	 * @param context Context
	 */
	public CameraPreviewView(MirrorActivity activity, Context context) {
		super(context);
		
        // 参照保持
		this.activity = activity;

		boolean found = false;
		// フロントカメラを探す
		int cameraCount = Camera.getNumberOfCameras();
		Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
		for (int i = 0; i < cameraCount; i++) {
		    Camera.getCameraInfo(i, cameraInfo);
		    // Every front-facing camera overwrites cameraId, so when there are several, the last
		    // one found is used.
		    if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
		        activity.cameraId = i;
		        found = true;
		    }
		}
		
		if (found == false) {
			Toast toast = Toast.makeText(activity.getApplicationContext(), R.string.error_mirror_camera, Toast.LENGTH_LONG);
			toast.show();

			// 2秒後に画面を閉じる
			ThreadHelper.postDelayed(new FinishMirrorCallback(this), 2000L);
		} else {
			SurfaceHolder holder = getHolder();
			holder.addCallback(this);
			// Newer Android versions ignore this surface type setting.
			holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		}
	}
	
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
		// フォーカスモードをセット
		Camera.Parameters parameters = activity.camera.getParameters();
		if (parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_AUTO)){
			parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
			activity.camera.setParameters(parameters);
		}
		
		// プレビュー画面の向きを設定
		activity.camera.setDisplayOrientation(90);
		
		// プレビューのサイズをセット
		Camera.Size optimalPreview = BrightnessHelper.getOptimalPreviewSize(w, h, parameters);
		parameters.setPreviewSize(optimalPreview.width, optimalPreview.height);
		activity.camera.setParameters(parameters);

		// 画面表示の変更に伴って、カメラのプレビューも再描画する
		activity.camera.stopPreview();
		// The preview is stopped and restarted so that the new size and orientation take effect.
		activity.camera.startPreview();
	}
	
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
        try {
            activity.camera = Camera.open(activity.cameraId);
            activity.camera.setPreviewDisplay(holder);
        } catch (IOException e) {
        	
        }
	}


	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
	}
}
