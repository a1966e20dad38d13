package org.garvivo.android.orepanbattery;

/**
 * Delayed callback that turns the mirror screen on once the wait has passed.
 */
class MirrorStartTask implements Action {

	// 内部クラス→外部のメソッドを呼ぶために参照を持つ
	final MirrorActivity activity;

	/**
	 * コンストラクタ
	 *
	 * @param activity MirrorActivity
	 */
	MirrorStartTask(MirrorActivity activity) {
		// 参照保持
		this.activity = activity;
	}

	/**
	 * 指定時間後に呼ばれる(ミラー表示開始)
	 *
	 */
	@Override
	public void execute() {
        // ★★★ ミラー画面を有効化
        activity.setupMirror();
	}
}
