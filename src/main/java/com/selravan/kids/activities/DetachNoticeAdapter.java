/*
 * Builds the rows of the detach notice list straight from the activity's notices field, so after
 * notifyDataSetChanged the rows reflect whatever that field holds. Each row shows the time span
 * and an on or off state with matching colours, icon and checkbox. It also shows the weekdays
 * decoded from a seven-bit mask, and it wires the checkbox to DetachNoticeSwitchListener with the
 * row's views and index.
 */
package com.selravan.kids.activities;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.selravan.kids.R;
import com.selravan.kids.network.socket.response.QueryDetachNoticeResult;

class DetachNoticeAdapter extends BaseAdapter {

    final DetachNoticeActivity activity;

    DetachNoticeAdapter(DetachNoticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // A null notices list counts as zero rows.
        return activity.notices == null ? 0 : activity.notices.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int index, View arg1, ViewGroup arg2) {
        // A new row is inflated on each call instead of reusing arg1, so every row starts with no
        // checkbox listener.
        View v = View.inflate(activity, R.layout.silence_list_item, null);
        ImageView iconImage = v.findViewById(R.id.alarm_checkbox_icon);
        TextView titleText = v.findViewById(R.id.alarm_textview_time);
        TextView typeText = v.findViewById(R.id.alarm_textview_type);
        TextView stateText = v.findViewById(R.id.alarm_textview_switchstate);
        CheckBox cb = v.findViewById(R.id.alarm_checkbox_switch);
        QueryDetachNoticeResult.Data notice = activity.notices.get(index);
        // Only an isOpen value of 1 counts as on; any other value shows the off state, with text2
        // colours and the closed icon.
        if (notice.isOpen == 1) {
            cb.setChecked(true);
            int color = activity.getResources().getColor(R.color.text1);
            titleText.setTextColor(color);
            typeText.setTextColor(color);
            stateText.setTextColor(color);
            iconImage.setBackgroundResource(R.drawable.detach_open);
            stateText.setText(activity.getString(R.string.alarm_switch_on));
        } else {
            cb.setChecked(false);
            int color = activity.getResources().getColor(R.color.text2);
            titleText.setTextColor(color);
            typeText.setTextColor(color);
            stateText.setTextColor(color);
            iconImage.setBackgroundResource(R.drawable.detach_close);
            stateText.setText(activity.getString(R.string.alarm_switch_off));
        }
        titleText.setText(notice.beginTime + " - " + notice.endTime);
        // week is a bit mask: bit 0 is Sunday, bit 6 is Saturday
        switch (notice.week) {
            // An empty mask shows no day text.
            case 0:
                typeText.setText("");
                break;
            // 0x7F sets all seven bits, 0x41 sets bits 0 and 6 (Sunday and Saturday), and 0x3E
            // sets bits 1 to 5 (Monday to Friday); each of these has its own label.
            case 0x7F:
                typeText.setText(activity.getString(R.string.alarm_allweek));
                break;
            case 0x41:
                typeText.setText(activity.getString(R.string.alarm_weekend));
                break;
            case 0x3E:
                typeText.setText(activity.getString(R.string.alarm_workday));
                break;
            default:
                StringBuilder sb = new StringBuilder();
                // toBinaryString puts the highest set bit first with no leading zeros, so the loop
                // reverses it. week[i] becomes bit i, and any slot past the string's length stays
                // '\0', which counts as off.
                String weeks = Integer.toBinaryString(notice.week);
                char[] week = new char[7];
                for(int i = 0 ; i < weeks.length() ;i++){
                    week[i] = weeks.charAt(weeks.length() - 1 - i);
                }
                // Example: week 0x05 gives "101", so week[0] and week[2] are '1' and the text is
                // the Sunday and Tuesday labels joined by 、 in that order.
                if (week[0] == '1') {
                    // The 、 separator goes only before a day that is not the first one listed.
                    if(sb.length() == 0){
                        sb.append(activity.getString(R.string.alarm_week_sunday));
                    }else{
                        sb.append("、").append(activity.getString(R.string.alarm_week_sunday));
                    }
                }
                if (week[1] == '1') {
                    if(sb.length() == 0){
                        sb.append(activity.getString(R.string.alarm_week_monday));
                    }else{
                        sb.append("、").append(activity.getString(R.string.alarm_week_monday));
                    }
                }
                if(week[2] == '1'){
                    if(sb.length() == 0){
                        sb.append(activity.getString(R.string.alarm_week_tuesday));
                    }else{
                        sb.append("、").append(activity.getString(R.string.alarm_week_tuesday));
                    }
                }
                if (week[3] == '1') {
                    if(sb.length() == 0){
                        sb.append(activity.getString(R.string.alarm_week_wednesday));
                    }else{
                        sb.append("、").append(activity.getString(R.string.alarm_week_wednesday));
                    }
                }
                if(week[4] == '1'){
                    if(sb.length() == 0){
                        sb.append(activity.getString(R.string.alarm_week_thursday));
                    }else{
                        sb.append("、").append(activity.getString(R.string.alarm_week_thursday));
                    }
                }
                if (week[5] == '1') {
                    if(sb.length() == 0){
                        sb.append(activity.getString(R.string.alarm_week_firday));
                    }else{
                        sb.append("、").append(activity.getString(R.string.alarm_week_firday));
                    }
                }
                if (week[6] == '1') {
                    if(sb.length() == 0){
                        sb.append(activity.getString(R.string.alarm_week_saturday));
                    }else{
                        sb.append("、").append(activity.getString(R.string.alarm_week_saturday));
                    }
                }
                typeText.setText(sb.toString());
                break;
        }
        // Set after the checkbox state so that filling in the row does not fire the listener. It
        // gets this row's views to restyle them and its index into notices.
        cb.setOnCheckedChangeListener(new DetachNoticeSwitchListener(activity, iconImage, titleText, typeText, stateText,index));
        return v;
    }

}
