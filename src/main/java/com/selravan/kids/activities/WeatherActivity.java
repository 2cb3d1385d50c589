/*
 * Shows the selected terminal's weather: today's conditions, air quality, forecast slots and
 * lifestyle indexes. On start it sets the title bar and replays any weather JSON cached in
 * StepCache. It then asks WeatherPresenter for fresh data, by the stored city name or else by the
 * stored coordinates, and posts a five-second timeout. Cached and fresh results both arrive in
 * onRecentWeather, which records the result, writes it back to the cache and switches between the
 * data scroll view and the failure layout. The timeout shows the failure layout only if no result
 * has arrived by then.
 */
package com.selravan.kids.activities;

import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.selravan.kids.R;
import com.selravan.kids.base.ActivityHandler;
import com.selravan.kids.base.BaseActivity;
import com.selravan.kids.bean.RecentWeather;
import com.selravan.kids.presenter.weather.WeatherPresenter;
import com.selravan.kids.presenter.weather.WeatherView;
import com.selravan.kids.network.socket.response.QueryUserTerminalInfoResult;
import com.selravan.kids.network.socket.response.TerminallistResult;
import com.selravan.kids.cache.StepCache;
import com.selravan.kids.cache.TerminalInfoCache;
import com.selravan.kids.view.CircleImageView;

import java.util.HashMap;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import common.util.JsonUtils;

@EActivity(R.layout.activity_weather)
public class WeatherActivity extends BaseActivity implements WeatherView {
    @ViewById(R.id.date_time_tv)
    TextView dateTimeTv;
    @ViewById(R.id.city_name_tv)
    TextView cityNameTv;
    @ViewById(R.id.t_high_tv)
    TextView tHighTv;
    @ViewById(R.id.t_low_tv)
    TextView tLowTv;
    @ViewById(R.id.weather_iv)
    ImageView weatherIv;
    @ViewById(R.id.tempreture_tv)
    TextView tempretureTv;
    @ViewById(R.id.weather_type_tv)
    TextView weatherTypeTv;
    @ViewById(R.id.wind_direction_tv)
    TextView windDirectionTv;
    @ViewById(R.id.wind_level_tv)
    TextView windLevelTv;
    @ViewById(R.id.aqi_tv)
    TextView aqiTv;
    @ViewById(R.id.air_quality_tv)
    TextView airQualityTv;
    @ViewById(R.id.forecast_today_type_iv)
    ImageView forecastTodayTypeIv;
    @ViewById(R.id.forecast_today_temp_tv)
    TextView forecastTodayTempTv;
    @ViewById(R.id.forecast_one_type_iv)
    ImageView forecastOneTypeIv;
    @ViewById(R.id.forecast_one_temp_tv)
    TextView forecastOneTempTv;
    @ViewById(R.id.forecast_two_tv)
    TextView forecastTwoTv;
    @ViewById(R.id.forecast_two_type)
    ImageView forecastTwoTypeIv;
    @ViewById(R.id.forecast_two_temp_tv)
    TextView forecastTwoTempTv;
    @ViewById(R.id.forecast_three_tv)
    TextView forecastThreeTv;
    @ViewById(R.id.forecast_three_type_iv)
    ImageView forecastThreeTypeIv;
    @ViewById(R.id.forecast_three_temp_tv)
    TextView forecastThreeTempTv;
    @ViewById(R.id.forecast_four_tv)
    TextView forecastFourTv;
    @ViewById(R.id.forecast_four_type_iv)
    ImageView forecastFourTypeIv;
    @ViewById(R.id.forecast_four_temp_tv)
    TextView forecastFourTempTv;
    @ViewById(R.id.ganmao_tv)
    TextView ganmaoTv;
    @ViewById(R.id.clothes_tv)
    TextView clothesTv;
    @ViewById(R.id.sunny_tv)
    TextView sunnyTv;
    @ViewById(R.id.sport_tv)
    TextView sportTv;
    @ViewById(R.id.title_bar_title_tv)
    TextView titleBarTitleTv;
    @ViewById(R.id.title_bar_terminal_icon_iv)
    CircleImageView titleBarTerminalIconIv;
    @ViewById(R.id.title_bar_terminal_name_tv)
    TextView titleBarTerminalNameTv;
    @ViewById(R.id.get_recent_data_failed_ll)
    LinearLayout recentDataFailedLayout;
    @ViewById(R.id.weather_sv)
    ScrollView weatherScrollView;

    /**
     * Per-terminal store, keyed by terminal id, that supplies the cached weather JSON, the city
     * and the coordinates, and receives each new result.
     */
    StepCache localStore;
    /**
     * Fetches weather and reports back through the WeatherView callbacks, onRecentWeather among
     * them; init attaches it before any query.
     */
    WeatherPresenter locationLoader;
    TerminallistResult.Terminal terminal;
    /**
     * The last result passed to onRecentWeather, cached or fresh; it stays null until one arrives,
     * and that is what the timeout in onMessage checks.
     */
    RecentWeather weather;

