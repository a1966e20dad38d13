// Stand-in for a third-party recommended-games ad wall: records the activity it was shown from.
// It shows nothing.
package org.garvivo.android.orepanbattery;

import android.app.Activity;

public class GameLauncher {
	public static Activity lastShownFrom;

	public static void showGameFeat(Activity activity) {
		lastShownFrom = activity;
	}
}
