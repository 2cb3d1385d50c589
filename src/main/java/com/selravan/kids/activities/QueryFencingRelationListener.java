/*
 * Receives the terminals already linked to a fence for FencingCommitActivity. On success it hides
 * progress and adds to selectedTerminalIds each returned id that is also in the activity's
 * terminal list. It then refreshes the names text and redraws the selection adapter if one exists
 * yet. A network error hides progress and shows a no-connection toast.
 */
package com.selravan.kids.activities;

import com.android.volley.VolleyError;
import com.selravan.kids.R;
import com.selravan.kids.network.NetworkListener;
import com.selravan.kids.network.socket.response.QueryFencingRelationResult;

import common.util.ToastUtil;

class QueryFencingRelationListener implements NetworkListener<QueryFencingRelationResult> {
    final FencingCommitActivity activity;

    QueryFencingRelationListener(FencingCommitActivity activity) {
        this.activity = activity;
    }

    public void onQueryResult(QueryFencingRelationResult result) {
        activity.hideProgress();
        for (QueryFencingRelationResult.Data data : result.result) {
            if (activity.isTerminalInList(data.terminalId)) {
                activity.selectedTerminalIds.add(data.terminalId);
            }
        }

        activity.terminalText.setText(activity.getTerminalNames());
        if (activity.terminalAdapter != null) {
            activity.terminalAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onError(VolleyError error) {
        activity.hideProgress();
        ToastUtil.show(activity.getApplicationContext(), R.string.app_no_connection);
    }

    @Override
    public void onSuccess(QueryFencingRelationResult result) {
        onQueryResult(result);
    }
}
