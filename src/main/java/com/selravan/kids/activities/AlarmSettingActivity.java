/*
 * Lets the user edit one alarm (name, time and weekday mask) for a terminal and sends it as a save
 * or an update request. The terminal and the alarm arrive as intent extras, and the views are
 * built once, on the first onResume. The weekday checkboxes change alarm.week directly by adding
 * or subtracting each day's bit value, and the all-week box is kept in step with the value 127.
 * The save button copies the name and time into the same alarm object and queues the request on
 * the RequestHolder, which onStop cancels.
 */
package com.selravan.kids.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.selravan.kids.R;
import com.selravan.kids.base.BaseActivity;
import com.selravan.kids.cache.AppConfig;
import com.selravan.kids.cache.TerminalInfoCache;
import com.selravan.kids.network.SocketRequest;
import com.selravan.kids.network.socket.request.BasicParams;
import com.selravan.kids.network.socket.request.SaveAlarmParams;
import com.selravan.kids.network.socket.request.UpdateAlarmParams;
import com.selravan.kids.network.socket.response.QueryAlarmResult;
import com.selravan.kids.network.socket.response.QueryUserTerminalInfoResult;
import com.selravan.kids.network.socket.response.TerminallistResult;
import com.selravan.kids.presenter.RequestHolder;
import com.selravan.kids.view.wheelview.NumericWheelAdapter;
import com.selravan.kids.view.wheelview.WheelView;

import common.util.AppForegroundChecker;
import common.util.DefaultWeek;
import common.util.DensityUtil;

public class AlarmSettingActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener{

    /**
     * Queues the save or update request; its pending requests are cancelled in onStop.
     */
    RequestHolder socketManager;

    WheelView hourWheel;
    WheelView minuteWheel;
    EditText nameEditText;
    CheckBox allWeekCheckBox;
    CheckBox mondayCheckBox;
    CheckBox tuesdayCheckBox;
    CheckBox wednesdayCheckBox;
    CheckBox thursdayCheckBox;
    CheckBox fridayCheckBox;
    CheckBox saturdayCheckBox;
    CheckBox sundayCheckBox;

    /**
     * Read from the intent extras in onCreate; initViews dereferences it, so it must be present.
     */
    private TerminallistResult.Terminal terminal;
    /**
     * Changed in place by the checkboxes and the save button; its fields become the request
     * parameters.
     */
    private QueryAlarmResult.Data alarm;
    /**
     * Set in onCreate and cleared on the first onResume, so initViews runs once per instance even
     * though onResume runs on every return to the screen.
     */
    private boolean needsInit;
    /**
     * Taken from AppConfig.isOldman(); it picks the alternate title, hint and default name.
     */
    private boolean oldVersion;
    /**
     * Used as the alarm name when the name field is blank at save time.
     */
    private String defaultName;

