/*
 * Shows the home-screen settings screen and swaps in Japanese or English artwork for the
 * live-wallpaper title and button. All three tap targets go through one onClick. The set button
 * opens a custom yes/no dialog whose listeners receive this activity and the dialog. The
 * more-wallpapers image launches the companion wallpaper app if it is installed and otherwise
 * opens its store page. Back finishes the activity.
 */
package org.garvivo.android.orepanbattery;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

public class HomeSettingActivity extends BaseActivity implements View.OnClickListener {

	 private void setupViews() {		 
		 // The layout must be set before any findViewById call below, or those lookups return
		 // null.
		 setContentView(R.layout.home_setting);

		 ImageView liveWallpaperTitle = (ImageView)findViewById(R.id.ImageLWPTitle);
		 ImageButton liveWallpaperSetBtn = (ImageButton)findViewById(R.id.ButtonSetLWP);

		 // Only the drawables change with locale; the listeners attached afterward are the same in
		 // both cases.
		 if (AppUtils.isJapaneseLocale()) {
			 liveWallpaperTitle.setImageResource(R.drawable.stage02_image_livewall);
			 liveWallpaperSetBtn.setBackgroundResource(R.drawable.btn_setlwp_selector);
		 } else {
			 liveWallpaperTitle.setImageResource(R.drawable.stage02_image_livewall_en);
			 liveWallpaperSetBtn.setBackgroundResource(R.drawable.btn_setlwp_en_selector);
		 }
		 
		findViewById(R.id.ImageMoreWall).setOnClickListener(this);
		liveWallpaperSetBtn.setOnClickListener(this);
		findViewById(R.id.ButtonBack).setOnClickListener(this);
	 }
	 
	 private void refreshOnResume() {
		 
	 }
	 
	 /* Activity override */

	 @Override
	 public void onClick(View v) {
		 int i = v.getId();
		 // The click sound plays before the id is matched, so it sounds for every registered view.
		 playClickSound();

		 if (i == R.id.ButtonSetLWP) {
			 //ライブ壁紙の設定ダイアログを表示
			 LayoutInflater inflater = LayoutInflater.from(this);
			 // Inflated with a null parent, so it is not attached anywhere until CustomDialog
			 // takes it as its content.
			 View dialogView = inflater.inflate(R.layout.lwp_dialog, null);

			 // The dialog is shown first and its buttons are wired afterward; each listener gets
			 // both this activity and the dialog.
			 final CustomDialog dialog = new CustomDialog(this);
			 dialog.setDialogContent(dialogView);
			 dialog.show();

			 //ダイアログのYesボタン
			 dialogView.findViewById(R.id.ButtonYes).setOnClickListener(new LwpYesListener(this, dialog));

			 //ダイアログのNoボタン
			 dialogView.findViewById(R.id.ButtonNo).setOnClickListener(new LwpNoListener(this, dialog));

		 } else if (i == R.id.ImageMoreWall) {
			 //壁紙アプリのリンクを踏んだ場合

			 //インストールされているかチェック
			 if (AppUtils.isPackageInstalled(getApplicationContext(), "org.garvivo.android.orepanwallpaper")) {
				 //インストールされていれば起動
				 AppUtils.launchApp(getApplicationContext(), "org.garvivo.android.orepanwallpaper");
			 } else {
				 // ストアへ飛ぶ
				 AppUtils.openUrl(this, "http://apps-portal.example/lite/market.php?from=orepanbattery&type=detail&val=org.garvivo.android.orepanwallpaper");
			 }

		 } else if (i == R.id.ButtonBack) {

			 finish();
		 }

	 }

	 @Override
	 public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);

			setupViews();
			
			new ActivityTracker(this).track();
	 }
	 
	 @Override
	 protected void onPause() {

		 super.onPause();
	 }
	 
	 @Override
	 protected void onResume() {
		 super.onResume();
		 
		 // Runs on every return to the foreground, including the first, since onResume follows
		 // onCreate.
		 refreshOnResume();
	 }
}
