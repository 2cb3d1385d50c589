/*
 * Lets the user set a terminal's date and time. Both text views start at the device's current date
 * and time, and tapping either one opens a picker seeded from the value shown. Submit joins the
 * two values into a SetWatchTimeParams request enqueued on a RequestHolder. The terminal comes
 * from getTerminal in onCreate and must be set before initViews reads its ids; held requests are
 * cancelled in onStop.
 */
package com.selravan.kids.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.selravan.kids.R;
import com.selravan.kids.base.BaseActivity;
import com.selravan.kids.cache.AppConfig;
import com.selravan.kids.cache.TerminalInfoCache;
import com.selravan.kids.network.SocketRequest;
import com.selravan.kids.network.socket.request.SetWatchTimeParams;
import com.selravan.kids.network.socket.response.TerminallistResult;
import com.selravan.kids.presenter.RequestHolder;
import com.selravan.kids.view.dialog.DateWheelDialog;
import com.selravan.kids.view.dialog.HourMinuteDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class SetWatchTimeActivity extends BaseActivity implements
		OnClickListener {
	private TerminallistResult.Terminal terminal;
	private RequestHolder socketClient;

	TextView dateTextView, timeTextView;
	private Button submitButton;
	/**
	 * Picker seeds; month holds the zero-based Calendar value.
	 */
	int year = 0;
	int month = 0;
	int day = 0;
	int hour = 0;
	int minute = 0;
	/**
	 * Text shown in the two views, read back by the pickers and by submitWatchTime.
	 */
	String dateText_value, timeText_value;

	/**
	 * Type 0 gives the date as yyyy-MM-dd and type 1 the time as HH:mm, both in the default time
	 * zone; any other type returns an empty string.
	 */
	private String formatNow(int type) {
		String date = "";
		if(type == 0){
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			date = sdf.format(new Date());
		}else if(type == 1){
			SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
			date = sdf.format(new Date());
		}
		return date;
	}

	private void initViews() {
		findViewById(R.id.title_bar_left_iv).setOnClickListener(new WatchTimeCloseClickListener(this));

		// The cached terminal info and both ids feed the title shown by showTerminalTitle.
		final TerminalInfoCache terminalCache = new TerminalInfoCache(
				terminal.userterminalid);
		showTerminalTitle(terminalCache.getTerminalInfo(), terminal.terminalid,
				terminal.userterminalid, getString(R.string.datetime));

		submitButton = (Button) findViewById(R.id.submit_bt);
		dateTextView = (TextView) findViewById(R.id.date_tv);
		timeTextView = (TextView) findViewById(R.id.time_tv);

		dateTextView.setOnClickListener(this);
		timeTextView.setOnClickListener(this);
		submitButton.setOnClickListener(this);

		dateText_value = formatNow(0);
		timeText_value = formatNow(1);

		timeTextView.setText(timeText_value);
		dateTextView.setText(dateText_value);
	}

	private void submitWatchTime() {
		final AppConfig appConfig = new AppConfig();
 
		// Date and time are joined with one space, giving the form yyyy-MM-dd HH:mm from the two
		// formatNow patterns.
		String datetiem = dateText_value + " " + timeText_value;
		// The user key and user id are read from AppConfig at submit time.
		final SetWatchTimeParams socketParams = new SetWatchTimeParams(
				appConfig.getUserKey(), appConfig.getUserId(), terminal.terminalid, datetiem);
		socketClient.enqueueSocket(new SocketRequest(socketParams,
				new SetWatchTimeResultListener(this)));
	}
 

	private void showTimePicker() {
		// An empty value falls back to the current clock; otherwise "09:05" splits into hour 9 and
		// minute 5.
		if (TextUtils.isEmpty(timeText_value)) {
			final Calendar calendar = Calendar.getInstance();
			hour = calendar.get(Calendar.HOUR_OF_DAY);
			minute = calendar.get(Calendar.MINUTE);
		} else {
			String[] time = timeText_value.split(":");
			hour = Integer.parseInt(time[0]);
			minute = Integer.parseInt(time[1]);
		}

		new HourMinuteDialog(this, new WatchTimeTimePickedListener(this), hour, minute).show();
	}

	private void showDatePicker() {
		if (TextUtils.isEmpty(dateText_value)) {
			final Calendar calendar = Calendar.getInstance();
			year = calendar.get(Calendar.YEAR);
			month = calendar.get(Calendar.MONTH);
			day = calendar.get(Calendar.DAY_OF_MONTH);
		} else {
			String[] date = dateText_value.split("-");
			year = Integer.parseInt(date[0]);
			// The text holds months 1 to 12 but Calendar counts from 0, so "03" becomes 2 before
			// it reaches the dialog.
			month = Integer.parseInt(date[1]) - 1;
			day = Integer.parseInt(date[2]);
		}
		new DateWheelDialog(this, new WatchTimeDatePickedListener(this), year, month,
				day).show();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.date_tv:
			showDatePicker();
			break;
		case R.id.time_tv:
			showTimePicker();
			break;
		case R.id.submit_bt:
			submitWatchTime();
			break;
		}
	}

	 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_watch_time);
		// terminal and socketClient are set before initViews and before any click can submit.
		terminal = getTerminal();
		socketClient = new RequestHolder();
		 
		initViews();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Cancels whatever the RequestHolder holds once the screen stops.
		socketClient.cancel();
	}
}
