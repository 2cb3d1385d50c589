/*
 * Handles a tap in the watcher picker. It dismisses the dialog, copies stayOpen into the
 * activity's isRefreshing flag, and asks to confirm the admin transfer to the watcher name at the
 * tapped position.
 */
package com.selravan.kids.activities;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

class FamilyPickerItemClickListener implements AdapterView.OnItemClickListener {
	final FamilySettingActivity activity;
	final Dialog dialog;
	final boolean stayOpen;
	
	FamilyPickerItemClickListener(FamilySettingActivity activity, Dialog dialog, boolean stayOpen) {
		this.activity = activity;
		this.dialog = dialog;
		this.stayOpen = stayOpen;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		dialog.dismiss();
		// AdminTransferResultListener reads this flag: when it is true, the terminal is deleted
		// after the transfer reply.
		activity.isRefreshing = stayOpen;
		activity.confirmTransferAdmin(activity.watcherNames[position]);
	}
}
