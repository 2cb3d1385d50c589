/*
 * Serves as the factory for Observable.defer, so the content-provider query for unique auth
 * requests runs only when subscribed. With subscribeOn(io) that happens off the main thread, and
 * Observable.just emits the whole list as one item before completing.
 */
package com.selravan.kids.authorize;

import com.selravan.kids.bean.CustomData;
import com.selravan.kids.component.MessageQueries;

import java.util.List;

import rx.Observable;
import rx.functions.Func0;

class LoadCustomDataFunc implements Func0 {
    final ChatSessionImpl presenter;
    final String phone;
    final String deviceId;

    LoadCustomDataFunc(ChatSessionImpl chatSession, String phone, String deviceId) {
        presenter = chatSession;
        this.phone = phone;
        this.deviceId = deviceId;
    }

    public Observable<List<CustomData>> loadCustomData() {
        return Observable.just(MessageQueries.getUniqueAuthRequests(presenter.view.getContentResolver(), phone, presenter.userId, deviceId));
    }

    @Override
    public Object call() {
        return loadCustomData();
    }
}
