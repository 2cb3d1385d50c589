/*
 * Applies the work mode fetched from the server to the activity, its cached config and its mode
 * views. Request errors are ignored.
 */
package com.selravan.kids.activities;

import com.selravan.kids.network.NetworkListener;
import com.selravan.kids.network.socket.response.TerminalConfigResult;
import com.android.volley.VolleyError;

class LocationModeSetListener implements NetworkListener<TerminalConfigResult> {

    final LocationModeActivity activity;

    LocationModeSetListener(LocationModeActivity activity) {
        this.activity = activity;
    }

    public void onConfigResult(TerminalConfigResult basicResult) {
        // When activity.modified is set, the reply is dropped, so a mode the user already picked
        // is not overwritten by a late server answer.
        if (!activity.modified) {
            if (basicResult.code == 0) {
                activity.workMode = basicResult.result.workmode;
                activity.config.workmode = activity.workMode;
                activity.configStore.setTerminalConfig(activity.config);
                activity.updateModeViews();
            }
        }
    }

    @Override
    public void onSuccess(TerminalConfigResult result) {
        onConfigResult(result);
    }

    @Override
    public void onError(VolleyError requestError) {
    }
}
