/*
 * Holds an activity and location data and, when run, passes both to
 * AMapActivity_.callSuperShowLocation on whatever thread executes the runnable.
 */
package com.selravan.kids.activities;

import com.selravan.kids.network.socket.response.LocationResult;

class LocationRunnable implements Runnable {
    final AMapActivity_ activity;
    final LocationResult.Data data;

    LocationRunnable(AMapActivity_ activity, LocationResult.Data data) {
        this.activity = activity;
        this.data = data;
    }

    @Override
    public void run() {
        AMapActivity_.callSuperShowLocation(activity, data);
    }
}
