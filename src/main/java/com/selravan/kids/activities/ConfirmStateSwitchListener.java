/*
 * Reacts to the SMS confirmation switch. Only the terminal owner may change it; other users get a
 * toast and nothing is sent. For the owner it shows progress and sends an UpdateConfirmStateParams
 * request over the activity's socket client, with the reply going to a FamilyPermitListener.
 */
package com.selravan.kids.activities;

import android.widget.CompoundButton;

import com.selravan.kids.cache.AppConfig;
import com.selravan.kids.network.SocketRequest;
import com.selravan.kids.network.socket.request.UpdateConfirmStateParams;

import common.util.ToastUtil;

class ConfirmStateSwitchListener implements CompoundButton.OnCheckedChangeListener {

    final FamilyActivity activity;

    ConfirmStateSwitchListener(FamilyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean flag) {
        // Puts smsSettingCheckBox back to the opposite of the requested state before any check, so
        // a rejected non-owner leaves the box as it was.
        activity.smsSettingCheckBox.setChecked(!flag);
        // Only isowner == 1 counts as the owner; any other value takes the early return.
        if (activity.currentTerminal.isowner != 1) {
            ToastUtil.show(activity.getApplicationContext(), "只有管理员才能操作");
            return;
        }

        activity.showProgress();

        AppConfig config = new AppConfig();
        // The user key and id come from a fresh AppConfig rather than from the activity's fields.
        String userKey = config.getUserKey();
        String userId = config.getUserId();

        UpdateConfirmStateParams confirmStateParams = new UpdateConfirmStateParams(userKey, userId,
                activity.currentTerminal.terminalid, flag ? 1 : 0);
        activity.socketClient.enqueueSocket(
                new SocketRequest(confirmStateParams, new FamilyPermitListener(this)));
    }
}
