/*
 * Drives one row of the detach-notice list when its switch is flipped. If the network is
 * available, it recolours the row's title, detail, icon and status for on or off. It then writes
 * the new state into the activity's notice entry at this row's position and enqueues an
 * UpdateDetachNoticeParams request with no response listener. Without a network it shows a toast
 * and flips the switch back.
 */
package com.selravan.kids.activities;

import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.selravan.kids.R;
import com.selravan.kids.network.SocketRequest;
import com.selravan.kids.network.socket.request.UpdateDetachNoticeParams;
import com.selravan.kids.network.socket.response.QueryDetachNoticeResult;

import common.util.NetworkUtil;
import common.util.ToastUtil;

class DetachNoticeSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final DetachNoticeActivity activity;

    /**
     * The four views are the row's own widgets, restyled on each toggle.
     */
    ImageView iconView;//断开图标

    TextView titleView;//标题

    TextView detailView;//详情

    TextView statusView;//状态：开/关

    /**
     * Index into activity.notices for the entry this row edits; it must stay valid for the list's
     * current contents.
     */
    int position;

    /**
     * detailView comes before titleView in the arguments, unlike the field order, so callers must
     * pass them in this order.
     */
    public DetachNoticeSwitchListener(DetachNoticeActivity activity, ImageView iconView, TextView detailView, TextView titleView, TextView statusView, int position) {
        this.activity = activity;
        this.iconView = iconView;

        this.titleView = titleView;
        this.detailView = detailView;

        this.statusView = statusView;

        this.position = position;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // The network check happens before any UI or data change, so an offline toggle leaves both
        // the row and the notice untouched.
        if (NetworkUtil.isNetworkAvailable(activity.getApplicationContext())) {

            if (isChecked) {
                // On uses text1 for every label and the open icon; off uses text2 and the close
                // icon.
                titleView.setTextColor(activity.getResources().getColor(R.color.text1));
                detailView.setTextColor(activity.getResources().getColor(R.color.text1));

                iconView.setBackgroundResource(R.drawable.detach_open);

                statusView.setText(activity.getString(R.string.alarm_switch_on));
                statusView.setTextColor(activity.getResources().getColor(R.color.text1));
            } else {
                titleView.setTextColor(activity.getResources().getColor(R.color.text2));
                detailView.setTextColor(activity.getResources().getColor(R.color.text2));

                iconView.setBackgroundResource(R.drawable.detach_close);

                statusView.setText(activity.getString(R.string.alarm_switch_off));
                statusView.setTextColor(activity.getResources().getColor(R.color.text2));
            }

            // The Data object in activity.notices is changed in place, so the activity's list
            // holds the new state even though no reply is awaited.
            QueryDetachNoticeResult.Data data = activity.notices.get(position);

            // The switch becomes the stored flag: on gives 1 and off gives 0. The request then
            // carries every field of the entry, with only isOpen changed.
            data.isOpen = isChecked ? 1 : 0;

            UpdateDetachNoticeParams updateDetachNoticeParams = new UpdateDetachNoticeParams(
                    activity.userKey,
                    activity.userId,
                    activity.terminal.terminalid,
                    data.beginTime,
                    data.endTime,
                    data.isOpen,
                    data.week,
                    data.detachId);
            // With a null listener, the outcome of this update is not reported back to the screen.
            SocketRequest socketRequest = new SocketRequest(updateDetachNoticeParams,
                    null);
            activity.socketManager.enqueueSocket(socketRequest);
        } else {
            ToastUtil.show(activity.getApplicationContext(), R.string.app_no_connection);
            // Puts the switch back to its previous state so it matches the unchanged notice.
            compoundButton.setChecked(!isChecked);
        }
    }
}
