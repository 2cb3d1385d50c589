/*
 * Hides the fence view's labels while a finger is down on the map and shows them again when the
 * gesture ends or is cancelled; moves and other actions leave them as they are.
 */
package com.selravan.kids.activities;

import android.view.MotionEvent;

import com.amap.api.maps.AMap;

class MapTouchListener implements AMap.OnMapTouchListener {
    final FencingEditActivity activity;

    MapTouchListener(FencingEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTouch(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                activity.fencingView.hideLabels();
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                activity.fencingView.showLabels();
                break;
        }
    }
}
