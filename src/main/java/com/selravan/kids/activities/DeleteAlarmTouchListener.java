/*
 * When a touch on the dialog's confirm button ends, this closes the dialog and shows progress. It
 * then sends a DeleteAlarmParams request for the dialog's alarm on the activity's socket client,
 * and DeleteAlarmResultListener handles the reply.
 */
package com.selravan.kids.activities;

import android.view.MotionEvent;
import android.view.View;

import com.selravan.kids.network.SocketRequest;
import com.selravan.kids.network.socket.request.DeleteAlarmParams;

class DeleteAlarmTouchListener implements View.OnTouchListener{
	final DeleteAlarmDialog dialog;
	DeleteAlarmTouchListener(DeleteAlarmDialog parent){
		this.dialog=parent;
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if(event.getAction()==MotionEvent.ACTION_UP){
			dialog.dismiss();
			dialog.activity.showProgress();
			DeleteAlarmParams params =new DeleteAlarmParams(
					dialog.activity.userKey,
					dialog.activity.userId,
					dialog.activity.terminal.terminalid,
					dialog.alarmId
			);
			dialog.activity.socketClient.enqueueSocket(new SocketRequest(params, new DeleteAlarmResultListener(this)));
		}
		// Returning false keeps the event unconsumed, as the cancel button's listener also does.
		return false;
	}

}
