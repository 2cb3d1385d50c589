/*
 * Outcomes of a weather request: a recent forecast, current conditions, or a failure with no
 * detail.
 */
package com.selravan.kids.presenter.weather;

import com.selravan.kids.bean.RecentWeather;
import com.selravan.kids.bean.Weather;

public interface WeatherCallback {
    public void onRecentWeather(RecentWeather weather);

    public void onWeather(Weather weather);

    void onFailed();
}
