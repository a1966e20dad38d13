/*
 * A delayed Action that finishes the MirrorActivity behind the given preview view; it is scheduled
 * when no front camera exists.
 */
package org.garvivo.android.orepanbattery;

class FinishMirrorCallback implements Action {
	// 内部クラス→外部のメソッドを呼ぶために参照を持つ
    final CameraPreviewView view;

	/**
	 * コンストラクタ
	 *
	 * @param view CameraPreviewView
	 */
	FinishMirrorCallback(CameraPreviewView view) {
        // 参照保持
        this.view = view;
	}

	/**
	 * 指定時間後に呼ばれる(画面をクローズ)
	 *
	 */
	@Override
	public void execute() {
        view.activity.finish();
	}	
}
