/*
 * Handles the server reply to an add-terminal request for AddWatchWithWidActivity. It hides the
 * activity's progress indicator first, then picks a toast, dialog or completion step from the
 * reply code. onSuccess casts the response and passes it on, while onError only reports a lost
 * connection.
 */
package com.selravan.kids.activities;

import com.selravan.kids.R;
import com.selravan.kids.network.NetworkListener;
import com.selravan.kids.network.socket.response.AddTerminalResult;
import com.selravan.kids.view.dialog.PromptDialog;
import com.selravan.kids.view.dialog.WeightCallback;
import com.android.volley.VolleyError;

import common.util.ToastUtil;

class WidAddTerminalListener implements NetworkListener {
    final AddWatchWithWidActivity activity;

    WidAddTerminalListener(AddWatchWithWidActivity activity) {
        this.activity = activity;
    }

    /**
     * Code 0 with confirmstate 1 completes the add: owners also get saveNoticeSchedule with the
     * terminal id, and both owner and non-owner end in completeWithTerminal with the user-terminal
     * id.
     */
    public void onAddTerminalResult(AddTerminalResult result) {
        this.activity.hideProgress();
        if (result.code == 0) {
            if (result.result.confirmstate == 1) {
                if (result.result.isOwner == 1) {
                     ToastUtil.show(this.activity.getApplicationContext(), R.string.add_terminal_success);
                     this.activity.saveNoticeSchedule(result.result.terminalid);
                } else {
                     ToastUtil.show(this.activity.getApplicationContext(), R.string.add_success);
                }
                this.activity.completeWithTerminal(result.result.userterminalid);
            } else {
                 // Another confirmstate builds the message from two string resources with the
                 // owner's phone between them; confirming finishes the activity.
                 new PromptDialog(this.activity, this.activity.getString(R.string.add_failed), this.activity.getString(R.string.please_turn_on_switch1) + result.result.ownerphone + this.activity.getString(R.string.please_turn_on_switch2), new WeightCallback() {
                     @Override
                     public void onCancel() {
                     }

                     @Override
                     public void onConfirm() {
                         WidAddTerminalListener.this.activity.finish();
                     }
                 }).show();
            }
        } else if (result.code == 8) {
            // Codes 8, 5 and 300 show an error dialog with their own text (300 uses wid_error),
            // 101 shows the member-limit prompt, and any other code gets the generic failure text.
            this.activity.showErrorDialog("申请成功，请等待管理员确认");
        } else if (result.code == 5) {
            this.activity.showErrorDialog(this.activity.getString(R.string.already_add_watch));
        } else if (result.code == 101) {
             new PromptDialog(this.activity, this.activity.getString(R.string.add_failed), this.activity.getString(R.string.family_member_limit), new WeightCallback() {
                 @Override
                 public void onCancel() {
                 }

                 @Override
                 public void onConfirm() {
                     WidAddTerminalListener.this.activity.finish();
                 }
             }).show();
        } else if (result.code == 300) {
            this.activity.showErrorDialog(this.activity.getString(R.string.wid_error));
        } else {
            this.activity.showErrorDialog(this.activity.getString(R.string.add_failed));
        }
    }

    @Override
    public void onError(VolleyError error) {
        this.activity.hideProgress();
         ToastUtil.show(this.activity.getApplicationContext(), R.string.app_no_connection);
    }

    /**
     * A response that is not an AddTerminalResult fails the cast with ClassCastException.
     */
    @Override
    public void onSuccess(Object response) {
        onAddTerminalResult((AddTerminalResult) response);
    }
}
