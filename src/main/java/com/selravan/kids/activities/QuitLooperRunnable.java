/*
 * Runs on the looper that LooperRunnable started. It builds the city groups, sends message 1 to
 * the activity's handler, then quits that looper so its loop returns.
 */
package com.selravan.kids.activities;

import android.os.Looper;

class QuitLooperRunnable implements Runnable {
    final LooperRunnable task;

    QuitLooperRunnable(LooperRunnable runnable) {
        this.task = runnable;
    }

    public void run() {
        this.task.activity.buildCityGroups();
        this.task.activity.handler.sendEmptyMessage(1);
        this.task.activity.handler.removeCallbacks(this);
        Looper.myLooper().quit();
    }
}
