/*
 * Takes a height and weight picked in a dialog and writes them into the pedometer activity's
 * fields and its userTerminalInfo. It then refreshes the first page's metrics and queues a socket
 * request carrying the whole info record. The UpdateInfoNetworkListener created here hides the
 * progress shown at the start.
 */
package com.selravan.kids.activities;

import com.selravan.kids.pedometer.HourStepPage;
import com.selravan.kids.network.SocketRequest;
import com.selravan.kids.network.socket.request.UpdateUserTerminalInfoParams;
import com.selravan.kids.view.dialog.HeightWeightCallback;

class BodyInfoSetListener implements HeightWeightCallback {
	final PedometerActivity activity;

	BodyInfoSetListener(PedometerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSelected(int height, int weight) {
		this.activity.showProgress();
		this.activity.weight = weight;
		this.activity.userTerminalInfo.weight = weight;
		this.activity.height = height;
		this.activity.userTerminalInfo.height = height;
		( (HourStepPage) this.activity.pages.get(0)).updateMetrics(height, weight);
		// The request copies every info field, not only height and weight, so both values must
		// already be stored in userTerminalInfo before it is built.
		this.activity.pedometerService.enqueueSocket(new SocketRequest(new UpdateUserTerminalInfoParams(this.activity.settings.getUserKey(), this.activity.terminal.userterminalid, this.activity.userTerminalInfo.birthday, this.activity.userTerminalInfo.grade, this.activity.userTerminalInfo.mobile, this.activity.userTerminalInfo.name, this.activity.userTerminalInfo.relation, this.activity.userTerminalInfo.height, this.activity.userTerminalInfo.weight, this.activity.userTerminalInfo.gender), new UpdateInfoNetworkListener(this)));
	}
}
