/*
 * Advances a GachaAnimImageView's capsule animation by one frame each time it runs. It reschedules
 * itself through the view until the last frame, then clears playing and notifies the listener.
 */
package org.garvivo.android.orepanbattery;

class GachaFrameAdvance implements Action {
	// 内部クラス→外部のメソッドを呼ぶために参照を持つ
    final GachaAnimImageView view;
    
    /**
     * コンストラクタ
     * 
     * @param view GachaAnimImageView
     */
    GachaFrameAdvance(GachaAnimImageView view) {
        // 参照保持
        this.view = view;
    }
    
	/**
	 * 処理を実行するメソッド
	 *
	 */
	@Override
	public void execute() {
		// ★★★ フレームを進める
		view.frameIndex++;

		// ★★★ 画像をセット
		view.setImageResource(GachaAnimImageView.capsuleFrames[view.frameIndex]);
		// With 5 frames, indexes 1 to 3 schedule another step and index 4 ends the animation.
		// frameIndex must be below the last index before each call.
		if (view.frameIndex >= GachaAnimImageView.capsuleFrames.length - 1) {
			// ★★★ アニメーションを終了
			view.playing = false;
			if (view.listener != null) {
				view.listener.onFinished();
			}
		} else {
			// ★★★ 画像をセット
			view.setImageResource(GachaAnimImageView.capsuleFrames[view.frameIndex]);
			// ★★★ 次のフレームをセット
			view.scheduleNextFrame();
		}
	}
}
