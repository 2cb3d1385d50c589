/*
 * List adapter for the transfer-admin chooser that shows one text row per label built by
 * showWatcherChooser.
 */
package com.selravan.kids.owner;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selravan.kids.R;

import java.util.List;

class WatcherAdapter extends BaseAdapter {
    private List<String> arrayList;
    private Context context;

    public WatcherAdapter(List<String> arrayList, Context mContext) {
        this.arrayList = arrayList;
        context = mContext;
    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return arrayList.get(position);
    }

    @Override
    public long getItemId(int position) {

        // Every row reports id 0; WatcherItemClickListener works from the click position instead.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        TextView from;
        // The row's TextView is kept as the view's tag, so recycled rows skip the lookup and only
        // get new text.
        if (convertView == null) {
            view = View.inflate(context, R.layout.change_owner_list_item, null);
            from = view.findViewById(R.id.dialog_listview_textview);
            view.setTag(from);
        } else {
            view = convertView;
            from = (TextView) view.getTag();
        }
        from.setText(arrayList.get(position));
        return view;
    }
}
