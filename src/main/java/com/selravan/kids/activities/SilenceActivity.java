/*
 * Lists a terminal's silence periods in a pull-to-refresh list and opens SilenceSettingActivity to
 * add or edit one. querySilence runs on create, and again when the settings screen returns result
 * code 99 for request 1. The plus icon starts a new entry from fixed defaults; a tap edits the
 * entry under it, and a long press opens DeleteSilenceDialog for its silenceid. Requests go
 * through a RequestHolder that is cancelled in onStop.
 */
package com.selravan.kids.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.selravan.kids.R;
import com.selravan.kids.base.BaseActivity;
import com.selravan.kids.cache.AppConfig;
import com.selravan.kids.cache.TerminalInfoCache;
import com.selravan.kids.network.SocketRequest;
import com.selravan.kids.network.socket.request.QuerySilenceParams;
import com.selravan.kids.network.socket.response.QuerySilenceResult;
import com.selravan.kids.network.socket.response.TerminallistResult;
import com.selravan.kids.presenter.RequestHolder;
import com.selravan.kids.view.PullRefreshListView;

import java.util.List;

public class SilenceActivity extends BaseActivity implements OnClickListener,
		OnItemClickListener, OnItemLongClickListener {


	PullRefreshListView listView;
	View emptyView;
	SilenceListAdapter adapter;
	List<QuerySilenceResult.Data> silenceList;
	ImageView rightIcon;

	TerminallistResult.Terminal terminal;
	boolean refreshing;
	String userId, userKey;
	RequestHolder socketClient;
	TextView countText;

	private void initViews() {
		findViewById(R.id.title_bar_left_iv).setOnClickListener(this);
		rightIcon = (ImageView) findViewById(R.id.title_bar_right_iv);
		rightIcon.setImageResource(R.drawable.selector_title_add_btn);
		rightIcon.setOnClickListener(this);

		final TerminalInfoCache terminalCache = new TerminalInfoCache(
				terminal.userterminalid);
		showTerminalTitle(terminalCache.getTerminalInfo(), terminal.terminalid,
				terminal.userterminalid, getString(R.string.silence_time));

		listView = (PullRefreshListView) findViewById(R.id.alarm_listview);
		listView.setCanRefresh(true);
		// Pulling down triggers SilenceActivityListener, which is handed the activity.
		listView.setPullRefreshListener(new SilenceActivityListener(this));
		adapter = new SilenceListAdapter(this );
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(this);
		((TextView) findViewById(R.id.list_type_tv))
				.setText(R.string.last_silence_count);
		countText = (TextView) findViewById(R.id.alarm_count_tv);

		// The empty-state view reuses the alarm popup, with the silence icon and text set below.
		emptyView = findViewById(R.id.no_alarms_pop);

		( (ImageView) findViewById(R.id.pop_iv)).setImageResource(R.drawable.silence_icon_big);
		(  (TextView) findViewById(R.id.pop_tv)).setText(R.string.no_silence);
	}

	final void querySilence() { 
		// The progress indicator is shown before the request is enqueued; QuerySilenceListener is
		// handed the activity to handle the reply.
		showProgress();
		final QuerySilenceParams socketParams = new QuerySilenceParams(userKey, terminal.terminalid);
		socketClient.enqueueSocket(new SocketRequest(socketParams,
				new QuerySilenceListener(this)));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request 1 with result code 99 reloads; a cancelled edit (RESULT_CANCELED, 0) leaves
		// the list as it is.
		if (requestCode == 1) {
			if (resultCode == 99) { 
				querySilence();
			}
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.title_bar_left_iv:
			finish();
			break;
		case R.id.title_bar_right_iv:
			// New entries start open, from 08:00 to 12:00, with week mask 0b111110 (62), which has
			// bits 1 to 5 set and bit 0 clear.
			final QuerySilenceResult.Data defaultRemind = new QuerySilenceResult.Data();
			defaultRemind.begintime = "08:00";
			defaultRemind.endtime = "12:00";
			defaultRemind.isopen = 1;
			defaultRemind.week = 0b111110;
			final Intent intent = new Intent(this, SilenceSettingActivity.class);
			intent.putExtra("terminal", terminal);
			intent.putExtra("silenceResult", defaultRemind);
			// Request code 1 matches the check in onActivityResult.
			startActivityForResult(intent, 1);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_silence);
		terminal = getTerminal();
		final AppConfig appConfig = new AppConfig();
		// The user key is sent with the terminal id in querySilence.
		userId = appConfig.getUserId();
		userKey = appConfig.getUserKey();
		socketClient = new RequestHolder();
		initViews();
		querySilence();
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view,
			int position, long id) {
		// the list has a refresh header at position 0
		final Intent intent = new Intent(this, SilenceSettingActivity.class);
		intent.putExtra("terminal", terminal);
		// Tapping list position 1 opens silenceList.get(0).
		intent.putExtra("silenceResult", silenceList.get(position - 1));
		startActivityForResult(intent, 1);
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> adapterView, View view,
			int position, long id) {
		// Uses the same one-position shift as onItemClick; returning true consumes the long press,
		// so onItemClick does not also fire.
		new DeleteSilenceDialog(this,  this, silenceList.get(position - 1).silenceid).show();
		return true;
	}

	@Override
	protected void onStop() {					
		super.onStop();
		// Cancels held requests once the screen stops; the list reloads only on create or after a
		// saved edit.
		socketClient.cancel();
	}
}
