/*
 * Shows one terminal's latest location and recorded track on an AMap map, optionally with the
 * phone's position, and plays the track back point by point. initMap wires map listeners and a
 * WeatherTask presenter that reports back through showLocation, showAddress, showLocus and
 * setLocusVisible; the first location after each resume requests the track. A LocusPlayer built
 * with handler runs playback on its own thread, and onMessage draws or removes each point and
 * keeps the seek bar at selectedLocus's size. locationMarkers and locusMarkers map each drawn
 * marker to its data, so clearMarkers empties them along with the map. The map center is saved on
 * destroy and restored by initMap.
 */
package com.selravan.kids.activities;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.util.SimpleArrayMap;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMap.OnCameraChangeListener;
import com.amap.api.maps.AMap.OnMapClickListener;
import com.amap.api.maps.AMap.OnMarkerClickListener;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.selravan.kids.R;
import com.selravan.kids.base.ActivityHandler;
import com.selravan.kids.base.BaseActivity;
import com.selravan.kids.cache.AppConfig;
import com.selravan.kids.cache.StepCache;
import com.selravan.kids.cache.TerminalInfoCache;
import com.selravan.kids.cache.UserCache;
import com.selravan.kids.geocode.ReverseGeocoder;
import com.selravan.kids.map.InfoWindowPresenter;
import com.selravan.kids.map.LocusPlayer;
import com.selravan.kids.map.LocusUtils;
import com.selravan.kids.map.MapCallback;
import com.selravan.kids.map.MapHelper;
import com.selravan.kids.map.WeatherTask;
import com.selravan.kids.network.socket.response.LocationResult;
import com.selravan.kids.network.socket.response.LocusResult;
import com.selravan.kids.network.socket.response.QueryUserTerminalInfoResult;
import com.selravan.kids.network.socket.response.TerminalConfigResult;
import com.selravan.kids.network.socket.response.TerminallistResult.Terminal;
import common.util.BackgroundExecutor;
import common.util.AppForegroundChecker;
import common.util.DefaultWeek;
import common.util.DensityUtil;
import common.util.ToastUtil;
import com.selravan.kids.view.dialog.MapSettingsDialog;
import com.selravan.kids.view.dialog.TimePickerDialog;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

import rx.Subscription;

