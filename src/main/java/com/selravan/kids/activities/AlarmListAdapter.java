/*
 * Builds the alarm list rows straight from AlarmActivity's alarms list rather than from a copy of
 * its own. Each row shows the alarm's time, and its name or else the activity's default title. It
 * also shows the repeat days decoded from a week bitmask, and on/off colours and icons taken from
 * fields on the activity. A new AlarmSwitchListener is attached to each row so that toggling the
 * checkbox updates that alarm by position.
 */
package com.selravan.kids.activities;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.selravan.kids.R;
import com.selravan.kids.network.socket.response.QueryAlarmResult;

public class AlarmListAdapter extends BaseAdapter {
    final AlarmActivity activity;
	public AlarmListAdapter(AlarmActivity activity2, Context context) {
		this.activity=activity2;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so getView is not asked for rows before a load has filled
		// alarms.
		return activity.alarms == null? 0 : activity.alarms.size();
	}

	@Override
	public Object getItem(int position) {
		// Rows are not looked up by item or id; getView indexes activity.alarms by position
		// itself.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	private LayoutInflater inflater;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call and convertView is not reused, so no state from
		// another alarm can carry over into this row.
		convertView= inflater.inflate(R.layout.alarmclock_list_item, null);
		ImageView iconview=convertView.findViewById(R.id.alarm_checkbox_icon);
		TextView timeText=convertView.findViewById(R.id.alarm_textview_time);
		TextView typeText=convertView.findViewById(R.id.alarm_textview_type);
		TextView switchText=convertView.findViewById(R.id.alarm_textview_switchstate);
		CheckBox switchBox=convertView.findViewById(R.id.alarm_checkbox_switch);
		TextView name=convertView.findViewById(R.id.alarm_name_tv);

		QueryAlarmResult.Data alarm= activity.alarms.get(position);
		// Only isopen 1 counts as on; any other value is drawn as off.
		if(alarm.isopen==1){
			switchBox.setChecked(true);
			int color=activity.getResources().getColor(R.color.text1);
			timeText.setTextColor(color);
			typeText.setTextColor(color);
			switchText.setTextColor(color);
			name.setTextColor(color);
			iconview.setBackgroundResource(activity.alarmIconSelectedRes);
			switchText.setText(activity.getString(R.string.alarm_switch_on));

		}else{
			switchBox.setChecked(false);
			int color=activity.getResources().getColor(R.color.text2);
			timeText.setTextColor(color);
			typeText.setTextColor(color);
			switchText.setTextColor(color);
			name.setTextColor(color);
			iconview.setBackgroundResource(activity.alarmIconRes);
			switchText.setText(activity.getString(R.string.alarm_switch_off));
		}
		timeText.setText(alarm.time);

		name.setText(TextUtils.isEmpty(alarm.name)?activity.alarmTitle:alarm.name);
		// week is a seven-bit mask, with bit 0 for Sunday up to bit 6 for Saturday, as the default
		// branch reads it. Three masks get a single label: 127 (all seven bits), 62 (bits 1 to 5,
		// Monday to Friday) and 65 (bits 0 and 6, Sunday and Saturday). A mask of 0 shows no text.
		switch(alarm.week){
			case 0:
				typeText.setText("");
				break;
			case 127:
				typeText.setText(activity.getString(R.string.alarm_allweek));
				break;
			case 62:
				typeText.setText(activity.getString(R.string.alarm_workday));
				break;
			case 65:
				typeText.setText(activity.getString(R.string.alarm_weekend));
				break;
			default:
				// The binary string is reversed into a, so a[i] holds bit i. For week 10 the
				// string is "1010", which sets a[1] and a[3], so the row shows Monday and
				// Wednesday. Slots past the string's length stay as the zero char and count as
				// unset.
				String str=Integer.toBinaryString(alarm.week);
				char[] a=new char[7];
				for(int i=0;i<str.length();i++){
					a[i]=str.charAt(str.length()-1-i);
				}
				StringBuilder sb=new StringBuilder();
				// Days are joined in order from Sunday to Saturday with 、 between them; the first
				// day found is added without a separator.
				if(a[0]=='1' ){

					if(sb.length()==0) sb.append(
                            activity.getString(R.string.alarm_week_sunday));
					else sb.append("、").append(
                            activity.getString(R.string.alarm_week_sunday));
				}
				if(a[1]=='1' ){
					if(sb.length()==0) sb.append(
                            activity.getString(R.string.alarm_week_monday));
					else sb.append("、").append(
                            activity.getString(R.string.alarm_week_monday));
				}
				if(a[2]=='1' ){
					if(sb.length()==0) sb.append(
                            activity.getString(R.string.alarm_week_tuesday));
					else sb.append("、").append(
                            activity.getString(R.string.alarm_week_tuesday));
				}
				if(a[3]=='1' ){
					if(sb.length()==0) sb.append(
                            activity.getString(R.string.alarm_week_wednesday));
					else sb.append("、").append(
                            activity.getString(R.string.alarm_week_wednesday));
				}
				if(a[4]=='1' ){
					if(sb.length()==0) sb.append(
                            activity.getString(R.string.alarm_week_thursday));
					else sb.append("、").append(
                            activity.getString(R.string.alarm_week_thursday));
				}
				if(a[5]=='1' ){
					if(sb.length()==0) sb.append(
                            activity.getString(R.string.alarm_week_firday));
					else sb.append("、").append(
                            activity.getString(R.string.alarm_week_firday));
				}
				if(a[6]=='1' ){
					if(sb.length()==0) sb.append(
                            activity.getString(R.string.alarm_week_saturday));
					else sb.append("、").append(
                            activity.getString(R.string.alarm_week_saturday));
				}

				typeText.setText(sb.toString());
		}
		// The listener is attached only after setChecked has restored the stored state above, so
		// building a row never sends an update request.
		switchBox.setOnCheckedChangeListener(new AlarmSwitchListener(activity,
				iconview, timeText, typeText, switchText, position,name));
		return convertView;
	}
}
