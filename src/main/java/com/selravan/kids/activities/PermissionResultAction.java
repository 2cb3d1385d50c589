package com.selravan.kids.activities;

import rx.functions.Action1;

/**
 * Rx callback that receives whether a permission was granted and passes the flag to handleResult.
 */
class PermissionResultAction implements Action1<Boolean> {

    final MainActivity activity;

    PermissionResultAction(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Boolean granted) {
        handleResult(granted);
    }

    public void handleResult(Boolean granted) {
    }
}
