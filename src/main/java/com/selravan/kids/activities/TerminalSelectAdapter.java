/*
 * Lists FencingCommitActivity's terminals with a checkbox each, showing names from the terminal
 * info cache. The first row is always checked and disabled; the other rows reflect
 * selectedTerminalIds, and every row gets a TerminalCheckedListener that writes changes back to
 * that set.
 */
package com.selravan.kids.activities;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.selravan.kids.R;
import com.selravan.kids.cache.TerminalInfoCache;
import com.selravan.kids.network.socket.response.TerminallistResult;

class TerminalSelectAdapter extends BaseAdapter {
    final FencingCommitActivity activity;

    TerminalSelectAdapter(FencingCommitActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.terminalList.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.terminalList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        // Every call inflates a new row and ignores convertView, so no row carries a listener left
        // over from another position.
        view = View.inflate(activity, R.layout.listview_item_addtermile, null);
        TextView tv_terminal_name = view.findViewById(R.id.safeadd_textview_title);
        CheckBox cb = view.findViewById(R.id.safeadd_checkbox);
        TerminallistResult.Terminal terminal = (TerminallistResult.Terminal) activity.terminalList.get(position);
        String terminalId = terminal.terminalid;
        TerminalInfoCache cache = new TerminalInfoCache(terminal.userterminalid);
        tv_terminal_name.setText(cache.getTerminalInfo().name);

        if (position == 0) {
            // Checks are set before the new listener is attached below, so these changes made in
            // code do not fire it or alter selectedTerminalIds.
            cb.setChecked(true);
            cb.setEnabled(false);
        } else {
            if (activity.selectedTerminalIds.contains(terminalId)) {
                cb.setChecked(true);
            } else {
                cb.setChecked(false);
            }

            cb.setEnabled(true);
        }

        cb.setOnCheckedChangeListener(new TerminalCheckedListener(this, terminalId));
        return view;
    }
}
