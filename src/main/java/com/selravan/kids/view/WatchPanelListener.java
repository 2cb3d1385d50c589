/*
 * Click callbacks for the weather and pedometer areas.
 */
package com.selravan.kids.view;

public interface WatchPanelListener {
    void onWeatherClick();

    void onPedometerClick();
}
