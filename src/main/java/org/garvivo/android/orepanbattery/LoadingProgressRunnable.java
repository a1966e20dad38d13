package org.garvivo.android.orepanbattery;

/**
 * プログレス表示を行う Runnable クラス
 *
 */
class LoadingProgressRunnable implements Runnable {
    // 内部クラス→外部のメソッドを呼ぶために参照を持つ
    final AppActivity activity;

    // 進捗のパーセント
    private final int percent;
    
    /**
     * コンストラクタ
     * 
     * @param activity AppActivity
     * @param percent パーセント
     */
    LoadingProgressRunnable(AppActivity activity, int percent) {
        // 参照保持
        this.activity = activity;
        
        // パーセント
		this.percent = percent;
    }

    /**
     * This touches a view, so it must run on the UI thread. A percent of 40 shows "Loading 40%".
     */
    @Override
    public void run() {
        activity.loadingText.setText("Loading " + percent + "%");
    }
}
