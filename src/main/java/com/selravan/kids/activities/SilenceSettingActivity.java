/*
 * Lets the user edit one silence period for a terminal: a begin time, an end time and a seven-bit
 * weekday mask. onCreate only reads the terminal and the silence data from the intent, and the
 * first onResume builds the wheels and checkboxes from that data. After that, each checkbox change
 * edits silenceData.week in place. The save button validates the times, writes them back as
 * "HH:MM" and sends either a save or an update request through requestManager. onStop cancels
 * those requests.
 */
package com.selravan.kids.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.selravan.kids.R;
import com.selravan.kids.base.BaseActivity;
import com.selravan.kids.cache.AppConfig;
import com.selravan.kids.cache.TerminalInfoCache;
import com.selravan.kids.network.SocketRequest;
import com.selravan.kids.network.socket.request.BasicParams;
import com.selravan.kids.network.socket.request.SaveSilenceParams;
import com.selravan.kids.network.socket.request.UpdateSilenceParams;
import com.selravan.kids.network.socket.response.QuerySilenceResult;
import com.selravan.kids.network.socket.response.TerminallistResult;
import com.selravan.kids.presenter.RequestHolder;
import com.selravan.kids.view.wheelview.NumericWheelAdapter;
import com.selravan.kids.view.wheelview.WheelView;

import common.util.AppForegroundChecker;
import common.util.DefaultWeek;
import common.util.DensityUtil;
import common.util.ToastUtil;

public class SilenceSettingActivity extends BaseActivity implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {

    /**
     * Set in onCreate and cleared by the first onResume, so initViews runs once per instance and
     * later resumes keep whatever the wheels and boxes currently show.
     */
    private boolean needsLoad;
    private TerminallistResult.Terminal terminal;
    /**
     * Shared state edited in place: checkbox handlers change week, and the save handler overwrites
     * begintime and endtime before building the request.
     */
    private QuerySilenceResult.Data silenceData;
    /**
     * Holds queued socket requests so onStop can cancel them together.
     */
    private RequestHolder requestManager;

    private WheelView beginHourWheel, beginMinuteWheel;
    private WheelView endHourWheel, endMinuteWheel;
    private CheckBox allWeekCheckBox, mondayCheckBox, tuesdayCheckBox, wednesdayCheckBox,
            thursdayCheckBox, fridayCheckBox, saturdayCheckBox, sundayCheckBox;


