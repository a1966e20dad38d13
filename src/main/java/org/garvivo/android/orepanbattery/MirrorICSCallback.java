/*
 * A delayed Action that calls MirrorICSActivity.initViews when it runs, setting up the mirror
 * views.
 */
package org.garvivo.android.orepanbattery;

class MirrorICSCallback implements Action {
	// 内部クラス→外部のメソッドを呼ぶために参照を持つ
	final MirrorICSActivity activity;

	/**
	 * コンストラクタ
	 *
	 * @param activity MirrorICSActivity
	 */
	MirrorICSCallback(MirrorICSActivity activity) {
		// 参照保持
		this.activity = activity;
	}

	@Override
	public void execute() {
        // ★★★ ミラー画面を有効化
        activity.initViews();
	}
}
