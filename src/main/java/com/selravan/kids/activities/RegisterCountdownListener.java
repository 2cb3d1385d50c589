/*
 * Network listener for a registration request. Any successful response sends empty message 1 to
 * the activity's handler, and errors are silently ignored.
 */
package com.selravan.kids.activities;

import com.android.volley.VolleyError;
import com.selravan.kids.network.NetworkListener;
import com.selravan.kids.network.socket.response.BasicResult;

class RegisterCountdownListener implements NetworkListener {
    final RegisterActivity activity;

    RegisterCountdownListener(RegisterActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onSuccess(Object data) {
        // The cast expects a BasicResult; any other type throws ClassCastException.
        BasicResult result = (BasicResult) data;
        handleCountdownResult(result);
    }
    
    @Override
    public void onError(VolleyError error) {
    }
    
    public void handleCountdownResult(BasicResult result) {
        // The result code is not inspected, so any parsed success triggers the message.
        activity.handler.sendEmptyMessage(1);
    }
}
