/*
 * Forwards the response to a SIM info way query: onSuccess casts the payload to
 * GetQuerySIMInfoWayResult and passes it to the callback.
 */
package com.selravan.kids.checkbill;

import com.selravan.kids.network.NetworkListener;
import com.selravan.kids.network.socket.response.GetQuerySIMInfoWayResult;
import com.android.volley.VolleyError;

class SimInfoWayListener implements NetworkListener
	{
		final BillSocketRequester requester;
		final BillCallback callback;
		
		SimInfoWayListener(BillSocketRequester requester,BillCallback callback){
			this.requester = requester;
			this.callback = callback;
		}

		@Override
		public void onError(VolleyError error) {
			
		}

		@Override
		public void onSuccess(Object data) {
			// In CheckBillPresenter this result is passed on only while a SimInfoWayCallback is
			// attached.
			onSimInfoWayResult((GetQuerySIMInfoWayResult)data);
		}
		
		public void onSimInfoWayResult(GetQuerySIMInfoWayResult result){
			this.callback.onSimInfoWayResult(result);
		}
	}
