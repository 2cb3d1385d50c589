/*
 * Applies the reply to a detach notice query to the activity's shared fields. It hides progress
 * and stamps the refresh time. On code 0 it also replaces notices, toggles the empty view,
 * refreshes the adapter, and updates the add button and the remaining count.
 */
package com.selravan.kids.activities;

import android.view.View;

import com.selravan.kids.R;
import com.selravan.kids.network.NetworkListener;
import com.selravan.kids.network.socket.response.QueryDetachNoticeResult;
import common.util.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

class DetachNoticeQueryListener implements NetworkListener{

    final DetachNoticeActivity activity;

    DetachNoticeQueryListener(DetachNoticeActivity activity) {
        this.activity = activity;
    }

    public void onQueryResult(QueryDetachNoticeResult result) {
        activity.hideProgress();
        // The time uses the MM-dd HH:mm:ss pattern in the device's default locale and time zone.
        String time = activity.getString(R.string.refresh_time) + new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date());
        // A pending pull-to-refresh is closed with the stamp and its flag is cleared; otherwise
        // only the shown refresh time changes.
        if (activity.refreshing) {
            activity.refreshing = false;
            activity.listView.onRefreshComplete(time);
        } else {
            activity.listView.setRefreshTime(time);
        }

        // Any non-zero code leaves the list, empty view, add button and count as they were.
        if (result.code == 0) {
            activity.notices = result.result;
            if (activity.notices.size() == 0) {
                activity.noAlarmsPopView.setVisibility(View.VISIBLE);
            } else {
                activity.noAlarmsPopView.setVisibility(View.GONE);
            }
            activity.adapter.notifyDataSetChanged();
            // at most five notices; hide the add button when none are left
            int left = 5 - activity.notices.size();
            if (left > 0) {
                activity.addButton.setVisibility(View.VISIBLE);
            } else {
                activity.addButton.setVisibility(View.INVISIBLE);
            }
            activity.alarmCountView.setText(left + "");
        }

    }

    @Override
    public void onError(com.android.volley.VolleyError error) {
        // On network failure the progress is hidden, a pending pull-to-refresh is ended and the
        // list is left unchanged.
        activity.hideProgress();
        if (activity.refreshing) {
            activity.refreshing = false;
            activity.listView.onRefreshComplete(activity.getString(R.string.refresh_time) + new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
        }
        ToastUtil.show(activity.getApplicationContext(), R.string.app_no_connection);
    }

    @Override
    public void onSuccess(Object o) {
        onQueryResult((QueryDetachNoticeResult) o);
    }
}
