/*
 * Builds the weekly statistics page: a seven-slot daily chart, total and average step counts, and
 * date labels for the last seven days. createView must run before updateWeekData, since it assigns
 * the views written there. updateWeekData maps each day entry to a slot through daysAgo, sums the
 * counts and picks a chart scale from the busiest day.
 */
package com.selravan.kids.pedometer;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.selravan.kids.R;
import com.selravan.kids.network.socket.response.QueryStepDayListResult;
import com.selravan.kids.network.socket.response.StepItem;
import com.selravan.kids.view.AbstractPanel;
import com.selravan.kids.view.ChartLayout;

import java.text.DateFormat;
import java.util.Calendar;

public class WeeklyStepPage extends AbstractPanel {
	private ChartLayout chart;
	private TextView baseLine1Tv, baseLine2Tv, baseLine3Tv, dateTv;
	private TextView timeMark1Tv, timeMark2Tv, timeMark3Tv, totalCountTv,
			averageCountTv;

	public WeeklyStepPage(Context context) {
		super(context);
	}

	@Override
	public String getTitle() {
		return "统计";
	}

	@Override
	public View createView() {
		View v = LayoutInflater.from(context).inflate(R.layout.pager_analyze,
				null);
		totalCountTv = v.findViewById(R.id.total_count_tv);
		averageCountTv = v.findViewById(R.id.average_count_tv);
		Typeface mTypeface = Typeface.createFromAsset(context.getAssets(),
				"fonts/123.ttf");
		totalCountTv.setTypeface(mTypeface);
		averageCountTv.setTypeface(mTypeface);
		dateTv = v.findViewById(R.id.date_tv);
		timeMark1Tv = v.findViewById(R.id.time_mark1_tv);
		timeMark2Tv = v.findViewById(R.id.time_mark2_tv);
		timeMark3Tv = v.findViewById(R.id.time_mark3_tv);
		setDateLabels();
		baseLine1Tv = v.findViewById(R.id.base_line1_tv);
		baseLine2Tv = v.findViewById(R.id.base_line2_tv);
		baseLine3Tv = v.findViewById(R.id.base_line3_tv);
		chart = v.findViewById(R.id.chart);

		return v;
	}

