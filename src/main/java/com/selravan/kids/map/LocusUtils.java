/*
 * Prepares track data off the main thread, and builds the two-point segment and heading between
 * neighbouring points.
 */
package com.selravan.kids.map;

import com.amap.api.maps.model.LatLng;
import com.selravan.kids.network.socket.response.LocusResult;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LocusUtils {

    /**
     * The preparation runs on the io scheduler when subscribed, and completion arrives on the
     * Android main thread.
     */
    public static Observable<List<LocusResult.Data>> loadLocus(List<LocusResult.Data> list) {
        return Observable.create(new LocusOnSubscribe(list)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Requires source.next and both LatLngs to be set. The line is stored on the next point, so
     * each point holds the segment leading into it, while the heading from source to next stays on
     * source.
     */
    public static void buildSegment(LocusResult.Data source) {
        source.next.polylinePoints = new ArrayList<LatLng>();
        source.next.polylinePoints.add(source.latlng);
        source.next.polylinePoints.add(source.next.latlng);
        source.rotate = RotationUtils.getRotate(source,source.next);
    }
}
