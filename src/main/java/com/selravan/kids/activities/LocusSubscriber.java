package com.selravan.kids.activities;

import com.selravan.kids.network.socket.response.LocusResult;

import java.util.List;

import rx.Subscriber;

/**
 * Collects locus data and, when the stream completes, plays back the list it was built with (an
 * empty list plays nothing).
 */
class LocusSubscriber extends Subscriber {
	final LocusMapActivity owner;
	final List locations;

	LocusSubscriber(LocusMapActivity locusMapActivity, List list) {
		owner = locusMapActivity;
		locations = list;
	}

	public void handleLocus(List<LocusResult.Data> list) {
	}

	@Override
	public void onCompleted() {
		if (!locations.isEmpty()) {
			owner.startPlayback(locations);
		}
	}

	@Override
	public void onError(Throwable throwable) {
	}

	/**
	 * Each emitted item must be a List. Any other type throws ClassCastException here.
	 */
	@Override
	public void onNext(Object obj) {
		handleLocus((List) obj);
	}
}
