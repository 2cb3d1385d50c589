/*
 * Handles the server reply to one authorization answer sent by ChatSessionImpl.authorize. It
 * updates the local auth-phone records through MyContentProvider, then asks the session for the
 * next pending request. Success, rejection and network failure all end in showNextRequest, so the
 * dialog chain goes on after every reply.
 */
package com.selravan.kids.authorize;

import android.content.ContentValues;

import common.util.ToastUtil;

import com.android.volley.VolleyError;
import com.selravan.kids.bean.CustomData;
import com.selravan.kids.bean.StringMessage;
import com.selravan.kids.component.MyContentProvider;
import com.selravan.kids.network.NetworkListener;
import com.selravan.kids.network.socket.response.BasicResult;

import de.greenrobot.event.EventBus;

class AuthorizeResultListener implements NetworkListener {
    final ChatSessionImpl presenter;
    /**
     * 1 when the user confirmed and 0 when they declined; it decides which isauth value is
     * written.
     */
    final int action;
    final CustomData data;

    AuthorizeResultListener(ChatSessionImpl chatSession, int i, CustomData data) {
        presenter = chatSession;
        action = i;
        this.data = data;
    }


    @Override
    public void onSuccess(Object object) {
        handleResult((BasicResult) object);
    }

    public void handleResult(BasicResult object) {
        presenter.view.hideProgress();
        BasicResult result = object;
        // Code 0 means the server accepted the answer. Any other code deletes the row whose logid
        // matches this request instead.
        if (result.code == 0) {
            ToastUtil.show(presenter.view, "操作成功");
            ContentValues values = new ContentValues();
            values.put("isread", 1);
            // A decline stores isauth 2 and an accept stores 1, and both mark the row read. Only
            // an accept posts the event that carries the session's userId.
            if (action == 0) {
                values.put("isauth", 2);
            } else {
                values.put("isauth", 1);
                EventBus.getDefault().post(new StringMessage("16", presenter.userId));
            }
            presenter.view.getContentResolver().update(MyContentProvider.authPhoneUri, values, "isauth = ? and imei = ? and phone = ?", new String[]{"0", data.imei, data.phone});
        } else {
            presenter.view.getContentResolver().delete(MyContentProvider.authPhoneUri, "logid = ?", new String[]{data.logid});
        }
        presenter.showNextRequest();
    }

    @Override
    public void onError(VolleyError error) {
        presenter.view.hideProgress();
        ToastUtil.show(presenter.view, "请检查网络连接");
        presenter.showNextRequest();
    }

}
