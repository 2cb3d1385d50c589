/*
 * On release of the confirm button, closes the dialog, shows progress on the fence list screen,
 * and queues a socket delete request built from the activity's user key and the dialog's fence id,
 * with DeleteFencingListener receiving the reply.
 */
package com.selravan.kids.activities;

import android.view.MotionEvent;
import android.view.View;

import com.selravan.kids.network.SocketRequest;
import com.selravan.kids.network.socket.request.DeleteFencingParams;

class DeleteFencingTouchListener implements View.OnTouchListener {
    final DeleteFencingDialog dialog;

    DeleteFencingTouchListener(DeleteFencingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                dialog.dismiss();
                dialog.activity.showProgress();
                DeleteFencingParams params = new DeleteFencingParams(dialog.activity.userKey, dialog.fencingId);
                dialog.activity.socketClient.enqueueSocket(new SocketRequest(params, new DeleteFencingListener(this)));
                break;
        }
        // Returning false leaves the touch unconsumed, so the button's own handling still runs.
        return false;
    }
}
