/*
 * Ends the message list's pull refresh with a label made of the refresh_time text plus the current
 * time as MM-dd HH:mm:ss. The fragment's listView must already exist.
 */
package com.selravan.kids.view;

import com.selravan.kids.R;
import com.selravan.kids.activities.OnActionListener;

import java.text.SimpleDateFormat;
import java.util.Date;

class RefreshTimeAction implements OnActionListener {
    final MessageRefreshListener listener;
    RefreshTimeAction(MessageRefreshListener listener) {
        super();
        this.listener = listener;
    }

    @Override
    public void onAction() {
        String time = this.listener.fragment.getString(R.string.refresh_time)
				+ new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date());
        this.listener.fragment.listView.onRefreshComplete(time);
    }
}
