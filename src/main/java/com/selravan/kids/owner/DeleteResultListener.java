/*
 * Handles the server reply to a terminal delete request sent by OwnerPresenterImpl.deleteTerminal.
 * That request comes either from the delete dialog or after a successful admin transfer. A zero
 * code either posts a StringMessage on EventBus or, when ownerstatus is 2, hides progress, shows a
 * fixed toast and refreshes the cached watcher lists.
 */
package com.selravan.kids.owner;

import com.android.volley.VolleyError;
import com.selravan.kids.R;
import com.selravan.kids.bean.StringMessage;
import com.selravan.kids.network.NetworkListener;
import com.selravan.kids.network.socket.response.DeleteTerminalResult;

import common.util.ToastUtil;
import de.greenrobot.event.EventBus;

class DeleteResultListener implements NetworkListener<DeleteTerminalResult> {

    final OwnerPresenterImpl presenter;

    DeleteResultListener(OwnerPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(DeleteTerminalResult result) {
        if (result.code == 0) {
            if (result.ownerstatus == 2) {
                presenter.view.hideProgress();
                ToastUtil.show(presenter.view, "请先移交管理员");
                presenter.queryOwnedWatchers();
            } else {
                EventBus.getDefault().post(new StringMessage("1"));
            }
        } else {
            presenter.view.hideProgress();
        }
    }

    @Override
    public void onError(VolleyError error) {
        presenter.view.hideProgress();
        ToastUtil.show(presenter.view, R.string.app_no_connection);
    }
}
