/*
 * Handles the reply to the terminal info update sent by TerminalInfoPresenter. Success and error
 * alike post a StringMessage of "1" on the default EventBus, so subscribers learn that the request
 * finished but not how it went.
 */
package com.selravan.kids.terminal;

import com.selravan.kids.bean.StringMessage;
import com.selravan.kids.network.NetworkListener;
import com.selravan.kids.network.socket.response.BasicResult;
import com.android.volley.VolleyError;

import de.greenrobot.event.EventBus;

class TerminalInfoListener implements NetworkListener {
    final TerminalInfoPresenter presenter;

    TerminalInfoListener(TerminalInfoPresenter presenter) {
        this.presenter = presenter;
    }

    public void onResult(BasicResult result) {
            EventBus.getDefault().post(new StringMessage("1"));
    }

    @Override
    public void onError(VolleyError error) {
        EventBus.getDefault().post(new StringMessage("1"));
    }

    @Override
    public void onSuccess(Object r) {
        // The reply must be a BasicResult, or the cast throws.
        onResult((BasicResult) r);
    }
}
