/*
 * Settings screen for one watch terminal: init loads the terminal with its cached config and info,
 * registers on the EventBus and calls refreshViews, which enables each feature button only when
 * its config flag is 1. Row taps open per-feature activities with the terminal, or show dialogs
 * whose listener classes read this activity's package-private fields and send socket requests
 * through socketManager. The title-bar icon opens a popup with monitor and reset entries.
 * Monitoring runs SetMonitorRunnable in the background with handler, and onMessage reacts to codes
 * 1, 2, 3 and 100 by dialing or showing an error. EventBus messages reload info, redraw the icon,
 * finish the screen or drop owner rights.
 */
package com.selravan.kids.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selravan.kids.R;
import com.selravan.kids.base.ActivityHandler;
import com.selravan.kids.base.BaseActivity;
import com.selravan.kids.bean.StringMessage;
import com.selravan.kids.cache.AppConfig;
import com.selravan.kids.cache.StepCache;
import com.selravan.kids.cache.TerminalInfoCache;
import com.selravan.kids.network.SetMonitorRunnable;
import com.selravan.kids.network.socket.request.SetMonitorParams;
import com.selravan.kids.network.socket.response.QueryUserTerminalInfoResult;
import com.selravan.kids.network.socket.response.TerminalConfigResult;
import com.selravan.kids.network.socket.response.TerminallistResult;
import com.selravan.kids.presenter.RequestHolder;
import com.selravan.kids.view.AvatarRenderer;
import com.selravan.kids.view.dialog.ConfirmDialog;
import com.selravan.kids.view.dialog.MonitorDialog;
import com.selravan.kids.view.dialog.ShutdownDialog;

import common.util.BackgroundExecutor;
import common.util.NetworkUtil;
import common.util.DensityUtil;
import common.util.ToastUtil;

import de.greenrobot.event.EventBus;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_terminal_setting)
public class TerminalSettingActivity extends BaseActivity implements View.OnClickListener {


	@ViewById(R.id.title_bar_terminal_name_tv)
	TextView titleBarTerminalNameTv;
	@ViewById(R.id.title_bar_terminal_icon_iv)
	ImageView titleBarTerminalIconIv;
	@ViewById(R.id.location_mode_btn)
	Button locationModeBtn;
	@ViewById(R.id.checkbill_btn)
	Button checkBillBtn;
	@ViewById(R.id.volume_btn)
	Button volumeBtn;
	@ViewById(R.id.detach_notice_btn)
	Button detachNoticeBtn;
	@ViewById(R.id.datetime_btn)
	Button datetimeBtn;
	@ViewById(R.id.silence_btn)
	Button silenceBtn;
	@ViewById(R.id.alarm_btn)
	Button alarmBtn;
	@ViewById(R.id.search_btn)
	Button searchBtn;
	@ViewById(R.id.fencing_btn)
	Button fencingBtn;
	@ViewById(R.id.icon_iv)
	ImageView iconIv;
	@ViewById(R.id.name_tv)
	TextView nameTv;
	@ViewById(R.id.number_tv)
	TextView numberTv;

	/**
	 * Feature flags from StepCache, set only in init and read by refreshViews, powerOff and the
	 * popup.
	 */
	private TerminalConfigResult.Data terminalConfig;

	/**
	 * Package-private so the dialog listeners can read terminalid; its isowner value gates
	 * shutdown, reset and monitoring.
	 */
	TerminallistResult.Terminal terminal;

	AppConfig monitorHelper;

	RequestHolder socketManager;

	TerminalInfoCache userInfoLoader;

	/**
	 * Name, mobile and gender from TerminalInfoCache; replaced when a "3" message arrives.
	 */
	QueryUserTerminalInfoResult.Data terminalInfo;

	/**
	 * popupView is inflated once and reused, while popupWindow is recreated on each title-bar tap
	 * and dismissed in onDestroy.
	 */
	private View popupView;
	private PopupWindow popupWindow;
	/**
	 * Set only while a monitor request is running; onMessage dismisses it and resets it to null.
	 */
	private MonitorDialog progressDialog;

	/**
	 * Given to SetMonitorRunnable and used by onMessage to post the delayed dismiss code 100.
	 */
	ActivityHandler handler = new ActivityHandler(this);