    /**
     * Maps the weather type text in the data to an icon resource. A type missing from this table
     * returns null, which fails on unboxing in setBackgroundResource; the callers' try blocks
     * catch that and leave the icon as it was.
     */
    HashMap<String, Integer> weatherIconMap = new HashMap<String, Integer>() {{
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
    }};

    /**
     * Shortens full weekday names to the compact labels used on forecast slots two to four; a name
     * missing from the table maps to null.
     */
    HashMap<String, String> weekdayMap = new HashMap<String, String>() {{
        put("星期一", "周一");
        put("星期二", "周二");
        put("星期三", "周三");
        put("星期四", "周四");
        put("星期五", "周五");
        put("星期六", "周六");
        put("星期天", "周日");
    }};

    ActivityHandler refreshHandler = new ActivityHandler(this);

    @Override
    protected void onMessage(Message msg) {
        // Every message ends the progress indicator, the timeout included, so a slow fetch stops
        // spinning after five seconds even if no data comes.
        hideProgress();
        switch (msg.what) {
            // what 1 is the timeout that init posts 5000 ms after start.
            case 1:
                // no weather arrived before the timeout
                if (weather == null) {
                    recentDataFailedLayout.setVisibility(View.VISIBLE);
                    weatherScrollView.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * Fills the header and the today forecast slot from today's record; the city name is passed in
     * separately from retData.
     */
    private void showToday(RecentWeather.Today today, String cityName) {
        String dateWeek = today.date + " " + today.week;
        dateTimeTv.setText(dateWeek);
        cityNameTv.setText(cityName);
        tHighTv.setText(today.hightemp);
        tLowTv.setText(today.lowtemp);
        // Wrapped so that an unmapped type only skips the icon and does not stop the rest of the
        // header from filling.
        try {
            weatherIv.setBackgroundResource(weatherIconMap.get(today.type));
        } catch (Exception e) {
            e.printStackTrace();
        }
        tempretureTv.setText(today.curTemp);
        weatherTypeTv.setText(today.type);
        windDirectionTv.setText(today.fengxiang);
        windLevelTv.setText(today.fengli);
        aqiTv.setText("" + today.aqi);
        // air quality level derived from the AQI value
        String air = today.aqi <= 50 ? "优" : (50 < today.aqi && today.aqi <= 100 ? "良" :
                (100 < today.aqi && today.aqi <= 150) ? "轻度污染" : (150 < today.aqi && today.aqi <= 200) ? "中度污染" :
                (200 < today.aqi && today.aqi <= 300) ? "重度污染" : "严重污染");

        // For example, aqi 120 fails the ≤50 and ≤100 tests and lands in 100<aqi≤150, giving 轻度污染;
        // anything above 300 falls to the final else and gives 严重污染, and zero or negative values
        // give 优.
        airQualityTv.setText(air);
        try {
            forecastTodayTypeIv.setBackgroundResource(weatherIconMap.get(today.type));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The low value comes first, so lowtemp "3" and hightemp "12" give 3~12, the same format
        // the forecast slots use.
        String temp = today.lowtemp + "~" + today.hightemp;
        forecastTodayTempTv.setText(temp);
    }

    @Override
    public void showCity(String city, String latLon) {

    }

    @Override
    public void showCondition(String type, String temperature) {

    }

    @Override
    public void showTemperatureRange(String high, String low, String temperature) {

    }

    @Override
    public void showCurrentTemp(String temp, String sendTime) {

    }

    @Override
    public void onRecentWeather(RecentWeather recentWeather) {
        // Recorded first so the timeout in onMessage sees that a result arrived, even one without
        // retData.
        weather = recentWeather;
        // Serialized and stored before retData is checked, so a reply without data also replaces
        // the cache; when called from loadCachedWeather, this rewrites the same JSON.
        String weatherData = JsonUtils.getGson().toJson(recentWeather);
        localStore.setWeatherJson(weatherData);
        hideProgress();
        // With no retData there is nothing to show, so the failure layout replaces the scroll view
        // at once, without waiting for the timeout.
        if (recentWeather.retData == null) {
            recentDataFailedLayout.setVisibility(View.VISIBLE);
            weatherScrollView.setVisibility(View.GONE);
        } else {
            recentDataFailedLayout.setVisibility(View.GONE);
            weatherScrollView.setVisibility(View.VISIBLE);
            showToday(recentWeather.retData.today, recentWeather.retData.city);
            showForecast(recentWeather.retData.forecast);
            // The indexes come from today's record, not from the forecast list.
            showIndexes(recentWeather.retData.today.index);
        }

    }

    /**
     * Routes each index to its text view by name; names not listed are ignored, and if a name
     * repeats, the last entry's details stay shown.
     */
    private void showIndexes(List<RecentWeather.Index> indexes) {
        for (int i = 0; i < indexes.size(); i++) {
            switch (indexes.get(i).name) {
                case "感冒指数":
                    ganmaoTv.setText(indexes.get(i).details);
                    break;
                case "防晒指数":
                    sunnyTv.setText(indexes.get(i).details);
                    break;
                case "运动指数":
                    sportTv.setText(indexes.get(i).details);
                    break;
                case "穿衣指数":
                    clothesTv.setText(indexes.get(i).details);
                    break;
            }
        }
    }

    /**
     * Slots one to four take forecast entries 0 to 3 in order, and slot one gets no weekday label
     * here. If the list has fewer than four entries, get throws and the catch stops the filling,
     * so slots before the missing entry keep their new values and the rest keep their old ones.
     */
    private void showForecast(List<RecentWeather.Forecast> forecastList) {
        try {
            forecastOneTypeIv.setBackgroundResource(weatherIconMap.get(forecastList.get(0).type));
            String temp1 = forecastList.get(0).lowtemp + "~" + forecastList.get(0).hightemp;
            forecastOneTempTv.setText(temp1);
            forecastTwoTv.setText(weekdayMap.get(forecastList.get(1).week));
            forecastTwoTypeIv.setBackgroundResource(weatherIconMap.get(forecastList.get(1).type));
            String temp2 = forecastList.get(1).lowtemp + "~" + forecastList.get(1).hightemp;
            forecastTwoTempTv.setText(temp2);
            forecastThreeTv.setText(weekdayMap.get(forecastList.get(2).week));
            forecastThreeTypeIv.setBackgroundResource(weatherIconMap.get(forecastList.get(2).type));
            String temp3 = forecastList.get(2).lowtemp + "~" + forecastList.get(2).hightemp;
            forecastThreeTempTv.setText(temp3);
            forecastFourTv.setText(weekdayMap.get(forecastList.get(3).week));
            forecastFourTypeIv.setBackgroundResource(weatherIconMap.get(forecastList.get(3).type));
            String temp4 = forecastList.get(3).lowtemp + "~" + forecastList.get(3).hightemp;
            forecastFourTempTv.setText(temp4);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Both the title bar back text and the back icon finish the activity.
     */
    @Click({R.id.title_bar_back_tv, R.id.back_iv})
    void onCloseClicked() {
        finish();
    }

    /**
     * The order matters: the store must exist before loadCachedWeather, and the presenter must be
     * attached before loadLocation queries it. The cached replay calls hideProgress and
     * loadLocation then calls showProgress, so the indicator stays up until fresh data or the
     * timeout arrives.
     */
    @AfterViews
    void init() {
        terminal = getTerminal();
        localStore = new StepCache(terminal.terminalid);
        requestWeather();
        locationLoader = new WeatherPresenter(terminal.terminalid);
        locationLoader.attachView(this);
        loadCachedWeather();
        loadLocation();
        refreshHandler.sendEmptyMessageDelayed(1, 5000);
    }

    /**
     * Replays the stored JSON through onRecentWeather so the screen fills at once; with nothing
     * stored, weather stays null.
     */
    private void loadCachedWeather() {
        String weatherCache = localStore.getWeatherJson();
        if (weatherCache != null) {
            RecentWeather recentWeather = JsonUtils.getGson().fromJson(weatherCache, RecentWeather.class);
            onRecentWeather(recentWeather);
        }
    }

    /**
     * Only sets the title bar from the cached terminal info and the terminal's ids, with the fixed
     * title 天气; it sends no request.
     */
    private void requestWeather() {
        TerminalInfoCache cache = new TerminalInfoCache(terminal.userterminalid);
        QueryUserTerminalInfoResult.Data t = cache.getTerminalInfo();
        showTerminalTitle(t, terminal.terminalid, terminal.userterminalid, "天气");
    }


    private void loadLocation() {
        showProgress();
        String loc = localStore.getCity();
        // A stored city name is preferred, and the weather is queried by coordinates only when no
        // city is stored.
        if(loc != null){
            locationLoader.queryWeatherByCityName(loc);
        }else {
            // stored coordinates are in micro-degrees; fall back to a default position when missing
            String lats = localStore.getLatitude();
            double lat;
            // A missing value and "0" both count as no position and fall back to the default
            // coordinate; the same holds for longitude below.
            if (lats == null || "0".equals(lats))
                lat = 39.904983;
            else {
                // Coordinates are stored as integer micro-degrees, so "12345678" becomes 12345678
                // / 1000000.0 = 12.345678.
                lat = Integer.valueOf(lats) / 1000000.0;
            }
            String lons = localStore.getLongitude();
            double lon;
            if (lons == null || "0".equals(lons))
                lon = 116.427287;
            else {
                lon = Integer.valueOf(lons) / 1000000.0;
            }
            locationLoader.locateRecentWeather(lat, lon);
        }

    }

}
