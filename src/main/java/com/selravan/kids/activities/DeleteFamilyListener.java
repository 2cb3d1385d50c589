/*
 * Handles the server reply to a request that removes the watch from the family. Both paths hide
 * the progress indicator. On code 0 it posts a StringMessage on the default EventBus for other
 * subscribers and reloads the activity. On any other code, or on a network error, it shows a
 * toast.
 */
package com.selravan.kids.activities;

import com.selravan.kids.R;
import com.selravan.kids.bean.StringMessage;
import com.selravan.kids.network.NetworkListener;
import com.selravan.kids.network.socket.response.BasicResult;

import common.util.ToastUtil;
import de.greenrobot.event.EventBus;

class DeleteFamilyListener implements NetworkListener<BasicResult> {
    final FamilyActivity activity;

    DeleteFamilyListener(FamilyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(BasicResult data) {
        handleResult(data);
    }

    public void handleResult(BasicResult result) {
        activity.hideProgress();
        if (result.code == 0) {
            // Subscribers on the default EventBus receive this marker string; ExitFamilyListener
            // posts a different one for its case.
            EventBus.getDefault().post(new StringMessage("11"));

            // The activity stays open after a successful delete and only reloads its data.
            activity.refreshAll();
        } else {
            ToastUtil.show(activity.getApplicationContext(), R.string.delete_failed);
        }
    }

    @Override
    public void onError(com.android.volley.VolleyError error) {
        activity.hideProgress();
        ToastUtil.show(activity.getApplicationContext(), R.string.app_no_connection);
    }
}