	// chart slot of the given date: 6 for today, 0 for six days ago
	private int daysAgo(String date) {
		// date must be exactly yyyy-MM-dd; any text after the day makes parts[2] unparsable and
		// parseInt throws.
		String[] parts = date.split("-");
		// The calendar keeps the current time of day, so the difference from now is a whole number
		// of days, apart from daylight-saving shifts.
		Calendar c = Calendar.getInstance();
		c.set(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]) - 1,
				Integer.parseInt(parts[2]));
		long diff = System.currentTimeMillis() - c.getTimeInMillis();
		// The cast applies to diff before the divisions. Example: a date two days ago gives
		// 172800000 ms, 2 days, slot 4; future dates give slots above 6 and older dates negative
		// slots.
		return 6 - (int) diff / 3600 / 1000 / 24;
	}

	private void setDateLabels() {
		int month;
		Calendar c = Calendar.getInstance();
		long time = System.currentTimeMillis();
		// Back 432000000 + 86400000 ms, six days, to the start of the range; the tick labels show
		// the day of month six, four and two days ago.
		c.setTimeInMillis(time - 432000000 - 86400000);
		int day = c.get(Calendar.DAY_OF_MONTH);
		// A one-digit day gets three leading spaces and a two-digit day two, so every tick label
		// is four characters wide.
		if (day < 10) {
			timeMark1Tv.setText("   " + day);
		} else {
			timeMark1Tv.setText("  " + day);
		}
		month = c.get(Calendar.MONTH) + 1;

		StringBuilder sb = new StringBuilder();

		// The range text is the start date and today in the locale's medium style, joined by " -
		// ".
		String monthname = DateFormat.getDateInstance(DateFormat.MEDIUM,
				context.getResources().getConfiguration().locale).format(
				c.getTime());
		sb.append(monthname);

		c.setTimeInMillis(time - 86400000 * 4);
		day = c.get(Calendar.DAY_OF_MONTH);
		if (day < 10) {
			timeMark2Tv.setText("   " + day);
		} else {
			timeMark2Tv.setText("  " + day);
		}

		c.setTimeInMillis(time - 86400000 * 2);
		day = c.get(Calendar.DAY_OF_MONTH);
		if (day < 10) {
			timeMark3Tv.setText("   " + day);
		} else {
			timeMark3Tv.setText("  " + day);
		}
		c.setTimeInMillis(time);

		monthname = DateFormat.getDateInstance(DateFormat.MEDIUM,
				context.getResources().getConfiguration().locale).format(
				c.getTime());
		sb.append(" - ").append(monthname);
		dateTv.setText(sb.toString());
	}

	public void updateWeekData(QueryStepDayListResult.Data data) {
		// No entries leave the page unchanged; this check also keeps the average's divisor above
		// zero.
		if (data == null || data.daylist == null
				|| data.daylist.size() == 0) {
			return;
		}
		int maxIndex = -1;
		int bars[] = new int[8];
		String[] texts = new String[7];
		int count = 0;
		int i;
		StepItem item;
		int maxStep = 0;
		for (i = 0; i < data.daylist.size(); i++) {
			item = data.daylist.get(i);
			int days = daysAgo(item.time);
			item.index = days;
			// Entries outside the last seven days are skipped, and a later entry for the same day
			// overwrites an earlier one.
			if (item.index < 0 || item.index > 6) {
				continue;
			}
			bars[item.index] = item.stepcount;
			texts[item.index] = String.valueOf(item.stepcount);
			if (item.stepcount > maxStep) {
				maxStep = item.stepcount;
			}
		}

		for (int num1 : bars) {
			count += num1;
		}

		totalCountTv.setText(String.valueOf(count));
		// The average divides by the number of entries returned. Example: 4000, 5000 and 6000 give
		// a total of 15000 and an average of 5000.
		averageCountTv.setText(String.valueOf(count / data.daylist.size()));

		// Rounds the busiest day up to the next multiple of 3000 up to 30000, beyond which the
		// scale is 60000; labels are the top, two thirds and one third. Example: 7500 / 3000 = 2
		// gives 9000, 6000, 3000.
		if (maxStep / 3000 == 0) {
			maxIndex = 3000;
			baseLine1Tv.setText("3000");
			baseLine2Tv.setText("2000");
			baseLine3Tv.setText("1000");
		} else if (maxStep / 3000 == 1) {
			maxIndex = 6000;
			baseLine1Tv.setText("6000");
			baseLine2Tv.setText("4000");
			baseLine3Tv.setText("2000");
		} else if (maxStep / 3000 == 2) {
			maxIndex = 9000;
			baseLine1Tv.setText("9000");
			baseLine2Tv.setText("6000");
			baseLine3Tv.setText("3000");
		} else if (maxStep / 3000 == 3) {
			maxIndex = 12000;
			baseLine1Tv.setText("12000");
			baseLine2Tv.setText("8000");
			baseLine3Tv.setText("4000");
		} else if (maxStep / 3000 == 4) {
			maxIndex = 15000;
			baseLine1Tv.setText("15000");
			baseLine2Tv.setText("10000");
			baseLine3Tv.setText("5000");
		} else if (maxStep / 3000 == 5) {
			maxIndex = 18000;
			baseLine1Tv.setText("18000");
			baseLine2Tv.setText("12000");
			baseLine3Tv.setText("6000");
		} else if (maxStep / 3000 == 6) {
			maxIndex = 21000;
			baseLine1Tv.setText("21000");
			baseLine2Tv.setText("14000");
			baseLine3Tv.setText("7000");
		} else if (maxStep / 3000 == 7) {
			maxIndex = 24000;
			baseLine1Tv.setText("24000");
			baseLine2Tv.setText("16000");
			baseLine3Tv.setText("8000");
		} else if (maxStep / 3000 == 8) {
			maxIndex = 27000;
			baseLine1Tv.setText("27000");
			baseLine2Tv.setText("18000");
			baseLine3Tv.setText("9000");
		} else if (maxStep / 3000 == 9) {
			maxIndex = 30000;
			baseLine1Tv.setText("30000");
			baseLine2Tv.setText("20000");
			baseLine3Tv.setText("10000");
		} else {
			maxIndex = 60000;
			baseLine1Tv.setText("60000");
			baseLine2Tv.setText("40000");
			baseLine3Tv.setText("20000");
		}

		// Slots without data keep bar 0 and a null text.
		chart.setData(maxIndex, 10000, bars, texts);
	}
}
