/*
 * Parses a current-weather JSON reply fetched by city name. It reports the weather when errNum is
 * zero, and reports failure on a nonzero errNum or on any parsing or field-access exception.
 */
package com.selravan.kids.presenter.weather;

import com.android.volley.Response;
import com.selravan.kids.bean.Weather;
import com.google.gson.Gson;

class CityNameWeatherCallback implements Response.Listener<String> {
    final WeatherService repository;
    final WeatherCallback callback;

    CityNameWeatherCallback(WeatherService repository, WeatherCallback callback) {
        this.repository = repository;
        this.callback = callback;
    }

    @Override
    public void onResponse(String response) {
        try {
            Gson gson = new Gson();
            Weather weather = gson.fromJson(response, Weather.class);
            if (weather.errNum == 0) {
                callback.onWeather(weather);
            } else {
                callback.onFailed();
            }
        } catch (Exception e) {
            e.printStackTrace();
            callback.onFailed();
        }
    }
}
