/*
 * Issues Volley requests to a weather web service and routes each JSON reply to a callback class
 * that parses it. Recent weather needs a city code, so queryWeatherByCity uses cityCodes when it
 * holds one. Otherwise it looks the code up first, and CityCodeCallback stores it and issues the
 * follow-up request. Every request is tagged with this instance so cancelAll can drop them
 * together.
 */
package com.selravan.kids.presenter.weather;

import android.support.v4.util.SimpleArrayMap;

import com.android.volley.RequestQueue;
import com.selravan.kids.component.MyApplication;
import com.selravan.kids.network.BaiduApiRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class WeatherService implements WeatherRepository{
    /**
     * Maps city name to city code; filled by CityCodeCallback and never evicted.
     */
    SimpleArrayMap<String, String> cityCodes;
    private final RequestQueue requestQueue;
    /**
     * Set by cancelAll and not cleared by this class; CityCodeCallback checks it before chaining a
     * second request.
     */
    boolean cancelled;

    public WeatherService() {
        cityCodes = new SimpleArrayMap<>();
        requestQueue = MyApplication.getInstance().getNetQueue();
    }

    private void fetchCityCode(String city, WeatherCallback callback, boolean byCityId) {
        String encode = null;
        try {
            // City names are URL-encoded as UTF-8 before going into the query string.
            encode = URLEncoder.encode(city, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String url = "http://apis.baidu.com/apistore/weatherservice/cityinfo?cityname="
                + encode;
        BaiduApiRequest request = new BaiduApiRequest(url, new CityCodeCallback(this, city, byCityId, callback),null);
        // The tag lets cancelAll find this request; the same tag is set on every request below.
        request.setTag(this);
        requestQueue.add(request);
    }

    private void fetchWeatherByCityName(String city, WeatherCallback callback) {
        String cityName = null;
        try {
            cityName = URLEncoder.encode(city, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String url = "http://apis.baidu.com/apistore/weatherservice/cityname?cityname="
                + cityName;
        BaiduApiRequest request = new BaiduApiRequest(url, new CityNameWeatherCallback(this, callback), null);
        request.setTag(this);
        requestQueue.add(request);
    }

    final void fetchWeatherByCityId(String cityId, WeatherCallback callback) {
        // The city code is appended as is, without encoding.
        String url = "http://apis.baidu.com/apistore/weatherservice/cityid?cityid="
                + cityId;
        BaiduApiRequest request = new BaiduApiRequest(url, new CityIdWeatherCallback(this, callback), null);
        request.setTag(this);
        requestQueue.add(request);
    }

    void fetchRecentWeather(String cityId, String city, WeatherCallback callback) {
        String cityName = null;
        try {
            cityName = URLEncoder.encode(city, "UTF-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        String url = "http://apis.baidu.com/apistore/weatherservice/recentweathers?cityname="
                + cityName + "&cityid=" + cityId;
        BaiduApiRequest request = new BaiduApiRequest(url, new RecentWeatherCallback(this, callback), null);
        request.setTag(this);
        requestQueue.add(request);


    }

    @Override
    public void queryWeatherByName(String city, WeatherCallback callback) {
        fetchWeatherByCityName(city,callback);
    }

    @Override
    public void queryWeatherByCity(String city, WeatherCallback callback) {
        // The first query for a name misses and costs two requests, a code lookup then recent
        // weather. Later queries hit the cache and go straight to fetchRecentWeather.
        String cityCode = cityCodes.get(city);
        if (cityCode == null) {
            fetchCityCode(city, callback, false);
        } else {
            fetchRecentWeather(cityCode, city, callback);
        }
    }

    @Override
    public void cancelAll() {
        cancelled = true;
        // Removes queued and in-flight requests tagged with this instance, and Volley does not
        // deliver responses for cancelled requests.
        requestQueue.cancelAll(this);
    }


}
