/*
 * Weather lookups by city: current weather by name, recent weather by city, and cancellation of
 * all requests.
 */
package com.selravan.kids.presenter.weather;

public interface WeatherRepository {
    public void cancelAll();

    public void queryWeatherByName(String city, WeatherCallback callback);

    public void queryWeatherByCity(String city, WeatherCallback callback);
}
