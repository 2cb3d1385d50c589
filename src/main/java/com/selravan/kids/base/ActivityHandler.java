/*
 * Delivers messages to a BaseActivity through a weak reference, so queued messages do not keep the
 * activity reachable. Messages are dropped once the activity is collected or destroyed.
 */
package com.selravan.kids.base;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public class ActivityHandler extends Handler {
    private WeakReference<BaseActivity> activityRef;

    public ActivityHandler(BaseActivity activity) {
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        BaseActivity activity = activityRef.get();
        if (activity != null && !activity.destroyed) {
            activity.onMessage(msg);
        }
    }
}
