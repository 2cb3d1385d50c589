/*
 * Shows a toast made of a fixed prefix string followed by the position type label that
 * setPositionTypeIcon stored as the icon's tag.
 */
package com.selravan.kids.map;

import android.view.View;

import com.selravan.kids.R;

import common.util.ToastUtil;

class PositionTypeClickListener implements View.OnClickListener {
    final InfoWindowPresenter presenter;

    PositionTypeClickListener(InfoWindowPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View view) {
        // For a type other than 1, 2 or 3, the tag keeps whatever value it had before.
        String message = (String) presenter.views.positionTypeIcon.getTag();
        ToastUtil.show(presenter.activity, presenter.activity.getString(R.string.current_point_is) + message);
    }
}
