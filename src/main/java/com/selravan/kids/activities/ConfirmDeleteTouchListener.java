/*
 * Handles the confirm button of DeleteSilenceDialog. On release it closes the dialog, shows
 * progress and queues a delete request for the dialog's silenceId; the reply goes to
 * DeleteSilenceListener.
 */
package com.selravan.kids.activities;

import android.view.MotionEvent;
import android.view.View;

import com.selravan.kids.network.SocketRequest;
import com.selravan.kids.network.socket.request.DeleteSilenceParams;

class ConfirmDeleteTouchListener implements View.OnTouchListener {
    final DeleteSilenceDialog dialog;

    ConfirmDeleteTouchListener(DeleteSilenceDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // The delete fires once, on release. Returning false leaves the view's own touch handling
        // in place.
        if(event.getAction() == MotionEvent.ACTION_UP) {
            this.dialog.dismiss();
            this.dialog.activity.showProgress();
            // The user key, user id and terminal id come from the owning SilenceActivity, and the
            // id is the one the dialog was built with.
            DeleteSilenceParams params = new DeleteSilenceParams(this.dialog.activity.userKey, this.dialog.activity.userId, this.dialog.activity.terminal.terminalid, this.dialog.silenceId);
            this.dialog.activity.socketClient.enqueueSocket(new SocketRequest(params, new DeleteSilenceListener(this)));
        }

        return false;
    }
}
