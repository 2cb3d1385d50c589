/*
 * Handles the response to a SIM info way update: onSuccess casts the payload to BasicResult and
 * passes on only a success code.
 */
package com.selravan.kids.checkbill;

import com.selravan.kids.network.NetworkListener;
import com.selravan.kids.network.socket.response.BasicResult;
import com.android.volley.VolleyError;

class UpdateSimInfoWayListener implements NetworkListener
	{
		final BillSocketRequester requester;
		final BillCallback callback;
		
		UpdateSimInfoWayListener(BillSocketRequester requester,BillCallback callback){
			this.requester = requester;
			this.callback = callback;
		}

		@Override
		public void onError(VolleyError error) {
			
		}

		@Override
		public void onSuccess(Object data) {
			onUpdateSimInfoWayResult((BasicResult)data);
		}
		
		public void onUpdateSimInfoWayResult(BasicResult result){
			// Only code 0 counts as success; any other code, for example 1, leads to no callback.
			if(result.code == 0)
				this.callback.onUpdateSuccess();
		}
	}
