/*
 * Handles the reply to the user leaving the family. It hides progress, then on code 0 posts a
 * StringMessage marker on the default EventBus and closes the screen. A non-zero code leaves the
 * screen open with no message, while a Volley error shows a no-connection toast.
 */
package com.selravan.kids.activities;

import com.selravan.kids.R;
import com.selravan.kids.bean.StringMessage;
import com.selravan.kids.network.NetworkListener;
import com.selravan.kids.network.socket.response.BasicResult;

import common.util.ToastUtil;
import de.greenrobot.event.EventBus;

class ExitFamilyListener implements NetworkListener<BasicResult> {
    final FamilyActivity activity;

    ExitFamilyListener(FamilyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(BasicResult data) {
        handleResult(data);
    }

    @Override
    public void onError(com.android.volley.VolleyError error) {
        activity.hideProgress();
        ToastUtil.show(activity.getApplicationContext(), R.string.app_no_connection);
    }

    public void handleResult(BasicResult result) {
        activity.hideProgress();
        if (result.code == 0) {
            // This marker differs from the one DeleteFamilyListener posts, so subscribers can tell
            // leaving apart from deleting.
            EventBus.getDefault().post(new StringMessage("1"));

            activity.finish();
        }
    }
}
