package org.garvivo.android.orepanbattery;

class ConditionalTask implements Runnable {
    private final ConditionalAction task;

    ConditionalTask (ConditionalAction task) {
        this.task = task;
    }

    @Override
    public void run() {
        // runs prepare() on the worker thread, then apply() on the main thread
        if(task.prepare()) {
            ThreadHelper.mainHandler.post(new UiUpdateTask(this, task));
        }
    }
}
