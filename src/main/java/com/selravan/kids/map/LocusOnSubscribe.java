/*
 * Prepares a track list for drawing when subscribed. It converts each point's integer coordinates
 * to a LatLng, links each point to its neighbours, and builds the segment to the next point. It
 * changes the list's items in place and signals only completion, so observers read the prepared
 * data from the list they passed in. An empty list completes at once.
 */
package com.selravan.kids.map;

import com.amap.api.maps.model.LatLng;
import com.selravan.kids.network.socket.response.LocusResult;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

final class LocusOnSubscribe implements Observable.OnSubscribe<List<LocusResult.Data>> {
    final List<LocusResult.Data> locusList;

    LocusOnSubscribe(List<LocusResult.Data> locusList) {
        this.locusList = locusList;
    }

    public void emitPoints(Subscriber<? super List<LocusResult.Data>> child) {
        int length = locusList.size();

        for (int i = 0; i < length; i++) {
            LocusResult.Data t = locusList.get(i);
            if (i == 0) {
                // Coordinates are stored as millionths of a degree, e.g. 39904200 becomes 39.9042.
                // Only the first point is converted here; every later point is converted while its
                // predecessor is handled.
                t.latlng = new LatLng(t.googleLat / 1000000.0, t.googleLng / 1000000.0);
            } else {
                t.pre = locusList.get(i - 1);
            }
            // The last point gets no next and no segment. The next point's LatLng is set just
            // before buildSegment reads it.
            if (i != length - 1) {
                t.next = locusList.get(i + 1);
                LocusResult.Data next = t.next;
                next.latlng = new LatLng(next.googleLat / 1000000.0, next.googleLng / 1000000.0);
                LocusUtils.buildSegment(t);
            }
        }
        child.onCompleted();
    }


    @Override
    public void call(Subscriber<? super List<LocusResult.Data>> o) {
            emitPoints(o);
    }
}
