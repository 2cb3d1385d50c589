/*
 * Final step of registration. Code 0 builds a fourth page showing the username and password, with
 * a hint chosen by whether the account has terminals, appends it and moves the pager there. A
 * network error sets step to -3 and re-enables next on page three.
 */
package com.selravan.kids.activities;

import com.android.volley.VolleyError;
import com.selravan.kids.R;
import com.selravan.kids.register.RegisterStep3Page;
import com.selravan.kids.register.RegisterStep4Page;
import com.selravan.kids.network.NetworkListener;
import com.selravan.kids.network.socket.response.TerminallistResult;

class RegisterTerminalListListener implements NetworkListener {
    final RegisterActivity activity;

    RegisterTerminalListListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data) {
        TerminallistResult result = (TerminallistResult) data;
        handleTerminalListResult(result);
    }
    
    @Override
    public void onError(VolleyError error) {
        // Assumes the pages list holds a RegisterStep3Page at index 2.
        activity.step = -3;
        ((RegisterStep3Page) activity.pages.get(2)).setNextEnabled(true);
    }
    
    public void handleTerminalListResult(TerminallistResult result) {
        // On a non-zero code no page is added and the pager stays where it is.
        if (result.code == 0) {
            RegisterStep4Page page = new RegisterStep4Page(activity);
            // An empty terminal list shows the static addWatchText. Otherwise the activity's
            // openAppHint is shown.
            if (result.result.isEmpty()) {
                page.showCredentials(RegisterActivity.addWatchText, activity.registerParams.getUsername(), activity.registerParams.getUserpwd());
            } else {
                page.showCredentials(activity.openAppHint, activity.registerParams.getUsername(), activity.registerParams.getUserpwd());
            }
            // The page is appended and the adapter notified before setCurrentItem(3). That index
            // matches only if exactly three pages exist before this one.
            activity.pages.add(page);
            activity.pagerAdapter.notifyDataSetChanged();
            activity.pager.setCurrentItem(3);
            activity.titleView.setText(activity.getString(R.string.register_success));
        }
    }
}
