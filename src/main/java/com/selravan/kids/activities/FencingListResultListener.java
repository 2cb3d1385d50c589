/*
 * Handles the fence list reply for FencingActivity. The loaded flag, set by a pull-to-refresh,
 * decides whether the refresh header is closed or only its time is updated, and the flag is reset
 * afterwards. A code of 0 stores the list, caches its size as the fence count for the terminal,
 * and redraws; a network error closes any open refresh and shows a toast.
 */
package com.selravan.kids.activities;

import com.selravan.kids.R;
import com.selravan.kids.cache.StepCache;
import com.selravan.kids.network.NetworkListener;
import com.selravan.kids.network.socket.response.FencingListResult;
import com.android.volley.VolleyError;
import common.util.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

class FencingListResultListener implements NetworkListener {
	final FencingActivity activity;
	
	FencingListResultListener(FencingActivity activity) {
		this.activity = activity;
	}
	
	public void handleFencingList(FencingListResult result) {
		activity.hideProgress();
		String time = activity.getString(R.string.refresh_time) + new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date());
		if (activity.loaded) {
			activity.loaded = false;
			activity.listView.onRefreshComplete(time);
		} else {
			activity.listView.setRefreshTime(time);
		}
		if (result.code == 0) {
			activity.fencingList = result.result;
			
			StepCache cache = new StepCache(activity.terminal.terminalid);
			// The count is stored as a string, so an empty list saves "0".
			cache.setFenceCount(String.valueOf(activity.fencingList.size()));
			
			activity.refreshFencingList();
		}
	}

	@Override
	public void onError(VolleyError error) {
		activity.hideProgress();
		if (activity.loaded) {
			activity.loaded = false;
			activity.listView.onRefreshComplete(activity.getString(R.string.refresh_time) + new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
		}
		ToastUtil.show(activity.getApplicationContext(), R.string.app_no_connection);
	}

	@Override
	public void onSuccess(Object object) {
		handleFencingList((FencingListResult) object);
	}
}
