/*
 * Presents pending phone-authorization requests one at a time as confirm dialogs. queryData loads
 * them on an io thread through LoadCustomDataFunc, AuthorizeSubscriber stores them in pendingData,
 * and showNextRequest takes one per dialog. Each answer goes out through authorize, and the reply
 * handled by AuthorizeResultListener shows the next dialog. attachView must run before queryData,
 * because both the query and the dialogs use the view.
 */
package com.selravan.kids.authorize;

import android.app.Dialog;

import com.selravan.kids.R;
import com.selravan.kids.base.BaseActivity;
import com.selravan.kids.bean.CustomData;
import com.selravan.kids.bean.StringMessage;
import com.selravan.kids.cache.AppConfig;
import com.selravan.kids.network.SocketRequest;
import com.selravan.kids.network.socket.request.AuthPhoneParams;
import com.selravan.kids.presenter.RequestHolder;
import com.selravan.kids.view.dialog.ConfirmDialog;

import de.greenrobot.event.EventBus;

import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ChatSessionImpl implements ChatSession {
    String userId;
    BaseActivity view;
    Dialog dialog;
    Subscription subscription;
    List<CustomData> pendingData;
    RequestHolder socketClient;

    public ChatSessionImpl(String userId) {
        this.userId = userId;
        socketClient = new RequestHolder();
    }

    @Override
    public void queryData(String phone, String deviceID) {
        // Dropping any earlier subscription, pending list and open dialog first keeps two loads
        // from feeding the same chain.
        cancelRequests();
        subscription = Observable.defer(new LoadCustomDataFunc(this, phone, deviceID))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AuthorizeSubscriber(this));
    }


    final void showNextRequest() {
        CustomData data;
        // A null pendingData (after cancelRequests) and an empty list both land in the catch. The
        // catch posts the "6" event and stops the chain.
        try {
            data = pendingData.remove(0);
        } catch (Exception e) {
            EventBus.getDefault().post(new StringMessage("6"));
            return;
        }
        dialog = new ConfirmDialog(view, view.getString(R.string.follow_notice), data.content, "同意", "拒绝", new AuthorizeConfirmListener(this, data));
        // Back presses and outside touches cannot close it, so the user has to answer through the
        // listener.
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    public void destroy() {
        cancelRequests();
        socketClient.cancel();
        view = null;
    }

    @Override
    public void attachView(BaseActivity view) {
        this.view = view;
    }

    @Override
    public void cancelRequests() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        pendingData = null;
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }

    public void authorize(CustomData data, int i) {
        view.showProgress();
        AppConfig config = new AppConfig();
        // The answer carries the user key and id from AppConfig plus the request's phone, imei and
        // logid. i is the same 0/1 choice the result listener later uses to pick isauth.
        SocketRequest request = new SocketRequest(new AuthPhoneParams(config.getUserKey(), config.getUserId(), data.phone, data.imei, i, data.logid),
                new AuthorizeResultListener(this, i, data));
        socketClient.enqueueSocket(request);
    }

}