    private void initViews() {
        findViewById(R.id.title_bar_left_iv).setOnClickListener(this);

        QueryUserTerminalInfoResult.Data data = new TerminalInfoCache(terminal.userterminalid).getTerminalInfo();
        String title = oldVersion ? getString(R.string.alarm_settings_old) : getString(R.string.alarm_settings);

        showTerminalTitle(data, terminal.terminalid, terminal.userterminalid, title);

        defaultName = oldVersion ? "提醒" : "闹钟";

        nameEditText = (EditText) findViewById(R.id.alarm_name_et);
        // An existing name is shown with the cursor at its end; an empty name leaves the field
        // blank, so the hint shows instead.
        if (!TextUtils.isEmpty(alarm.name)) {
            nameEditText.setText(alarm.name);
            nameEditText.setSelection(alarm.name.length());
        }
        nameEditText.setHint(oldVersion ? R.string.input_alarm_name_old : R.string.input_alarm_name);

        findViewById(R.id.save_btn).setOnClickListener(this);

        // One size, derived from the screen width, is applied to both wheels.
        int pxLeftMargin = DensityUtil.getFontSize(AppForegroundChecker.getScreenWidth(this));

        // "HH:mm"
        String[] hourMinute = alarm.time.split(":");
        // The numeric adapters start at 0, so the parsed number is also the wheel index. For
        // example, "07:30" gives hour 7 and minute 30.
        String hourString = hourMinute[0];
        String minuteString = hourMinute[1];

        hourWheel = (WheelView) findViewById(R.id.wheelView_changeMinute);
        // Cyclic, so scrolling past 23 wraps back to 0.
        hourWheel.setAdapter(new NumericWheelAdapter(0,23));
        hourWheel.setCyclic(true);
        hourWheel.setCurrentItem(Integer.parseInt(hourString));
        hourWheel.setLabel(getString(R.string.hour));
        hourWheel.setTextSize(pxLeftMargin, 5);

        minuteWheel = (WheelView) findViewById(R.id.wheelView_changeSecond);
        minuteWheel.setAdapter(new NumericWheelAdapter(0, 59));
        minuteWheel.setCyclic(true);
        minuteWheel.setLabel(getString(R.string.minute));
        minuteWheel.setCurrentItem(Integer.parseInt(minuteString));
        minuteWheel.setTextSize(pxLeftMargin, 5);

        allWeekCheckBox = (CheckBox) findViewById(R.id.checkbox_allweek);

        mondayCheckBox = (CheckBox) findViewById(R.id.checkbox_monday);
        tuesdayCheckBox = (CheckBox) findViewById(R.id.checkbox_tuesday);
        wednesdayCheckBox = (CheckBox) findViewById(R.id.checkbox_wednesday);
        thursdayCheckBox = (CheckBox) findViewById(R.id.checkbox_thursday);
        fridayCheckBox = (CheckBox) findViewById(R.id.checkbox_firday);
        saturdayCheckBox = (CheckBox) findViewById(R.id.checkbox_saturday);
        sundayCheckBox = (CheckBox) findViewById(R.id.checkbox_sunday);

        // 127 is all seven day bits set (1+2+4+8+16+32+64).
        if (alarm.week == 127) {
            allWeekCheckBox.setChecked(true);
        }

        // bit 0 is Sunday, bit 6 is Saturday
        char[] weeks = new char[7];
        String week = Integer.toBinaryString(alarm.week);
        for (int i = 0; i < week.length(); i++) {
            weeks[i] = week.charAt(week.length() - 1 - i);
        }
        if (weeks[0] == '1') {
            sundayCheckBox.setChecked(true);
        }

        if (weeks[1] == '1') {
            mondayCheckBox.setChecked(true);
        }

        if (weeks[2] == '1') {
            tuesdayCheckBox.setChecked(true);
        }

        if (weeks[3] == '1') {
            wednesdayCheckBox.setChecked(true);
        }

        if (weeks[4] == '1') {
            thursdayCheckBox.setChecked(true);
        }

        if (weeks[5] == '1') {
            fridayCheckBox.setChecked(true);
        }

        if (weeks[6] == '1') {
            saturdayCheckBox.setChecked(true);
        }

        // Listeners are attached only after the initial states are set, so loading the mask does
        // not add its bits to alarm.week a second time.
        allWeekCheckBox.setOnCheckedChangeListener(this);
        mondayCheckBox.setOnCheckedChangeListener(this);
        tuesdayCheckBox.setOnCheckedChangeListener(this);
        wednesdayCheckBox.setOnCheckedChangeListener(this);
        thursdayCheckBox.setOnCheckedChangeListener(this);
        fridayCheckBox.setOnCheckedChangeListener(this);
        saturdayCheckBox.setOnCheckedChangeListener(this);
        sundayCheckBox.setOnCheckedChangeListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alarm_setting);

        terminal = getIntent().getParcelableExtra("terminal");
        alarm = getIntent().getParcelableExtra("alarm");

        socketManager = new RequestHolder();

        oldVersion = new AppConfig().isOldman();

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

