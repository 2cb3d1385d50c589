/*
 * Lists the alarms of one watch, whose id arrives in the terminalid extra, and sends JSON commands
 * to a request task with separate handlers for querying, updating and deleting. onCreate shows a
 * wait dialog and starts the first query. Tapping a row opens AlarmSettingActivity in edit mode
 * with that alarm's fields. The title plus button opens it in add mode, prefilled with the current
 * time and today's weekday bit. A result code of 99 from that screen triggers a fresh query. A
 * long press opens a delete dialog for that alarm's id.
 */
package com.selravan.kids.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.selravan.kids.R;
import com.selravan.kids.entity.Alarm;
import com.selravan.kids.extra.AppState;
import com.selravan.kids.extra.TerminalUtil;
import com.selravan.kids.extra.chooseterminalgallery.AvatarBitmapUtil;
import com.selravan.kids.extra.view.PullRefreshListView;
import com.selravan.kids.task.AsyncRequestTask;
import com.selravan.kids.view.WaitDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class AlarmListActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener {

    private String terminalId;
    ArrayList<Alarm> alarms = new ArrayList<Alarm>();
    String[] weekNames = new String[7];
    AlarmAdapter alarmAdapter;
    /**
     * Each handler is built with this activity, so its result code can reach the alarms list and
     * the views below.
     */
    Handler queryHandler = new AlarmQueryHandler(this);
    Handler updateHandler = new AlarmUpdateHandler(this);
    Handler deleteHandler = new AlarmDeleteHandler(this);
    TextView alarmCountText;
    PullRefreshListView alarmListView;
    boolean loaded;
    ImageView addButton;
    Context context;
    /**
     * Set in onDestroy so objects holding this activity can tell it is gone.
     */
    boolean destroyed;
    WaitDialog waitDialog;
    /**
     * 构建查询提醒的json
     *
     * @return String
     */
    final String buildQueryJson() {
        // Each JSON builder returns null if a put throws JSONException; otherwise it returns the
        // object's compact string.
        JSONObject jsonObject = null;
        String json = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("userkey", AppState.userKey);
            jsonObject.put("terminalid", terminalId);
            jsonObject.put("cmd", "queryalarm");
            json = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A query needs only the user key, the terminal id and the command name, with no user id.
        return json;
    }

    /**
     * 构建更新提醒的json
     *
     * @param position int
     * @param flag int
     * @return String
     */
    final String buildUpdateJson(int position, int flag) {
        JSONObject jsonObject = null;
        String json = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("userkey", AppState.userKey);
            jsonObject.put("userid", AppState.userId);
            // position indexes alarms directly and must be in range. The alarm id, time and week
            // are copied unchanged, so only isopen carries the new flag value.
            jsonObject.put("alarmid", alarms.get(position).getAlarmId());
            jsonObject.put("terminalid", terminalId);
            // ringid is sent as the alarm's own ringId.
            jsonObject.put("ringid", alarms.get(position).getRingId());
            jsonObject.put("isopen", flag);
            jsonObject.put("time", alarms.get(position).getTime());
            jsonObject.put("week", alarms.get(position).getWeek());
            jsonObject.put("cmd", "updatealarm");
            json = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * 构建删除提醒的json
     *
     * @param alarmId String
     * @return String
     */
    final String buildDeleteJson(String alarmId) {
        JSONObject jsonObject = null;
        String json = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("userkey", AppState.userKey);
            jsonObject.put("userid", AppState.userId);
            jsonObject.put("terminalid", terminalId);
            // The delete command names the alarm only by the alarm id passed in, not by a list
            // position.
            jsonObject.put("alarmid", alarmId);
            jsonObject.put("cmd", "deletealarm");
            json = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * 查询提醒
     */
    final void queryAlarms() {
        // Uses the shared context field, which onCreate sets before the first query runs.
        new AsyncRequestTask(queryHandler, "AlarmList", context).execute(buildQueryJson());
    }

    private void initViews() {
        findViewById(R.id.title_bar_left_iv).setOnClickListener(this);
        addButton = (ImageView) findViewById(R.id.title_bar_right_iv);
        addButton.setBackgroundResource(R.drawable.selector_title_add_btn);
        addButton.setOnClickListener(this);
        TextView titleTV = (TextView) findViewById(R.id.title_bar_title_tv);
        titleTV.setText("闹钟");
        ImageView terminalIconIV = (ImageView) findViewById(R.id.title_bar_terminal_icon_iv);
        terminalIconIV.setVisibility(View.VISIBLE);
        int iconId = TerminalUtil.getIconId(terminalId);
        Bitmap bitmap =
            AvatarBitmapUtil.getAvatar(this, iconId, AppState.terminals.get(terminalId).gender);
        terminalIconIV.setImageBitmap(bitmap);
        TextView terminalNameTV = (TextView) findViewById(R.id.title_bar_terminal_name_tv);
        terminalNameTV.setVisibility(View.VISIBLE);
        String terminalName = TerminalUtil.getName(terminalId);
        terminalNameTV.setText(terminalName);
        alarmListView = (PullRefreshListView) findViewById(R.id.alarm_listview);
        alarmListView.setCanRefresh(true);
        // A pull to refresh goes through AlarmRefreshListener, which is handed this activity.
        alarmListView.setPullRefreshListener(new AlarmRefreshListener(this));
        // The adapter receives this activity twice, as context and as the owner it reports back
        // to.
        alarmAdapter = new AlarmAdapter(this, this);
        alarmListView.setAdapter(alarmAdapter);
        alarmListView.setOnItemClickListener(this);
        alarmListView.setOnItemLongClickListener(this);
        alarmCountText = (TextView) findViewById(R.id.alarm_count_tv);
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alarmlist);
        context = this;
        waitDialog = new WaitDialog(this, R.style.wait_dialog);
        Intent intent = getIntent();
        // terminalId must be set before initViews, which reads it for the header icon and name.
        terminalId = intent.getStringExtra("terminalid");
        initViews();
        waitDialog.show();
        queryAlarms();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 covers both add and edit; only result 99 causes a reload, so a cancelled
        // edit leaves the list as it is.
        if (requestCode == 1 && resultCode == 99) {
            waitDialog.show();
            queryAlarms();
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_bar_left_iv:
                finish();
                break;
            case R.id.title_bar_right_iv:
                Intent addAlarmIntent = new Intent(this, AlarmSettingActivity.class);
                // alarmType 2 opens the settings screen in add mode; onItemClick uses 1 for edit.
                addAlarmIntent.putExtra("alarmType", 2);
                Calendar c = Calendar.getInstance();
                int hour = c.get(Calendar.HOUR_OF_DAY);
                int minute = c.get(Calendar.MINUTE);
                int week = c.get(Calendar.DAY_OF_WEEK);
                // 将当天转换为星期的位标志
                switch (week) {
                    case Calendar.SUNDAY:
                        week = 0x02;
                        break;
                    case Calendar.MONDAY:
                        week = 0x04;
                        break;
                    case Calendar.TUESDAY:
                        week = 0x08;
                        break;
                    case Calendar.WEDNESDAY:
                        week = 0x10;
                        break;
                    case Calendar.THURSDAY:
                        week = 0x20;
                        break;
                    case Calendar.FRIDAY:
                        week = 0x40;
                        break;
                    case Calendar.SATURDAY:
                        week = 0x01;
                        break;
                }
                // Only the minute is zero-padded: 9:05 becomes "9:05" and 14:30 becomes "14:30",
                // so the hour has one or two digits.
                if (minute < 10) {
                    addAlarmIntent.putExtra("time", hour + ":0" + minute);
                } else {
                    addAlarmIntent.putExtra("time", hour + ":" + minute);
                }
                addAlarmIntent.putExtra("week", week);
                addAlarmIntent.putExtra("terminalid", terminalId);
                startActivityForResult(addAlarmIntent, 1);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyed = true;
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView, android.view.View,
     * int, long)
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // List positions are one ahead of alarms indices, so position 1 maps to alarms.get(0).
        int index = position - 1;
        Intent intent = new Intent(this, AlarmSettingActivity.class);
        intent.putExtra("alarmType", 1);
        intent.putExtra("time", alarms.get(index).getTime());
        intent.putExtra("week", alarms.get(index).getWeek());
        intent.putExtra("terminalid", terminalId);
        intent.putExtra("isopen", alarms.get(index).getIsOpen());
        intent.putExtra("ringid", alarms.get(index).getRingId());
        intent.putExtra("alarmid", alarms.get(index).getAlarmId());
        startActivityForResult(intent, 1);
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.widget.AdapterView.OnItemLongClickListener#onItemLongClick(android.widget.AdapterView,
     * android.view.View, int, long)
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        int index = position - 1;
        AlarmDeleteDialog deleteDialog = new AlarmDeleteDialog(this, this, alarms.get(index).getAlarmId());
        deleteDialog.show();
        // Returning true consumes the long press so onItemClick does not also fire.
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The paired pause and resume calls let the analytics library time this screen's visible
        // sessions.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
