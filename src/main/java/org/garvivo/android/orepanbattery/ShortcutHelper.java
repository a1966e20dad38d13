/*
 * Adds a home-screen shortcut that opens MainActivity with the action "action_taskkill_shortcut".
 * showTaskkillShortcutDialog shows a Yes/No dialog, and only Yes calls createTaskkillShortcut.
 * Both buttons cancel the dialog.
 */
package org.garvivo.android.orepanbattery;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

/**
 * タスクキルのショートカットをホーム画面に置く
 */
class ShortcutHelper {

	/**
	 * Asks the launcher (INSTALL_SHORTCUT broadcast) for a shortcut that opens MainActivity with
	 * action_taskkill_shortcut.
	 */
	static void createTaskkillShortcut(Context context) {
		// Builds the target intent on the application context and gives it an explicit component.
		Intent shortcutIntent = new Intent(context.getApplicationContext(), MainActivity.class);
		shortcutIntent.setAction("action_taskkill_shortcut");

		// Asks the launcher through a broadcast to add the shortcut. The shortcut's name and icon
		// come from this app's resources.
		Intent intent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
		intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
		intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, context.getString(R.string.taskkill_shortcut_name));
		intent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(context, R.drawable.icon));
		context.sendBroadcast(intent);
	}

	/**
	 * タスクキル画面のショートカット画像から: 確認してからショートカットを作る
	 */
	static void showTaskkillShortcutDialog(final TaskKillActivity activity) {
		final View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_taskkill_shortcut, null);

		final CustomDialog dialog = new CustomDialog(activity);
		dialog.setDialogContent(dialogView);
		dialog.show();

		//ダイアログのYesボタン
		dialogView.findViewById(R.id.ButtonYes).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// ★★★ ダイアログをクローズ
				dialog.cancel();
				// The dialog is cancelled first, then the broadcast is sent.
				createTaskkillShortcut(activity);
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
