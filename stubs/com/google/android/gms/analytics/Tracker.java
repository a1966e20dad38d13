// Stand-in for Google Analytics' Tracker: keeps every hit it is sent in the list `sent` (with the
// screen name set at that time). Nothing is sent over the network.
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker {
	public final String trackingId;
	public final List<Map<String, String>> sent = new ArrayList<Map<String, String>>();
	public String screenName;

	Tracker(String trackingId) {
		this.trackingId = trackingId;
	}

	public void setScreenName(String screenName) {
		this.screenName = screenName;
	}

	public void send(Map<String, String> params) {
		Map<String, String> hit = new HashMap<String, String>(params);
		if (screenName != null) {
			hit.put("screenName", screenName);
		}
		sent.add(hit);
	}
}
