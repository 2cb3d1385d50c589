/*
 * Rx Action1 bound to a chat activity; call forwards each Boolean it receives, unchanged, to
 * handleResult.
 */
package com.selravan.kids.activities;

import rx.functions.Action1;

class BooleanActionSubscriber implements Action1<Boolean> {

    final ChatActivity activity;

    BooleanActionSubscriber(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Boolean b) {
        handleResult(b);
    }

    public void handleResult(Boolean result) {

    }
}
