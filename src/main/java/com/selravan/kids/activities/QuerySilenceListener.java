/*
 * Applies the result of a silence-list query to SilenceActivity. Success and error both hide the
 * progress indicator and close any pull refresh in progress. Only a zero code replaces
 * silenceList, which SilenceListAdapter reads; it then toggles the empty view, stores the count in
 * StepCache and updates the remaining-slot counter and the add icon.
 */
package com.selravan.kids.activities;

import android.view.View;

import com.android.volley.VolleyError;
import com.selravan.kids.R;
import com.selravan.kids.cache.StepCache;
import com.selravan.kids.network.NetworkListener;
import com.selravan.kids.network.socket.response.QuerySilenceResult;

import java.text.SimpleDateFormat;
import java.util.Date;

import common.util.ToastUtil;

class QuerySilenceListener implements NetworkListener {
    final SilenceActivity activity;

    QuerySilenceListener(SilenceActivity activity) {
        this.activity = activity;
    }

    public void handleResult(QuerySilenceResult result) {
        this.activity.hideProgress();
        // The label is the refresh_time string followed by the local time in MM-dd HH:mm:ss form.
        String time = this.activity.getString(R.string.refresh_time) + new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date());
        // A pull refresh must be ended through onRefreshComplete; a query started any other way
        // only updates the label.
        if(this.activity.refreshing) {
            this.activity.refreshing = false;
            this.activity.listView.onRefreshComplete(time);
        }
        else {
            this.activity.listView.setRefreshTime(time);
        }

        // A non-zero code leaves the list, the empty view, the cached count and the counter
        // unchanged.
        if(result.code == 0) {
            this.activity.silenceList = result.result;
            if(this.activity.silenceList.size() == 0) {
                this.activity.emptyView.setVisibility(View.VISIBLE);
            }
            else {
                this.activity.emptyView.setVisibility(View.GONE);
            }

            this.activity.adapter.notifyDataSetChanged();
            // The count is cached as a string under the terminal's id, so 3 entries store "3".
            new StepCache(this.activity.terminal.terminalid).setSilenceCount(String.valueOf(this.activity.silenceList.size()));
            // At most 5 entries are allowed. With 3 entries, remain is 2 and the add icon is
            // shown. With 5, remain is 0 and the icon becomes View.INVISIBLE, which keeps its
            // layout space.
            int remain = 5 - this.activity.silenceList.size();
            if(remain > 0) {
                this.activity.rightIcon.setVisibility(View.VISIBLE);
            }
            else {
                this.activity.rightIcon.setVisibility(View.INVISIBLE);
            }

            this.activity.countText.setText("" + remain);
        }
    }

    @Override
    public void onError(VolleyError error) {
        this.activity.hideProgress();
        // On error an open refresh is closed with a fresh time, but a query started any other way
        // keeps its old label.
        if(this.activity.refreshing) {
            this.activity.refreshing = false;
            this.activity.listView.onRefreshComplete(this.activity.getString(R.string.refresh_time) + new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
        }
        ToastUtil.show(this.activity.getApplicationContext(), R.string.app_no_connection);
    }

    @Override
    public void onSuccess(Object response) {
        this.handleResult(((QuerySilenceResult)response));
    }
}
