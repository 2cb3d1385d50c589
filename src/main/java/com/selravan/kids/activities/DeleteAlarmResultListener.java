/*
 * Handles the delete-alarm reply, reaching the activity through the touch listener and its dialog.
 * On a zero code it toasts success and reloads the alarm list. Any other code, or a network error,
 * hides the progress indicator, and an error also shows a no-connection toast.
 */
package com.selravan.kids.activities;

import com.selravan.kids.R;
import com.selravan.kids.network.NetworkListener;
import com.selravan.kids.network.socket.response.BasicResult;
import com.android.volley.VolleyError;

import common.util.ToastUtil;

class DeleteAlarmResultListener implements NetworkListener{
	final DeleteAlarmTouchListener touchListener;
	DeleteAlarmResultListener(DeleteAlarmTouchListener parent){
		this.touchListener=parent;
	}

	@Override
	public void onSuccess(Object o) {
		onDeleteResult((BasicResult)o);
	}

	@Override
	public void onError(VolleyError error) {
		touchListener.dialog.activity.hideProgress();
		ToastUtil.show( touchListener.dialog.getContext(), R.string.app_no_connection);
	}

	public void onDeleteResult(BasicResult result){
		// The success branch does not hide the progress indicator itself.
		if(result.code==0){
			ToastUtil.show(touchListener.dialog.getContext(), R.string.delete_success);
			touchListener.dialog.activity.loadAlarms();
		}else touchListener.dialog.activity.hideProgress();
	}

}
