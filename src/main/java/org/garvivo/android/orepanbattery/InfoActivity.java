/*
 * Shows an info screen with four localized promo images and a strip of eight icon-ad cells. Each
 * image tap plays a click sound and then either opens the share chooser or opens an external page
 * through AppUtils.openUrl. The IconLoader is built once in onCreate and all eight cells are
 * attached to it. Its loading follows the visible lifecycle: startLoading in onResume, stopLoading
 * in onPause.
 */
package org.garvivo.android.orepanbattery;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import jp.maru.mrd.IconCell;
import jp.maru.mrd.IconLoader;

public class InfoActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Stays null until onCreate builds it, which is why onPause and onResume test it before use.
	 */
	private IconLoader<Integer> iconLoader;

	private void setupViews() {		
		setContentView(R.layout.info);
        
        ImageView shareView = (ImageView)findViewById(R.id.ImageShare);
        ImageView reviewView = (ImageView)findViewById(R.id.ImageReview);
        // Held as facebookView but looked up by the ImageNews id, which is the id onClick matches.
        ImageView facebookView = (ImageView)findViewById(R.id.ImageNews);
        ImageView moreAppView = (ImageView)findViewById(R.id.ImageMoreApp);
        
        reviewView.setOnClickListener(this);
        shareView.setOnClickListener(this);
        facebookView.setOnClickListener(this);
        moreAppView.setOnClickListener(this);
        
        // Only the images differ by locale; the click listeners set above are the same in both
        // branches.
        if (AppUtils.isJapaneseLocale()) {
        	reviewView.setImageResource(R.drawable.pr_01);
        	shareView.setImageResource(R.drawable.pr_02);
        	facebookView.setImageResource(R.drawable.pr_03);
        	moreAppView.setImageResource(R.drawable.pr_04);
        } else {
        	reviewView.setImageResource(R.drawable.pr_01_en);
        	shareView.setImageResource(R.drawable.pr_02_en);
        	facebookView.setImageResource(R.drawable.pr_03_en);
        	moreAppView.setImageResource(R.drawable.pr_04_en);
        	
        }
	}
	
	 private void refreshOnResume() {
		 
	 }
	 
	 /* Activity override */
	 @Override
	 public void onClick(View v) {

		   final int id = v.getId();
		   // The click sound plays before dispatch, for each of the four images.
		   playClickSound();

		   // The review and more-apps links are opened with this activity, while the social-page
		   // link uses the application context.
		   if (id == R.id.ImageShare) {

			   //共有
			   ShareAppChooser.showShareDialog(this);

		   } else if (id == R.id.ImageReview) {

			   //レビュー書き込み
			   AppUtils.openUrl(this, "http://apps-portal.example/lite/market.php?from=orepanbattery&type=detail&val=org.garvivo.android.orepanbattery");

		   } else if (id == R.id.ImageNews) {

			   //Facebookへアクセス
			   AppUtils.openUrl(getApplicationContext(), "http://www.facebook.com/pages/ExamplePage/100000000000000");

		   } else if (id == R.id.ImageMoreApp) {

			   AppUtils.openUrl(this, "http://apps-portal.example/lite/market.php?from=orepanbattery&type=pub&val=peso.apps.pub.arts");
		   }

	 }

	 @Override
	 public void onCreate(Bundle savedInstanceState) {
		 super.onCreate(savedInstanceState);

		 // Main Process
		 setupViews();

		 // Mini Ad
		if (iconLoader == null) {
			// Creating the loader here means the eight cells from the layout must already exist,
			// so setupViews has to run first.
			iconLoader = new IconLoader<Integer>(
					"YOUR_MEDIA_CODE",
					this
				);
			((IconCell)findViewById(R.id.myCell1)).addToIconLoader(iconLoader);
			((IconCell)findViewById(R.id.myCell2)).addToIconLoader(iconLoader);
			((IconCell)findViewById(R.id.myCell3)).addToIconLoader(iconLoader);
			((IconCell)findViewById(R.id.myCell4)).addToIconLoader(iconLoader);
			((IconCell)findViewById(R.id.myCell5)).addToIconLoader(iconLoader);
			((IconCell)findViewById(R.id.myCell6)).addToIconLoader(iconLoader);
			((IconCell)findViewById(R.id.myCell7)).addToIconLoader(iconLoader);
			((IconCell)findViewById(R.id.myCell8)).addToIconLoader(iconLoader);
			
			// The refresh interval is configured before onResume first calls startLoading.
			iconLoader.setRefreshInterval(600);
		}
	 }

	 @Override
	 protected void onPause() {
			// Loading stops before super.onPause, mirroring onResume, which starts it only after
			// super.onResume.
			if(iconLoader != null) iconLoader.stopLoading();
			
			super.onPause();
	 }

	 @Override
	 protected void onResume() {
		 super.onResume();
		 
		 refreshOnResume();
		 
		// Because onResume follows onCreate, loading starts on the first show as well as on every
		// later return.
		if(iconLoader != null) iconLoader.startLoading();
	 }
}
