/*
 * Sends the delete request for the dialog's notice when the confirm button is released. The dialog
 * closes, progress shows, and a request built from the activity's user and terminal ids is queued,
 * with DeleteDetachNoticeListener handling the reply.
 */
package com.selravan.kids.activities;

import android.view.MotionEvent;
import android.view.View;

import com.selravan.kids.network.SocketRequest;
import com.selravan.kids.network.socket.request.DeleteDetachNoticeParams;

class DeleteConfirmTouchListener implements View.OnTouchListener {

    final DeleteNoticeDialog dialog;

    DeleteConfirmTouchListener(DeleteNoticeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Acting only on ACTION_UP sends one request per press; returning false leaves the
        // button's own touch handling in place.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            dialog.dismiss();
            dialog.activity.showProgress();
            DeleteDetachNoticeParams params = new DeleteDetachNoticeParams(dialog.activity.userKey, dialog.activity.userId, dialog.activity.terminal.terminalid, dialog.noticeId);
            dialog.activity.socketManager.enqueueSocket(new SocketRequest(params, new DeleteDetachNoticeListener(this)));
        }
        return false;
    }

}
