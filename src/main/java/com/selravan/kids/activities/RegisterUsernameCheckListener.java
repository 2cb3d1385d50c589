/*
 * Handles the username check. Code 0 makes sure the second page exists, fills in the username,
 * moves there, sets the title and sends message 1 to the handler. Code 2 shows username_exists.
 * Network errors reset step, show a toast and re-enable next on the first page.
 */
package com.selravan.kids.activities;

import com.android.volley.VolleyError;
import com.selravan.kids.R;
import com.selravan.kids.register.RegisterStep1Page;
import com.selravan.kids.register.RegisterStep2Page;
import com.selravan.kids.network.NetworkListener;
import com.selravan.kids.network.socket.response.BasicResult;

import common.util.ToastUtil;

class RegisterUsernameCheckListener implements NetworkListener {
    final RegisterActivity activity;

    RegisterUsernameCheckListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data) {
        BasicResult result = (BasicResult) data;
        handleUsernameCheckResult(result);
    }

    @Override
    public void onError(VolleyError error) {
        // Assumes the pages list holds a RegisterStep1Page at index 0.
        activity.step = -1;
        ToastUtil.show(activity.getApplicationContext(), R.string.app_no_connection);
        ((RegisterStep1Page) activity.pages.get(0)).setNextEnabled(true);
    }

    public void handleUsernameCheckResult(BasicResult result) {
        // step is reset before the code is checked, so every success response sets it to -1,
        // whatever the code.
        activity.step = -1;
        if (result.code == 0) {
            // The size check keeps a second success from adding a duplicate step-two page.
            if (activity.pages.size() < 2) {
                activity.pages.add(new RegisterStep2Page(activity));
                activity.pagerAdapter.notifyDataSetChanged();
            }
            ((RegisterStep2Page) activity.pages.get(1)).setUsername(activity.registerParams.getUsername());
            activity.pager.setCurrentItem(1);
            activity.titleView.setText(activity.getString(R.string.input_validcode));
            // Sends the same handler message that the countdown listener sends.
            activity.handler.sendEmptyMessage(1);
        } else if (result.code == 2) {
            ToastUtil.show(activity.getApplicationContext(), R.string.username_exists);
        }
    }
}
