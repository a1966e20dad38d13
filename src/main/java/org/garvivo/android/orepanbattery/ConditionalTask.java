package org.garvivo.android.orepanbattery;

class ConditionalTask implements Runnable {
    private final ConditionalAction action;

    ConditionalTask(ConditionalAction action) {
        this.action = action;
    }

    @Override
    public void run() {
        // runs prepare() on the worker thread, then apply() on the main thread
        if(action.prepare()) {
            ThreadHelper.mainHandler.post(new UiUpdateTask(this, action));
        }
    }
}
