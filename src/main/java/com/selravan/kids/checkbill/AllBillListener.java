/*
 * Relays the response to a bill-fetch socket request: onSuccess casts the payload to AllBillResult
 * and passes it unchanged to the BillCallback given at construction.
 */
package com.selravan.kids.checkbill;

import com.selravan.kids.network.NetworkListener;
import com.selravan.kids.network.socket.response.AllBillResult;
import com.android.volley.VolleyError;

class AllBillListener implements NetworkListener {
		final BillSocketRequester requester;
		final BillCallback callback;
		
		AllBillListener(BillSocketRequester requester,BillCallback callback){
			this.requester = requester;
			this.callback = callback;
		}
		
		@Override
		public void onError(VolleyError error) {

		}

		@Override
		public void onSuccess(Object data) {
			// The cast matches BillSocketRequester.getCheckBill, which pairs GetCheckBillParams
			// with this listener.
			onAllBillResult((AllBillResult)data);
		}
		
		public void onAllBillResult(AllBillResult result){
			this.callback.onAllBillResult(result);
		}

	}
