// Stand-in for the AMap SDK (com.amap.api): place search over the place data (Places): names
// holding the keyword, of one of the query's categories ("|"-separated, none: any), inside the
// bound's circle, nearest first, one page of the query's size. Answers come on the main thread
// with code 0, as in the SDK.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.Places;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PoiSearch {
	public interface OnPoiSearchListener {
		void onPoiSearched(PoiResult result, int code);
	}

	public static class Query {
		final String keyword, category, city;
		int pageSize = 20, pageNum = 1;

		public Query(String keyword, String category, String city) {
			this.keyword = keyword;
			this.category = category;
			this.city = city;
		}

		public void setPageSize(int size) {
			pageSize = size;
		}

		public void setPageNum(int num) {
			pageNum = num;
		}
	}

	public static class SearchBound {
		final LatLonPoint center;
		final int radius;

		public SearchBound(LatLonPoint center, int radiusInMeters) {
			this.center = center;
			this.radius = radiusInMeters;
		}
	}

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Query query;
	private SearchBound bound;
	private OnPoiSearchListener listener;

	public PoiSearch(Context context, Query query) {
		this.query = query;
	}

	public void setBound(SearchBound bound) {
		this.bound = bound;
	}

	public void setOnPoiSearchListener(OnPoiSearchListener l) {
		listener = l;
	}

	/**
	 * Unlike the AMap SDK, which runs the search away from the calling thread, this stub filters,
	 * sorts and pages the place data on the caller's thread before it returns; only the call to
	 * the listener is posted to the main thread.
	 */
	public void searchPOIAsyn() {
		List<String> categories = query.category == null || query.category.isEmpty() ? null
				: Arrays.asList(query.category.split("\\|"));
		List<Places.Place> found = new ArrayList<Places.Place>();
		for (Places.Place p : Places.all()) {
			if (p.name.contains(query.keyword) && (categories == null || categories.contains(p.category))
					&& (query.city == null || query.city.isEmpty() || p.address().contains(query.city))
					&& (bound == null || p.distanceTo(bound.center.getLatitude(), bound.center.getLongitude()) <= bound.radius)) {
				found.add(p);
			}
		}
		if (bound != null) {
			Collections.sort(found, new Comparator<Places.Place>() {
				public int compare(Places.Place a, Places.Place b) {
					return Double.compare(a.distanceTo(bound.center.getLatitude(), bound.center.getLongitude()),
							b.distanceTo(bound.center.getLatitude(), bound.center.getLongitude()));
				}
			});
		}
		final ArrayList<PoiItem> page = new ArrayList<PoiItem>();
		for (int i = Math.max(0, query.pageNum - 1) * query.pageSize; i < found.size() && page.size() < query.pageSize; i++) {
			Places.Place p = found.get(i);
			page.add(new PoiItem(p.name, p.address(), new LatLonPoint(p.latitude, p.longitude)));
		}
		handler.post(new Runnable() {
			public void run() {
				if (listener != null) {
					listener.onPoiSearched(new PoiResult(page), 0);
				}
			}
		});
	}
}
