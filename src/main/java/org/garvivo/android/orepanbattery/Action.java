/*
 * A single no-argument callback, later run on the main thread by DelayedTask.
 */
package org.garvivo.android.orepanbattery;

public interface Action {
	public void execute();
}
