/*
 * Draws a custom info window over the map for one location or track point and keeps it placed
 * above that point's screen position. init inflates the layout into the activity's container and
 * wires the click targets. It must run before any other method, since each one reads views.
 * showLocation fills in name, address, date, battery and position type, stores the LatLng as the
 * root view's tag, and shows the window with an animation. refresh reads that tag back to follow
 * the map as it moves.
 */
package com.selravan.kids.map;

import android.graphics.Point;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.Projection;
import com.amap.api.maps.model.LatLng;
import com.selravan.kids.R;
import com.selravan.kids.activities.LocusMapActivity;
import com.selravan.kids.network.socket.response.LocationResult;
import com.selravan.kids.network.socket.response.LocusResult;

import common.util.DensityUtil;

public class InfoWindowPresenter {

    /**
     * Vertical gap in pixels between the point and the window's bottom edge: 40 dp when moveTo
     * gets above true, 5 dp otherwise.
     */
    private int offsetAbove;
    private int offsetBelow;
    String title;
    InfoWindowViews views;
    LocusMapActivity activity;
    /**
     * True after an animated show with above false; later refreshes then keep the 5 dp gap. hide
     * clears it.
     */
    private boolean flipped;

    public InfoWindowPresenter(LocusMapActivity mActivity, String name) {
        this.activity = mActivity;
        this.title = name;
        offsetAbove = DensityUtil.dpToPx(activity, 40);
        offsetBelow = DensityUtil.dpToPx(activity, 5);
    }

    /**
     * Sets the icon and a label tag, which the left button toasts, for types 1, 2 and 3; any other
     * type leaves the previous icon and tag in place.
     */
    private void setPositionTypeIcon(ImageView imageView, int positionType) {
        switch (positionType) {
        case 1:
            imageView.setImageResource(R.drawable.showinfo_satellite_image);
            imageView.setTag(activity.getString(R.string.gps_location));
            break;
        case 2:
            imageView.setImageResource(R.drawable.showinfo_tracksign_image);
            imageView.setTag(activity.getString(R.string.base_station_location));
            break;
        case 3:
            imageView.setImageResource(R.drawable.infowindow_positiontype_wifi);
            imageView.setTag(activity.getString(R.string.wifi_location));
            break;
        }
    }

    /**
     * A positive batteryBar picks the icon directly: 1 to 4 give battery_0 to battery_3, and 5 or
     * more gives battery_4. Zero or less falls back to percentage thresholds, e.g. 60 gives
     * battery_3 and 34 gives battery_0.
     */
    private void setBatteryView(ImageView iconView, TextView textView, int battery, int batteryBar) {
        textView.setText(battery + "%");
        textView.setTag(battery + "%");
        if (batteryBar > 0) {
            switch (batteryBar) {
                case 1:
                    iconView.setBackgroundResource(R.drawable.battery_0);
                    break;
                case 2:
                    iconView.setBackgroundResource(R.drawable.battery_1);
                    break;
                case 3:
                    iconView.setBackgroundResource(R.drawable.battery_2);
                    break;
                case 4:
                    iconView.setBackgroundResource(R.drawable.battery_3);
                    break;
                default:
                    iconView.setBackgroundResource(R.drawable.battery_4);
                    break;
            }
            return;
        }
        if (battery >= 79) {
            iconView.setBackgroundResource(R.drawable.battery_4);
        } else if (battery >= 56) {
            iconView.setBackgroundResource(R.drawable.battery_3);
        } else if (battery >= 42) {
            iconView.setBackgroundResource(R.drawable.battery_2);
        } else if (battery >= 35) {
            iconView.setBackgroundResource(R.drawable.battery_1);
        } else {
            iconView.setBackgroundResource(R.drawable.battery_0);
        }
    }

    /**
     * Expects a digits-only yyyyMMddHHmmss string: the inserts turn it into yyyy-MM-dd  HH:mm:ss,
     * and the delete drops the seconds, leaving yyyy-MM-dd  HH:mm. An input shorter than 10
     * characters makes the last insert throw.
     */
    private void formatDate(TextView textView, String NoLetterDate) {
        StringBuilder sb = new StringBuilder(NoLetterDate);
        sb.insert(4, "-");
        sb.insert(7, "-");
        sb.insert(10, "  ");
        sb.insert(14, ":");
        sb.delete(sb.length() - 2, sb.length());
        textView.setText(sb.toString());
    }

