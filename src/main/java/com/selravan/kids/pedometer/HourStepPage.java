/*
 * Builds the daily activity page: a 24-bar hourly chart with scale labels, today's date, and
 * totals for steps, calories and distance. createView must run before updateHourData or
 * updateMetrics, since it assigns every text view and the chart they write to. updateHourData
 * turns cumulative hourly counts into per-hour bars and picks a scale; updateMetrics redoes
 * calories and distance from the kept total. Bar taps come back through ChartTouchListener to
 * describeHour.
 */
package com.selravan.kids.pedometer;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.selravan.kids.R;
import com.selravan.kids.network.socket.response.QueryStepHourListResult;
import com.selravan.kids.network.socket.response.StepItem;
import com.selravan.kids.view.AbstractPanel;
import com.selravan.kids.view.ChartLayout;

import java.text.DateFormat;
import java.util.Date;

public class HourStepPage extends AbstractPanel {
	private TextView stepCountTv, baseLine1Tv, baseLine2Tv, baseLine3Tv,
			dateTv, distanceTv, calorieTv;
	private int weight, height;
	private ChartLayout chart;
	/**
	 * Package-visible so ChartTouchListener can write the tapped bar's caption.
	 */
	TextView chartItemStepCountTv;
	/**
	 * Last cumulative count from updateHourData, kept so updateMetrics can recompute calories and
	 * distance; 0 until data arrives.
	 */
	private int totalSteps;

	public HourStepPage(Context context, int height, int weight) {
		super(context);
		this.height = height;
		this.weight = weight;
	}

	@Override
	public String getTitle() {
		return "运动";
	}

	@Override
	public View createView() {
		View v = LayoutInflater.from(context).inflate(R.layout.pager_step_count,
				null);
		stepCountTv = v.findViewById(R.id.step_count_tv);
		calorieTv = v.findViewById(R.id.calorie_tv);
		distanceTv = v.findViewById(R.id.distance_tv);
		Typeface mTypeface = Typeface.createFromAsset(context.getAssets(),
				"fonts/123.ttf");
		stepCountTv.setTypeface(mTypeface);
		calorieTv.setTypeface(mTypeface);
		distanceTv.setTypeface(mTypeface);
		dateTv = v.findViewById(R.id.date_tv);
		setDate();
		baseLine1Tv = v.findViewById(R.id.base_line1_tv);
		baseLine2Tv = v.findViewById(R.id.base_line2_tv);
		baseLine3Tv = v.findViewById(R.id.base_line3_tv);
		chartItemStepCountTv = v
				.findViewById(R.id.chart_item_step_count_tv);
		chart = v.findViewById(R.id.chart);
		chart.setOnTouchChartItemListener(new ChartTouchListener(this));

		return v;
	}

	/**
	 * Indices 0 to 23 get an hour range; any other index adds none, leaving only the two spaces,
	 * count and steps suffix. Example: (14, 523) gives "14:00 - 15:00  523" followed by the steps
	 * string.
	 */
	final String describeHour(int index, int stepcount) {
		StringBuilder sb = new StringBuilder();
		switch (index) {
		case 0:
			sb.append("00:00 - 01:00");
			break;
		case 1:
			sb.append("01:00 - 02:00");
			break;
		case 2:
			sb.append("02:00 - 03:00");
			break;
		case 3:
			sb.append("03:00 - 04:00");
			break;
		case 4:
			sb.append("04:00 - 05:00");
			break;
		case 5:
			sb.append("05:00 - 06:00");
			break;
		case 6:
			sb.append("06:00 - 07:00");
			break;
		case 7:
			sb.append("07:00 - 08:00");
			break;
		case 8:
			sb.append("08:00 - 09:00");
			break;
		case 9:
			sb.append("09:00 - 10:00");
			break;
		case 10:
			sb.append("10:00 - 11:00");
			break;
		case 11:
			sb.append("11:00 - 12:00");
			break;
		case 12:
			sb.append("12:00 - 13:00");
			break;
		case 13:
			sb.append("13:00 - 14:00");
			break;
		case 14:
			sb.append("14:00 - 15:00");
			break;
		case 15:
			sb.append("15:00 - 16:00");
			break;
		case 16:
			sb.append("16:00 - 17:00");
			break;
		case 17:
			sb.append("17:00 - 18:00");
			break;
		case 18:
			sb.append("18:00 - 19:00");
			break;
		case 19:
			sb.append("19:00 - 20:00");
			break;
		case 20:
			sb.append("20:00 - 21:00");
			break;
		case 21:
			sb.append("21:00 - 22:00");
			break;
		case 22:
			sb.append("22:00 - 23:00");
			break;
		case 23:
			sb.append("23:00 - 00:00");
			break;
		default:
			break;
		}
		sb.append("  ").append(stepcount).append(context.getString(R.string.steps));
		return sb.toString();
	}

