/*
 * Gets weather for a coordinate or a city name and passes the decoded text to a WeatherView. A
 * coordinate is first reverse-geocoded into a place name. currentMode then picks either current
 * weather by that name or recent weather through the name's city code, and the repository's
 * callbacks return to onWeather or onRecentWeather. Text fields in replies are URL-encoded, so
 * each is decoded before use, and current weather is also written to a cache keyed by cityId.
 * cancel drops the view, while release stops geocoding and network work.
 */
package com.selravan.kids.presenter.weather;

import android.text.TextUtils;

import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.selravan.kids.bean.RecentWeather;
import com.selravan.kids.bean.Weather;
import com.selravan.kids.data.cache.TerminalWeatherCache;
import com.selravan.kids.presenter.Cancelable;
import com.selravan.kids.geocode.GeocodeCallback;
import com.selravan.kids.geocode.Geocoder;
import com.selravan.kids.geocode.ReverseGeocoder;

import common.util.Logger;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class WeatherPresenter implements Cancelable<WeatherView>, GeocodeCallback, WeatherCallback {


    /**
     * Set by whichever locate method ran last, and read when the geocode result arrives.
     */
    private boolean currentMode;
    private boolean recentMode;
    private final WeatherRepository service;
    private final Geocoder locator;
    private WeatherView view;
    /**
     * Keys the weather cache and is passed along with each view call.
     */
    String cityId;

    public WeatherPresenter(String id) {
        cityId = id;
        service = new WeatherService();
        locator = new ReverseGeocoder(this);
    }

    /**
     * Decodes every text field in place and returns the same object.
     */
    private RecentWeather translateRecentWeather(RecentWeather resData) {
        resData.retData.city = decodeText(resData.retData.city);
        resData.retData.today.type = decodeText(resData.retData.today.type);
        resData.retData.today.week = decodeText(resData.retData.today.week);
        resData.retData.today.curTemp = decodeText(resData.retData.today.curTemp);
        resData.retData.today.fengli = decodeText(resData.retData.today.fengli);
        resData.retData.today.fengxiang = decodeText(resData.retData.today.fengxiang);
        resData.retData.today.hightemp = decodeText(resData.retData.today.hightemp);
        resData.retData.today.lowtemp = decodeText(resData.retData.today.lowtemp);
        for (int i = 0; i < resData.retData.today.index.size(); i++) {
            resData.retData.today.index.get(i).name = decodeText(resData.retData.today.index.get(i).name);
            resData.retData.today.index.get(i).details = decodeText(resData.retData.today.index.get(i).details);
            resData.retData.today.index.get(i).index = decodeText(resData.retData.today.index.get(i).index);
            resData.retData.today.index.get(i).otherName = decodeText(resData.retData.today.index.get(i).otherName);

        }
        for (int i = 0; i < resData.retData.forecast.size(); i++) {
            resData.retData.forecast.get(i).hightemp = decodeText(resData.retData.forecast.get(i).hightemp);
            resData.retData.forecast.get(i).lowtemp = decodeText(resData.retData.forecast.get(i).lowtemp);
            resData.retData.forecast.get(i).week = decodeText(resData.retData.forecast.get(i).week);
            resData.retData.forecast.get(i).type = decodeText(resData.retData.forecast.get(i).type);
            resData.retData.forecast.get(i).fengxiang = decodeText(resData.retData.forecast.get(i).fengxiang);
        }
        return resData;
    }

    /**
     * URL-decodes one value, so "a+b%20c" becomes "a b c". An unsupported charset yields ""
     * instead.
     */
    private String decodeText(String text) {
        String name = "";
        try {
            name = URLDecoder.decode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return name;
    }

    @Override
    public void cancel() {
        view = null;
    }

    public void locateWeather(double latitude, double longitude) {
        currentMode = true;
        recentMode = false;
        locator.reverseGeocode(latitude, longitude);
    }

    @Override
    public void onGeocodeResult(int rCode, GeocodeResult result) {

    }

    @Override
    public void onRegeocodeResult(int rCode, RegeocodeResult result) {
        // Any nonzero code is ignored, so no weather request follows.
        if (rCode == 0) {
            String district = result.getRegeocodeAddress().getDistrict();
            String city = result.getRegeocodeAddress().getCity();
            // Falls back to the province when the city is empty.
            if (TextUtils.isEmpty(city)) {
                city = result.getRegeocodeAddress().getProvince();
            }
            // A district ending in 市 or 县 replaces the city name.
            if (district.endsWith("市") || district.endsWith("县")) {
                city = district;
            }
            // Drops the last character, so "北京市" becomes "北京"; the name must be non-empty here.
            city = city.substring(0, city.length() - 1);
            Logger.getInstance().log("得到地名，开始查询天气：" + city);
            // current weather by city name, otherwise recent weather by city code
            if (currentMode) {
                service.queryWeatherByName(city, this);
            } else {
                service.queryWeatherByCity(city, this);
            }
        }
    }

    @Override
    public void onRecentWeather(RecentWeather weather) {
        RecentWeather resData = translateRecentWeather(weather);
        // Logged in decoded form before the view sees it.
        Logger.getInstance().log(resData);
        if (view != null) {
            view.onRecentWeather(resData);
        }
    }

    @Override
    public void onWeather(Weather weather) {
        String city = decodeText(weather.retData.city);
        String condition = decodeText(weather.retData.weather);
        String currentTemperature = decodeText(weather.retData.temp);
        String minTemperature = decodeText(weather.retData.l_tmp);
        String maxTemperature = decodeText(weather.retData.h_tmp);
        // The cache is written before the view check, so it is updated even with no view attached.
        TerminalWeatherCache cache = new TerminalWeatherCache(cityId);
        cache.setCity(city);
        cache.setHighTemp(maxTemperature);
        cache.setLowTemp(minTemperature);
        cache.setCurrentTemp(currentTemperature);
        cache.setWeather(condition);
        if (view == null) {
            return;
        }
        view.showCity(city, cityId);
        view.showCondition(condition, cityId);
        view.showTemperatureRange(minTemperature, maxTemperature, cityId);
        view.showCurrentTemp(currentTemperature, cityId);
    }

    public void attachView(WeatherView view) {
        this.view = view;
    }

    public void queryWeatherByCityName(String name) {
        // This name-based entry skips geocoding and always takes the recent-weather route.
        service.queryWeatherByCity(name, this);
    }

    @Override
    public void onFailed() {

    }

    public void locateRecentWeather(double latitude, double longitude) {
        currentMode = false;
        recentMode = true;
        locator.reverseGeocode(latitude, longitude);
    }

    public String getCityId() {
        return cityId;
    }


    /**
     * Afterwards the service's cancelled flag stays set, so pending city-code lookups no longer
     * chain weather requests.
     */
    public void release() {
        locator.cancel();
        service.cancelAll();
    }
}
