/*
 * Lists the detach notices of one terminal in a pull-to-refresh list, loading them through a
 * socket request when the screen is created. The list reloads when the settings screen returns.
 * The add button opens DetachNoticeSettingActivity with a preset notice, and tapping a row opens
 * it with that row's notice, both under request code 1. Long-pressing a row opens a delete dialog
 * for that notice's detachId. Queued socket requests are cancelled when the screen stops.
 */
package com.selravan.kids.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.selravan.kids.R;
import com.selravan.kids.base.BaseActivity;
import com.selravan.kids.cache.AppConfig;
import com.selravan.kids.cache.TerminalInfoCache;
import com.selravan.kids.network.SocketRequest;
import com.selravan.kids.network.socket.request.QueryDetachNoticeParams;
import com.selravan.kids.network.socket.response.QueryDetachNoticeResult;
import com.selravan.kids.network.socket.response.TerminallistResult;
import com.selravan.kids.presenter.RequestHolder;
import com.selravan.kids.view.PullRefreshListView;

import java.util.List;

public class DetachNoticeActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
	TerminallistResult.Terminal terminal;
	RequestHolder socketManager;
	PullRefreshListView listView;
	DetachNoticeAdapter adapter;
	String userId;
	String userKey;
	ImageView addButton;
	TextView alarmCountView;
	View noAlarmsPopView;
	List<QueryDetachNoticeResult.Data> notices;
	boolean refreshing;

	private void initViews() {
		findViewById(R.id.title_bar_left_iv).setOnClickListener(this);
		addButton = (ImageView) findViewById(R.id.title_bar_right_iv);
		addButton.setImageResource(R.drawable.selector_title_add_btn);
		addButton.setOnClickListener(this);
		// The title combines the cached info for the terminal's userterminalid with its terminalid
		// and the detach-notice label.
		showTerminalTitle(new TerminalInfoCache(terminal.userterminalid).getTerminalInfo(), terminal.terminalid,
				terminal.userterminalid, getString(R.string.detach_notice));
		listView = (PullRefreshListView) findViewById(R.id.alarm_listview);
		listView.setCanRefresh(true);
		// The pull-refresh listener gets this activity, so a pull can drive the same screen that
		// onCreate loads.
		listView.setPullRefreshListener(new DetachNoticeDialogListener(this));

		adapter = new DetachNoticeAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(this);
		((TextView) findViewById(R.id.list_type_tv)).setText(R.string.notice_time_count);
		alarmCountView = (TextView) findViewById(R.id.alarm_count_tv);
		noAlarmsPopView = findViewById(R.id.no_alarms_pop);
		((ImageView) findViewById(R.id.pop_iv)).setImageResource(R.drawable.detach_notice_big);
		((TextView) findViewById(R.id.pop_tv)).setText(R.string.no_detachnotice);
	}

	/**
	 * Shows the progress indicator before queuing the query. DetachNoticeQueryListener gets a
	 * reference to this activity to handle the reply.
	 */
	final void requestNotices() {
		showProgress();
		socketManager.enqueueSocket(new SocketRequest(new QueryDetachNoticeParams(userId, userKey,
				terminal.terminalid), new DetachNoticeQueryListener(this)));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 1 together with result code 99 triggers a reload; any other result
		// leaves the list as it is.
		if (requestCode == 1 && resultCode == 99) {
			requestNotices();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_bar_left_iv:
			finish();
			break;
		case R.id.title_bar_right_iv:
			// A new notice defaults to 08:00–12:00 and is switched on. Week 62 is 2+4+8+16+32,
			// which sets Monday to Friday under the bit mapping used by
			// DetachNoticeSettingActivity (Sunday 1 through Saturday 64).
			QueryDetachNoticeResult.Data notice = new QueryDetachNoticeResult.Data();
			notice.beginTime = "08:00";
			notice.endTime = "12:00";
			notice.isOpen = 1;
			notice.week = 62;
			Intent intent = new Intent(this, DetachNoticeSettingActivity.class);
			intent.putExtra("terminal", terminal);
			intent.putExtra("notice", notice);
			startActivityForResult(intent, 1);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_detach_notice);

		// The terminal and the user credentials must be set before initViews and requestNotices,
		// because both read them.
		terminal = getTerminal();
		AppConfig appConfig = new AppConfig();
		userId = appConfig.getUserId();
		userKey = appConfig.getUserKey();
		socketManager = new RequestHolder();

		initViews();
		requestNotices();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(this, DetachNoticeSettingActivity.class);
		intent.putExtra("terminal", terminal);
		// List positions are one ahead of the notices list, so position 1 maps to notices.get(0).
		intent.putExtra("notice", notices.get(position - 1));
		startActivityForResult(intent, 1);
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		// Returning true consumes the long press, so the row's ordinary click does not also fire.
		new DeleteNoticeDialog(this, this, notices.get(position - 1).detachId).show();
		return true;
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Cancels any socket requests still held by this screen once it is no longer visible.
		socketManager.cancel();
	}
}
