/*
 * Ends AddWatchWithCidActivity when a bind request returns, whatever the outcome. On success it
 * first posts a StringMessage carrying "1" on the default EventBus, so subscribers get the notice
 * before the activity finishes. An error finishes without posting, and the BasicResult content is
 * never read.
 */
package com.selravan.kids.activities;

import com.selravan.kids.bean.StringMessage;
import com.selravan.kids.network.NetworkListener;
import com.selravan.kids.network.socket.response.BasicResult;
import com.android.volley.VolleyError;

import de.greenrobot.event.EventBus;

class CidBindResultListener implements NetworkListener {
    final AddWatchWithCidActivity activity;

    CidBindResultListener(AddWatchWithCidActivity activity) {
        this.activity = activity;
    }

    public void onBindResult(BasicResult result) {
        EventBus.getDefault().post(new StringMessage("1"));
        this.activity.finish();
    }

    @Override
    public void onError(VolleyError error) {
        this.activity.finish();
    }

    @Override
    public void onSuccess(Object response) {
        onBindResult((BasicResult) response);
    }
}
