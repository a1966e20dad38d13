/*
 * Title-less dialog that records itself as the host BaseActivity's current dialog when shown, so
 * that closeDialog can dismiss it later. The no-title feature is requested in the constructor
 * because a window feature has to be requested before any content is set.
 */
package org.garvivo.android.orepanbattery;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;

/**
 * タイトルバーなしのダイアログ
 * 表示すると、アクティビティ（BaseActivity）に表示中のダイアログとして知らせる
 */
public class CustomDialog extends Dialog {
	private final Activity activity;

	public CustomDialog(Activity activity) {
		super(activity);
		this.activity = activity;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	/**
	 * 指定のビューをダイアログの中身にする
	 */
	public void setDialogContent(View view) {
		setContentView(view);
	}

	/**
	 * 指定のビューをダイアログの中身にし、ウィンドウを指定のサイズにする (中身はウィンドウの内側いっぱい)
	 */
	public void setDialogContentWithParams(View view, RelativeLayout.LayoutParams params) {
		setContentView(view);
		// Only the width and height of params are used; for example, 600 by 500 pixels sizes the
		// window to exactly that.
		getWindow().setLayout(params.width, params.height);
	}

	@Override
	public void show() {
		super.show();
		// A host that is not a BaseActivity is left alone, and a later show replaces any dialog
		// recorded earlier.
		if (activity instanceof BaseActivity) {
			((BaseActivity)activity).currentDialog = this;
		}
	}
}
