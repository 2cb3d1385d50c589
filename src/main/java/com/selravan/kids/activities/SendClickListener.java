/*
 * On click, when a network is available, shows a marker at the detail screen's location labelled
 * with the user's name. Otherwise it only shows a toast asking the user to check network settings.
 */
package com.selravan.kids.activities;

import android.view.View;

import common.util.NetworkUtil;
import common.util.ToastUtil;

import com.selravan.kids.component.map.MarkerHelper;

class SendClickListener implements View.OnClickListener {
	final PushMsgDetailActivity activity;

	SendClickListener(PushMsgDetailActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		if (NetworkUtil
				.isNetworkAvailable(this.activity.getApplicationContext())) {
			new MarkerHelper(this.activity).showMarker(this.activity.location,
					this.activity.userTerminalInfo.name);
			return;
		}
		ToastUtil.show(this.activity.getApplicationContext(),
				"当前网络不可用，请检查网络设置");
	}
}