    /**
     * Resets the all-week box from the current mask with its listener detached. Without that,
     * clearing it would run the all-week case and uncheck every day.
     */
    private void updateAllWeekCheckBox() {
        allWeekCheckBox.setOnCheckedChangeListener(null);
        if (alarm.week == 127) {
            allWeekCheckBox.setChecked(true);
        } else {
            allWeekCheckBox.setChecked(false);
        }
        allWeekCheckBox.setOnCheckedChangeListener(this);
    }

    /**
     * The progress indicator is shown before the request is queued; the reply goes to
     * AlarmSettingResultListener.
     */
    public void sendRequest(BasicParams params) {
        showProgress();

        socketManager.enqueueSocket(new SocketRequest(params, new AlarmSettingResultListener(this)));
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Each day box owns one bit of alarm.week: Sunday 1, Monday 2, Tuesday 4, up to Saturday
        // 64.
        switch (buttonView.getId()) {
            // Each day's own case runs only for boxes whose state actually changes, so each bit is
            // added or removed once. For example, from 3 (Sunday and Monday), checking all adds
            // 4+8+16+32+64 and gives 127.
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
                if (!isChecked) {
                    alarm.week--;
                } else {
                    alarm.week++;
                }
                // For example, unchecking Sunday at 127 gives 126, and the all-week box is then
                // cleared silently.
                updateAllWeekCheckBox();
                break;

            case R.id.checkbox_monday:
                if (!isChecked) {
                    alarm.week = alarm.week - 2;
                } else {
                    alarm.week = alarm.week + 2;
                }
                updateAllWeekCheckBox();
                break;
            case R.id.checkbox_tuesday:
                if (!isChecked) {
                    alarm.week = alarm.week - 4;
                } else {
                    alarm.week = alarm.week + 4;
                }
                updateAllWeekCheckBox();
                break;
            case R.id.checkbox_wednesday:
                if (!isChecked) {
                    alarm.week = alarm.week - 8;
                } else {
                    alarm.week = alarm.week + 8;
                }
                updateAllWeekCheckBox();
                break;
            case R.id.checkbox_thursday:
                if (!isChecked) {
                    alarm.week = alarm.week - 16;
                } else {
                    alarm.week = alarm.week + 16;
                }
                updateAllWeekCheckBox();
                break;
            case R.id.checkbox_firday:
                if (!isChecked) {
                    alarm.week = alarm.week - 32;
                } else {
                    alarm.week = alarm.week + 32;
                }
                updateAllWeekCheckBox();
                break;
            case R.id.checkbox_saturday:
                if (!isChecked) {
                    alarm.week = alarm.week - 64;
                } else {
                    alarm.week = alarm.week + 64;
                }
                updateAllWeekCheckBox();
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
                // The name is trimmed, so a name of only spaces also falls back to defaultName.
                alarm.name = nameEditText.getText().toString().trim();
                if ("".equals(alarm.name)) {
                    alarm.name = defaultName;
                }

                int hour = hourWheel.getCurrentItem();
                int minute = minuteWheel.getCurrentItem();
                // Pads to two digits: hour 7 and minute 5 give "07:05".
                String hourStr = hour < 10 ? "0" + hour : "" + hour;
                String minuteStr = minute < 10 ? "0" + minute : "" + minute;

                alarm.time = hourStr + ":" + minuteStr;

                int week = alarm.week;
                // An empty mask is replaced by DefaultWeek.get() only in the request; alarm.week
                // itself stays 0.
                if (week == 0) {
                    week = DefaultWeek.get();
                }
                AppConfig config = new AppConfig();
                String userId = config.getUserId();
                String userKey = config.getUserKey();
                // With no alarmid the alarm is saved as new, passing 1 where the update passes
                // alarm.isopen; otherwise the existing alarm is updated by its id.
                if (alarm.alarmid == null) {
                    sendRequest(new SaveAlarmParams(userKey, userId, terminal.terminalid, alarm.time, 1, alarm.ringid, week, alarm.name));
                } else {
                    sendRequest(new UpdateAlarmParams(userKey, userId, terminal.terminalid, alarm.alarmid, alarm.time, alarm.isopen, alarm.ringid, week, alarm.name));
                }

                break;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        socketManager.cancel();
    }
}
