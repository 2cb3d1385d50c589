/*
 * Receives the pending authorization list loaded off the main thread and stores it on the session
 * as pendingData in onNext. onCompleted then starts the confirm-dialog chain. A load error is only
 * printed, so no dialog opens.
 */
package com.selravan.kids.authorize;

import com.selravan.kids.bean.CustomData;

import java.util.List;

import rx.Subscriber;

class AuthorizeSubscriber extends Subscriber {
    final ChatSessionImpl presenter;

    AuthorizeSubscriber(ChatSessionImpl chatSession) {
        presenter = chatSession;
    }

    @Override
    public void onCompleted() {
        presenter.showNextRequest();
    }

    public void setData(List<CustomData> data) {
        presenter.pendingData = data;
    }

    @Override
    public void onError(Throwable throwable) {
        throwable.printStackTrace();
    }

    @Override
    public void onNext(Object object) {
        setData((List<CustomData>) object);
    }
}
