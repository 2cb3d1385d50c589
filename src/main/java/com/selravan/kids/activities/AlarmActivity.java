/*
 * Lists the alarms of one watch and lets the user add, edit or delete them. onCreate reads the
 * terminal and session values, builds the views and loads the list through a socket
 * QueryAlarmParams request. Tapping the add icon or an item opens AlarmSettingActivity with
 * request code 1, and a result code of 99 reloads the list. Pull-to-refresh is routed to
 * AlarmEditCallback, and a long press opens DeleteAlarmDialog for that alarm.
 */
package com.selravan.kids.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.selravan.kids.R;
import com.selravan.kids.base.BaseActivity;
import com.selravan.kids.cache.AppConfig;
import com.selravan.kids.cache.TerminalInfoCache;
import com.selravan.kids.network.SocketRequest;
import com.selravan.kids.network.socket.request.QueryAlarmParams;
import com.selravan.kids.network.socket.response.QueryAlarmResult;
import com.selravan.kids.network.socket.response.QueryUserTerminalInfoResult;
import com.selravan.kids.network.socket.response.TerminallistResult;
import com.selravan.kids.presenter.RequestHolder;
import com.selravan.kids.view.PullRefreshListView;

import java.util.Calendar;
import java.util.List;

public class AlarmActivity extends BaseActivity
        implements OnClickListener, android.widget.AdapterView.OnItemClickListener, OnItemLongClickListener
{
    AlarmListAdapter alarmAdapter;
    TextView alarmCountView;
    PullRefreshListView alarmListView;
    /**
     * Read by the item click handlers with position minus one; it is not filled anywhere in this
     * class.
     */
    List<QueryAlarmResult.Data> alarms;
    String userId;
    ImageView addAlarmButton;
    String alarmTitle;
    boolean hasPendingRefresh;
    View noAlarmsPopView;
    RequestHolder socketClient;
    TerminallistResult.Terminal terminal;
    String userKey;
    private boolean isOldVersion;        //老人版不一样的地方

    /**
     * Assigned in onCreate before initViews, which puts the big icon on the empty-list pop-up.
     */
    int alarmIconBigRes;
    int alarmIconSelectedRes;
    int alarmIconRes;

    private void initViews()
    {
        findViewById(R.id.title_bar_left_iv).setOnClickListener(this);
        addAlarmButton = (ImageView) findViewById(R.id.title_bar_right_iv);
        addAlarmButton.setImageResource(R.drawable.selector_title_add_btn);
        addAlarmButton.setOnClickListener(this);
        // Cached terminal details, keyed by userterminalid, are used for the title bar; terminal
        // must be set before this runs.
        QueryUserTerminalInfoResult.Data data = new TerminalInfoCache(terminal.userterminalid).getTerminalInfo();
        String title = isOldVersion ? getString(R.string.alarm_settings_old) : getString(R.string.alarm_settings);
        showTerminalTitle(data, terminal.terminalid, terminal.userterminalid, title);
        alarmTitle = isOldVersion ? "提醒" : "闹钟";
        alarmListView = (PullRefreshListView) findViewById(R.id.alarm_listview);
        alarmListView.setCanRefresh(true);
        // Pull-to-refresh events go to AlarmEditCallback rather than to this activity.
        alarmListView.setPullRefreshListener(new AlarmEditCallback(this));
        // The activity is passed twice, once as the adapter's context and once as a second
        // argument.
        alarmAdapter = new AlarmListAdapter(this, this);
        alarmListView.setAdapter(alarmAdapter);
        alarmListView.setOnItemClickListener(this);
        alarmListView.setOnItemLongClickListener(this);
        ((TextView) findViewById(R.id.list_type_tv)).setText(isOldVersion ? R.string.last_alarm_count_old : R.string.last_alarm_count);
        alarmCountView = ((TextView) findViewById(R.id.alarm_count_tv));
        noAlarmsPopView = findViewById(R.id.no_alarms_pop);
        ((ImageView) findViewById(R.id.pop_iv)).setImageResource(alarmIconBigRes);
        ((TextView) findViewById(R.id.pop_tv)).setText(isOldVersion ? R.string.no_alarms_old : R.string.no_alarms);
    }

    final void loadAlarms()
    {
        showProgress();
        // Shows progress and queues the query by terminalid; AlarmQueryListener receives the
        // reply.
        socketClient.enqueueSocket(new SocketRequest(new QueryAlarmParams(userKey, terminal.terminalid), new AlarmQueryListener(this)));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 99 reloads the list; RESULT_OK (-1) or a cancel leaves it unchanged.
        // Adding and editing share request code 1.
        if ((requestCode == 1) && (resultCode == 99))
        {
            loadAlarms();
        }
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.title_bar_left_iv:
                finish();
                break;
            case R.id.title_bar_right_iv:
                Intent intent = new Intent(this, AlarmSettingActivity.class);
                // A new alarm is prefilled with today's weekday and the current time.
                QueryAlarmResult.Data alarm = new QueryAlarmResult.Data();
                Calendar calendar = Calendar.getInstance();
                int currentHour = calendar.get(Calendar.HOUR_OF_DAY);
                int currentMinute = calendar.get(Calendar.MINUTE);
                int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
                // week bit mask of the new alarm, derived from today's weekday
                switch (dayOfWeek)
                {
                    // Calendar counts Sunday as 1, so Sunday maps to bit 0 (1), Monday to 2 and
                    // so on up to Saturday at 64, as AlarmSettingActivity reads the mask. For
                    // example, Wednesday (4) gives 8.
                    case 1:
                        alarm.week = 1;
                        break;
                    case 2:
                        alarm.week = 2;
                        break;
                    case 3:
                        alarm.week = 4;
                        break;
                    case 4:
                        alarm.week = 8;
                        break;
                    case 5:
                        alarm.week = 16;
                        break;
                    case 6:
                        alarm.week = 32;
                        break;
                    case 7:
                        alarm.week = 64;
                        break;
                }
                // Only the minute is zero-padded: 9:05 becomes "9:05" and 14:30 becomes "14:30",
                // while the hour is never padded.
                if (currentMinute < 10)
                {
                    alarm.time = currentHour + ":0" + currentMinute;
                } else
                {
                   alarm.time = currentHour + ":" + currentMinute;
                }
                intent.putExtra("alarm", alarm);
                intent.putExtra("terminal", terminal);
                startActivityForResult(intent, 1);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alarm);
        // The terminal, the session keys and isOldVersion are all read before initViews, which
        // depends on them.
        terminal = getTerminal();
        AppConfig session = new AppConfig();
        userId = session.getUserId();
        userKey = session.getUserKey();
        socketClient = new RequestHolder();

        isOldVersion = session.isOldman();
        // These icon fields are set here, before initViews reads alarmIconBigRes.
        alarmIconBigRes = (R.drawable.alarm_icon_big);
        alarmIconSelectedRes = (R.drawable.alerm_selcect);
        alarmIconRes = (R.drawable.alerm);
        
        // Views are built before the first load so the list and adapter exist when results arrive.
        initViews();
        loadAlarms();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        Intent intent = new Intent(this, AlarmSettingActivity.class);
        intent.putExtra("terminal", terminal);
        // The list's positions run one ahead of the alarms list, so position 1 opens alarms[0].
        intent.putExtra("alarm", alarms.get(position - 1));
        startActivityForResult(intent, 1);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
    {
        // The same offset applies here; the dialog gets the alarm's alarmid.
        DeleteAlarmDialog dialog = new DeleteAlarmDialog(this, this, alarms.get(position - 1).alarmid);
        dialog.show();
        // Returning true consumes the long press, so onItemClick does not also fire for it.
        return true;
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        // Cancels the holder's requests when the screen stops being visible.
        socketClient.cancel();
    }
}
