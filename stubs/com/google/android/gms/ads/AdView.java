// Stand-in for the Google Mobile Ads SDK's AdView: an empty view that keeps the size, unit id and
// request it is given. It loads and shows no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
	public AdSize adSize;
	public String adUnitId;
	public AdRequest lastRequest;

	public AdView(Context context) {
		super(context);
	}

	public void setAdSize(AdSize adSize) {
		this.adSize = adSize;
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	// 何も読み込まない: 受け取ったリクエストを覚えるだけ
	public void loadAd(AdRequest request) {
		lastRequest = request;
	}
}
