/*
 * Swaps the character image between the current stage's pressed and idle frames as a touch starts
 * and ends, and closes any open dialog on press.
 */
package org.garvivo.android.orepanbattery;

import android.view.MotionEvent;
import android.view.View;

class KumamonTouchListener implements View.OnTouchListener {
    // 内部クラス→外部のメソッドを呼ぶために参照を持つ
    final MainActivity activity;
    
    KumamonTouchListener(MainActivity activity) {
        this.activity = activity;
    }

	@Override
	public boolean onTouch(View v, MotionEvent e) {
		// Returning true for DOWN claims the gesture so that the later UP or CANCEL arrives here.
		// Column 1 is the pressed frame and column 0 the idle one.
		switch (e.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// ★★★ 表示中のダイアログ／メニューを閉じる
			activity.closeDialog();
			activity.kumamonView.setImageResource(StageImages.frameIds[activity.stage][1]);
			break;
		case MotionEvent.ACTION_CANCEL:	
		case MotionEvent.ACTION_OUTSIDE:	
		case MotionEvent.ACTION_UP:
			activity.kumamonView.setImageResource(StageImages.frameIds[activity.stage][0]);
			break;
		default:			
			return false;
		}
		return true;
	}
}
