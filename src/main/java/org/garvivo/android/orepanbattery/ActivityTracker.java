/*
 * Sends one screen-view hit to the app-wide analytics tracker each time track is called, naming
 * the screen after the activity it was built with.
 */
package org.garvivo.android.orepanbattery;

import android.app.Activity;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

/**
 * 画面表示をアナリティクスに送る
 */
class ActivityTracker {
	private final Activity activity;

	ActivityTracker(Activity activity) {
		this.activity = activity;
	}

	/**
	 * The screen is named after the activity's class.
	 */
	void track() {
		// The name is set on the shared tracker before the send, so the hit carries it; for
		// NetworkActivity the name sent is "NetworkActivity".
		Tracker tracker = ArtsApplication.getInstance().getTracker();
		tracker.setScreenName(activity.getClass().getSimpleName());
		tracker.send(new HitBuilders.ScreenViewBuilder().build());
	}
}