    /**
     * Needs begintime and endtime in "H:M" form with numeric parts on both sides of the colon,
     * otherwise split or parseInt throws. The wheel adapters start at 0, so a wheel's item index
     * equals the hour or minute it shows (for example, "08:30" selects item 8 and item 30).
     */
    private void initViews() {
        findViewById(R.id.title_bar_left_iv).setOnClickListener(this);
        showTerminalTitle(new TerminalInfoCache(this.terminal.userterminalid).getTerminalInfo(),
                this.terminal.terminalid, this.terminal.userterminalid,
                getString(R.string.set_silence));
        int textSize = DensityUtil.getFontSize(AppForegroundChecker.getScreenWidth(this));
        // 时间
        String[] beginTimes = silenceData.begintime.split(":");
        int beginHour = Integer.parseInt(beginTimes[0]);
        int beginMinute = Integer.parseInt(beginTimes[1]);
        beginHourWheel = (WheelView) findViewById(R.id.wheelView_changeHour);
        beginMinuteWheel = (WheelView) findViewById(R.id.wheelView_changeMinute);
        beginHourWheel.setAdapter(new NumericWheelAdapter(0, 23));
        beginHourWheel.setCyclic(true);
        beginHourWheel.setCurrentItem(beginHour);
        beginHourWheel.setLabel(getString(R.string.hour));
        beginHourWheel.setTextSize(textSize, 3);
        beginMinuteWheel.setAdapter(new NumericWheelAdapter(0, 59));
        beginMinuteWheel.setCyclic(true);
        beginMinuteWheel.setLabel(getString(R.string.minute));
        beginMinuteWheel.setCurrentItem(beginMinute);
        beginMinuteWheel.setTextSize(textSize, 3);

        String[] endTimes = silenceData.endtime.split(":");
        int endHour = Integer.parseInt(endTimes[0]);
        int endMinute = Integer.parseInt(endTimes[1]);
        endHourWheel = (WheelView) findViewById(R.id.wheelView_changeHour2);
        endMinuteWheel = (WheelView) findViewById(R.id.wheelView_changeMinute2);
        endHourWheel.setAdapter(new NumericWheelAdapter(0, 23));
        endHourWheel.setCyclic(true);
        endHourWheel.setCurrentItem(endHour);
        endHourWheel.setLabel(getString(R.string.hour));
        endHourWheel.setTextSize(textSize, 3);
        endMinuteWheel.setAdapter(new NumericWheelAdapter(0, 59));
        endMinuteWheel.setCyclic(true);
        endMinuteWheel.setLabel(getString(R.string.minute));
        endMinuteWheel.setCurrentItem(endMinute);
        endMinuteWheel.setTextSize(textSize, 3);

        allWeekCheckBox = (CheckBox) findViewById(R.id.checkbox_allweek);
        mondayCheckBox = (CheckBox) findViewById(R.id.checkbox_monday);
        tuesdayCheckBox = (CheckBox) findViewById(R.id.checkbox_tuesday);
        wednesdayCheckBox = (CheckBox) findViewById(R.id.checkbox_wednesday);
        thursdayCheckBox = (CheckBox) findViewById(R.id.checkbox_thursday);
        fridayCheckBox = (CheckBox) findViewById(R.id.checkbox_firday);
        saturdayCheckBox = (CheckBox) findViewById(R.id.checkbox_saturday);
        sundayCheckBox = (CheckBox) findViewById(R.id.checkbox_sunday);


        // Runs before any listener is attached, so checking all-week here does not cascade into
        // the day boxes or change week.
        if (silenceData.week == 127) {
            allWeekCheckBox.setChecked(true);
        }
        char[] weeks = new char[7];
        int week = silenceData.week;
        // toBinaryString puts the highest bit first, so the loop reverses it into weeks so that
        // weeks[i] holds bit i. For example, 65 gives "1000001", so weeks[0] (Sunday) and weeks[6]
        // (Saturday) are '1'. Slots beyond the string's length stay '\0' and count as unchecked.
        String weekString = Integer.toBinaryString(week);
        for (int i = 0; i < weekString.length(); i++) {
            weeks[i] = weekString.charAt(weekString.length() - 1 - i);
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

        // Listeners are attached only after the initial setChecked calls, so restoring the saved
        // state does not add each day's value to week a second time.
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
     * Detaches the all-week listener while updating it, so reflecting the mask does not run the
     * all-week case, which would set every day box. For example, unchecking Monday from 127 leaves
     * 125; all-week turns off and the other days stay checked.
     */
    private void syncAllWeekCheckBox() {
        allWeekCheckBox.setOnCheckedChangeListener(null);
        if (silenceData.week == 127) {
            allWeekCheckBox.setChecked(true);
        } else {
            allWeekCheckBox.setChecked(false);
        }
        allWeekCheckBox.setOnCheckedChangeListener(this);
    }

    /**
     * Views are not built here; the needsLoad flag defers initViews to onResume.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_silence_setting);
        this.terminal = getIntent().getParcelableExtra("terminal");
        this.silenceData = getIntent().getParcelableExtra("silenceResult");
        this.requestManager = new RequestHolder();
        this.needsLoad = true;
    }

    /**
     * Shows progress and queues the request on requestManager. The response goes to a
     * SilenceSettingListener bound to this activity.
     */
    public void sendRequest(BasicParams params) {
        showProgress();
        SocketRequest request = new SocketRequest(params, new SilenceSettingListener(
                SilenceSettingActivity.this));
        requestManager.enqueueSocket(request);
    }

    /**
     * Each day owns one bit: Sunday 1, Monday 2, and so on up to Saturday 64, so all seven days
     * make 127. CompoundButton notifies only when the state actually changes, so the all-week case
     * adds or removes just the days that differ. For example, with week 3 (Sunday and Monday),
     * checking all-week adds 4+8+16+32+64 to reach 127. Midway, syncAllWeekCheckBox may briefly
     * uncheck all-week, but each day still receives the original isChecked. The final box state
     * matches the finished mask.
     */
    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        switch (button.getId()) {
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
                    silenceData.week -= 1;
                } else {
                    silenceData.week += 1;
                }
                syncAllWeekCheckBox();
                break;
            case R.id.checkbox_monday:
                if (!isChecked) {
                    silenceData.week -= 2;
                } else {
                    silenceData.week += 2;
                }
                syncAllWeekCheckBox();
                break;
            case R.id.checkbox_tuesday:
                if (!isChecked) {
                    silenceData.week -= 4;
                } else {
                    silenceData.week += 4;
                }
                syncAllWeekCheckBox();
                break;
            case R.id.checkbox_wednesday:
                if (!isChecked) {
                    silenceData.week -= 8;
                } else {
                    silenceData.week += 8;
                }
                syncAllWeekCheckBox();
                break;
            case R.id.checkbox_thursday:
                if (!isChecked) {
                    silenceData.week -= 16;
                } else {
                    silenceData.week += 16;
                }
                syncAllWeekCheckBox();
                break;
            case R.id.checkbox_firday:
                if (!isChecked) {
                    silenceData.week -= 32;
                } else {
                    silenceData.week += 32;
                }
                syncAllWeekCheckBox();
                break;
            case R.id.checkbox_saturday:
                if (!isChecked) {
                    silenceData.week -= 64;
                } else {
                    silenceData.week += 64;
                }
                syncAllWeekCheckBox();
                break;
        }
    }

