/*
 * Confirms a sent bill query: onSuccess casts the payload to BasicResult and, without reading it,
 * calls onBillSent, which makes the presenter add a waiting entry and start polling.
 */
package com.selravan.kids.checkbill;

import com.selravan.kids.network.NetworkListener;
import com.selravan.kids.network.socket.response.BasicResult;
import com.android.volley.VolleyError;

class SendCheckBillListener implements NetworkListener {
		final BillSocketRequester requester;
		final BillCallback callback;
		
		SendCheckBillListener(BillSocketRequester requester,BillCallback callback){
			this.requester = requester;
			this.callback = callback;
		}
		@Override
		public void onError(VolleyError error) {

		}

		@Override
		public void onSuccess(Object data) {
			onSendCheckBillResult((BasicResult)data);
		}
		
		public void onSendCheckBillResult(BasicResult result){
			this.callback.onBillSent();
		}
	}
