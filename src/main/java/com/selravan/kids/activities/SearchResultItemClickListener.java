/*
 * When a search result is tapped, returns its coordinates as the "latitude" and "longitude" extras
 * and finishes the activity.
 */
package com.selravan.kids.activities;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.selravan.kids.bean.PlaceSearchInfo;

class SearchResultItemClickListener implements AdapterView.OnItemClickListener {
    final SearchActivity activity;

    SearchResultItemClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
        Intent i = new Intent();
        PlaceSearchInfo info = activity.results.get(position);
        i.putExtra("latitude", info.lat);
        i.putExtra("longitude", info.lng);
        // The coordinates are returned with RESULT_CANCELED, so the caller receives them under
        // that result code.
        activity.setResult(Activity.RESULT_CANCELED, i);
        activity.finish();
    }
}
