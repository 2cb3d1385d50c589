/*
 * Handles the reply to saving a detach-notice setting. It always hides progress, and only on code
 * 0 does it set result code 99 and close the screen. A non-zero code leaves the screen open
 * without a message, while a Volley error shows a no-connection toast.
 */
package com.selravan.kids.activities;

import com.selravan.kids.R;
import com.selravan.kids.network.NetworkListener;
import com.selravan.kids.network.socket.response.BasicResult;

import common.util.ToastUtil;

class DetachNoticeSaveListener implements NetworkListener<BasicResult> {

    final DetachNoticeSettingActivity activity;

    DetachNoticeSaveListener(DetachNoticeSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(BasicResult basicResult) {
        handleResult(basicResult);
    }

    @Override
    public void onError(com.android.volley.VolleyError error) {
        activity.hideProgress();

        ToastUtil.show(activity.getApplicationContext(),
                R.string.app_no_connection);
    }

    public void handleResult(BasicResult b) {
        activity.hideProgress();
        if (b.code == 0) {
            // The caller sees 99 as the result code when the save succeeded.
            activity.setResult(99);

            activity.finish();
        }
    }
}
