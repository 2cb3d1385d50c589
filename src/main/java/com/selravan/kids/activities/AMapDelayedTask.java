/*
 * Holds an activity and a position and, when run, passes both to
 * AMapActivity_.callSuperSetLocationType, so that call can run later.
 */
package com.selravan.kids.activities;

class AMapDelayedTask implements Runnable {
    final int position;

    final AMapActivity_ amapActivity;

    AMapDelayedTask(AMapActivity_ activity, int pos) {
        amapActivity = activity;
        position = pos;
    }

    @Override
    public void run()
    {
        AMapActivity_.callSuperSetLocationType(amapActivity, position);
    }
}