	/**
	 * Formats today in the configuration locale's long date style; it is set only when the view is
	 * created.
	 */
	private void setDate() {
		String datetime = DateFormat.getDateInstance(DateFormat.LONG,
				context.getResources().getConfiguration().locale).format(
				new Date());
		dateTv.setText(datetime);
	}

	/**
	 * Distance is cut, not rounded, to one decimal: 2.37 becomes (int) 23.7 = 23, then 2.3.
	 */
	public void updateMetrics(int weight, int height) {
		this.height = height;
		this.weight = weight;
		calorieTv.setText("" + StepCalculator.calcCalories(weight, height, totalSteps));
		distanceTv.setText(""
				+ (int) (StepCalculator.calcDistance(weight, totalSteps) * 10)
				/ 10f);
	}

	public void updateHourData(QueryStepHourListResult.Data data) {
		// Empty or missing data leaves the page unchanged, including the previous totals.
		if (data == null || data.hourlist == null
				|| data.hourlist.size() == 0) {
			return;
		}

		StepItem item = null;
		// Holds the largest per-hour bar seen so far, later replaced by the rounded-up scale top.
		int maxIndex = 0;
		int bars[] = new int[24];
		int lastHourIndex = -1;
		int lastStepCount = 0;
		for (int i = 0; i < data.hourlist.size(); i++) {
			item = data.hourlist.get(i);
			// The text after index 11 of time must parse as an integer hour from 0 to 23, or
			// parseInt throws or the array write goes out of bounds.
			item.index = Integer.parseInt(item.time.substring(11));
			// Only the first entry of each run of equal hours is used. Example: cumulative 500 at
			// hour 8 and 1200 at hour 9 give bars of 500 and 700.
			if (item.index != lastHourIndex) {
				// counts are cumulative, so each bar is the increase over the previous hour
				bars[item.index] = item.stepcount - lastStepCount;
				if (bars[item.index] > maxIndex) {
					maxIndex = bars[item.index];
				}
				lastStepCount = item.stepcount;
				lastHourIndex = item.index;
			}
		}

		// item is the last list entry, whose cumulative count is the day's total.
		totalSteps = item.stepcount;
		stepCountTv.setText(String.valueOf(totalSteps));
		calorieTv.setText("" + StepCalculator.calcCalories(weight, height, totalSteps));
		distanceTv.setText(""
				+ (int) (StepCalculator.calcDistance(weight, totalSteps) * 10)
				/ 10f);
		// Rounds the tallest bar up to the next multiple of 3000 up to 15000, beyond which the
		// scale is 30000; labels are the top, two thirds and one third. Example: 4200 / 3000 = 1,
		// so the top is 6000 with labels 6000, 4000, 2000; exactly 3000 also lands on 6000.
		if (maxIndex / 3000 == 0) {
			maxIndex = 3000;
			baseLine1Tv.setText("3000");
			baseLine2Tv.setText("2000");
			baseLine3Tv.setText("1000");
		} else if (maxIndex / 3000 == 1) {
			maxIndex = 6000;
			baseLine1Tv.setText("6000");
			baseLine2Tv.setText("4000");
			baseLine3Tv.setText("2000");
		} else if (maxIndex / 3000 == 2) {
			maxIndex = 9000;
			baseLine1Tv.setText("9000");
			baseLine2Tv.setText("6000");
			baseLine3Tv.setText("3000");
		} else if (maxIndex / 3000 == 3) {
			maxIndex = 12000;
			baseLine1Tv.setText("12000");
			baseLine2Tv.setText("8000");
			baseLine3Tv.setText("4000");
		} else if (maxIndex / 3000 == 4) {
			maxIndex = 15000;
			baseLine1Tv.setText("15000");
			baseLine2Tv.setText("10000");
			baseLine3Tv.setText("5000");
		} else {
			maxIndex = 30000;
			baseLine1Tv.setText("30000");
			baseLine2Tv.setText("20000");
			baseLine3Tv.setText("10000");
		}
		chart.setData(maxIndex, 0, bars, null);
	}
}
