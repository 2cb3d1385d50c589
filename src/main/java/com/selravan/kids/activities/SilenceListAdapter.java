/*
 * Feeds SilenceActivity's silenceList into the list view, one row per silence period. Each row
 * shows the time range, a day summary decoded from the week mask and an on/off switch whose
 * colors, icon and state text follow isopen. A SilenceSwitchListener bound to the row's position
 * sends changes back. getCount treats a null list as empty.
 */
package com.selravan.kids.activities;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.selravan.kids.R;
import com.selravan.kids.network.socket.response.QuerySilenceResult;

class SilenceListAdapter extends BaseAdapter {
    final SilenceActivity activity;

    SilenceListAdapter(SilenceActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return this.activity.silenceList == null?0:this.activity.silenceList.size();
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
    public View getView(int position, View convertview, ViewGroup parent) {
        // A new row is inflated on every call and convertview is not reused, so each row starts
        // with no listener attached.
        convertview = View.inflate(this.activity, R.layout.silence_list_item, null);
        ImageView icon = convertview.findViewById(R.id.alarm_checkbox_icon);
        TextView time = convertview.findViewById(R.id.alarm_textview_time);
        TextView type = convertview.findViewById(R.id.alarm_textview_type);
        TextView state = convertview.findViewById(R.id.alarm_textview_switchstate);
        CheckBox swtch = convertview.findViewById(R.id.alarm_checkbox_switch);
        // The entry is read straight from silenceList, which QuerySilenceListener replaces on each
        // successful query.
        QuerySilenceResult.Data data = (QuerySilenceResult.Data)this.activity.silenceList.get(position);
        // An isopen of 1 draws the row in text1 with the open icon; any other value uses text2 and
        // the closed icon, matching what SilenceSwitchListener sets on a toggle.
        if(data.isopen == 1) {
            swtch.setChecked(true);
            int color = this.activity.getResources().getColor(R.color.text1);
            time.setTextColor(color);
            type.setTextColor(color);
            state.setTextColor(color);
            icon.setBackgroundResource(R.drawable.silence_open);
            state.setText(this.activity.getString(R.string.alarm_switch_on));
        }
        else {
            swtch.setChecked(false);
            int grayColor = this.activity.getResources().getColor(R.color.text2);
            time.setTextColor(grayColor);
            type.setTextColor(grayColor);
            state.setTextColor(grayColor);
            icon.setBackgroundResource(R.drawable.silence_close);
            state.setText(this.activity.getString(R.string.alarm_switch_off));
        }

        // The times are joined as stored, so "22:00" and "07:00" give "22:00 - 07:00".
        time.setText(data.begintime + " - " + data.endtime);
        // week is a bitmask: bit 0 is Sunday through bit 6 is Saturday
        switch(data.week) {
            // Fixed masks get one label each. 0 has no days and shows nothing; 62 (binary 0111110,
            // Monday to Friday) is workday; 65 (1000001, Sunday and Saturday) is weekend; 127 is
            // every day.
            case 0: {
                type.setText("");
                break;
            }
            case 62: {
                type.setText(this.activity.getString(R.string.alarm_workday));
                break;
            }
            case 65: {
                type.setText(this.activity.getString(R.string.alarm_weekend));
                break;
            }
            case 127: {
                type.setText(this.activity.getString(R.string.alarm_allweek));
                break;
            }
            default: {
                StringBuilder builder = new StringBuilder();
                // Any other mask is decoded bit by bit. toBinaryString drops leading zeros, so the
                // loop reverses the string into chars, where chars[i] holds bit i; slots past the
                // string's length keep the default char zero and count as unset. The array has 7
                // slots, so the mask must be below 128.
                String str = Integer.toBinaryString(data.week);
                char[] chars = new char[7];
                int i;
                for(i = 0; i < str.length(); ++i) {
                    chars[i] = str.charAt(str.length() - 1 - i);
                }

                // 49 is the character '1'. Each set bit appends its day, with the "、" separator
                // before every day but the first. For week 10 the string "1010" gives chars
                // '0','1','0','1', so the text reads Monday、Wednesday.
                if(chars[0] == 49) {
                    if(builder.length() == 0) {
                        builder.append(this.activity.getString(R.string.alarm_week_sunday));
                    }
                    else {
                        builder.append("、").append(this.activity.getString(R.string.alarm_week_sunday));
                    }
                }

                if(chars[1] == 49) {
                    if(builder.length() == 0) {
                        builder.append(this.activity.getString(R.string.alarm_week_monday));
                    }
                    else {
                        builder.append("、").append(this.activity.getString(R.string.alarm_week_monday));
                    }
                }

                if(chars[2] == 49) {
                    if(builder.length() == 0) {
                        builder.append(this.activity.getString(R.string.alarm_week_tuesday));
                    }
                    else {
                        builder.append("、").append(this.activity.getString(R.string.alarm_week_tuesday));
                    }
                }

                if(chars[3] == 49) {
                    if(builder.length() == 0) {
                        builder.append(this.activity.getString(R.string.alarm_week_wednesday));
                    }
                    else {
                        builder.append("、").append(this.activity.getString(R.string.alarm_week_wednesday));
                    }
                }

                if(chars[4] == 49) {
                    if(builder.length() == 0) {
                        builder.append(this.activity.getString(R.string.alarm_week_thursday));
                    }
                    else {
                        builder.append("、").append(this.activity.getString(R.string.alarm_week_thursday));
                    }
                }

                if(chars[5] == 49) {
                    if(builder.length() == 0) {
                        builder.append(this.activity.getString(R.string.alarm_week_firday));
                    }
                    else {
                        builder.append("、").append(this.activity.getString(R.string.alarm_week_firday));
                    }
                }

                if(chars[6] == 49) {
                    if(builder.length() == 0) {
                        builder.append(this.activity.getString(R.string.alarm_week_saturday));
                    }
                    else {
                        builder.append("、").append(this.activity.getString(R.string.alarm_week_saturday));
                    }
                }

                type.setText(builder.toString());
                break;
            }
        }

        // The listener is attached after setChecked above, so filling in the row does not itself
        // fire an update request.
        swtch.setOnCheckedChangeListener(new SilenceSwitchListener(this.activity, icon, time, type, state, position));
        return convertview;
    }
}
