package com.selravan.kids.activities;

import com.selravan.kids.pedometer.HourStepPage;
import com.selravan.kids.network.SocketRequest;
import com.selravan.kids.network.socket.request.UpdateUserTerminalInfoParams;
import com.selravan.kids.view.dialog.HeightWeightCallback;

/**
 * Applies a picked height and weight, then sends the full terminal info in one request.
 */
class BodyInfoSetListener implements HeightWeightCallback {
	final PedometerActivity activity;

	BodyInfoSetListener(PedometerActivity paramPedometerActivity) {
		this.activity = paramPedometerActivity;
	}

	@Override
	public void onSelected(int paramInt1, int paramInt2) {
		this.activity.showProgress();
		this.activity.weight = paramInt2;
		this.activity.userTerminalInfo.weight = paramInt2;
		this.activity.height = paramInt1;
		this.activity.userTerminalInfo.height = paramInt1;
		( (HourStepPage) this.activity.pages.get(0)).updateMetrics(paramInt1, paramInt2);
		// In-memory values change before any reply arrives. Every other field is resent as it
		// stands in userTerminalInfo.
		this.activity.pedometerService.enqueueSocket(new SocketRequest(new UpdateUserTerminalInfoParams(this.activity.settings.getUserKey(), this.activity.terminal.userterminalid, this.activity.userTerminalInfo.birthday, this.activity.userTerminalInfo.grade, this.activity.userTerminalInfo.mobile, this.activity.userTerminalInfo.name, this.activity.userTerminalInfo.relation, this.activity.userTerminalInfo.height, this.activity.userTerminalInfo.weight, this.activity.userTerminalInfo.gender), new UpdateInfoNetworkListener(this)));
	}
}