    /**
     * Converts the point to screen pixels, then translates the root so it is centred horizontally
     * on the point with its bottom edge a gap above it. If the projection fails, the failure is
     * logged and the window stays where it was.
     */
    private void moveTo(LatLng latlng, boolean animate, boolean above, AMap aMap, MapView mapView) {
        Point p = null;
        try {
            Projection projection = aMap.getProjection();
            p = projection.toScreenLocation(latlng);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (p != null) {//infowindow定位标志位置计算
            // The 40 dp gap applies only when above is requested and this is either an animated
            // show or the last show was not flipped. A refresh after showing a mid-track point
            // therefore keeps 5 dp.
            if (above && (!flipped || animate)) {
                views.root.setTranslationY(p.y - offsetAbove
                        - views.root.getHeight());
            } else {
                views.root.setTranslationY(p.y - offsetBelow
                        - views.root.getHeight());
            }
            // Width and height come from the last layout; before the first layout they are 0, so
            // the first placement ignores the window's size.
            views.root.setTranslationX(p.x - views.root.getWidth() / 2);
            if (animate) {
                // Only animated moves update flipped, so refreshes keep the choice made when the
                // point was shown.
                flipped = !above;
                views.root.setVisibility(View.VISIBLE);
                views.root.animate().alpha(1).alphaBy(0).scaleX(1)
                        .scaleXBy(0).scaleY(1).scaleYBy(0).setDuration(400)
                        .start();
            }
        }
    }

    public void init() {
        views = new InfoWindowViews();
        View view = View.inflate(activity, R.layout.custom_info_window, null);
        FrameLayout container = activity.getInfoWindowContainer();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The window sits at the container's top-left corner and is placed only through the
        // translation set in moveTo.
        params.gravity = Gravity.LEFT | Gravity.TOP;
        params.rightMargin = -500;
        params.bottomMargin = -500;
        container.addView(view, params);
        views.root = view;
        views.positionTypeIcon = view.findViewById(R.id.infowindow_satellite_iv);
        views.nameText = view.findViewById(R.id.infowindow_name_tv);
        views.addressText = view.findViewById(R.id.infowindow_address_tv);
        views.dateText = view.findViewById(R.id.infowindow_date_tv);
        views.batteryText = view.findViewById(R.id.infowindow_battery_tv);
        views.batteryIcon = view.findViewById(R.id.infowindow_battery_iv);
        views.navigateView = view.findViewById(R.id.navigate_view);
        views.rightButton = view.findViewById(R.id.myinfowindow_right);
        views.leftButton = view.findViewById(R.id.myinfowindow_left);

        // The right button toasts the battery tag, the left one the position type tag; the
        // navigate view goes to NavigateClickListener.
        views.rightButton.setOnClickListener(new BatteryClickListener(this));
        views.leftButton.setOnClickListener(new PositionTypeClickListener(this));
        views.navigateView.setOnClickListener(new NavigateClickListener(this));
    }

    /**
     * Call after the camera moves: it repositions to the LatLng stored in the root tag, without
     * animation and without changing flipped.
     */
    public void refresh(AMap aMap, MapView mapView) {
        if (isShowing()) {
            moveTo((LatLng) views.root.getTag(), false, true, aMap, mapView);
        }
    }

    public void showLocation(LocationResult.Data data, AMap aMap, MapView mapView) {
        views.nameText.setText(title);
        if (!TextUtils.isEmpty(data.address)) {
            views.addressText.setText(data.address);
        } else {
            views.addressText.setText("");
            // Left blank for the activity to fill once an address is known.
            activity.requestLocationAddress(data, views.addressText);
        }
        formatDate(views.dateText, data.datetime);
        setBatteryView(views.batteryIcon, views.batteryText, data.battery,
                data.batteryBar);
        setPositionTypeIcon(views.positionTypeIcon, data.positiontype);
        // Stored so refresh can reposition without the data object.
        views.root.setTag(data.latlng);
        moveTo(data.latlng, true, true, aMap, mapView);
    }

    public void showLocation(LocusResult.Data data, AMap aMap, MapView mapView) {
        views.nameText.setText(title);
        if (!TextUtils.isEmpty(data.address)) {
            views.addressText.setText(data.address);
        } else {
            views.addressText.setText("");
            activity.requestLocationAddress(data, views.addressText);
        }
        formatDate(views.dateText, data.dateTime);

        setBatteryView(views.batteryIcon, views.batteryText, data.battery,
                data.batteryBar);
        setPositionTypeIcon(views.positionTypeIcon, data.positiontype);
        views.root.setTag(data.latlng);
        // A track point with both neighbours gets the 5 dp gap; the first and last points, and a
        // lone point, get 40 dp.
        moveTo(data.latlng, true, !(data.next != null && data.pre != null), aMap, mapView);
    }

    // Updates the shown date while the window is visible.
    public void updateDate(String date) {
        if (isShowing())
            formatDate(views.dateText, date);
    }

    /**
     * Making the root invisible turns isShowing false, so refresh and updateDate stop touching it.
     */
    public void hide(boolean animate) {
        if (isShowing()) {
            views.root.setVisibility(View.INVISIBLE);
            flipped = false;
        }
    }

    /**
     * Requires init to have run, since views is null before it.
     */
    public boolean isShowing() {
        return views.root.getVisibility() == View.VISIBLE;
    }
}
