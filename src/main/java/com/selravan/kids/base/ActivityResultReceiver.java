/*
 * Forwards results to a BaseActivity's onResultReceived on the given handler, holding the activity
 * only weakly. Results that arrive after the activity is collected or destroyed are ignored.
 */
package com.selravan.kids.base;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

import java.lang.ref.WeakReference;

public class ActivityResultReceiver extends ResultReceiver {
    private WeakReference<BaseActivity> activityRef;

    public ActivityResultReceiver(Handler handler, BaseActivity activity) {
        super(handler);
        this.activityRef = new WeakReference<>(activity);
    }

    @Override
    protected void onReceiveResult(int resultCode, Bundle resultData) {
        BaseActivity activity = activityRef.get();
        if (activity != null && !activity.destroyed) {
            activity.onResultReceived(resultCode, resultData);
        }
    }
}
