/*
 * Handles the reply to the add-watch request. Any reply that arrives posts StringMessage "1" on
 * the default EventBus and then closes the screen. A network error only closes it.
 */
package com.selravan.kids.activities;

import com.selravan.kids.bean.StringMessage;
import com.selravan.kids.network.NetworkListener;
import com.selravan.kids.network.socket.response.BasicResult;
import com.android.volley.VolleyError;

import de.greenrobot.event.EventBus;

class AddWatchResultListener implements NetworkListener{
	final AddWatchWithWidActivity activity;
	AddWatchResultListener(AddWatchWithWidActivity parent){
		this.activity=parent;
	}

	@Override
	public void onSuccess(Object o) {
		// The cast assumes the request was built to return a BasicResult; any other type throws
		// ClassCastException here.
		onAddWatchResult((BasicResult)o);
	}

	@Override
	public void onError(VolleyError error) {
		activity.finish();
	}

	/**
	 * result.code is not checked, so a non-zero code still posts the message.
	 */
	public void onAddWatchResult(BasicResult result){
		EventBus.getDefault().post(new StringMessage("1"));
		activity.finish();
	}

}
