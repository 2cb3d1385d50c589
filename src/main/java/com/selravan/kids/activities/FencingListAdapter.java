/*
 * Supplies the fence list screen with rows from FencingActivity's fencingList, which it reads on
 * every call rather than copying. Each row is styled by fence name: the names 学校 and 家 get their
 * own icon and colour, and all other names get the default icon and theme colours. The detail text
 * depends on whether the fence is semi-finished and on its type code.
 */
package com.selravan.kids.activities;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selravan.kids.R;
import com.selravan.kids.network.socket.response.FencingListResult;

public class FencingListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    final FencingActivity activity;

    public FencingListAdapter(FencingActivity activity, Context context) {
        super();
        this.activity = activity;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list counts as empty; getItem and getView assume the list is set.
        return activity.fencingList == null ? 0 : activity.fencingList.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.fencingList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        FencingListViewHolder holder = null;
        // Only a newly inflated row gets a new holder; a recycled row reuses the holder stored in
        // its tag.
        if (convertView == null) {
            holder = new FencingListViewHolder(this);
            convertView = inflater.inflate(R.layout.safetylist_item, null);

            holder.titleView = convertView.findViewById(R.id.safetylist_item_title);
            holder.infoView = convertView.findViewById(R.id.safetylist_item_info);
            holder.rectView = convertView.findViewById(R.id.safetylist_item_rect);
            holder.iconView = convertView.findViewById(R.id.safetylist_item_imageview);
            holder.rowView = convertView.findViewById(R.id.item_rl);

            convertView.setTag(holder);
        } else {
            holder = (FencingListViewHolder) convertView.getTag();
        }

        FencingListResult.Data data = activity.fencingList.get(position);
        holder.titleView.setText(data.fencingname);
        // Background and all three text colours are set on every bind, because a recycled row may
        // still carry another fence's styling.
        holder.rowView.setBackgroundResource(R.drawable.selector_lv_item_bg);

        if ("学校".equals(data.fencingname)) {
            holder.iconView.setBackgroundResource(R.drawable.fencing_default_school);
            int color = Color.rgb(249, 169, 93);
            holder.titleView.setTextColor(color);
            holder.infoView.setTextColor(color);
            holder.rectView.setTextColor(color);
        } else if ("家".equals(data.fencingname)) {
            holder.iconView.setBackgroundResource(R.drawable.fencing_default_home);
            int color = Color.rgb(168, 215, 104);
            holder.titleView.setTextColor(color);
            holder.infoView.setTextColor(color);
            holder.rectView.setTextColor(color);
        } else {
            holder.iconView.setBackgroundResource(R.drawable.safezoom_icon);
            holder.titleView.setTextColor(activity.getResources().getColor(R.color.app_blue));

            int color2 = activity.getResources().getColor(R.color.text2);
            holder.infoView.setTextColor(color2);
            holder.rectView.setTextColor(color2);
        }
        // Semi-finished fences show a prompt built from the name, so the name 家 gives 请设置家信息, and
        // the size line is blanked.
        if (data.semiFinished) {
            holder.infoView.setText("请设置" + data.fencingname + "信息");
            holder.rectView.setText("");
        } else {
            holder.infoView.setText(data.address);

            // Type 1 shows twice the radius as the diameter, type 2 shows width as length and
            // height as width on two lines, and any other type shows the polygon label.
            if (data.fencingtype == 1) {
                holder.rectView.setText(activity.getString(R.string.diameter) + data.radius * 2 + "m");
            } else if (data.fencingtype == 2) {
                holder.rectView.setText(activity.getString(R.string.length) + data.width
                        + "m," + "\n" + activity.getString(R.string.width) + data.height + "m");
            } else {
                holder.rectView.setText(activity.getString(R.string.polygon));
            }
        }

        return convertView;
    }
}
