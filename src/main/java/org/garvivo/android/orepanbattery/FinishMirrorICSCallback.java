/*
 * A delayed Action that finishes the given MirrorICSActivity when it runs, closing the mirror
 * screen.
 */
package org.garvivo.android.orepanbattery;

class FinishMirrorICSCallback implements Action {
	// 内部クラス→外部のメソッドを呼ぶために参照を持つ
    final MirrorICSActivity activity;

	/**
	 * コンストラクタ
	 *
	 * @param activity MirrorICSActivity
	 */
	FinishMirrorICSCallback(MirrorICSActivity activity) {
        // 参照保持
        this.activity = activity;
	}

	/**
	 * 指定時間後に呼ばれる(画面をクローズ)
	 *
	 */
	@Override
	public void execute() {
        activity.finish();
	}	
}
