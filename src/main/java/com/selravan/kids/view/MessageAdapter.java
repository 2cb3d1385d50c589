/*
 * List adapter for pushed messages, reading the message list and group-end positions from its host
 * fragment. Type 8 entries become plain time header rows. Every other entry fills an inflated row
 * with an icon and title chosen by type, a time-and-content line, and, for pending follow
 * requests, agree and refuse buttons. The buttons reach the host's activity through
 * AgreeClickListener and RefuseClickListener.
 */
package com.selravan.kids.view;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.selravan.kids.R;
import com.selravan.kids.bean.CustomData;

import common.util.DensityUtil;

class MessageAdapter extends BaseAdapter {
    final MessageFragment host;

    MessageAdapter(MessageFragment messageFragment) {
        host = messageFragment;
    }

    @Override
    public int getCount() {
        return host.messages.size();
    }

    @Override
    public Object getItem(int position) {
        return host.messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so row ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MessageViewHolder holder;
        // Rows are read from the host's live list on each bind, so positions follow any change to
        // it.
        final CustomData data = (CustomData) host.messages.get(position);

        // type 8 is a plain time header row
        if(data.type == 8) {
            // Header rows are built new on each bind and are never reused. They are 25dp tall,
            // with 7dp of left padding.
            TextView tv = new TextView(host.getActivity());
            tv.setText(data.time);
            tv.setPadding(DensityUtil.dpToPx(host.getActivity(), 7), 0, 0, 0);
            tv.setGravity(Gravity.CENTER_VERTICAL);
            tv.setTextColor(host.getResources().getColor(R.color.text1));
            tv.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(host.getActivity(), 25)));
            convertView = tv;
        } else {
            // A recycled header TextView has no holder tag, so it is replaced by a freshly
            // inflated message row.
            if (convertView == null || convertView instanceof TextView) {
                convertView = View.inflate(host.getActivity(), R.layout.security_lv_item, null);
                holder = new MessageViewHolder();
                holder.title = convertView.findViewById(R.id.title_tv);
                holder.content = convertView.findViewById(R.id.content_tv);
                holder.okButton = convertView.findViewById(R.id.ok_btn);
                holder.cancelButton = convertView.findViewById(R.id.cancel_btn);
                holder.icon = convertView.findViewById(R.id.title_icon);
                holder.divider = convertView.findViewById(R.id.lv_divider);
                holder.rightImage = convertView.findViewById(R.id.right_image);
                convertView.setTag(holder);
            } else {
                holder = (MessageViewHolder) convertView.getTag();
            }

            // groupEndPositions is keyed by position, so it must match the current order of messages.
            // Both visibilities are set because rows are recycled.
            if (host.groupEndPositions.contains(position)) {
                holder.divider.setVisibility(View.INVISIBLE);
            } else {
                holder.divider.setVisibility(View.VISIBLE);
            }

            // unhandled follow requests show the agree / refuse buttons
            if (data.type == 2 && data.status == 0) {
                holder.okButton.setVisibility(View.VISIBLE);
                holder.cancelButton.setVisibility(View.VISIBLE);
                // New listeners are attached on each bind, so a recycled row's buttons always act
                // on the position it shows now.
                holder.okButton.setOnClickListener(new AgreeClickListener(this, position));
                holder.cancelButton.setOnClickListener(new RefuseClickListener(this, position));
            } else {
                holder.okButton.setVisibility(View.GONE);
                holder.cancelButton.setVisibility(View.GONE);
            }

            switch (data.type) {
                case 2:
                    holder.title.setText(host.getString(R.string.follow_notice));
                    holder.icon.setBackgroundResource(R.drawable.authphone_untreated);
                    holder.rightImage.setVisibility(View.GONE);
                    break;
                case 1:
                    // Apply-result messages whose content starts with this fixed prefix get the
                    // refuse icon; all others get the pass icon.
                    if(data.content.startsWith("管理员已拒绝")) {
                        holder.icon.setBackgroundResource(R.drawable.authpass_refuse);
                    } else {
                        holder.icon.setBackgroundResource(R.drawable.authpass);
                    }
                    holder.title.setText(host.getString(R.string.apply_result));
                    holder.rightImage.setVisibility(View.GONE);
                    break;
                case 5:
                    holder.title.setText(host.getString(R.string.low_battery_notice));
                    holder.icon.setBackgroundResource(R.drawable.islowbat);
                    holder.rightImage.setVisibility(View.GONE);
                    break;
                case 4:
                    holder.title.setText(host.getString(R.string.chager_notice));
                    holder.icon.setBackgroundResource(R.drawable.ischager);
                    holder.rightImage.setVisibility(View.GONE);
                    break;
                case 9:
                    holder.title.setText(R.string.detach_notice);
                    holder.icon.setBackgroundResource(R.drawable.push_antioff);
                    holder.rightImage.setVisibility(View.VISIBLE);
                    break;
                case 6:
                    if (data.notice == 1) {
                        holder.title.setText(host.getString(R.string.arrived_notice));
                        holder.icon.setBackgroundResource(R.drawable.pushfencing_come);
                    } else {
                        holder.title.setText(host.getString(R.string.leave_notice));
                        holder.icon.setBackgroundResource(R.drawable.pushfencing_gone);
                    }
                    holder.rightImage.setVisibility(View.VISIBLE);
                    break;
                case 7:
                    holder.title.setText(host.getString(R.string.sos_notice));
                    holder.icon.setBackgroundResource(R.drawable.sosmsg);
                    holder.rightImage.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    holder.title.setText(host.getString(R.string.transfer_admin));
                    holder.icon.setBackgroundResource(R.drawable.ownerchange);
                    holder.rightImage.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }

            // Takes the part of data.time after the first space. The time must hold a space and
            // then a colon, or the split or the substring throws.
            String timeStr = data.time.split(" ")[1];
            // Drops everything from the last colon on. For example, a time part of 08:30:15
            // becomes 08:30, followed by two spaces and the content.
            timeStr = timeStr.substring(0, timeStr.lastIndexOf(":")) + "  " + data.content;

            SpannableStringBuilder sb = new SpannableStringBuilder(
                    timeStr);
            ForegroundColorSpan fcs = new ForegroundColorSpan(
                    Color.rgb(3, 3, 3));

            // Colors the first five characters, the HH:MM time, in near-black. The built string
            // must have at least five characters.
            sb.setSpan(fcs, 0, 5,
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

            holder.content.setText(sb);
        }
        return convertView;
    }
}
