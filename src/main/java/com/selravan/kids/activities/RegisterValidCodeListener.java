/*
 * Handles the verification-code check. Code 0 logs in with the stored registration parameters.
 * Code 6 resets step and shows validcode_wrong, and other codes are ignored. A network error
 * resets step, shows the no-connection toast and re-enables next on page three.
 */
package com.selravan.kids.activities;

import com.android.volley.VolleyError;
import com.selravan.kids.R;
import com.selravan.kids.register.RegisterStep3Page;
import com.selravan.kids.network.NetworkListener;
import com.selravan.kids.network.socket.response.BasicResult;

import common.util.ToastUtil;

class RegisterValidCodeListener implements NetworkListener {
    final RegisterActivity activity;

    RegisterValidCodeListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data) {
        BasicResult result = (BasicResult) data;
        handleValidCodeResult(result);
    }

    @Override
    public void onError(VolleyError error) {
        // Assumes the pages list holds a RegisterStep3Page at index 2.
        activity.step = -1;
        ToastUtil.show(activity.getApplicationContext(), R.string.app_no_connection);
        ((RegisterStep3Page) activity.pages.get(2)).setNextEnabled(true);
    }

    public void handleValidCodeResult(BasicResult result) {
        if (result.code == 0) {
            // The credentials come from registerParams, not from the response.
            activity.login(activity.registerParams.getUsername(), activity.registerParams.getUserpwd(), activity.registerParams.getCountry());
        } else if (result.code == 6) {
            activity.step = -1;
            ToastUtil.show(activity.getApplicationContext(), R.string.validcode_wrong);
        }
    }
}
