package org.garvivo.android.orepanbattery;

class UiUpdateTask implements Runnable {
    final ConditionalTask parent;
    private final ConditionalAction task;

    UiUpdateTask(ConditionalTask parent, ConditionalAction task) {
        this.parent = parent;
        this.task = task;
    }

    @Override
    public void run() {
    	task.apply();
    }
}
