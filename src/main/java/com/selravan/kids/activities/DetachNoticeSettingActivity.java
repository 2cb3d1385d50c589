/*
 * Edits one detach notice, meaning its begin and end times and its weekday mask, and sends it to
 * the server. onCreate reads the terminal and the notice from the intent extras. The first
 * onResume builds the wheels and checkboxes from the notice's "HH:mm" strings and its week bits.
 * Each weekday checkbox adds or removes its own bit in notice.week (Sunday 1 up to Saturday 64),
 * and the all-week box follows whether the mask equals 127. Saving checks that the end comes after
 * the start and writes the times back as two-digit strings. It then sends a save request for a
 * notice without detachId, or an update request otherwise, with DetachNoticeSaveListener handling
 * the reply.
 */
package com.selravan.kids.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import common.util.AppForegroundChecker;
import common.util.DefaultWeek;
import common.util.DensityUtil;
import common.util.ToastUtil;

import com.selravan.kids.R;
import com.selravan.kids.base.BaseActivity;
import com.selravan.kids.cache.AppConfig;
import com.selravan.kids.cache.TerminalInfoCache;
import com.selravan.kids.network.SocketRequest;
import com.selravan.kids.network.socket.request.BasicParams;
import com.selravan.kids.network.socket.request.SaveDetachNoticeParams;
import com.selravan.kids.network.socket.request.UpdateDetachNoticeParams;
import com.selravan.kids.network.socket.response.QueryDetachNoticeResult;
import com.selravan.kids.network.socket.response.TerminallistResult;
import com.selravan.kids.presenter.RequestHolder;
import com.selravan.kids.view.wheelview.NumericWheelAdapter;
import com.selravan.kids.view.wheelview.WheelView;

