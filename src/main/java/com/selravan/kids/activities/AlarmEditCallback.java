/*
 * After an alarm edit is confirmed, this marks the coming list load as a pull-to-refresh and
 * reloads the alarms.
 */
package com.selravan.kids.activities;

import com.selravan.kids.view.ActionListener;

class AlarmEditCallback implements ActionListener {
	final AlarmActivity activity;
	AlarmEditCallback(AlarmActivity parent){
		this.activity=parent;
	}
	@Override
	public void onConfirm() {
		activity.hasPendingRefresh = true;
		activity.loadAlarms();
	}

	@Override
	public void onCancel() {

	}

}
