// Stand-in for the AdGeneration SDK's ADG ad view: a layout that keeps its settings and counts
// start() calls, and holds the native ad views handed to it. It fetches no ad.
package com.socdm.d.adgeneration;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class ADG extends FrameLayout {

	public enum AdFrameSize {
		RECT
	}

	public String locationId;
	public AdFrameSize adFrameSize;
	public ADGListener adListener;
	public boolean automaticLoad = true;
	public int startCount = 0;

	public ADG(Context context) {
		super(context);
	}

	public void setLocationId(String locationId) {
		this.locationId = locationId;
	}

	public void setAdFrameSize(AdFrameSize adFrameSize) {
		this.adFrameSize = adFrameSize;
	}

	public void setAdListener(ADGListener adListener) {
		this.adListener = adListener;
	}

	public void stopAutomaticLoad() {
		automaticLoad = false;
	}

	// 読み込みはしない: 呼ばれた回数だけ数える
	public void start() {
		startCount++;
	}

	public void addMediationNativeAdView(View view) {
		addView(view);
	}
}
