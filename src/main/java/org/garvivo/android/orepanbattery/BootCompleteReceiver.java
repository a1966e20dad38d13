/*
 * Receives broadcasts and takes no action; onReceive is empty.
 */
package org.garvivo.android.orepanbattery;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BootCompleteReceiver extends BroadcastReceiver {
	
	@Override
	public void onReceive(Context context, Intent intent) {
	}
}
