/*
 * Handles a pick in the transfer-admin chooser. It closes the dialog, maps the shown row back to
 * the full watcher list and opens the transfer confirmation, passing that watcher's phone number
 * as the first argument.
 */
package com.selravan.kids.owner;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import com.selravan.kids.network.socket.response.QueryWatcherListResult;

import java.util.List;

class WatcherItemClickListener implements AdapterView.OnItemClickListener {

    final OwnerPresenterImpl presenter;
    final Dialog dialog;
    final List watchers;
    final String terminalId;
    final String name;

    WatcherItemClickListener(OwnerPresenterImpl presenter, Dialog dialog,
                             List watchers, String terminalId, String name) {
        this.presenter = presenter;
        this.dialog = dialog;
        this.watchers = watchers;
        this.terminalId = terminalId;
        this.name = name;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        dialog.dismiss();
        // the owner is left out of the shown list, so skip over its entry
        if (position >= presenter.ownerIndex) {
            // Example: watchers [A, owner, B] give ownerIndex 1 and rows [A, B]. Tapping row 1
            // becomes index 2, which is B, while row 0 stays at A.
            position += 1;
        }
        QueryWatcherListResult.Data data = (QueryWatcherListResult.Data) watchers.get(position);
        String ownerPhone = data.phone.phonenumber;
        presenter.showTransferDialog(ownerPhone, terminalId, name);
    }
}
