/*
 * Opens a PopupDialog delete confirmation for the long-pressed message, using the same
 * position-minus-one mapping as taps. Date headers (type 8) open nothing. Returning true consumes
 * the press, so no item click follows.
 */
package com.selravan.kids.view;

import android.view.View;
import android.widget.AdapterView;

import com.selravan.kids.bean.CustomData;

class MessageLongClickListener implements AdapterView.OnItemLongClickListener {
    final MessageFragment fragment;
    MessageLongClickListener(MessageFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        CustomData message = this.fragment.messages.get(position - 1);
        if(message.type != 8) {
            new PopupDialog(this.fragment, this.fragment.getActivity(), message).show();
        }

        return true;
    }
}
