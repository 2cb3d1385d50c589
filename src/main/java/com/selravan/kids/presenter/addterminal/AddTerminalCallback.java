/*
 * Outcomes of a request to link a device: waiting for approval, refusal with a code, success with
 * two ids, or network failure.
 */
package com.selravan.kids.presenter.addterminal;

public interface AddTerminalCallback {

    void onWaitConfirm();

    void onAddFailed(int errCode, String ownerPhone);

    void onAddSucceeded(String globalTerminalId, String userTerminalId);

    void onNetworkFailure();
}
