/*
 * Closes WidgetActivity when its button is clicked, by calling finish on the activity.
 */
package org.garvivo.android.orepanbattery;

import android.view.View;

class WidgetCloseListener implements View.OnClickListener {
    final WidgetActivity activity;

	WidgetCloseListener(WidgetActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
