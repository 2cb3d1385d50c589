/*
 * Edits one silence period for a terminal. The start and end wheels, the seven day boxes and an
 * all-week box are filled from the QuerySilenceResult passed in the "silenceResult" extra, and
 * that object is then changed in place as the user works. Days are a seven-bit mask in week, with
 * Sunday as bit 0 (1) up to Saturday as bit 6 (64), and onCheckedChanged keeps the mask in step
 * with the boxes by adding or subtracting each day's bit. On save, the wheel values are checked
 * and written back as zero-padded "HH:MM" strings. The period is then sent as a new one when
 * silenceid is null, or as an update otherwise, both through requestListener.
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
import com.selravan.kids.extra.DensityUtil;
import com.selravan.kids.extra.IdGenerator;
import com.selravan.kids.extra.NetCallback;
import com.selravan.kids.extra.TerminalUtil;
import com.selravan.kids.extra.ToastUtil;
import com.selravan.kids.extra.chooseterminalgallery.AvatarBitmapUtil;
import com.selravan.kids.extra.datepicker.NumericWheelAdapter;
import com.selravan.kids.extra.datepicker.WheelView;
import com.selravan.kids.extra.net.QuerySilenceResult;
import com.selravan.kids.extra.net.SaveSilenceParams;
import com.selravan.kids.extra.net.UpdateSilenceParams;
import com.selravan.kids.view.WaitDialog;

public class SilenceSettingActivity extends BaseActivity implements View.OnClickListener,
		CompoundButton.OnCheckedChangeListener {
	private String terminalId;
	private CheckBox allWeekCheckBox;
	private CheckBox mondayCheckBox;
	private CheckBox tuesdayCheckBox;
	private CheckBox wednesdayCheckBox;
	private CheckBox thursdayCheckBox;
	private CheckBox fridayCheckBox;
	private CheckBox saturdayCheckBox;
	private CheckBox sundayCheckBox;
	/**
	 * The period being edited; its week, begintime and endtime are overwritten by this screen and
	 * become the request values.
	 */
	private QuerySilenceResult silenceResult;
	WaitDialog waitDialog;

	/**
	 * Shared by both the save and the update request; onDestroy flags it cancelled.
	 */
	private NetCallback requestListener = new SilenceSaveCallback(this);
	private WheelView beginHourWheel;
	private WheelView beginMinuteWheel;
	private WheelView endHourWheel;
	private WheelView endMinuteWheel;

	private void initViews() {
		// 返回
		findViewById(R.id.title_bar_left_iv).setOnClickListener(this);
		// 标题
		((TextView) findViewById(R.id.title_bar_title_tv)).setText("设置静默");

		// 用户头像
		ImageView terminal_icon = (ImageView) findViewById(R.id.title_bar_terminal_icon_iv);
		terminal_icon.setVisibility(View.VISIBLE);
		terminal_icon.setImageBitmap(AvatarBitmapUtil.getBitmap(this, TerminalUtil.getAvatarPath(terminalId),
				AppState.terminals.get(terminalId).gender));
		// 用户名
		TextView title_bar_terminal_name_tv = (TextView) findViewById(R.id.title_bar_terminal_name_tv);
		title_bar_terminal_name_tv.setVisibility(View.VISIBLE);
		title_bar_terminal_name_tv.setText(TerminalUtil.getName(terminalId));
		int size = DensityUtil.getTextSize();

		// begintime must be "hour:minute" with numeric parts, such as "08:00". parseInt of "08"
		// gives 8, and that number is used directly as the wheel index, so index and value match
		// from 0 to 23 (minutes 0 to 59). Save reads getCurrentItem back as the number on the same
		// basis.
		String[] beginTime = silenceResult.begintime.split(":");
		// 时段
		beginHourWheel = (WheelView) findViewById(R.id.wheelView_changeHour);
		beginMinuteWheel = (WheelView) findViewById(R.id.wheelView_changeMinute);

		beginHourWheel.setAdapter(new NumericWheelAdapter(0, 23));
		beginHourWheel.setCyclic(true);
		beginHourWheel.setCurrentItem(Integer.parseInt(beginTime[0]));
		beginHourWheel.setLabel("时");
		beginHourWheel.setItemTextSize(size, 3);

		beginMinuteWheel.setAdapter(new NumericWheelAdapter(0, 59));
		beginMinuteWheel.setCyclic(true);
		beginMinuteWheel.setLabel("分");
		beginMinuteWheel.setCurrentItem(Integer.parseInt(beginTime[1]));
		beginMinuteWheel.setItemTextSize(size, 3);

		String[] endTime = silenceResult.endtime.split(":");
		// 时段
		endHourWheel = (WheelView) findViewById(R.id.wheelView_changeHour2);
		endMinuteWheel = (WheelView) findViewById(R.id.wheelView_changeMinute2);

		endHourWheel.setAdapter(new NumericWheelAdapter(0, 23));
		endHourWheel.setCyclic(true);
		endHourWheel.setCurrentItem(Integer.parseInt(endTime[0]));
		endHourWheel.setLabel("时");
		endHourWheel.setItemTextSize(size, 3);

		endMinuteWheel.setAdapter(new NumericWheelAdapter(0, 59));
		endMinuteWheel.setCyclic(true);
		endMinuteWheel.setLabel("分");
		endMinuteWheel.setCurrentItem(Integer.parseInt(endTime[1]));
		endMinuteWheel.setItemTextSize(size, 3);

		// 一周七天
		allWeekCheckBox = (CheckBox) findViewById(R.id.checkbox_allweek);
		mondayCheckBox = (CheckBox) findViewById(R.id.checkbox_monday);
		tuesdayCheckBox = (CheckBox) findViewById(R.id.checkbox_tuesday);
		wednesdayCheckBox = (CheckBox) findViewById(R.id.checkbox_wednesday);
		thursdayCheckBox = (CheckBox) findViewById(R.id.checkbox_thursday);
		fridayCheckBox = (CheckBox) findViewById(R.id.checkbox_firday);
		saturdayCheckBox = (CheckBox) findViewById(R.id.checkbox_saturday);
		sundayCheckBox = (CheckBox) findViewById(R.id.checkbox_sunday);

		// 初始化星期值
		if (silenceResult.week == 127) {
			allWeekCheckBox.setChecked(true);
		}
		// 此处只根据silencerResult校验
		char[] week = new char[7];
		String binary = Integer.toBinaryString(silenceResult.week);
		for (int i = 0; i < binary.length(); i++) {
			week[i] = binary.charAt(binary.length() - 1 - i);
		}
		// 49 is the character '1'.
		if (week[0] == 49) {
			sundayCheckBox.setChecked(true);
		}
		if (week[1] == 49) {
			mondayCheckBox.setChecked(true);
		}
		if (week[2] == 49) {
			tuesdayCheckBox.setChecked(true);
		}
		if (week[3] == 49) {
			wednesdayCheckBox.setChecked(true);
		}
		if (week[4] == 49) {
			thursdayCheckBox.setChecked(true);
		}
		if (week[5] == 49) {
			fridayCheckBox.setChecked(true);
		}
		if (week[6] == 49) {
			saturdayCheckBox.setChecked(true);
		}

		// Listeners are attached only after the boxes hold their initial state. If they were
		// attached earlier, the setChecked calls above would add each day's bit a second time.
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

	@Override
	public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
		switch (arg0.getId()) {
		// Setting each day box fires this method again for that box. CompoundButton notifies only
		// when the state really changes, so only days that flip adjust week. Example: with week
		// 62, checking all-week turns on Sunday (+1) and Saturday (+64), giving 127.
		case R.id.checkbox_allweek:
			mondayCheckBox.setChecked(arg1);
			tuesdayCheckBox.setChecked(arg1);
			wednesdayCheckBox.setChecked(arg1);
			thursdayCheckBox.setChecked(arg1);
			fridayCheckBox.setChecked(arg1);
			saturdayCheckBox.setChecked(arg1);
			sundayCheckBox.setChecked(arg1);
			break;
		// Each add or subtract assumes the bit's current state is the opposite of the new one.
		// This holds because the mask and the boxes start out equal and this code runs only on
		// real changes.
		case R.id.checkbox_sunday:
			if (arg1) {
				silenceResult.week = silenceResult.week + 1;
			} else {
				silenceResult.week = silenceResult.week - 1;
			}
			break;
		case R.id.checkbox_monday:
			if (arg1) {
				silenceResult.week = silenceResult.week + 2;
			} else {
				silenceResult.week = silenceResult.week - 2;
			}
			break;
		case R.id.checkbox_tuesday:
			if (arg1) {
				silenceResult.week = silenceResult.week + 4;
			} else {
				silenceResult.week = silenceResult.week - 4;
			}
			break;
		case R.id.checkbox_wednesday:
			if (arg1) {
				silenceResult.week = silenceResult.week + 8;
			} else {
				silenceResult.week = silenceResult.week - 8;
			}
			break;
		case R.id.checkbox_thursday:
			if (arg1) {
				silenceResult.week = silenceResult.week + 16;
			} else {
				silenceResult.week = silenceResult.week - 16;
			}
			break;
		case R.id.checkbox_firday:
			if (arg1) {
				silenceResult.week = silenceResult.week + 32;
			} else {
				silenceResult.week = silenceResult.week - 32;
			}
			break;
		case R.id.checkbox_saturday:
			if (arg1) {
				silenceResult.week = silenceResult.week + 64;
			} else {
				silenceResult.week = silenceResult.week - 64;
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_bar_left_iv:
			finish();
			break;
		case R.id.save_btn:
			int beginHour = beginHourWheel.getCurrentItem();
			int beginminute = beginMinuteWheel.getCurrentItem();
			int endhour = endHourWheel.getCurrentItem();
			int endminute = endMinuteWheel.getCurrentItem();

			// Start must be strictly earlier than end within one day. 22:00 to 06:00 is rejected
			// by the hour test, and 08:30 to 08:30 or 08:45 to 08:30 by the minute test.
			if (beginHour > endhour) {
				ToastUtil.show(getApplicationContext(), "结束时间必须大于开始时间");
				return;
			}
			if (beginHour == endhour) {
				if (beginminute >= endminute) {
					ToastUtil.show(getApplicationContext(), "结束时间必须大于开始时间");
					return;
				}
			}

			// Builds zero-padded "HH:MM": hour 8 with minute 5 gives "08:05", and hour 14 with
			// minute 30 gives "14:30". initViews parses this same format.
			if (beginHour < 10) {
				silenceResult.begintime = "0" + beginHour;
			} else {
				silenceResult.begintime = "" + beginHour;
			}
			if (beginminute < 10) {
				silenceResult.begintime = silenceResult.begintime + ":0" + beginminute;
			} else {
				silenceResult.begintime = silenceResult.begintime + ":" + beginminute;
			}

			if (endhour < 10) {
				silenceResult.endtime = "0" + endhour;
			} else {
				silenceResult.endtime = "" + endhour;
			}
			if (endminute < 10) {
				silenceResult.endtime = silenceResult.endtime + ":0" + endminute;
			} else {
				silenceResult.endtime = silenceResult.endtime + ":" + endminute;
			}
			if (silenceResult.week == 0) {
				silenceResult.week = IdGenerator.generate();
			}
			// The wait dialog is shown before either request; nothing in this class hides it
			// again.
			waitDialog.show();
			// A null silenceid marks a period not yet stored, such as one from the list screen's
			// add button. Otherwise silenceid selects the record to update.
			if (silenceResult.silenceid == null) {
				// 添加静默时段
				ApiClient.request(
						requestListener,
						new SaveSilenceParams(AppState.userKey, AppState.userId, terminalId,
								silenceResult.begintime, silenceResult.endtime,
								silenceResult.isopen, silenceResult.week), this);
			} else {
				// 修改
				ApiClient.request(
						requestListener,
						new UpdateSilenceParams(AppState.userKey, AppState.userId, terminalId,
								silenceResult.begintime, silenceResult.endtime,
								silenceResult.isopen, silenceResult.week, silenceResult.silenceid),
						this);
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_silence_setting);
		// 获取传过来的静默时段
		Intent intent = getIntent();
		// Both extras must be present before initViews runs: it dereferences silenceResult and
		// looks terminalId up in AppState.terminals.
		terminalId = intent.getStringExtra("terminalid");
		silenceResult = (QuerySilenceResult) intent.getParcelableExtra("silenceResult");
		waitDialog = new WaitDialog(this, R.style.wait_dialog);
		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		requestListener.cancelled = true;
	}

}
