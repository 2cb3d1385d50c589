package com.selravan.kids.map;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The views of the info window that InfoWindowPresenter fills.
 */
class InfoWindowViews {
    View root;
    ImageView positionTypeIcon;
    TextView nameText;
    TextView addressText;
    TextView dateText;
    TextView batteryText;
    ImageView batteryIcon;
    View navigateView;
    View rightButton;
    View leftButton;
}
