/*
 * Reacts to one row's on/off switch in the silence list. With a network, it recolors the row's
 * views the way SilenceListAdapter does, writes isopen into the row's entry in silenceList and
 * queues an update carrying that entry's times, week and id. Without a network it shows a toast
 * and flips the switch back.
 */
package com.selravan.kids.activities;

import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.selravan.kids.R;
import com.selravan.kids.network.SocketRequest;
import com.selravan.kids.network.socket.request.UpdateSilenceParams;
import com.selravan.kids.network.socket.response.QuerySilenceResult;

import common.util.NetworkUtil;
import common.util.ToastUtil;

class SilenceSwitchListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * The row's views and position are captured when the adapter builds the row, so this listener
     * edits only that row and that list index.
     */
    ImageView iconView;
    final SilenceActivity activity;
    int position;
    TextView stateView;
    TextView timeView;
    TextView typeView;

    public SilenceSwitchListener(SilenceActivity activity, ImageView icon, TextView timeText, TextView typeText, TextView stateText, int position) {
        this.activity = activity;
        this.iconView = icon;
        this.typeView = typeText;
        this.timeView = timeText;
        this.stateView = stateText;
        this.position = position;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if(NetworkUtil.isNetworkAvailable(this.activity.getApplicationContext())) {
            if(isChecked) {
                this.typeView.setTextColor(this.activity.getResources().getColor(R.color.text1));
                this.timeView.setTextColor(this.activity.getResources().getColor(R.color.text1));
                this.iconView.setBackgroundResource(R.drawable.silence_open);
                this.stateView.setText(this.activity.getString(R.string.alarm_switch_on));
                this.stateView.setTextColor(this.activity.getResources().getColor(R.color.text1));
            }
            else {
                this.typeView.setTextColor(this.activity.getResources().getColor(R.color.text2));
                this.timeView.setTextColor(this.activity.getResources().getColor(R.color.text2));
                this.iconView.setBackgroundResource(R.drawable.silence_close);
                this.stateView.setText(this.activity.getString(R.string.alarm_switch_off));
                this.stateView.setTextColor(this.activity.getResources().getColor(R.color.text2));
            }

            QuerySilenceResult.Data data = (QuerySilenceResult.Data)this.activity.silenceList.get(this.position);
            // The list entry changes before the request goes out, and the request has no listener,
            // so the screen keeps the new state whatever the server replies.
            data.isopen = isChecked ? 1 : 0;
            UpdateSilenceParams params = new UpdateSilenceParams(this.activity.userKey, this.activity.userId, this.activity.terminal.terminalid, data.begintime, data.endtime, data.isopen, data.week, data.silenceid);
            this.activity.socketClient.enqueueSocket(new SocketRequest(params, null));
        }
        else {
            ToastUtil.show(this.activity.getApplicationContext(), R.string.app_no_connection);
            // CompoundButton does not call its listener again while it is already notifying it, so
            // this revert restores the old state without a second toast.
            buttonView.setChecked(!isChecked);
        }
    }
}
