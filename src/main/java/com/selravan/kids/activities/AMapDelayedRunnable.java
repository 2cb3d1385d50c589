/*
 * Runnable that holds an activity and a visible flag, and when run passes both to
 * AMapActivity_.callSuperSetLocusVisible, so the call happens later on whatever thread runs it.
 */
package com.selravan.kids.activities;

class AMapDelayedRunnable implements Runnable {
    final AMapActivity_ activity;
    final boolean visible;

    AMapDelayedRunnable(AMapActivity_ activity, boolean visible) {
        this.activity = activity;
        this.visible = visible;
    }

    @Override
    public void run() {
        AMapActivity_.callSuperSetLocusVisible(activity, visible);
    }
}
