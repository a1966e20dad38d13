/*
 * Two-step work: prepare() in the background, then apply() on the main thread if prepare()
 * returned true.
 */
package org.garvivo.android.orepanbattery;

public interface ConditionalAction {
	public boolean prepare();
	public void apply();
}
