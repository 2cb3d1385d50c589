package com.selravan.kids.map;

import android.view.View;

import com.amap.api.maps.model.LatLng;
import com.selravan.kids.cache.AppConfig;
import com.selravan.kids.view.dialog.NaviAppDialog;

/**
 * Offers the navigation apps for the way from the phone to the point the info window shows.
 */
class NavigateClickListener implements View.OnClickListener {
    final InfoWindowPresenter presenter;

    NavigateClickListener(InfoWindowPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View view) {
        // the phone's position is stored as "lat,lng" (see WeatherTask); unknown: no origin
        String phoneLocation = new AppConfig().getPhoneLocation();
        LatLng origin = null;
        if (phoneLocation != null) {
            String[] latlng = phoneLocation.split(",");
            origin = new LatLng(Double.parseDouble(latlng[0]), Double.parseDouble(latlng[1]));
        }
        LatLng target = (LatLng) presenter.views.root.getTag();
        new NaviAppDialog(presenter.activity,
                new NavigationAppListener(new MapPresenter(presenter.activity, origin), target),
                presenter.title, presenter.views.addressText.getText().toString()).show();
    }
}
