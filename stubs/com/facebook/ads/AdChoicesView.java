// Stand-in for the Facebook Audience Network SDK's AdChoicesView: an empty view for the ad's
// choices mark.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdChoicesView extends View {
	public AdChoicesView(Context context, NativeAd nativeAd, boolean expandable) {
		super(context);
	}
}
