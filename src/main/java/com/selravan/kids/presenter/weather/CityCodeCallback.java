/*
 * Resolves a city name to a city code from a JSON reply and records the code in the service's
 * cityCodes cache. Unless the service was cancelled, it then continues with a weather request by
 * that code.
 */
package com.selravan.kids.presenter.weather;

import com.android.volley.Response;
import com.selravan.kids.bean.CityInfo;
import com.google.gson.Gson;

class CityCodeCallback implements Response.Listener<String> {
    final WeatherService repository;
    final String cityName;
    /**
     * True chains to the current-weather-by-id request, false to the recent-weather request;
     * WeatherService's own call passes false.
     */
    final boolean byCityId;
    final WeatherCallback callback;

    CityCodeCallback(WeatherService repository, String cityName, boolean byCityId, WeatherCallback callback) {
        this.repository = repository;
        this.cityName = cityName;
        this.byCityId = byCityId;
        this.callback = callback;
    }

    @Override
    public void onResponse(String response) {

        try {
            Gson gson = new Gson();
            CityInfo cityInfo = gson.fromJson(response, CityInfo.class);
            if (cityInfo.errNum == 0) {
                // The code is cached even when cancelled, so later queryWeatherByCity calls for
                // this name skip the lookup.
                repository.cityCodes.put(cityName, cityInfo.retData.cityCode);

                if (!repository.cancelled) {
                    if (byCityId){
                        repository.fetchWeatherByCityId(cityInfo.retData.cityCode,callback);
                    }else{
                        repository.fetchRecentWeather(cityInfo.retData.cityCode, cityName, callback);
                    }
                }
            } else {
                callback.onFailed();
            }
        } catch (Exception e) {
            // Malformed JSON or missing fields end up here and are reported as failure.
            e.printStackTrace();
            callback.onFailed();
        }

    }
}
