/*
 * Reconciles the current terminal's owner flag with a freshly loaded terminal list. On code 0 it
 * finds the entry with the current terminal's id and calls updateOwner only when the flags differ.
 * Errors are ignored.
 */
package com.selravan.kids.activities;

import com.selravan.kids.network.NetworkListener;
import com.selravan.kids.network.socket.response.TerminallistResult;

class TerminalListListener implements NetworkListener<TerminallistResult> {
    final FamilyActivity activity;

    TerminalListListener(FamilyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(TerminallistResult data) {
        handleResult(data);
    }

    public void handleResult(TerminallistResult result) {
        if (result.code == 0) {
            // The search stops at the first entry whose terminalid matches, so any duplicate ids
            // after it are not looked at.
            for (TerminallistResult.Terminal terminal : result.result) {
                if (terminal.terminalid.equals(activity.currentTerminal.terminalid)) {
                    // updateOwner runs only on a real change; for example, a local isowner of 1
                    // and a server value of 0 calls updateOwner(0).
                    if (terminal.isowner != activity.currentTerminal.isowner) {
                        activity.updateOwner(terminal.isowner);
                    }
                    break;
                }
            }
        }
    }

    @Override
    public void onError(com.android.volley.VolleyError error) {

    }
}
