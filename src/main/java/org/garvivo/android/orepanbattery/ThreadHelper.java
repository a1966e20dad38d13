/*
 * Holds one background HandlerThread, started when the class loads, and a handler on the main
 * looper. Background tasks run one at a time in the order they are posted; main-thread work and
 * delayed actions go to the main handler.
 */
package org.garvivo.android.orepanbattery;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

public class ThreadHelper {
    private static final HandlerThread workerThread = new HandlerThread("PesoWorkerThread");
    private static final Handler workerHandler;
    static final Handler mainHandler;

    static {
        workerThread.start();
        workerHandler = new Handler(workerThread.getLooper());
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public static void runOnMainThread(Runnable runnable) {
        mainHandler.post(runnable);
    }

    public static void runInBackground(ConditionalAction task) {
        workerHandler.post(new ConditionalTask(task));
    }
    
    public static void postDelayed(Action task, long delayMillis) {
        mainHandler.postDelayed(new DelayedTask(task), delayMillis);
    }
}
