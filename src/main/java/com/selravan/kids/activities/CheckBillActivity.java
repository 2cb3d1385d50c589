/*
 * Shows the query results for one terminal as a list and lets the user request two kinds of query.
 * A CheckBillPresenter does the work and reports back through the BillListView methods here:
 * showBills, setEmptyState and onFinished. Lifecycle order matters: attachView in onCreate,
 * resumePolling in onResume, saveAndStop in onStop, and detachView in onDestroy. The right title
 * icon opens the settings screen for the same terminal.
 */
package com.selravan.kids.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.selravan.kids.R;
import com.selravan.kids.base.BaseActivity;
import com.selravan.kids.cache.TerminalInfoCache;
import com.selravan.kids.network.socket.response.QueryUserTerminalInfoResult;
import com.selravan.kids.network.socket.response.TerminallistResult;
import com.selravan.kids.checkbill.BillListAdapter;
import com.selravan.kids.checkbill.BillListView;
import com.selravan.kids.checkbill.CheckBillPresenter;

import common.util.ToastUtil;

import java.util.List;

public class CheckBillActivity extends BaseActivity implements View.OnClickListener, BillListView {

    ListView listView;
    BillListAdapter billAdapter;
    CheckBillPresenter billPresenter;

    TerminallistResult.Terminal terminal;
    LinearLayout emptyLayout;

    private void initViews() {
        listView = (ListView) findViewById(R.id.checkbill_listview);
        emptyLayout = (LinearLayout) findViewById(R.id.no_message_show_ll);
        findViewById(R.id.title_bar_title_tv).setOnClickListener(this);
        findViewById(R.id.title_bar_left_iv).setOnClickListener(this);
        findViewById(R.id.bill_hbt).setOnClickListener(this);
        findViewById(R.id.bill_lbt).setOnClickListener(this);
        findViewById(R.id.title_bar_right_iv).setOnClickListener(this);
        findViewById(R.id.title_bar_delete_sms_iv).setOnClickListener(this);
    }

    /**
     * Reads the cached terminal info and sets the title bar with a fixed label; it sends no query
     * itself.
     */
    private void requestBill() {
        QueryUserTerminalInfoResult.Data data = new TerminalInfoCache(terminal.userterminalid).getTerminalInfo();
        showTerminalTitle(data, terminal.terminalid, terminal.userterminalid, "话费流量");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_bill);

        // terminal must be set before requestBill and the presenter are used, since both read its
        // ids.
        terminal = getTerminal();

        requestBill();

        // Must run before listView.setAdapter, because listView is null until initViews looks it
        // up.
        initViews();
        billPresenter = new CheckBillPresenter(this, terminal.terminalid, terminal.userterminalid);
        billAdapter = new BillListAdapter(this, billPresenter);
        listView.setAdapter(billAdapter);

        // Attached last, after the adapter is in place, so results the presenter pushes can be
        // shown.
        billPresenter.attachView(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        billPresenter.detachView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        billPresenter.resumePolling();
    }

    @Override
    protected void onStop() {
        super.onStop();
        billPresenter.saveAndStop();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both the title text and the back icon close the screen.
            case R.id.title_bar_title_tv:
            case R.id.title_bar_left_iv:
                finish();
                break;
            case R.id.title_bar_right_iv:
                openActivityWithTerminal(SetCheckBillSettingsActivity_.class, terminal);
                break;
            case R.id.title_bar_delete_sms_iv:
                billPresenter.showClearDialog();
                break;
            case R.id.bill_hbt:
                // Query type 0 for this button and 1 for the other; the presenter interprets the
                // value.
                billPresenter.requestBill(0);
                break;
            case R.id.bill_lbt:
                billPresenter.requestBill(1);
                break;
        }

    }

    /**
     * Shows a fixed toast when the presenter calls back.
     */
    @Override
    public void onFinished() {
        ToastUtil.show(this, "查询过于频繁,请稍后再试");
    }

    @Override
    public void showBills(List<String> bills) {
        billAdapter.setData(bills);
        billAdapter.notifyDataSetChanged();
        // Scrolls to the newest entry, the last index, after the adapter is refreshed.
        listView.smoothScrollToPosition(bills.size()-1);
    }

    @Override
    public void setEmptyState(boolean isEmpty) {
        if (isEmpty) {
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            emptyLayout.setVisibility(View.GONE);
        }
    }
}