    /**
     * The save branch stops with a toast unless the end time is strictly later than the begin time
     * on the same day. For example, 22:00 to 07:00 fails on the hour check, and 08:30 to 08:30
     * fails on the minute check.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_bar_left_iv:
                finish();
                break;
            case R.id.save_btn:
                int beginHour = beginHourWheel.getCurrentItem();
                int beginMinute = beginMinuteWheel.getCurrentItem();
                int endHour = endHourWheel.getCurrentItem();
                int endMinute = endMinuteWheel.getCurrentItem();
                if (beginHour > endHour) {
                    ToastUtil.show(getApplicationContext(), R.string.endtime_later_than_starttime);
                    break;
                }
                if (beginHour == endHour) {
                    if (beginMinute >= endMinute) {
                        ToastUtil.show(getApplicationContext(), R.string.endtime_later_than_starttime);
                        break;
                    }
                }

                // Pads hour and minute to two digits, so hour 7 and minute 5 become "07:05". This
                // is the same colon form that initViews splits.
                if (beginHour < 10) {
                    silenceData.begintime = "0" + beginHour;
                } else {
                    silenceData.begintime = "" + beginHour;
                }
                if (beginMinute < 10) {
                    silenceData.begintime += ":0" + beginMinute;
                } else {
                    silenceData.begintime += ":" + beginMinute;
                }

                if (endHour < 10) {
                    silenceData.endtime = "0" + endHour;
                } else {
                    silenceData.endtime = "" + endHour;
                }
                if (endMinute < 10) {
                    silenceData.endtime += ":0" + endMinute;
                } else {
                    silenceData.endtime += ":" + endMinute;
                }
                // A mask of 0 is replaced only in the outgoing request; silenceData.week itself
                // stays 0.
                int week = silenceData.week;
                if (week == 0) {
                    week = DefaultWeek.get();
                }
                AppConfig config = new AppConfig();
                String userId = config.getUserId();
                String userKey = config.getUserKey();
                // A null silenceid means no stored record yet, so a save request is sent.
                // Otherwise an update request carries the existing id.
                if (silenceData.silenceid == null) {
                    sendRequest(new SaveSilenceParams(userKey, userId, terminal.terminalid,
                            silenceData.begintime, silenceData.endtime,
                            silenceData.isopen, week));
                } else {
                    sendRequest(new UpdateSilenceParams(userKey, userId, terminal.terminalid,
                            silenceData.begintime, silenceData.endtime,
                            silenceData.isopen, week, silenceData.silenceid));
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (this.needsLoad) {
            this.needsLoad = false;
            initViews();
        }
    }

    /**
     * Cancels every request held by requestManager once the screen stops. Because needsLoad is
     * already false, returning to the screen does not rebuild the views.
     */
    @Override
    protected void onStop() {
        super.onStop();
        requestManager.cancel();
    }
}
