/*
 * Header panel showing weather and, in the full layout, step and calorie counts. It switches
 * between a weather-only layout and a weather-plus-pedometer layout. Each layout is inflated once,
 * on first use, and kept. Switching removes the current child, rebinds the text and icon fields to
 * the chosen layout's views, and adds it back. Clicks on those areas go to the listener set
 * through setListener.
 */
package com.selravan.kids.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selravan.kids.R;

import common.util.DensityUtil;

public class WatchPanelView extends RelativeLayout implements View.OnClickListener {

    public static final int ONLY_WEATHER_PANEL = 2;

    public static final int BOTH_WEATHER_PEDOMETER_PANEL = 1;

    private TextView cityText;

    private TextView stepsText;

    private TextView calorieText;

    private TextView temperatureText;

    private WatchPanelListener listener;

    private ImageView weatherIcon;

    private TextView weatherText;

    private View weatherLayout;

    private View allLayout;

    /**
     * The layout type shown now, which lets switchPanel skip a switch to the same type.
     */
    private int panelType;

    /**
     * Every constructor starts with the weather-only layout.
     */
    public WatchPanelView(Context context) {
        super(context);
        setupPanel(ONLY_WEATHER_PANEL);
    }

    public WatchPanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupPanel(ONLY_WEATHER_PANEL);
    }

    public WatchPanelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupPanel(ONLY_WEATHER_PANEL);
    }

    /**
     * Sets panelType first. An unknown type therefore adds nothing yet still blocks a later switch
     * to that same value.
     */
    private void setupPanel(int type) {
        panelType = type;
        switch (type) {
            case BOTH_WEATHER_PEDOMETER_PANEL:
                // The full layout is kept across switches, so text set earlier stays when it is
                // shown again.
                if (allLayout == null) {
                    allLayout = LayoutInflater.from(getContext()).inflate(
                            R.layout.watch_panel_all, null);
                }

                // The weather fields are rebound to this layout's views.
                cityText = allLayout.findViewById(R.id.city_tv);
                temperatureText = allLayout
                        .findViewById(R.id.tempreture_tv);
                weatherIcon = allLayout
                        .findViewById(R.id.weather_iv);
                weatherText = allLayout.findViewById(R.id.weather_tv);

                calorieText = allLayout.findViewById(R.id.calorie_tv);
                stepsText = allLayout.findViewById(R.id.steps_tv);

                allLayout.findViewById(R.id.weather_rl).setOnClickListener(
                        this);
                allLayout.findViewById(R.id.pedometer_rl).setOnClickListener(
                        this);

                LayoutParams param = new LayoutParams(
                        LayoutParams.MATCH_PARENT,
                        DensityUtil.dpToPx(getContext(), 80));
                param.topMargin = DensityUtil.dpToPx(getContext(), 64);
                // The full layout is 80dp tall, with a 64dp top margin.
                addView(allLayout, param);
                break;

            case ONLY_WEATHER_PANEL:
                // After switching to weather-only, stepsText and calorieText still point into the
                // full layout, so their setters update it while it is not shown.
                if (weatherLayout == null) {
                    weatherLayout = LayoutInflater.from(getContext()).inflate(
                            R.layout.watch_panel_weather, null);
                }

                cityText = weatherLayout.findViewById(R.id.city_tv);
                temperatureText = weatherLayout
                        .findViewById(R.id.tempreture_tv);
                weatherIcon = weatherLayout
                        .findViewById(R.id.weather_iv);
                weatherText = weatherLayout
                        .findViewById(R.id.weather_tv);
                weatherLayout.findViewById(R.id.doubi_iv).setOnClickListener(
                        this);

                LayoutParams param2 = new LayoutParams(
                        LayoutParams.MATCH_PARENT,
                        DensityUtil.dpToPx(getContext(), 100));
                // The weather layout is 100dp tall, with a 36dp top margin.
                param2.topMargin = DensityUtil.dpToPx(getContext(), 36);
                addView(weatherLayout, param2);
                break;
        }
    }

    public void switchPanel(int type) {
        if(type != panelType){
            // Removes the current layout before setting up the new one, so only one layout is
            // attached at a time.
            this.removeAllViews();
            this.setupPanel(type);
        }
    }

    public void setWeather(int iconId, String weatherInfo) {
        if (weatherIcon != null && weatherText != null) {
            weatherIcon.setBackgroundResource(iconId);
            weatherText.setText(weatherInfo);
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks are dropped while no listener is set. Both weather areas, one per layout, map to
        // onWeatherClick.
        if (listener != null) {
            switch (v.getId()) {
                case R.id.weather_rl:
                case R.id.doubi_iv:
                    listener.onWeatherClick();
                    break;
                case R.id.pedometer_rl:
                    listener.onPedometerClick();
                    break;
            }
        }
    }

    public void setCalorie(String str) {
        if (calorieText != null) {
            calorieText.setText(str);
        }
    }

    public void setCityName(String str) {
        if (cityText != null) {
            cityText.setText(str);
        }
    }

    public void setListener(WatchPanelListener listener) {
        this.listener = listener;
    }

    public void setSteps(String str) {
        if (stepsText != null) {
            stepsText.setText(str);
        }
    }

    public void setTempreture(String str) {
        if (temperatureText != null) {
            temperatureText.setText(str);
        }
    }
}
