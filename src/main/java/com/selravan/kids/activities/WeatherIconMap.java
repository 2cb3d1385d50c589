/*
 * Maps weather description strings to drawable resource ids. All entries are added in the
 * constructor. Lookup needs an exact text match. A description that is not listed makes get return
 * null, and unboxing that null into an int throws a NullPointerException.
 */
package com.selravan.kids.activities;

import com.selravan.kids.R;

import java.util.HashMap;

class WeatherIconMap extends HashMap<String, Integer> {

    final MainActivity owner;

    WeatherIconMap(MainActivity owner) {
        this.owner = owner;
        put("晴", R.drawable.w_sunny);
        put("多云", R.drawable.w_cloudy);
        put("阴", R.drawable.w_overcast);
        put("阵雨", R.drawable.w_shower);
        put("雷阵雨", R.drawable.w_thundershower);
        put("雷阵雨伴有冰雹", R.drawable.w_thundershower_with_hail);
        put("雨夹雪", R.drawable.w_sleet);
        put("小雨", R.drawable.w_light_rain);
        put("中雨", R.drawable.w_moderate_rain);
        put("大雨", R.drawable.w_heavy_rain);
        put("暴雨", R.drawable.w_storm);
        put("大暴雨", R.drawable.w_heavy_storm);
        put("特大暴雨", R.drawable.w_severe_storm);
        put("阵雪", R.drawable.w_snow_flurry);
        put("小雪", R.drawable.w_light_snow);
        put("中雪", R.drawable.w_moderate_snow);
        put("大雪", R.drawable.w_heavy_snow);
        put("暴雪", R.drawable.w_snowstorm);
        put("雾", R.drawable.w_foggy);
        put("冻雨", R.drawable.w_ice_rain);
        put("沙尘暴", R.drawable.w_duststorm);
        // Ranges such as light-to-moderate rain have their own keys and separate icons, so a range
        // string is not split into its parts.
        put("小到中雨", R.drawable.w_light_to_moderate_rain);
        put("中到大雨", R.drawable.w_moderate_to_heavy_rain);
        put("大到暴雨", R.drawable.w_heavy_rain_to_storm);
        put("暴雨到大暴雨", R.drawable.w_storm_to_heavy_storm);
        put("大暴雨到特大暴雨", R.drawable.w_heavy_to_severe_storm);
        put("小到中雪", R.drawable.w_light_to_moderate_snow);
        put("中到大雪", R.drawable.w_moderate_to_heavy_snow);
        put("大到暴雪", R.drawable.w_heavy_snow_to_snowstorm);
        put("浮尘", R.drawable.w_dust);
        put("扬沙", R.drawable.w_sand);
        put("强沙尘暴", R.drawable.w_sandstorm);
        put("霾", R.drawable.w_haze);
    }
}
