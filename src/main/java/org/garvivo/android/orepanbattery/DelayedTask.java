/*
 * Adapts an Action to a Runnable so that ThreadHelper.postDelayed can post it to the main handler.
 */
package org.garvivo.android.orepanbattery;

class DelayedTask implements Runnable {
    private final Action action;

    DelayedTask (Action action) {
        this.action = action;
    }

    @Override
    public void run() {
    	action.execute();
    }
}
