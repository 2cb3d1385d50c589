/*
 * Parses a recent-weather JSON reply into RecentWeather. It hands the still-encoded object to
 * onRecentWeather when errNum is zero, and calls onFailed on a nonzero errNum or any exception.
 */
package com.selravan.kids.presenter.weather;

import com.android.volley.Response;
import com.selravan.kids.bean.RecentWeather;
import com.google.gson.Gson;

class RecentWeatherCallback implements Response.Listener<String> {
    final WeatherService repository;
    final WeatherCallback callback;

    RecentWeatherCallback(WeatherService repository, WeatherCallback callback) {
        this.repository = repository;
        this.callback = callback;
    }

    @Override
    public void onResponse(String response) {

        try {
            Gson gson = new Gson();
            RecentWeather resData = gson.fromJson(response,
                    RecentWeather.class);
            if (resData.errNum == 0) {
                callback.onRecentWeather(resData);
            } else {
                callback.onFailed();
            }
        } catch (Exception e) {
            e.printStackTrace();
            callback.onFailed();
        }
    }
}
