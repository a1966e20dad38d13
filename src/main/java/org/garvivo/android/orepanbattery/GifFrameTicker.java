package org.garvivo.android.orepanbattery;

/**
 * GifImageView の内部クラス
 *
 */
class GifFrameTicker implements Runnable {
    // 内部クラス→外部のメソッドを呼ぶために参照を持つ
    final GifImageView view;
    
    /**
     * コンストラクタ
     * 
     * @param view GifImageView
     */
    GifFrameTicker(GifImageView view) {
        // 参照保持
        this.view = view;
    }
    
	/**
	 * フレームを進めるメソッド
	 *
	 */
	@Override
	public void run() {
		// ★★★ フレームを進める
		view.frameIndex++;
		// ★★★ 表示
		view.showFrame();
	}
}