@EActivity(R.layout.activity_amap)
public class LocusMapActivity extends BaseActivity implements
        View.OnClickListener, SeekBar.OnSeekBarChangeListener, OnCameraChangeListener,
        OnMapClickListener, OnMarkerClickListener,MapCallback {

    @ViewById(R.id.map)
    MapView mapView;
    @ViewById(R.id.locus_play_control_ll)
    View playControlLayout;
    @ViewById(R.id.locus_play_contol_play_iv)
    ImageView playButton;
    @ViewById(R.id.locus_play_contol_seekbar)
    SeekBar playSeekBar;

    @ViewById(R.id.phone_location_btn)
    RadioButton phoneLocationButton;

    @ViewById(R.id.location_btn)
    Button locationButton;
    @ViewById(R.id.locus_btn)
    Button locusButton;

    AMap aMap;
    /**
     * Marker whose info window was last opened; tapping it again while the window shows closes the
     * window instead of reopening it.
     */
    Marker selectedMarker;
    /**
     * Marker for the phone's own position; aMap.clear() removes it too, so clearMarkers either
     * re-adds it at the same spot or forgets it.
     */
    Marker locationMarker;
    boolean refreshing;
    /**
     * Reset in onResume; while false, the next showLocation selects its marker and requests the
     * track, then sets it true so this happens once per resume.
     */
    boolean initialized;
    /**
     * Reverse-geocoding requests keyed by requestSeq, kept so onStop can cancel every one still
     * stored.
     */
    SparseArray<ReverseGeocoder> pendingRequests = new SparseArray<ReverseGeocoder>();
    int requestSeq;
    /**
     * True while the phone position is hidden; moveCameraTo does nothing in that state.
     */
    boolean phoneLocationHidden = true;
    /**
     * 7 dp in pixels, computed in initMap and passed to every locus marker.
     */
    int markerPadding;
    Terminal terminal;
    Subscription locusSubscription;
    private LocationResult.Data lastLocation;
    WeatherTask locationPresenter;
    /**
     * Kept from onCreate because mapView.onCreate only runs in initMap, once the injected views
     * exist.
     */
    Bundle savedState;
    InfoWindowPresenter markerHelper;
    /**
     * Each drawn location marker maps to the data it shows, so marker taps and camera framing can
     * get from a marker to its point; locusMarkers does the same for track points.
     */
    SimpleArrayMap<Marker, LocationResult.Data> locationMarkers = new SimpleArrayMap<Marker, LocationResult.Data>();
    SimpleArrayMap<Marker, LocusResult.Data> locusMarkers = new SimpleArrayMap<Marker, LocusResult.Data>();
    
    /**
     * Info windows are placed inside this layout; it is looked up on every call.
     */
    public FrameLayout getInfoWindowContainer() {
        return (FrameLayout) this.findViewById(R.id.infowindow_contener);
    }
    
    /**
     * Track being played; seek bar positions 1..size map to indices 0..size-1.
     */
    List<LocusResult.Data> locusPoints;

    LocusPlayer locusPlayer;


    /**
     * Receives the player's messages and the delayed fallback posted by onLocationClick; both are
     * handled in onMessage.
     */
    ActivityHandler handler = new ActivityHandler(this);
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        savedState = savedInstanceState;
    }

    
    /**
     * Moves playback from the number of points currently drawn to the seek bar position toIndex,
     * replaying the range forward or backward. Position 0 has no point, so it is treated as 1 and
     * the matching camera flag is set. Example: 3 drawn, released at 7 gives playRange(points[2],
     * points[6], false, false, true); 4 drawn, released at 0 gives playRange(points[3], points[0],
     * false, true, false). Equal positions do nothing.
     */
    private void stepPlayback(int toIndex) {
        int fromIndex = selectedLocus.size();
        if (fromIndex != toIndex) {
            boolean cameraFrom = false;
            if (fromIndex == 0) {
                fromIndex = 1;
                cameraFrom = true;
            }
            boolean cameraTo = false;
            if (toIndex == 0) {
                toIndex = 1;
                cameraTo = true;
            }
            locusPlayer.playRange(locusPoints.get(fromIndex - 1),
                    locusPoints.get(toIndex - 1), cameraFrom, cameraTo,
                    fromIndex < toIndex);
        }
    }

    /**
     * dataList must not be empty, because get(0) seeds the player. Any previous player is
     * cancelled here.
     */
    void startPlayback(List<LocusResult.Data> dataList) {
        stopPlayback(true);
        locusPoints = dataList;

        // Clears the map and selectedLocus, so onMessage starts with no drawn points and the seek
        // bar counts from zero.
        clearMarkers();
        locusPlayer = new LocusPlayer(handler, locusPoints.get(0));
        playControlLayout.setVisibility(View.VISIBLE);
        // Map padding is set to minus 48 dp while the controls show; stopPlayback(true) sets it
        // back to 0.
        MapHelper.setMapPadding(mapView, -DensityUtil.dpToPx(this, 48));
        aMap.moveCamera(CameraUpdateFactory.zoomTo(15));
        // Max equals the number of points, so progress, kept at selectedLocus.size() by onMessage,
        // reads as how many points are drawn.
        playSeekBar.setMax(locusPoints.size());
        playButton.setBackgroundResource(R.drawable.stop_select);
        // Here the player runs on a new Thread, whereas onPlayClick restarts it through
        // BackgroundExecutor.
        new Thread(locusPlayer).start();
    }

    /**
     * exit true leaves playback: hides the controls, restores padding, and cancels and drops the
     * player. exit false only pauses it and shows the play icon, so onPlayClick can resume the
     * same player.
     */
    private void stopPlayback(boolean exit) {
        if (exit) {
            playControlLayout.setVisibility(View.INVISIBLE);
            MapHelper.setMapPadding(mapView, 0);
            if (locusPlayer != null) {
                locusPlayer.cancel();
                locusPlayer = null;
            }
        } else {
            if (locusPlayer != null) {
                playButton.setBackgroundResource(R.drawable.play_select);
                locusPlayer.pause();
            }
        }
    }

    /**
     * Removes everything drawn and resets both marker maps and selectedLocus together, since
     * onMessage and onMarkerClick look markers up in those maps.
     */
    private void clearMarkers() {
        markerHelper.hide(false);
        aMap.clear();
        locationMarkers.clear();
        locusMarkers.clear();
        selectedLocus.clear();
        MapHelper.mode = 2;
        // aMap.clear() also removed the phone marker; it is redrawn at its old position only while
        // phone location is shown.
        if (!phoneLocationHidden) {
            if (locationMarker != null) {
                locationMarker = MapHelper.addMarker(aMap, locationMarker.getPosition());
            }
        } else {
            locationMarker = null;
        }
    }

    /**
     * Runs after view injection: reads the terminal and its cached info for the title and the info
     * window name, starts the map with the bundle from onCreate, registers this activity for
     * marker, map, camera and seek bar events, and attaches the WeatherTask presenter that calls
     * back into it.
     */
    @AfterViews
    void initMap() {
        markerPadding = DensityUtil.dpToPx(this, 7);
        terminal = getTerminal();
        TerminalInfoCache terminalCache = new TerminalInfoCache(terminal.userterminalid);
        QueryUserTerminalInfoResult.Data terminalInfo = terminalCache.getTerminalInfo();
        showTerminalTitle(terminalInfo, terminal.terminalid,
                terminal.userterminalid, "位置");
        // The MapView gets its lifecycle onCreate here with the saved bundle, before the map is
        // read from it.
        mapView.onCreate(savedState);
        aMap = mapView.getMap();
        aMap.setOnMarkerClickListener(this);
        aMap.setOnMapClickListener(this);
        aMap.setOnCameraChangeListener(this);
        aMap.setOnMapLoadedListener(new MapLoadedListener(this));
        playSeekBar.setOnSeekBarChangeListener(this);
        markerHelper = new InfoWindowPresenter(this, terminalInfo.name);
        markerHelper.init();
        locationPresenter = new WeatherTask(terminal.terminalid);
        locationPresenter.attachView(this);
        AppConfig config = new AppConfig();
        // Center saved by onDestroy as "lat,lng"; when present it is split on the comma and the
        // camera starts there at zoom 15, e.g. "1.5,2.5" gives LatLng(1.5, 2.5).
        String center = config.getMapCenter();
        if (center != null) {
            String[] latlngs = center.split(",");
            LatLng latLng = new LatLng(Double.parseDouble(latlngs[0]),
                    Double.parseDouble(latlngs[1]));
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15));
        }
    }

    @Override
    @UiThread
    public void setLocationType(int locationType) {
        ToastUtil.show(getApplicationContext(), locationType);
    }

    @Override
    protected void onMessage(Message msg) {
        // Player messages are handled only while a player exists; message 0x2766 is acted on only
        // when there is none, and with a player it matches no case and is dropped.
        if (locusPlayer != null) {
            switch (msg.what) {
            // Message 0 carries one track point; the loop looks for a drawn marker holding an
            // equal point.
            case 0:
                final LocusResult.Data node = (LocusResult.Data) msg.obj;
                int idx = -1;
                int markerCount = locusMarkers.size();
                for (int i = 0; i < markerCount; i++) {
                    LocusResult.Data data = locusMarkers.valueAt(i);
                    if (data.equals(node)) {
                        idx = i;
                        break;
                    }
                }

                // No marker holds an equal point: draw it with the current line switch setting and
                // count it as shown.
                if (idx == -1) {
                    Marker marker = MapHelper.addLocusMarker(aMap, node,
                            lineSwitchOn, mapView, markerPadding);
                    locusMarkers.put(marker, node);
                    selectedLocus.add(node);
                } else {
                    // Already drawn: focus its predecessor at the current zoom and show that one's
                    // info window, or hide the window when it has none.
                    if (node.pre != null) {
                        float zoom = aMap.getCameraPosition().zoom;
                        aMap.animateCamera(CameraUpdateFactory
                                .newLatLngZoom(node.pre.latlng, zoom));
                        markerHelper.showLocation(node.pre, aMap, mapView);
                    } else {
                        markerHelper.hide(false);
                    }

                    // Toggling keeps selectedLocus to the points counted as shown, whose size the
                    // seek bar mirrors below.
                    if (selectedLocus.contains(node)) {
                        selectedLocus.remove(node);
                    } else {
                        selectedLocus.add(node);
                    }
                }
                playSeekBar.setProgress(selectedLocus.size());
                break;
            // Message 1 restores the play icon and animates the camera to fit every drawn track
            // marker with 100 px padding.
            case 1:
                playButton.setBackgroundResource(R.drawable.play_select);
                LatLngBounds.Builder builder = new LatLngBounds.Builder();
                int size = locusMarkers.size();
                for (int i = 0; i < size; i++) {
                    builder.include(locusMarkers.valueAt(i).latlng);
                }
                aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(
                        builder.build(), 100));
                break;
            }
        } else {
            // no locus arrived in time: enable the button again and show the last location
            if(msg.what == 0x2766){
                setLocusVisible(true);
                showAddress(null,true);
            }
        }
    }

    /**
     * Only acts while phone location is shown: creates or moves the phone marker, then fits the
     * camera around it, every location and track marker and the last location, with 100 px
     * padding.
     */
    @Override
    public void moveCameraTo(LatLng latLng)
    {
        if (!phoneLocationHidden) {
            if (locationMarker == null) {
                locationMarker = MapHelper.addMarker(aMap, latLng);
            } else {
                locationMarker.setPosition(latLng);
                locationMarker.setVisible(true);
            }

            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            builder.include(latLng);
            for (int i = 0, size = locationMarkers.size(); i < size; i++) {
                builder.include(locationMarkers.valueAt(i).latlng);
            }
            for (int i = 0, size = locusMarkers.size(); i < size; i++) {
                builder.include(locusMarkers.valueAt(i).latlng);
            }

            if (lastLocation != null) {
                builder.include(lastLocation.latlng);
            }
            aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(
                    builder.build(), 100));
        }
    }
    
    @Override
    @UiThread
    public void showLocation(LocationResult.Data location) {
        // Results are ignored once the activity is marked destroyed.
        if(destroyed){
            return;
        }
        // A zero latitude or longitude is treated as no fix and leaves the map untouched.
        if (location.googleLat == 0 || location.googleLng == 0) {
            return;
        }
        // Each location replaces everything drawn, including any track.
        clearMarkers();

        Marker marker = null;
        // The flag passed to addLocationMarker is true for a new reading: no earlier one, a
        // different datetime, or both coordinates changed. A repeat of lastLocation gets false,
        // and so does a change in only one coordinate with the same datetime.
        if (lastLocation == null
                || !lastLocation.datetime.equals(location.datetime)
                || (lastLocation.googleLat != location.googleLat && lastLocation.googleLng != location.googleLng)) {
            marker = MapHelper.addLocationMarker(aMap, location, true);
        } else {
            marker = MapHelper.addLocationMarker(aMap, location, false);
        }
        locationMarkers.put(marker, location);
        lastLocation = location;
        markerHelper.showLocation(location, aMap, mapView);
        // First location since resume: select its marker and ask for the track, so the track loads
        // after the location is shown.
        if (!initialized) {
            selectedMarker = marker;
            initialized = true;
            locationPresenter.requestLocus();
        }
    }

    public void requestLocationAddress(LocationResult.Data location, TextView view) {
        // Each request gets the next sequence number, passed to its callback and used as its key,
        // so onStop can cancel it; the overload below uses the same scheme for track points.
        requestSeq++;
        ReverseGeocoder geocoder = new ReverseGeocoder(new AddressResolveCallback(this, requestSeq, location, view));
        pendingRequests.put(requestSeq, geocoder);
        geocoder.reverseGeocode(location.latlng.latitude,
                location.latlng.longitude);
    }
    
    public void requestLocationAddress(LocusResult.Data location, TextView view) {
        requestSeq++;
        ReverseGeocoder geocoder = new ReverseGeocoder(new LocusAddressCallback(this,  requestSeq,location,view));
        pendingRequests.put(requestSeq, geocoder);
        geocoder.reverseGeocode(location.latlng.latitude,
                location.latlng.longitude);
    }

    @Override
    @UiThread
    public void showAddress(String address, boolean isLastLocation) {
        // True means the reply concerns lastLocation, as with the fallback in onMessage, which
        // passes null just to redraw it.
        if (isLastLocation) {
            if(destroyed){
                return;
            }
            if (lastLocation != null) {
                if (address != null) {
                    // The address text is written into the datetime field; null leaves it
                    // unchanged.
                    lastLocation.datetime = address;
                }
                // After clearMarkers nothing may be drawn, so the last location is redrawn with
                // the new-reading flag and registered.
                if (locationMarkers.isEmpty()) {
                    locationMarkers.put(MapHelper.addLocationMarker(aMap, lastLocation, true), lastLocation);
                }
                markerHelper.showLocation(lastLocation, aMap, mapView);
            }
        } else {
            if (destroyed || locationMarkers.isEmpty()) {
                return;
            }
            // Otherwise the address belongs to the first drawn location marker: it is written into
            // that point's datetime field and passed to markerHelper.updateDate.
            locationMarkers.valueAt(0).datetime = address;
            markerHelper.updateDate(address);
        }
    }

    @Override
    public void showLocus(List<LocusResult.Data> dataList) {
        // A track arrived, so the fallback posted by onLocationClick is no longer needed.
        handler.removeMessages(0x2766);
        // Only the latest list is processed: an earlier load still running is unsubscribed before
        // a new one starts.
        if(locusSubscription != null && !locusSubscription.isUnsubscribed()){
            locusSubscription.unsubscribe();
        }
        locusSubscription = LocusUtils.loadLocus(dataList)
                .subscribe(new LocusSubscriber(this,dataList));
    }

    @Override
    @UiThread
    public void setLocusVisible(boolean visible) {
        locationButton.setEnabled(visible);
    }

    @Click(R.id.location_btn)
    void onLocationClick() {
        // Leaves playback, clears the map and asks for a fresh location. If no showLocus call
        // removes message 0x2766 within 3000 ms, onMessage re-enables the location button and
        // redraws lastLocation.
        stopPlayback(true);
        clearMarkers();
        locationPresenter.requestLocation();
        handler.sendEmptyMessageDelayed(0x2766, 3000);
    }

    PopupWindow popupWindow;
    int popupYOffset;
    TextView startText;
    TextView stopText;
    String[] labels;
    boolean bsSwitchOn;
    ImageView bsSwitch;
    ImageView lineSwitch;
    boolean lineSwitchOn = true;

    @Click(R.id.locus_btn)
    void onTrackSettingsClick() {
        // The popup and its views are built once and reused; later clicks only show it again.
        if (popupWindow == null) {
            View popupView = View.inflate(this, R.layout.track_change_layout,
                    null);
            popupWindow = new PopupWindow(popupView, LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT, true);
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Vertical offset of the popup from the top: 48 dp plus the status bar height.
            popupYOffset = DensityUtil.dpToPx(this, 48)
                    + AppForegroundChecker.getStatusBarHeight(this);
            startText = popupView.findViewById(R.id.start_text);
            stopText = popupView.findViewById(R.id.stop_text);
            startText.setOnClickListener(this);
            stopText.setOnClickListener(this);
            bsSwitch = popupView.findViewById(R.id.bsswitch);
            lineSwitch = popupView.findViewById(R.id.lineswitch);
            bsSwitch.setOnClickListener(this);
            lineSwitch.setOnClickListener(this);
            View ok = popupView.findViewById(R.id.track_image_ok);
            ok.setOnClickListener(this);
            StepCache cache = new StepCache(terminal.terminalid);
            TerminalConfigResult.Data config = cache.getTerminalConfig();
            ImageView icon = popupView
                    .findViewById(R.id.wifi_icon_iv);
            TextView wifiName = popupView
                    .findViewById(R.id.wifi_name_tv);
            TextView wifiDetail = popupView
                    .findViewById(R.id.wifi_detail_tv);
            // Texts follow the cached terminal config: wifi == 1 selects the base station and wifi
            // variant, any other value the base-station-only one.
            if (config.wifi == 1) {
                icon.setImageResource(R.drawable.base_station_and_wifi);
                wifiName.setText(R.string.base_station_and_wifi);
                wifiDetail.setText(R.string.open_show_basestation1);
            } else {
                icon.setImageResource(R.drawable.showinfo_tracksign_image);
                wifiName.setText(R.string.base_station_location);
                wifiDetail.setText(R.string.open_show_basestation2);
            }
            // labels[2] and labels[3] fill the start and stop texts; labels[0] and labels[1] are
            // what the time pickers start from and what saveTrackSettings sends.
            labels = DefaultWeek.getLabels();
            startText.setText(labels[2]);
            stopText.setText(labels[3]);
        }
        // The track button is disabled while the popup shows, and a new PopupDismissListener is
        // set on every show.
        locusButton.setEnabled(false);
        View parent = getWindow().getDecorView().findViewById(
                android.R.id.content);
        popupWindow.showAtLocation(parent, Gravity.TOP | Gravity.LEFT, 0,
                popupYOffset);
        popupWindow.setOnDismissListener(new PopupDismissListener(this));
    }

    @Click(2131558581)
    void onMapSettingsClick() {
        // Maps the stored map type to the radio button to check: "3D" and "SATELLITE" pick their
        // buttons, anything else, including null, picks 2D.
        String mapMode = new UserCache(new AppConfig().getUserId()).getMapType();
        int checkedId = R.id.uisettings_2d_btn;
        if ("3D".equals(mapMode)) {
            checkedId = R.id.uisettings_3d_btn;
        } else if ("SATELLITE".equals(mapMode)) {
            checkedId = R.id.uisettings_satellite_btn;
        }
        new MapSettingsDialog(this, checkedId, new MapTypeChangeListener(this)).show();
    }

    @Click(R.id.phone_location_btn)
    void onPhoneLocationClick() {
        // Toggles phone position display. Turning it on reads the saved phone location "lat,lng"
        // and, when one exists, places the marker and frames the map through moveCameraTo.
        if (phoneLocationHidden) {
            phoneLocationHidden = false;
            phoneLocationButton.setChecked(true);
            ToastUtil.show(this, "开启手机位置显示");
            AppConfig config = new AppConfig();
            String phoneLocation = config.getPhoneLocation();
            if (phoneLocation != null) {
                String[] location = phoneLocation.split(",");
                LatLng latLng = new LatLng(Double.parseDouble(location[0]),
                        Double.parseDouble(location[1]));
                moveCameraTo(latLng);
            }
        } else {
            phoneLocationHidden = true;
            phoneLocationButton.setChecked(false);
            ToastUtil.show(this, R.string.hide_phone_location);
        }

        // Any existing phone marker follows the new state; turning display off only hides the
        // marker and keeps it.
        if (locationMarker != null) {
            locationMarker.setVisible(!phoneLocationHidden);
        }
    }
    @Click(R.id.back_ib)
    void onBackClick() {
        finish();
    }

    @Click(R.id.locus_play_contol_last_iv)
    void onLastLocusClick() {
        // Seeks straight to the final track point.
        locusPlayer.seekTo(locusPoints.get(locusPoints.size() - 1));
    }


    @Click(R.id.locus_play_contol_next_iv)
    void onStepClick() {
        locusPlayer.playNext();
    }

    @Click(R.id.locus_play_contol_play_iv)
    void onPlayClick() {
        // Pauses a playing track or resumes it; when resume returns false the track is replayed
        // from the first point with a new player, a cleared map and zero progress.
        if (locusPlayer.isPlaying()) {
            playButton.setBackgroundResource(R.drawable.play_select);
            locusPlayer.pause();
        } else {
            playButton.setBackgroundResource(R.drawable.stop_select);
            if (!locusPlayer.resume()) {
                clearMarkers();
                locusPlayer = new LocusPlayer(handler, locusPoints.get(0));
                playSeekBar.setProgress(0);
                BackgroundExecutor.execute(locusPlayer);
            }
        }
    }

    /**
     * Empty: playback only follows the bar when the drag ends, in onStopTrackingTouch.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress,
            boolean fromUser) {
    }

    @Override
    public void onClick(View v) {
        // Handles clicks inside the track settings popup. The line switch only affects markers
        // drawn afterwards, since onMessage passes lineSwitchOn to addLocusMarker as each point
        // arrives.
        switch (v.getId()) {
        case R.id.lineswitch:
            if (lineSwitchOn) {
                lineSwitchOn = false;
                lineSwitch.setImageResource(R.drawable.switch_close);
            } else {
                lineSwitchOn = true;
                lineSwitch.setImageResource(R.drawable.switch_open);
            }
            break;
        case R.id.start_text:
            // The start picker gets labels[0] and code 1, the stop picker labels[1] and code 2;
            // each is given its own listener and text view.
            TimePickerDialog dialog = new TimePickerDialog(this,
                    new InputTextListener(this), labels[0],
                    1, startText);
            dialog.show();
            break;
        case R.id.stop_text:
            TimePickerDialog dialog2 = new TimePickerDialog(this,
                    new NicknameInputListener(this), labels[1],
                    2, stopText);
            dialog2.show();
            break;
        case R.id.bsswitch:
            // The base station switch is inverted when saved: on sends 0, off sends 1.
            if (bsSwitchOn) {
                bsSwitchOn = false;
                bsSwitch.setImageResource(R.drawable.switch_close);
            } else {
                bsSwitchOn = true;
                bsSwitch.setImageResource(R.drawable.switch_open);
            }
            break;
        case R.id.track_image_ok:
            // OK pauses playback, closes the popup and saves the chosen start, stop and base
            // station setting through the presenter.
            stopPlayback(false);
            popupWindow.dismiss();
            locationPresenter.saveTrackSettings(labels[0], labels[1],
                    bsSwitchOn ? 0 : 1);
            break;

        }
    }

    /**
     * Track points counted as shown, in order; its size is the playback position that stepPlayback
     * starts from and the seek bar displays.
     */
    ArrayList<LocusResult.Data> selectedLocus = new ArrayList<LocusResult.Data>();

    @Override
    public void onCameraChange(CameraPosition position) {
        // The info window follows the map on every camera move.
        markerHelper.refresh(aMap, mapView);
    }

    @Override
    public void onCameraChangeFinish(CameraPosition arg0) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Saves the camera center as "lat,lng" for initMap to restore, then releases the
        // presenter, cancels any player and destroys the map view last.
        CameraPosition cameraPosition = aMap.getCameraPosition();
        AppConfig config = new AppConfig();
        LatLng center = cameraPosition.target;
        config.setMapCenter(center.latitude + "," + center.longitude);
        locationPresenter.release();
        if (locusPlayer != null) {
            locusPlayer.cancel();
            locusPlayer = null;
        }
        mapView.onDestroy();
    }

    @Override
    public void onMapClick(LatLng arg0) {
        markerHelper.hide(true);
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // A second tap on the selected marker while its window is open closes it; any other tap
        // selects the marker and shows the data found for it, checking location markers before
        // track markers.
        if (selectedMarker == marker && markerHelper.isShowing()) {
            markerHelper.hide(false);
        } else {
            selectedMarker = marker;
            LocationResult.Data location = locationMarkers.get(marker);
            if (location != null) {
                markerHelper.showLocation(location, aMap,mapView);
            } else {
                LocusResult.Data locus = locusMarkers.get(marker);
                if (locus != null) {
                    markerHelper.showLocation(locus, aMap,mapView);
                }
            }
        }
        // Returning false lets the map apply its default marker click handling as well.
        return false;
    }
    
    @Override
    protected void onPause() {
       super.onPause();
       locationPresenter.pause();
       mapView.onPause();
    }
    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
        // Cleared so the first location after returning selects its marker and requests the track
        // again.
        initialized = false;
        locationPresenter.resume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    protected void onStop() {
        super.onStop();
        // On stop the track load is unsubscribed, the presenter stopped, playback paused rather
        // than exited, and every pending geocoding request cancelled and forgotten.
        if(locusSubscription != null && !locusSubscription.isUnsubscribed()){
            locusSubscription.unsubscribe();            
        }
        locationPresenter.stop();
        stopPlayback(false);
        for (int i = 0, size = pendingRequests.size(); i < size; i++) {
            ReverseGeocoder reverseGeocoder = pendingRequests.valueAt(i);
            if (reverseGeocoder != null) {
                reverseGeocoder.cancel();
            }
        }
        pendingRequests.clear();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // On release, playback goes from the drawn count to the chosen position via stepPlayback.
        int toProgress = seekBar.getProgress();
        stepPlayback(toProgress);
    }
}
