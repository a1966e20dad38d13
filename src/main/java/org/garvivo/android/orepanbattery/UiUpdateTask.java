/*
 * Second half of a ConditionalTask: posted to the main handler, it calls apply() once prepare()
 * has succeeded.
 */
package org.garvivo.android.orepanbattery;

class UiUpdateTask implements Runnable {
    final ConditionalTask parent;
    private final ConditionalAction action;

    UiUpdateTask(ConditionalTask parent, ConditionalAction action) {
        this.parent = parent;
        this.action = action;
    }

    @Override
    public void run() {
    	action.apply();
    }
}
