/*
 * Subclass of WeatherActivity that binds its view fields and close-click handlers. In onCreate, a
 * private OnViewChangedNotifier is made current while the parent's onCreate runs, and this
 * activity registers itself with it as a listener. The previous notifier is then restored and the
 * weather layout is set. Each setContentView override calls notifyViewChanged, which hands this
 * activity to the registered listeners so that onViewChanged runs. There, every view field is
 * looked up by id, both title bar views get a close handler, and init() runs last.
 */
package com.selravan.kids.activities;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.selravan.kids.R;
import com.selravan.kids.view.CircleImageView;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class WeatherActivity_ extends com.selravan.kids.activities.WeatherActivity implements HasViews, OnViewChangedListener {

    /**
     * Holds the listeners registered during onCreate and fires them each time content is set on
     * this activity.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this instance's notifier current so that the registration below goes to it;
        // replaceNotifier returns whatever was current, and that notifier is put back after
        // super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        registerViewListener(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Called after the old notifier is restored; the override below notifies
        // onViewChangedNotifier_ directly, so view binding still happens here.
        setContentView(R.layout.activity_weather);
    }

    private void registerViewListener(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Below SDK version 5, a first back key press (repeat count 0) is routed to onBackPressed. Key
    // repeats and all other keys go straight to the parent handling.
    if (SdkVersionHelper.getSdkInt() < 5 && keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
        onBackPressed();
    }
    return super.onKeyDown(keyCode, event) ;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup runs against the content just set, so these fields are reassigned on every
        // setContentView call, and they are null for ids missing from that layout.
        forecastFourTypeIv = ((ImageView) hasViews.findViewById(R.id.forecast_four_type_iv));
        windLevelTv = ((TextView) hasViews.findViewById(R.id.wind_level_tv));
        ganmaoTv = ((TextView) hasViews.findViewById(R.id.ganmao_tv));
        dateTimeTv = ((TextView) hasViews.findViewById(R.id.date_time_tv));
        sportTv = ((TextView) hasViews.findViewById(R.id.sport_tv));
        titleBarTerminalNameTv = ((TextView) hasViews.findViewById(R.id.title_bar_terminal_name_tv));
        forecastFourTempTv = ((TextView) hasViews.findViewById(R.id.forecast_four_temp_tv));
        tempretureTv = ((TextView) hasViews.findViewById(R.id.tempreture_tv));
        airQualityTv = ((TextView) hasViews.findViewById(R.id.air_quality_tv));
        cityNameTv = ((TextView) hasViews.findViewById(R.id.city_name_tv));
        windDirectionTv = ((TextView) hasViews.findViewById(R.id.wind_direction_tv));
        aqiTv = ((TextView) hasViews.findViewById(R.id.aqi_tv));
        forecastFourTv = ((TextView) hasViews.findViewById(R.id.forecast_four_tv));
        forecastTodayTypeIv = ((ImageView) hasViews.findViewById(R.id.forecast_today_type_iv));
        weatherScrollView = ((ScrollView) hasViews.findViewById(R.id.weather_sv));
        tHighTv = ((TextView) hasViews.findViewById(R.id.t_high_tv));
        forecastTodayTempTv = ((TextView) hasViews.findViewById(R.id.forecast_today_temp_tv));
        weatherTypeTv = ((TextView) hasViews.findViewById(R.id.weather_type_tv));
        forecastThreeTv = ((TextView) hasViews.findViewById(R.id.forecast_three_tv));
        tLowTv = ((TextView) hasViews.findViewById(R.id.t_low_tv));
        forecastTwoTypeIv = ((ImageView) hasViews.findViewById(R.id.forecast_two_type));
        forecastThreeTempTv = ((TextView) hasViews.findViewById(R.id.forecast_three_temp_tv));
        recentDataFailedLayout = ((LinearLayout) hasViews.findViewById(R.id.get_recent_data_failed_ll));
        forecastTwoTv = ((TextView) hasViews.findViewById(R.id.forecast_two_tv));
        sunnyTv = ((TextView) hasViews.findViewById(R.id.sunny_tv));
        forecastOneTempTv = ((TextView) hasViews.findViewById(R.id.forecast_one_temp_tv));
        weatherIv = ((ImageView) hasViews.findViewById(R.id.weather_iv));
        forecastOneTypeIv = ((ImageView) hasViews.findViewById(R.id.forecast_one_type_iv));
        forecastThreeTypeIv = ((ImageView) hasViews.findViewById(R.id.forecast_three_type_iv));
        titleBarTerminalIconIv = ((CircleImageView) hasViews.findViewById(R.id.title_bar_terminal_icon_iv));
        forecastTwoTempTv = ((TextView) hasViews.findViewById(R.id.forecast_two_temp_tv));
        clothesTv = ((TextView) hasViews.findViewById(R.id.clothes_tv));
        titleBarTitleTv = ((TextView) hasViews.findViewById(R.id.title_bar_title_tv));
        // The null check lets a layout without this view bind without failing. Tapping the title
        // closes the screen, just as the left icon does.
        if (titleBarTitleTv != null) {
            titleBarTitleTv.setOnClickListener((new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    WeatherActivity_.this.onCloseClicked();
                }

            }
            ));
        }
        {
            // Scoped in its own block so that the local view variable does not clash with the
            // fields bound above.
            View view = hasViews.findViewById(R.id.title_bar_left_iv);
            if (view != null) {
                view.setOnClickListener((new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        WeatherActivity_.this.onCloseClicked();
                    }

                }
                ));
            }
        }
        // Runs only after every field is bound, so init can use the views.
        init();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after super means the new views already exist when onViewChanged looks them
        // up.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

}
