/*
 * Confirm handler for the transfer-admin dialog. On confirm it shows progress and sends a
 * change-owner request for one terminal, carrying the two phone values passed in by
 * showTransferDialog. A successful reply goes on to delete the terminal through
 * TransferResultListener, so transfer and delete run as one sequence.
 */
package com.selravan.kids.owner;

import com.selravan.kids.cache.AppConfig;
import com.selravan.kids.network.SocketRequest;
import com.selravan.kids.network.socket.request.ChangeTerminalOwnerParams;
import com.selravan.kids.view.dialog.WeightCallback;

class TransferConfirmListener implements WeightCallback {

    final OwnerPresenterImpl presenter;
    final String terminalId;
    final String watcherPhone;
    final String ownerPhone;

    TransferConfirmListener(OwnerPresenterImpl presenter, String terminalId,
                            String watcherPhone, String ownerPhone) {
        this.presenter = presenter;
        this.terminalId = terminalId;
        this.watcherPhone = watcherPhone;
        this.ownerPhone = ownerPhone;
    }

    @Override
    public void onConfirm() {
        presenter.view.showProgress();
        AppConfig appConfig = new AppConfig();
        String userKey = appConfig.getUserKey();
        String userId = appConfig.getUserId();
        // The user key and id of the signed-in account come first, as in the delete request.
        ChangeTerminalOwnerParams params = new ChangeTerminalOwnerParams(userKey, userId, terminalId, watcherPhone, ownerPhone);
        SocketRequest socketRequest = new SocketRequest(params, new TransferResultListener(this));
        // Queued on the presenter's RequestHolder, so release() cancels it along with the other
        // requests.
        presenter.socketRequester.enqueueSocket(socketRequest);

    }

    @Override
    public void onCancel() {

    }
}
