/*
 * Runs on the main thread after NoticeCheckTask has filled its message and targetPackage fields,
 * and passes them to PeronNotice.showDownloadDialog.
 */
package org.garvivo.android.orepanbattery;

import android.app.Activity;

class NoticeShowTask implements Runnable {

    final NoticeCheckTask task;

    private final Activity activity;

    NoticeShowTask(NoticeCheckTask task, Activity activity) {
        this.task = task;
        this.activity = activity;
    }

    @Override
    public void run() {
        task.owner.showDownloadDialog(activity, task.message, task.targetPackage);
    }

}
