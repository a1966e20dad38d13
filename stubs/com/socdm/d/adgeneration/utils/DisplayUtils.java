// Stand-in for the AdGeneration SDK's DisplayUtils: dp to px by the display density.
package com.socdm.d.adgeneration.utils;

import android.content.res.Resources;

public class DisplayUtils {
	public static int getPixels(Resources resources, int dp) {
		return (int)(dp * resources.getDisplayMetrics().density + 0.5f);
	}
}
