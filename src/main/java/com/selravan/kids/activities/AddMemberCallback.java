package com.selravan.kids.activities;

import com.selravan.kids.network.SocketRequest;
import com.selravan.kids.network.socket.request.SaveWhiteListParams;
import com.selravan.kids.view.dialog.ContactEditCallback;

/**
 * Sends the dialog's name and relation as a whitelist entry for the guide's terminal, using the
 * account's user key and id.
 */
class AddMemberCallback implements ContactEditCallback {
    final AddFamilyGuideActivity guideActivity;

    AddMemberCallback(AddFamilyGuideActivity activity) {
        guideActivity = activity;
    }

    @Override
    public void onResult(String relation, String phone, String name) {
        // The spinner is shown first; SaveWhiteListListener hides it on success, failure and error
        // alike.
        guideActivity.showProgress();

        SaveWhiteListParams saveWhiteListParams = new SaveWhiteListParams(guideActivity.familyInfo.getUserKey(), guideActivity.familyInfo.getUserId(), guideActivity.
                terminal.terminalid, name, relation);
        guideActivity.socketClient.enqueueSocket(new SocketRequest(saveWhiteListParams, new SaveWhiteListListener(this)));
    }
}
