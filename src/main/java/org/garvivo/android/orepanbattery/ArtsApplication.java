/*
 * Application object that, when the process starts, stores itself for getInstance, initializes
 * Preferences, starts MainService and loads sounds. It also sends click events through a lazily
 * created analytics Tracker.
 */
package org.garvivo.android.orepanbattery;

import android.app.Application;
import android.content.Intent;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class ArtsApplication extends Application {
	
	/**
	 * Returns null until onCreate has run.
	 */
	public static ArtsApplication getInstance() {
		return instance;
	}
	
	private static ArtsApplication instance = null;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		
		// 設定系クラスを初期化
		Preferences.getInstance().init(this.getApplicationContext());
		
		// Service起動
		startService(new Intent(getApplicationContext(), MainService.class));
		
        SoundPlayer.getInstance().loadSound(getApplicationContext());
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
	}

	public void sendEvent(String action, String label) {
    	getTracker().send(new HitBuilders.EventBuilder()
    	.setCategory("Click")
    	.setAction(action)
    	.setLabel(label)
    	.build());
	}

	/**
	 * Synchronized, so callers that arrive together create only one Tracker; later calls return
	 * the cached one.
	 */
	public synchronized Tracker getTracker() {
		if (tracker == null) {
			tracker = GoogleAnalytics.getInstance(this).newTracker("UA-00000000-0");
		}
		return tracker;
	}
	
	Tracker tracker;
	
}
