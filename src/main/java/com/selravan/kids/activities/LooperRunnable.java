/*
 * Gives the thread that runs it its own looper, posts QuitLooperRunnable 10 ms later, and loops
 * until that runnable quits it.
 */
package com.selravan.kids.activities;

import android.os.Handler;
import android.os.Looper;

class LooperRunnable implements Runnable {
    final OfflineMapActivity activity;

    LooperRunnable(OfflineMapActivity activity) {
        this.activity = activity;
    }

    public void run() {
        Looper.prepare();
        new Handler().postDelayed(new QuitLooperRunnable(this), 10L);
        Looper.loop();
    }
}
