/*
 * Callback fired when an animation completes, as implemented by GachaListener.
 */
package org.garvivo.android.orepanbattery;

public interface OnFinishedListener {
	public void onFinished();
}