	/**
	 * ACTION_DIAL only opens the dialer with the number filled in, it does not place the call; a
	 * failure to start is just logged.
	 */
	private void dial(String number) {
		Uri uri = Uri.parse("tel:" + number);
		Intent intent = new Intent(Intent.ACTION_DIAL, uri);
		try {
			this.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * Needs terminal, terminalInfo and terminalConfig already loaded by init, since each is
	 * dereferenced. A button is enabled only when its flag equals 1, so volume 0 or 2 disables
	 * volumeBtn.
	 */
	private void refreshViews() {
		titleBarTerminalNameTv.setVisibility(View.VISIBLE);
		titleBarTerminalIconIv.setVisibility(View.VISIBLE);
		titleBarTerminalNameTv.setText(terminalInfo.name);
		Bitmap icon = AvatarRenderer.getAvatarBitmap(this, terminal.terminalid, terminal.userterminalid, terminalInfo.gender);
		titleBarTerminalIconIv.setImageBitmap(icon);

		TextView titleTv = (TextView) findViewById(R.id.title_bar_title_tv);
		titleTv.setText("管理");

		iconIv.setImageBitmap(icon);
		nameTv.setText(terminalInfo.name);
		numberTv.setText("手表号码： " + terminalInfo.mobile);
		volumeBtn.setEnabled(terminalConfig.volume == 1);
		// TextUtils.isEmpty covers null as well as "", so a missing workmode or the literal "0@0"
		// disables location mode.
		if (TextUtils.isEmpty(terminalConfig.workmode) || "0@0".equals(terminalConfig.workmode)) {
			locationModeBtn.setEnabled(false);
		} else {
			locationModeBtn.setEnabled(true);
		}
		detachNoticeBtn.setEnabled(terminalConfig.antioff == 1);
		checkBillBtn.setEnabled(terminalConfig.check_bill == 1);
		datetimeBtn.setEnabled(terminalConfig.time_set == 1);

		// A silent value other than 1 disables the button and greys its text.
		if (terminalConfig.silent != 1) {
			silenceBtn.setEnabled(false);
			silenceBtn.setTextColor(Color.parseColor("#AAAAAA"));
		}
		alarmBtn.setEnabled(terminalConfig.alarm == 1);
		searchBtn.setEnabled(terminalConfig.search_terminal == 1 ? true : false);


		// The title-bar right icon opens the popup; its clicks come to this class's onClick.
		ImageView mapTypeBtn = (ImageView) findViewById(R.id.title_bar_right_iv);
		mapTypeBtn.setImageResource(R.drawable.selector_title_add_btn2);
		mapTypeBtn.setVisibility(View.VISIBLE);
		mapTypeBtn.setOnClickListener(this);
	}

	@Override
	protected void onMessage(Message msg) {
		// Code 1 carries the number to dial in msg.obj; codes 2 and 3 show an error and schedule
		// code 100 two seconds later to dismiss the dialog.
		switch (msg.what) {
			case 1:
				if (progressDialog != null) {
					progressDialog.dismiss();
					progressDialog = null;
				}
				String number = (String) msg.obj;
				dial(number);
				break;
			case 2:
				// If the dialog is already gone, the message is ignored and no dismiss is
				// scheduled.
				if (progressDialog != null) {
					progressDialog.showMessage(R.string.monitor_failure);
					handler.sendEmptyMessageDelayed(100, 2000);
				}
				break;
			case 3:
				if (progressDialog != null) {
					progressDialog.showMessage(R.string.cannot_monitor_by_power_off);
					handler.sendEmptyMessageDelayed(100, 2000);
				}
				break;
			case 100:
				if (progressDialog != null) {
					progressDialog.dismiss();
					progressDialog = null;
				}
				break;
		}
	}

	@UiThread
	void refreshIcon() {
		Bitmap icon = AvatarRenderer.getAvatarBitmap(this, terminal.terminalid, terminal.userterminalid, terminalInfo.gender);
		titleBarTerminalIconIv.setImageBitmap(icon);
		iconIv.setImageBitmap(icon);
	}

	@Click(R.id.title_bar_back_btn)
	void onBackClicked() {
		this.finish();
	}

	@Click(R.id.terminal_info_ll)
	void openTerminalInfo() {
		this.openActivityWithTerminal(TerminalInfoActivity_.class, terminal);
	}

	@Click(R.id.family_ll)
	void openFamily() {
		this.openActivityWithTerminal(FamilyActivity.class, terminal);
	}

	@Click(R.id.fencing_ll)
	void openFencing() {
		this.openActivityWithTerminal(FencingActivity.class, terminal);
	}

	@Click(R.id.silence_ll)
	void openSilence() {
		this.openActivityWithTerminal(SilenceActivity.class, terminal);
	}

	@Click(R.id.shutdown_ll)
	void powerOff() {
		// Only the owner (isowner 1) may shut down; everyone else gets a toast and no dialog.
		if (terminal.isowner != 1) {
			ToastUtil.show(getApplicationContext(), R.string.only_admin_can_shutdown);
			return;
		}
		// schpower 2 offers the dialog with immediate and timed shutdown; any other value gets a
		// plain confirm for immediate shutdown.
		if (terminalConfig.schpower == 2) {
			new ShutdownDialog(this, new PowerOffCallback(this)).show();
		} else {
			new ConfirmDialog(this, getString(R.string.power_off), getString(R.string.send_power_off_command),
					new PowerOffDialogListener(this))
					.show();
		}
	}

	@Click(R.id.search_ll)
	void openSearch() {
		new ConfirmDialog(this, getString(R.string.search_terminal), getString(R.string.search_watch_help),
				getString(R.string.search_watch),
				new SearchDialogListener(this))
				.show();
	}

	@Click(R.id.checkbill_ll)
	void openCheckBill() {
		this.openActivityWithTerminal(CheckBillActivity.class, terminal);
	}

	/**
	 * The request is built before the network check; with no network it only toasts. Otherwise the
	 * dialog is stored in progressDialog before the background job starts, so onMessage can find
	 * it.
	 */
	void startMonitor() {
		SetMonitorParams setMonitorParams = new SetMonitorParams(
				monitorHelper.getUserKey(),
				monitorHelper.getUserId(),
				terminal.terminalid,
				monitorHelper.getUsername()
		);
		if (NetworkUtil.isNetworkAvailable(this)) {
			progressDialog = new MonitorDialog(this);
			progressDialog.show();
			BackgroundExecutor.execute(new SetMonitorRunnable(handler, setMonitorParams, terminalInfo.mobile));
		} else {
			ToastUtil.show(getApplicationContext(), R.string.app_no_connection);
		}
	}

	void endCall() {
		new ConfirmDialog(this, getString(R.string.end_call), getString(R.string.end_call_jjww), "停止", new EndCallDialogListener(this)).show();
	}

	void resetTerminal() {
		// Reset is owner-only; confirming this dialog opens a second confirm (ResetDialogListener,
		// then ResetConfirmListener) before the request is sent.
		if (terminal.isowner != 1) {
			ToastUtil.show(getApplicationContext(), R.string.only_admin_can_clearup);
			return;
		}
		new ConfirmDialog(this, getString(R.string.one_key_clean), getString(R.string.clean_dialog_desc), getString(R.string.clean),
				new ResetDialogListener(this)).show();
	}


	@Click(R.id.detach_notice_ll)
	void openDetachNotice() {
		this.openActivityWithTerminal(DetachNoticeActivity.class, terminal);
	}

	@Click(R.id.location_mode_ll)
	void openLocationMode() {
		this.openActivityWithTerminal(LocationModeActivity.class, terminal);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.title_bar_right_iv:
				// Reused across taps, so each row's visibility is set again every time.
				if (popupView == null) {
					popupView = getLayoutInflater().inflate(R.layout.t_setting_pop1, null);
				}
				// The monitor entry shows only when the terminal supports monitoring and the user
				// owns it; a "9" message clears ownership for later taps.
				if (terminalConfig.monitor == 1 && terminal.isowner == 1) {
					popupView.findViewById(R.id.pop_monitor_rl).setVisibility(View.VISIBLE);
				} else {
					popupView.findViewById(R.id.pop_monitor_rl).setVisibility(View.GONE);
				}
				//断话
				popupView.findViewById(R.id.pop_endcall_rl).setVisibility(View.GONE);
				popupView.findViewById(R.id.pop_reset_rl).setVisibility(View.VISIBLE);
				popupView.findViewById(R.id.pop_monitor_rl).setOnClickListener(this);
				popupView.findViewById(R.id.pop_endcall_rl).setOnClickListener(this);
				popupView.findViewById(R.id.pop_reset_rl).setOnClickListener(this);
				// A new focusable window on each tap; the background drawable lets outside touches
				// dismiss it.
				popupWindow = new PopupWindow(popupView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
				popupWindow.setBackgroundDrawable(new ColorDrawable());
				// Shifts the popup 10 dp left and 10 dp down from the anchor, converted to pixels.
				int px = DensityUtil.dpToPx(TerminalSettingActivity.this, 10);
				popupWindow.showAsDropDown(view, -px, px);
				break;
			case R.id.pop_monitor_rl:
				// Each popup row dismisses the window first, then runs its action.
				if (popupWindow != null) {
					popupWindow.dismiss();
				}
				startMonitor();
				break;
			case R.id.pop_endcall_rl:
				if (popupWindow != null) {
					popupWindow.dismiss();
				}
				endCall();
				break;
			case R.id.pop_reset_rl:
				if (popupWindow != null) {
					popupWindow.dismiss();
				}
				resetTerminal();
				break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes a still-open popup with the activity, then ends the EventBus registration made in
		// init.
		if (popupWindow != null) {
			popupWindow.dismiss();
		}
		EventBus bus = EventBus.getDefault();
		bus.unregister(this);
	}

	/**
	 * Runs on the main thread for StringMessage events.
	 */
	public void onEventMainThread(StringMessage msg) {
		switch (msg.msg) {
			// Reloads info from the cache and updates name and number, then falls into case "4" so
			// the icon is redrawn too.
			case "3":
				terminalInfo = userInfoLoader.getTerminalInfo();
				titleBarTerminalNameTv.setText(terminalInfo.name);
				nameTv.setText(terminalInfo.name);
				numberTv.setText("手表号码： " + terminalInfo.mobile);
				// falls through: the icon is refreshed as well
			case "4":
				refreshIcon();
				break;
			// Posted by ResetResultListener after a successful reset, which also calls finish on
			// this activity.
			case "1":
				finish();
				break;
			case "9":
				// After this, shutdown and reset taps only toast, and the popup hides the monitor
				// entry.
				terminal.isowner = 0;
				break;
		}
	}

	@AfterViews
	void init() {
		// Order matters: terminal comes first because the caches are keyed by its ids, and
		// refreshViews runs last because it needs the loaded config and info.
		terminal = getTerminal();
		monitorHelper = new AppConfig();
		StepCache stepCache = new StepCache(terminal.terminalid);
		terminalConfig = stepCache.getTerminalConfig();
		userInfoLoader = new TerminalInfoCache(terminal.userterminalid);
		terminalInfo = userInfoLoader.getTerminalInfo();

		socketManager = new RequestHolder();
		if ("SampleBrand-One".equals("SampleBrand_Two")) {
			fencingBtn.setVisibility(View.GONE);
		}
		// isOldman hides the silence row and swaps the alarm label; otherwise the standard label
		// is used.
		if (monitorHelper.isOldman()) {
			silenceBtn.setVisibility(View.GONE);
			alarmBtn.setText(R.string.alarm_settings_old);
		} else {
			alarmBtn.setText(R.string.alarm_settings);
		}
		EventBus bus = EventBus.getDefault();
		// isRegistered guards against a second registration, which EventBus rejects with an
		// exception.
		if (!bus.isRegistered(this)) {
			bus.register(this);
		}
		refreshViews();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Cancels requests held by socketManager each time the screen stops, including ones
		// enqueued by the dialog listeners.
		socketManager.cancel();
	}

	@Click(R.id.alarm_ll)
	void openAlarm() {
		this.openActivityWithTerminal(AlarmActivity.class, terminal);
	}

	@Click(R.id.volume_ll)
	void openWatchVolume() {
		this.openActivityWithTerminal(WatchVolumeActivity.class, terminal);
	}

	@Click(R.id.datetime_ll)
	void openSetWatchTime() {
		this.openActivityWithTerminal(SetWatchTimeActivity.class, terminal);
	}
}
