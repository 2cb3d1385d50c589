/*
 * Shows a toast made of a fixed prefix string followed by the battery text that the presenter
 * stored as the battery view's tag.
 */
package com.selravan.kids.map;

import android.view.View;

import com.selravan.kids.R;

import common.util.ToastUtil;

class BatteryClickListener implements View.OnClickListener {
    final InfoWindowPresenter presenter;

    BatteryClickListener(InfoWindowPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View view) {
        // setBatteryView stores the tag as the percentage plus "%", e.g. 57%.
        String message = (String) presenter.views.batteryText.getTag();
        ToastUtil.show(presenter.activity, presenter.activity.getString(R.string.bettery_last) + message);
    }
}
