/*
 * Handles the on/off checkbox of one alarm row. With a network, it recolours that row's texts and
 * icon for the new state and writes isopen into the alarm held in the activity's list. It then
 * sends an UpdateAlarmParams request carrying all of the alarm's other fields unchanged. Without a
 * network, it shows a toast and flips the checkbox back.
 */
package com.selravan.kids.activities;

import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.selravan.kids.R;
import com.selravan.kids.network.SocketRequest;
import com.selravan.kids.network.socket.request.UpdateAlarmParams;
import com.selravan.kids.network.socket.response.QueryAlarmResult;

import common.util.NetworkUtil;
import common.util.ToastUtil;

class AlarmSwitchListener implements CompoundButton.OnCheckedChangeListener{
	final AlarmActivity activity;
	public AlarmSwitchListener(AlarmActivity activity2,
			ImageView iconview, TextView timetv, TextView typetv,
			TextView switchtv, int position, TextView name) {
		this.activity=activity2;
		this.iconView = iconview;
		this.typeTv = typetv;
		this.timeTv = timetv;
		this.stateTv = switchtv;
		this.position = position;
		this.nameTv=name;
	}

	TextView timeTv ;
	TextView typeTv;
	ImageView  iconView;
	TextView stateTv;
	/**
	 * This is the index into activity.alarms fixed when the row was built; the alarm at that
	 * position is the one updated.
	 */
	int position;
	TextView nameTv;

	@Override
	public void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		if (NetworkUtil.isNetworkAvailable(activity.getApplicationContext())) {
			if (isChecked) {
				int color=activity.getResources().getColor(R.color.text1);
				typeTv.setTextColor(color);
				timeTv.setTextColor(color);
				nameTv.setTextColor(color);
				iconView
						.setBackgroundResource(activity.alarmIconSelectedRes);
				stateTv.setText(activity.getString(R.string.alarm_switch_on));
				stateTv.setTextColor(color);
			} else {
				int color=activity.getResources().getColor(R.color.text2);
				typeTv.setTextColor(color);
				timeTv.setTextColor(color);
				nameTv.setTextColor(color);
				iconView.setBackgroundResource(activity.alarmIconRes);
				stateTv.setText(activity.getString(R.string.alarm_switch_off));
				stateTv.setTextColor(color);
			}

			QueryAlarmResult.Data alarm= activity.alarms.get(position);
			// The alarm is changed in memory before the request is sent, so the next getView for
			// this row draws the new state without waiting for a reply.
			alarm.isopen=isChecked?1:0;
			UpdateAlarmParams params =new UpdateAlarmParams(
					activity.userKey ,
					activity.userId,
					activity.terminal.terminalid,
					alarm.alarmid,
					alarm.time,
					alarm.isopen,
					alarm.ringid,
					alarm.week,
					alarm.name
			);
			activity.socketClient.enqueueSocket(new SocketRequest(params ,null));//TODO response not implemented
		} else {
			ToastUtil.show(activity.getApplicationContext(), R.string.app_no_connection);
			// Setting the opposite of isChecked restores the state the box had before the tap.
			buttonView.setChecked(isChecked?false:true);
		}
	}
}
