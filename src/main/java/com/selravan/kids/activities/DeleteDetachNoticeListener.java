/*
 * Handles the socket reply to a notice delete request. It reaches the activity and context through
 * the touch listener and dialog that sent the request.
 */
package com.selravan.kids.activities;

import com.selravan.kids.R;
import com.selravan.kids.network.NetworkListener;
import com.selravan.kids.network.socket.response.BasicResult;
import common.util.ToastUtil;

class DeleteDetachNoticeListener implements NetworkListener {

    final DeleteConfirmTouchListener touchListener;

    DeleteDetachNoticeListener(DeleteConfirmTouchListener touchListener) {
        this.touchListener = touchListener;
    }

    @Override
    public void onSuccess(Object o) {
        onDeleteResult((BasicResult)o);
    }

    @Override
    public void onError(com.android.volley.VolleyError error) {
        // A network failure hides progress and shows the no-connection toast.
        touchListener.dialog.activity.hideProgress();
        ToastUtil.show(touchListener.dialog.getContext(), R.string.app_no_connection);
    }

    public void onDeleteResult(BasicResult result) {
        // Code 0 toasts success and asks for the notice list again, without hiding progress here.
        // Any other code only hides progress and shows no message.
        if (result.code == 0) {
            ToastUtil.show(touchListener.dialog.getContext(), R.string.delete_success);
            touchListener.dialog.activity.requestNotices();
        } else {
            touchListener.dialog.activity.hideProgress();
        }
    }

}
