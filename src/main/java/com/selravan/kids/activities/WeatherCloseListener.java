/*
 * Click listener that ignores the view and calls onCloseClicked, which finishes the weather
 * activity.
 */
package com.selravan.kids.activities;

import android.view.View;

class WeatherCloseListener implements View.OnClickListener {
    final WeatherActivity_ weatherActivity;

    WeatherCloseListener(WeatherActivity_ activity) {
        weatherActivity = activity;
    }

    @Override
    public void onClick(View view)
    {
        weatherActivity.onCloseClicked();
    }
}
