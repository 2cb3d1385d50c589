/*
 * Runs when the user confirms handing ownership to another watcher. It shows progress and sends a
 * ChangeTerminalOwnerParams request over the socket client, carrying the current terminal's id,
 * the config imei and the chosen imei. OwnerChangeResultListener receives the reply.
 */
package com.selravan.kids.activities;

import com.selravan.kids.cache.AppConfig;
import com.selravan.kids.network.SocketRequest;
import com.selravan.kids.network.socket.request.ChangeTerminalOwnerParams;
import com.selravan.kids.view.dialog.WeightCallback;

class OwnerChangeConfirmListener implements WeightCallback {
    final FamilyActivity activity;
    /**
     * The imei chosen for the new owner; it goes last in the request, after the terminal config's
     * own imei.
     */
    final String imei;

    OwnerChangeConfirmListener(FamilyActivity activity, String imei) {
        this.activity = activity;
        this.imei = imei;
    }

    @Override
    public void onConfirm() {
        activity.showProgress();

        AppConfig config = new AppConfig();
        // The user key and id are read from AppConfig on each confirm.
        String userKey = config.getUserKey();
        String userId = config.getUserId();

        ChangeTerminalOwnerParams changeParam = new ChangeTerminalOwnerParams(userKey, userId,
                activity.currentTerminal.terminalid, activity.terminalConfig.imei,
                imei);


        SocketRequest socketRequest =
                new SocketRequest(changeParam,
                        new OwnerChangeResultListener(this));
        activity.socketClient.enqueueSocket(socketRequest);
    }

    @Override
    public void onCancel() {
    }
}
