/*
 * Adapts an RxJava Action1 that receives a Boolean by passing the value to handleResult.
 */
package com.selravan.kids.activities;

import rx.functions.Action1;

class FamilyResultListener implements Action1<Boolean> {
    final FamilyActivity activity;

    FamilyResultListener(FamilyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Boolean aBoolean) {
        handleResult(aBoolean);
    }

    public void handleResult(Boolean result) {

    }
}
