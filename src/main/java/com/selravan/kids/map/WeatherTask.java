package com.selravan.kids.map;


import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps.model.LatLng;
import com.android.volley.VolleyError;
import com.selravan.kids.R;
import com.selravan.kids.cache.AppConfig;
import com.selravan.kids.component.MyApplication;
import com.selravan.kids.network.NetworkListener;
import com.selravan.kids.network.SocketRequest;
import com.selravan.kids.network.socket.request.LocationParams;
import com.selravan.kids.network.socket.request.LocusParams;
import com.selravan.kids.network.socket.response.LocationResult;
import com.selravan.kids.network.socket.response.LocusResult;
import com.selravan.kids.presenter.Cancelable;
import com.selravan.kids.presenter.RequestHolder;

import common.util.DefaultWeek;
import common.util.PrefsStore;

import java.util.HashMap;
import java.util.Map;

/**
 * The location and track presenter of one watch. Its last position comes from what it fetched
 * before at once and then from the server; its track is the one of the period and filter saved as the track
 * settings (today until now, base-station positions left out, until the user saves others); on
 * the map screen it also finds the phone's own position. Everything goes to the attached view.
 */
public class WeatherTask implements Cancelable<MapCallback>, LocationCache {
    private final Map<String, LocationResult.Data> locations = new HashMap<String, LocationResult.Data>();
    private final String terminalId;
    private final RequestHolder requests = new RequestHolder();
    private final PrefsStore trackSettings;
    private MapCallback view;
    private LocationManagerProxy phoneLocator;

    public WeatherTask(String terminalId) {
        this.terminalId = terminalId;
        trackSettings = MyApplication.getInstance().getPrefs(terminalId + "_track");
    }

    public void attachView(MapCallback view) {
        this.view = view;
    }

    private String userKey() {
        return new AppConfig().getUserKey();
    }

    @Override
    public LocationResult.Data findLocation(String terminalId) {
        synchronized (locations) {
            return locations.get(terminalId);
        }
    }

    @Override
    public void clear() {
        synchronized (locations) {
            locations.clear();
        }
    }

    @Override
    public void request(final String id, final LocationCallback callback) {
        requests.enqueueSocket(new SocketRequest<LocationResult>(new LocationParams(userKey(), id),
                new NetworkListener<LocationResult>() {
                    @Override
                    public void onSuccess(LocationResult result) {
                        LocationResult.Data data = null;
                        if (result.code == 0 && result.result != null && !result.result.isEmpty()) {
                            data = result.result.get(0);
                            data.latlng = new LatLng(data.googleLat / 1000000.0, data.googleLng / 1000000.0);
                            synchronized (locations) {
                                locations.put(id, data);
                            }
                        }
                        callback.onLocation(result.code, data);
                    }

                    @Override
                    public void onError(VolleyError error) {
                        callback.onLocation(-1, null);
                    }
                }));
    }

    /**
     * The cached position first, then the server's. A watch without a position is shown as one at
     * 0,0 (the views treat that as none). The locus button is off until the answer.
     */
    public void requestLocation() {
        if (view == null) {
            return;
        }
        view.setLocusVisible(false);
        LocationResult.Data cached = findLocation(terminalId);
        if (cached != null) {
            view.showLocation(cached);
        }
        request(terminalId, new LocationCallback() {
            @Override
            public void onLocation(int code, LocationResult.Data data) {
                if (view == null) {
                    return;
                }
                if (code != 0) {
                    view.setLocationType(R.string.app_no_connection);
                } else if (data != null) {
                    view.showLocation(data);
                } else {
                    LocationResult.Data none = new LocationResult.Data();
                    none.terminalid = terminalId;
                    view.setLocationType(R.string.no_location);
                    view.showLocation(none);
                }
                view.setLocusVisible(true);
            }
        });
    }

    /** The track of the saved period; an empty one is only told. */
    public void requestLocus() {
        String[] today = DefaultWeek.getLabels();
        LocusParams params = new LocusParams(userKey(), terminalId, trackSettings.getString("start", today[0]),
                trackSettings.getString("end", today[1]), trackSettings.getInt("filter", 1));
        requests.enqueueSocket(new SocketRequest<LocusResult>(params, new NetworkListener<LocusResult>() {
            @Override
            public void onSuccess(LocusResult result) {
                if (view == null) {
                    return;
                }
                if (result.code == 0 && result.result != null && !result.result.isEmpty()) {
                    view.showLocus(result.result);
                } else {
                    view.setLocationType(result.code == 0 ? R.string.no_locus : R.string.app_no_connection);
                }
            }

            @Override
            public void onError(VolleyError error) {
                if (view != null) {
                    view.setLocationType(R.string.app_no_connection);
                }
            }
        }));
    }

    /** Keeps the period (yyyyMMddHHmmss) and the base-station filter (1: left out) and shows that track. */
    public void saveTrackSettings(String start, String end, int filter) {
        trackSettings.putString("start", start);
        trackSettings.putString("end", end);
        trackSettings.putInt("filter", filter);
        requestLocus();
    }

    /** The screen is shown: the watch's position again, and the phone's. */
    public void resume() {
        requestLocation();
        if (phoneLocator == null) {
            phoneLocator = LocationManagerProxy.getInstance(MyApplication.getInstance());
        }
        phoneLocator.requestLocationData("lbs", -1, 15, new PhoneLocationListener());
    }

    public void pause() {
        stopRequests();
    }

    public void stop() {
        stopRequests();
    }

    public void stopRequests() {
        requests.cancel();
        if (phoneLocator != null) {
            phoneLocator.destroy();
            phoneLocator = null;
        }
    }

    public void release() {
        cancel();
    }

    @Override
    public void cancel() {
        stopRequests();
        view = null;
    }

    /** The phone's fix is kept as "lat,lng" (read when the phone is shown) and handed to the view. */
    private class PhoneLocationListener implements AMapLocationListener {
        @Override
        public void onLocationChanged(AMapLocation location) {
            if (location.getAMapException().getErrorCode() == 0 && view != null) {
                new AppConfig().setPhoneLocation(location.getLatitude() + "," + location.getLongitude());
                view.moveCameraTo(new LatLng(location.getLatitude(), location.getLongitude()));
            }
        }

        @Override
        public void onLocationChanged(android.location.Location location) {
        }

        @Override
        public void onStatusChanged(String provider, int status, android.os.Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    }
}
