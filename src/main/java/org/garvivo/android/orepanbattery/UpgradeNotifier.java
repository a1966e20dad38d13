package org.garvivo.android.orepanbattery;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

/**
 * 新しいバージョンのお知らせダイアログ
 */
class UpgradeNotifier {

	/**
	 * Yes opens this app's store page (the same URL as the review dialog); No only closes.
	 */
	static void showUpgradeDialog(final Activity activity) {
		final View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_upgrade, null);

		final CustomDialog dialog = new CustomDialog(activity);
		dialog.setDialogContent(dialogView);
		dialog.show();

		//ダイアログのYesボタン
		dialogView.findViewById(R.id.ButtonYes).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// ★★★ ダイアログをクローズ
				dialog.cancel();
				// ★★★ マーケットのアプリ詳細を表示
				AppUtils.openUrlWithClass(activity, "http://apps.example/lite/market.php?from=orepanbattery&type=detail&val=org.garvivo.android.orepanbattery");
			}
		});

		//ダイアログのNoボタン
		dialogView.findViewById(R.id.ButtonNo).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// ★★★ ダイアログをクローズ
				dialog.cancel();
			}
		});
	}
}
