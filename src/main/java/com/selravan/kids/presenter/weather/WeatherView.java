/*
 * Display surface for weather: separate calls for city, condition, temperature range and current
 * temperature, each tagged with a cityId, plus one call taking the whole recent-weather object.
 */
package com.selravan.kids.presenter.weather;

import com.selravan.kids.bean.RecentWeather;

public interface WeatherView {

    public void showCity(String city, String cityId);

    public void showCondition(String condition, String cityId);

    public void showTemperatureRange(String minTempreture, String maxTempreture, String cityId);

    public void showCurrentTemp(String curTempreture, String cityId);

    public void onRecentWeather(RecentWeather recent);

}
