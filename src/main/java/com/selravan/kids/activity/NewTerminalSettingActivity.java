/*
 * Shows the tool screen for one watch, named by the "terminalid" extra: shutdown, making the watch
 * ring, alarm and silence lists, and an SMS switch. The shutdown and SMS rows are made visible
 * only when the cached terminal entry marks this user as owner. The SMS switch shows the cached
 * TerminalConfigResult, or a config request is sent with the wait dialog shown when none is
 * cached. Every request goes through requestCallback, which is flagged cancelled on destroy.
 */
package com.selravan.kids.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.selravan.kids.R;
import com.selravan.kids.extra.ApiClient;
import com.selravan.kids.extra.AppState;
import com.selravan.kids.extra.NetCallback;
import com.selravan.kids.extra.TerminalUtil;
import com.selravan.kids.extra.ToastUtil;
import com.selravan.kids.extra.dialog.ConfirmDialog;
import com.selravan.kids.extra.chooseterminalgallery.AvatarBitmapUtil;
import com.selravan.kids.extra.net.SearchParams;
import com.selravan.kids.extra.net.TerminalConfigParams;
import com.selravan.kids.extra.net.TerminalConfigResult;
import com.selravan.kids.extra.net.TerminalListResult;
import com.selravan.kids.view.WaitDialog;
import com.umeng.analytics.MobclickAgent;

public class NewTerminalSettingActivity extends BaseActivity implements
		View.OnClickListener {

	String terminalId;
	private View smsRow;
	CheckBox smsCheckBox;
	TerminalConfigResult terminalConfig;

	WaitDialog waitDialog;
	/**
	 * Kept in a field so it can be detached and reattached around setChecked calls made by code.
	 */
	CompoundButton.OnCheckedChangeListener smsCheckListener = new SmsCheckListener(
			this);
	NetCallback requestCallback = new TerminalSettingCallback(this);

	private void loadSmsSetting() {
		// Non-owners never get here, so smsCheckBox stays null for them.
		if (smsRow.getVisibility() == View.VISIBLE) {
			smsCheckBox = (CheckBox) findViewById(R.id.sms_setting_cb);
			if (terminalConfig == null) {
				waitDialog.show();
				ApiClient.request(requestCallback,
						new TerminalConfigParams(AppState.userKey, terminalId), this);
			} else {
				// Detached first, because setChecked with the stored value would otherwise fire
				// smsCheckListener as if the user had toggled it.
				smsCheckBox.setOnCheckedChangeListener(null);
				smsCheckBox.setChecked(terminalConfig.smsopen == 1);
				smsCheckBox.setOnCheckedChangeListener(smsCheckListener);
			}
		}
	}
	
	private void initViews() {

		initTitleBar();
		waitDialog = new WaitDialog(this, R.style.wait_dialog);

		View shutDownRow = findViewById(R.id.shut_down_rl);
		smsRow = findViewById(R.id.sms_rl);
		// These rows are only ever made visible here; otherwise they keep the visibility from the
		// layout.
		for (TerminalListResult terminal : AppState.terminals) {
			if (terminal.terminalid.equals(terminalId)
					&& terminal.isowner == 1) {
				// only the owner may shut the watch down or change SMS settings
				shutDownRow.setVisibility(View.VISIBLE);
				smsRow.setVisibility(View.VISIBLE);
				break;
			}
		}

		// Only a visible shutdown row gets a click handler.
		if (shutDownRow.getVisibility() == View.VISIBLE) {
			shutDownRow.setOnClickListener(this);
		}

		findViewById(R.id.search_terminal_rl).setOnClickListener(this);
		findViewById(R.id.alarm_list_rl).setOnClickListener(this);
		findViewById(R.id.silence_list_rl).setOnClickListener(this);
	}

	private void initTitleBar() {
		findViewById(R.id.title_bar_left_iv).setOnClickListener(this);

		TextView titleText = (TextView) findViewById(R.id.title_bar_title_tv);
		titleText.setText("\u624b\u8868\u5de5\u5177");

		ImageView terminalIconIv = (ImageView) findViewById(R.id.title_bar_terminal_icon_iv);
		terminalIconIv.setVisibility(View.VISIBLE);
		// Needs an entry for terminalId in AppState.terminalInfos, because gender is read from it
		// unchecked.
		terminalIconIv
				.setImageBitmap(AvatarBitmapUtil
						.createAvatar(NewTerminalSettingActivity.this,
								TerminalUtil.getTerminalIcon(terminalId),
								AppState.terminalInfos.get(terminalId).gender));

		TextView terminalNameTv = (TextView) findViewById(R.id.title_bar_terminal_name_tv);
		terminalNameTv.setVisibility(View.VISIBLE);
		terminalNameTv.setText(TerminalUtil.getTerminalName(terminalId));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_bar_left_iv:
			finish();
			break;
		case R.id.shut_down_rl:
			new ConfirmDialog(NewTerminalSettingActivity.this, "\u5173\u673a",
					"\u53d1\u51fa\u5173\u673a\u6307\u4ee4\uff0c" + "\u624b\u8868" + "\u5c06\u5173\u673a",
					new ShutDownListener(NewTerminalSettingActivity.this))
					.show();
			break;
		case R.id.search_terminal_rl:
			// The toast appears before the request is sent, whatever its outcome.
			ToastUtil.showLong(getApplicationContext(),
					"\u624b\u8868\u5c06\u54cd\u94c31\u5206\u949f\uff0c\u6309\u4efb\u610f\u952e\u9759\u97f3");
			ApiClient.request(requestCallback,
					new SearchParams(AppState.userKey, AppState.userId, terminalId), this);

			break;
		case R.id.alarm_list_rl:
			Intent intent = new Intent(this, AlarmListActivity.class);
			intent.putExtra("terminalid", terminalId);
			startActivity(intent);
			break;
		case R.id.silence_list_rl:
			Intent intent2 = new Intent(this, SilenceActivity.class);
			intent2.putExtra("terminalid", terminalId);
			startActivity(intent2);

			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_terminal_setting);
		terminalId = getIntent().getStringExtra("terminalid");
		// Read before initViews and loadSmsSetting, which decides from it whether a request is
		// needed.
		terminalConfig = AppState.terminalConfigs.get(terminalId);
		initViews();

		// Runs after initViews because it reads smsRow's visibility and uses waitDialog.
		loadSmsSetting();
	}

	@Override
	protected void onDestroy() {
		// Every request on this screen uses requestCallback, so this one flag covers them all.
		requestCallback.cancelled = true;
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