public class DetachNoticeSettingActivity extends BaseActivity implements View.OnClickListener,
		CompoundButton.OnCheckedChangeListener {

	private WheelView startHourWheel;
	private WheelView startMinuteWheel;
	private WheelView endHourWheel;
	private WheelView endMinuteWheel;

	// 工作日的checkBox
	private CheckBox allWeekCheckBox, mondayCheckBox, tuesdayCheckBox, wednesdayCheckBox, thursdayCheckBox,
			fridayCheckBox, saturdayCheckBox, sundayCheckBox;

	private TerminallistResult.Terminal terminal;
	private QueryDetachNoticeResult.Data notice;
	private RequestHolder socketManager;
	/**
	 * Set in onCreate and cleared on the first onResume, so initViews runs once per instance
	 * rather than on every resume.
	 */
	private boolean needsInit;

	private void initViews() {
		findViewById(R.id.title_bar_left_iv).setOnClickListener(this);
		showTerminalTitle(new TerminalInfoCache(terminal.userterminalid).getTerminalInfo(), terminal.terminalid,
				terminal.userterminalid, getString(R.string.notice_time));
		// One font scale, derived from the screen width, is applied to all four wheels.
		int scale = DensityUtil.getFontSize(AppForegroundChecker.getScreenWidth(this));

		// beginTime and endTime must be "hour:minute" with numeric parts, or parseInt throws. The
		// hour adapter starts at 0, so "08:00" selects item 8.
		String[] arrayStr = notice.beginTime.split(":");
		startHourWheel = (WheelView) findViewById(R.id.wheelView_changeHour);
		startMinuteWheel = (WheelView) findViewById(R.id.wheelView_changeMinute);
		startHourWheel.setAdapter(new NumericWheelAdapter(0, 23));
		startHourWheel.setCyclic(true);
		startHourWheel.setCurrentItem(Integer.parseInt(arrayStr[0]));
		startHourWheel.setLabel(getString(R.string.hour));
		startHourWheel.setTextSize(scale, 3);

		startMinuteWheel.setAdapter(new NumericWheelAdapter(0, 59));
		startMinuteWheel.setCyclic(true);
		startMinuteWheel.setLabel(getString(R.string.minute));
		startMinuteWheel.setCurrentItem(Integer.parseInt(arrayStr[1]));
		startMinuteWheel.setTextSize(scale, 3);

		arrayStr = notice.endTime.split(":");
		endHourWheel = (WheelView) findViewById(R.id.wheelView_changeHour2);
		endMinuteWheel = (WheelView) findViewById(R.id.wheelView_changeMinute2);
		endHourWheel.setAdapter(new NumericWheelAdapter(0, 23));
		endHourWheel.setCyclic(true);
		endHourWheel.setCurrentItem(Integer.parseInt(arrayStr[0]));
		endHourWheel.setLabel(getString(R.string.hour));
		endHourWheel.setTextSize(scale, 3);

		endMinuteWheel.setAdapter(new NumericWheelAdapter(0, 59));
		endMinuteWheel.setCyclic(true);
		endMinuteWheel.setLabel(getString(R.string.minute));
		endMinuteWheel.setCurrentItem(Integer.parseInt(arrayStr[1]));
		endMinuteWheel.setTextSize(scale, 3);

		allWeekCheckBox = (CheckBox) findViewById(R.id.checkbox_allweek);
		mondayCheckBox = (CheckBox) findViewById(R.id.checkbox_monday);
		tuesdayCheckBox = (CheckBox) findViewById(R.id.checkbox_tuesday);
		wednesdayCheckBox = (CheckBox) findViewById(R.id.checkbox_wednesday);
		thursdayCheckBox = (CheckBox) findViewById(R.id.checkbox_thursday);
		fridayCheckBox = (CheckBox) findViewById(R.id.checkbox_firday);
		saturdayCheckBox = (CheckBox) findViewById(R.id.checkbox_saturday);
		sundayCheckBox = (CheckBox) findViewById(R.id.checkbox_sunday);
		// 127 has all seven day bits set, so the all-week box starts checked.
		if (notice.week == 127) {
			allWeekCheckBox.setChecked(true);
		}
		// Reverses the binary string so that week[i] holds bit i. For example, 62 gives "111110",
		// so week[0] is '0' and week[1] to week[5] are '1'. Entries past the string's length stay
		// '\0' and never match '1'.
		char[] week = new char[7];
		String binaryString = Integer.toBinaryString(notice.week);
		for (int i = 0; i < binaryString.length(); i++) {
			week[i] = binaryString.charAt(binaryString.length() - 1 - i);
		}
		if (week[0] == '1') {
			sundayCheckBox.setChecked(true);
		}
		if (week[1] == '1') {
			mondayCheckBox.setChecked(true);
		}
		if (week[2] == '1') {
			tuesdayCheckBox.setChecked(true);
		}
		if (week[3] == '1') {
			wednesdayCheckBox.setChecked(true);
		}
		if (week[4] == '1') {
			thursdayCheckBox.setChecked(true);
		}
		if (week[5] == '1') {
			fridayCheckBox.setChecked(true);
		}
		if (week[6] == '1') {
			saturdayCheckBox.setChecked(true);
		}

		// Listeners are attached only after the initial setChecked calls, so restoring the boxes
		// does not add their bits to notice.week a second time.
		allWeekCheckBox.setOnCheckedChangeListener(this);
		mondayCheckBox.setOnCheckedChangeListener(this);
		tuesdayCheckBox.setOnCheckedChangeListener(this);
		wednesdayCheckBox.setOnCheckedChangeListener(this);
		thursdayCheckBox.setOnCheckedChangeListener(this);
		fridayCheckBox.setOnCheckedChangeListener(this);
		saturdayCheckBox.setOnCheckedChangeListener(this);
		sundayCheckBox.setOnCheckedChangeListener(this);

		findViewById(R.id.save_btn).setOnClickListener(this);
	}

	/**
	 * Removes the listener while the all-week box is set, so that change does not run the all-week
	 * case of onCheckedChanged and overwrite every day.
	 */
	private void syncAllWeekCheckBox() {
		// 判断是否需要把全部选中
		allWeekCheckBox.setOnCheckedChangeListener(null);
		if (notice.week == 127) {
			allWeekCheckBox.setChecked(true);
		} else {
			allWeekCheckBox.setChecked(false);
		}
		allWeekCheckBox.setOnCheckedChangeListener(this);
	}

	public void sendRequest(BasicParams params) {
		showProgress();
		socketManager.enqueueSocket(new SocketRequest(params, new DetachNoticeSaveListener(this)));
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch (buttonView.getId()) {
		// Setting each day fires that day's listener only if its state actually changes. Checking
		// all-week from 62 therefore adds 1 for Sunday and 64 for Saturday to reach 127, and
		// unchecking it from 127 removes each bit to reach 0.
		case R.id.checkbox_allweek:
			mondayCheckBox.setChecked(isChecked);
			tuesdayCheckBox.setChecked(isChecked);
			wednesdayCheckBox.setChecked(isChecked);
			thursdayCheckBox.setChecked(isChecked);
			fridayCheckBox.setChecked(isChecked);
			saturdayCheckBox.setChecked(isChecked);
			sundayCheckBox.setChecked(isChecked);
			break;
		case R.id.checkbox_sunday:
			// Sunday is bit 1. For example, checking it when week is 62 gives 63.
			if (!isChecked) {
				notice.week -= 1;
			} else {
				notice.week += 1;
			}
			syncAllWeekCheckBox();
			break;
		case R.id.checkbox_monday:
			if (!isChecked) {
				notice.week -= 2;
			} else {
				notice.week += 2;
			}
			syncAllWeekCheckBox();
			break;
		case R.id.checkbox_tuesday:
			if (!isChecked) {
				notice.week -= 4;
			} else {
				notice.week += 4;
			}
			syncAllWeekCheckBox();
			break;
		case R.id.checkbox_wednesday:
			if (!isChecked) {
				notice.week -= 8;
			} else {
				notice.week += 8;
			}
			syncAllWeekCheckBox();
			break;
		case R.id.checkbox_thursday:
			if (!isChecked) {
				notice.week -= 16;
			} else {
				notice.week += 16;
			}
			syncAllWeekCheckBox();
			break;
		case R.id.checkbox_firday:
			if (!isChecked) {
				notice.week -= 32;
			} else {
				notice.week += 32;
			}
			syncAllWeekCheckBox();
			break;
		case R.id.checkbox_saturday:
			if (!isChecked) {
				notice.week -= 64;
			} else {
				notice.week += 64;
			}
			syncAllWeekCheckBox();
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.save_btn:
			int startHour = startHourWheel.getCurrentItem();
			int startMinute = startMinuteWheel.getCurrentItem();
			int endHour = endHourWheel.getCurrentItem();
			int endMinute = endMinuteWheel.getCurrentItem();
			// Rejects a start hour after the end hour, or the same hour with a start minute not
			// before the end minute. For example, 09:30–09:30 is rejected, and a range that
			// crosses midnight cannot be saved.
			if (startHour > endHour) {
				ToastUtil.show(getApplicationContext(), R.string.endtime_later_than_starttime);
				return;
			}
			if (startHour == endHour) {
				if (startMinute >= endMinute) {
					ToastUtil.show(getApplicationContext(), R.string.endtime_later_than_starttime);
					return;
				}
			}

			// 开始时间
			if (startHour < 10) {
				// Values below 10 get a leading zero, so hour 8 and minute 5 become "08:05", the
				// same shape initViews parses.
				notice.beginTime = "0" + startHour;
			} else {
				notice.beginTime = startHour + "";
			}
			if (startMinute < 10) {
				notice.beginTime += ":0" + startMinute;
			} else {
				notice.beginTime += ":" + startMinute;
			}

			// 结束时间
			if (endHour < 10) {
				notice.endTime = "0" + endHour;
			} else {
				notice.endTime = endHour + "";
			}
			if (endMinute < 10) {
				notice.endTime += ":0" + endMinute;
			} else {
				notice.endTime += ":" + endMinute;
			}
			// When no day is checked, the request sends DefaultWeek.get() in its place, while
			// notice.week itself stays 0.
			int week = notice.week;
			if (week == 0) {
				week = DefaultWeek.get();
			}

			AppConfig appConfig = new AppConfig();
			String userId = appConfig.getUserId();
			String userKey = appConfig.getUserKey();
			// A notice without detachId is new and is saved; one with an id updates that entry.
			if (notice.detachId == null) {
				sendRequest(new SaveDetachNoticeParams(userKey, userId, terminal.terminalid, notice.beginTime,
						notice.endTime, notice.isOpen, week));
			} else {
				sendRequest(new UpdateDetachNoticeParams(userKey, userId, terminal.terminalid, notice.beginTime,
						notice.endTime, notice.isOpen, week, notice.detachId));
			}
			break;
		case R.id.title_bar_left_iv:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_detach_notice_setting);
		// Only the extras are read here; building the views is deferred to onResume.
		terminal = getIntent().getParcelableExtra("terminal");
		notice = getIntent().getParcelableExtra("notice");
		socketManager = new RequestHolder();
		needsInit = true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (needsInit) {
			needsInit = false;
			initViews();
		}
	}
}
