/*
 * Handles the alarm-list query reply for AlarmActivity. Both a reply and an error hide the
 * progress indicator and complete any pending pull-to-refresh with the current time. On a success
 * code, the reply replaces the activity's alarms and the adapter is notified. The count is then
 * cached for the terminal, and the add button and remaining-slot count are set from a limit of
 * five.
 */
package com.selravan.kids.activities;

import android.view.View;

import com.selravan.kids.R;
import com.selravan.kids.cache.StepCache;
import com.selravan.kids.network.NetworkListener;
import com.selravan.kids.network.socket.response.QueryAlarmResult;
import com.android.volley.VolleyError;

import java.text.SimpleDateFormat;
import java.util.Date;

import common.util.ToastUtil;

class AlarmQueryListener implements NetworkListener {
	final AlarmActivity activity;
	AlarmQueryListener(AlarmActivity parent){
		this.activity=parent;
	}
	@Override
	public void onSuccess(Object s) {
		onAlarmQueryResult((QueryAlarmResult)s);
	}

	@Override
	public void onError(VolleyError error) {
		// Only the progress indicator and any pending pull-to-refresh are finished on error. The list keeps its previous contents.
		activity.hideProgress();
		if(activity.hasPendingRefresh){
			activity.hasPendingRefresh=false;
			activity.alarmListView.onRefreshComplete(activity.getString(R.string.refresh_time)+ new SimpleDateFormat(
					"MM-dd HH:mm:ss").format(new Date()));
		}
		ToastUtil.show(activity.getApplicationContext(), R.string.app_no_connection);
	}

	public void onAlarmQueryResult(QueryAlarmResult result){
		activity.hideProgress();
		String time=activity.getString(R.string.refresh_time)+ new SimpleDateFormat(
				"MM-dd HH:mm:ss").format(new Date());

		// A pending refresh is completed with the time. Otherwise only the displayed last-refresh
		// time is updated.
		if(activity.hasPendingRefresh){
			activity.hasPendingRefresh=false;
			activity.alarmListView.onRefreshComplete(time);
		}else{
			activity.alarmListView.setRefreshTime(time);
		}

		// A non-zero code leaves the list, the empty view and the counters unchanged.
		if(result.code==0){
			activity.alarms=result.result;

			if(activity.alarms.size() == 0) {
				activity.noAlarmsPopView.setVisibility(View.VISIBLE);
			} else {
				activity.noAlarmsPopView.setVisibility(View.GONE);
			}
			activity.alarmAdapter.notifyDataSetChanged();

			StepCache cache=new StepCache(activity.terminal.terminalid);
			cache.setAlarmCount(String.valueOf(activity.alarms.size()));

			// With 3 alarms the count shows "2" and the add button stays visible. With 5 alarms it
			// shows "0" and the button becomes invisible, though it keeps its space.
			String count=String.valueOf(5-activity.alarms.size());
			int c=5-activity.alarms.size();
			if(c>0){
				activity.addAlarmButton.setVisibility(View.VISIBLE);
			}else{
				activity.addAlarmButton.setVisibility(View.INVISIBLE);
			}
			activity.alarmCountView.setText(count);

		}
	}
}
