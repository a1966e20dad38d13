/*
 * Loads an ad off the main thread and then shows its image and an underlined, clickable title.
 * prepare() runs on the worker thread and always returns true, so apply() always follows on the
 * main thread and reads the fields that loadAd has just set.
 */
package org.garvivo.android.orepanbattery;

import android.app.Activity;
import android.text.Html;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

class AdBannerTask implements ConditionalAction {
    final InterstitialAd ad;
    private final Activity activity;
    private final ImageView imageView;
    private final TextView textView;

    AdBannerTask(InterstitialAd ad, Activity activity, ImageView imageView, TextView textView) {
    	this.ad = ad;
        this.activity = activity;
        this.imageView = imageView;
        this.textView = textView;
    }

    @Override
    public boolean prepare() {
    	ad.loadAd(activity.getApplicationContext());
        return true;
    }

    @Override
    public void apply() {
    	if(ad.adBitmap == null) {
    		imageView.setImageResource(R.drawable.img_icon_charging_default);
    	} else {
    		imageView.setImageBitmap(ad.adBitmap);
    	}

		String title = AppUtils.isJapaneseLocale() ? ad.adInfo[1] : ad.adInfo[2];
		// The title is HTML-escaped before it is wrapped in <u>, so it shows underlined and any
		// markup characters in it appear as plain text.
		textView.setText(Html.fromHtml("<u>" + TextUtils.htmlEncode(title) + "</u>"));
		textView.setOnClickListener(new AdLinkClickListener(this, activity));
    }
}
