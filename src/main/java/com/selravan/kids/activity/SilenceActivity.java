/*
 * Lists the silence periods of one terminal, taken from the "terminalid" extra, and opens
 * SilenceSettingActivity to add or change them; a long press opens a delete dialog. onCreate
 * builds the views, shows the wait dialog and requests the list with QuerySilenceParams through
 * the shared requestListener. The same request is repeated when the settings screen returns
 * request code 1 with result 99. Item clicks read silenceResults, which is filled outside this
 * class, so it must be set before the list can be tapped.
 */
package com.selravan.kids.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.selravan.kids.R;
import com.selravan.kids.extra.ApiClient;
import com.selravan.kids.extra.AppState;
import com.selravan.kids.extra.NetCallback;
import com.selravan.kids.extra.TerminalUtil;
import com.selravan.kids.extra.chooseterminalgallery.AvatarBitmapUtil;
import com.selravan.kids.extra.net.QuerySilenceParams;
import com.selravan.kids.extra.net.QuerySilenceResult;
import com.selravan.kids.extra.view.PullRefreshListView;
import com.selravan.kids.view.WaitDialog;

import java.util.List;

/**
 * 静默时段
 */
public class SilenceActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

	String terminalId;
	WaitDialog waitDialog;

	ImageView rightIconView;
	TextView alarmCountView;
	PullRefreshListView listView;
	boolean isRefreshing;
	SilenceListAdapter adapter;


	List<QuerySilenceResult> silenceResults;
	/**
	 * One callback object serves every list request, both the first load and each reload after
	 * editing; onDestroy flags it cancelled.
	 */
	NetCallback requestListener = new SilenceListCallback(this);

	private void initViews() {
		// 返回
		findViewById(R.id.title_bar_left_iv).setOnClickListener(this);
		// 添加
		rightIconView = (ImageView) findViewById(R.id.title_bar_right_iv);
		rightIconView.setImageResource(R.drawable.selector_title_add_btn);
		rightIconView.setOnClickListener(this);

		// 标题
		((TextView) findViewById(R.id.title_bar_title_tv)).setText("静默时段");

		// 用户头像
		ImageView terminal_icon = (ImageView) findViewById(R.id.title_bar_terminal_icon_iv);
		terminal_icon.setVisibility(View.VISIBLE);
		// AppState.terminals must already hold an entry for terminalId, because its gender is read
		// here directly.
		terminal_icon.setImageBitmap(AvatarBitmapUtil.getBitmap(this, TerminalUtil.getAvatarPath(terminalId),
				AppState.terminals.get(terminalId).gender));
		// 用户名
		TextView title_bar_terminal_name_tv = (TextView) findViewById(R.id.title_bar_terminal_name_tv);
		title_bar_terminal_name_tv.setVisibility(View.VISIBLE);
		title_bar_terminal_name_tv.setText(TerminalUtil.getName(terminalId));

		listView = (PullRefreshListView) findViewById(R.id.alarm_listview);
		listView.setCanRefresh(true);
		listView.setPullRefreshListener(new SilenceRefreshListener(this));
		adapter = new SilenceListAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(this);

		((TextView) findViewById(R.id.list_type_tv)).setText("个静默时段");
		alarmCountView = (TextView) findViewById(R.id.alarm_count_tv);

	}

	final void loadSilenceList() {
		ApiClient.request(requestListener, new QuerySilenceParams(AppState.userKey, terminalId), this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1 matches both startActivityForResult calls in this class. Any other result
		// code, including RESULT_CANCELED from a plain back press on the settings screen, leaves
		// the list as it is.
		if (requestCode == 1 && resultCode == 99) {
			// 有修改或添加了静默时段的时候
			waitDialog.show();
			loadSilenceList();

		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_bar_left_iv:
			finish();
			break;
		case R.id.title_bar_right_iv:
			// New periods start from a template: 08:00 to 12:00, switched on, week 62. In the day
			// bit mask used by SilenceSettingActivity (Sunday 1, Monday 2 up to Saturday 64), 62 =
			// 2+4+8+16+32, which is Monday to Friday. No silenceid is set, and the settings screen
			// then sends a save rather than an update.
			QuerySilenceResult result = new QuerySilenceResult();
			result.begintime = "08:00";
			result.endtime = "12:00";
			result.isopen = 1;
			result.week = 62;
			Intent intent = new Intent(this, SilenceSettingActivity.class);
			intent.putExtra("terminalid", terminalId);
			intent.putExtra("silenceResult", result);
			startActivityForResult(intent, 1);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_alarmlist);
		terminalId = getIntent().getStringExtra("terminalid");
		waitDialog = new WaitDialog(this, R.style.wait_dialog);
		initViews();
		waitDialog.show();
		loadSilenceList();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		requestListener.cancelled = true;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int positon, long arg3) {
		Intent intent = new Intent(this, SilenceSettingActivity.class);
		intent.putExtra("terminalid", terminalId);
		// List positions are one ahead of silenceResults: position 1 maps to index 0, and position
		// 0 has no entry here.
		intent.putExtra("silenceResult", silenceResults.get(positon - 1));
		startActivityForResult(intent, 1);
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
		// Only the period's silenceid goes to the delete dialog. Returning true consumes the long
		// press, so no item click follows it.
		new SilenceDeleteDialog(this, this, silenceResults.get(position - 1).silenceid).show();
		return true;
	}


}
