/*
 * A date picker dialog built from three cyclic wheels for year, month and day. The constructor
 * inflates and wires the whole view, while onCreate only sizes and centers the window. Year and
 * month changes go to DateYearChangeListener and DateMonthChangeListener, which read the shared
 * wheels and month lists to reset the day range. Confirm converts the wheel positions into a year,
 * a one-based month and a day, and passes them to the DateSetListener.
 */
package com.selravan.kids.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.selravan.kids.R;
import com.selravan.kids.view.wheelview.NumericWheelAdapter;
import com.selravan.kids.view.wheelview.OnWheelChangedListener;
import com.selravan.kids.view.wheelview.WheelView;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class DateWheelDialog extends Dialog implements android.view.View.OnClickListener {
	/**
	 * Filled only when confirm is pressed. Hour and minute are never assigned here, so they always
	 * reach the listener as 0.
	 */
	private int year;
	private int month;
	private int day;
	private int hour;
	private int minute;
	/**
	 * Package-private so the change listeners can swap its adapter. Its item index is the day
	 * minus one.
	 */
	final WheelView dayWheel;
	/**
	 * The default range of 1900 to the current year (at least 2020) is used by the short constructor.
	 */
	private static int maxYear;
	private static int minYear;
	final WheelView yearWheel;
	final WheelView monthWheel;
	
    String[] longMonths;
    String[] shortMonths;
    /**
     * Month numbers are kept as strings and tested with String.valueOf. A month in neither list is
     * February.
     */
    final List<String> longMonthList;
    final List<String> shortMonthList;
    private DateSetListener listener;
    private int screenWidth;
    /**
     * Offset between year wheel items and real years, which onClick uses to convert an item back
     * into a year.
     */
    private final int wheelMinYear;

	/**
	 * year is a real year, turned into the index year minus minYear1 (2015 with 1900 gives 115).
	 * month is zero-based, with 0 shown as 1, and day is one-based.
	 */
	public DateWheelDialog(Context context, int minYear1, int maxYear1, DateSetListener dateset, int year, int month, int day) {
        super(context);
        longMonths = new String[] {
            "1", "3", "5", "7", "8", "10", "12"
        };
        shortMonths = new String[] {
            "4", "6", "9", "11"
        };
		listener = dateset;
		wheelMinYear = minYear1;
		longMonthList = Arrays.asList(longMonths);
		shortMonthList = Arrays.asList(shortMonths);
		
		LayoutInflater layoutinflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = layoutinflater.inflate(R.layout.time_layout, null);
		view.findViewById(R.id.sureBtn).setOnClickListener(this);
		view.findViewById(R.id.cancelBtn).setOnClickListener(this);
		((TextView)view.findViewById(R.id.titleText)).setText(getContext().getString(R.string.set_date));
		
		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindow().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		screenWidth = displaymetrics.widthPixels;
		int padding = common.util.DensityUtil.getFontSize(screenWidth);
		yearWheel = view.findViewById(R.id.year);
		yearWheel.setAdapter(new NumericWheelAdapter(minYear1, maxYear1));
		yearWheel.setCyclic(true);
		yearWheel.setLabel(getContext().getString(R.string.year));
		yearWheel.setCurrentItem(year - minYear1);
		monthWheel = view.findViewById(R.id.month);
		monthWheel.setAdapter(new NumericWheelAdapter(1, 12));
		monthWheel.setCyclic(true);
		monthWheel.setLabel(getContext().getString(R.string.month));
		monthWheel.setCurrentItem(month);
		dayWheel = view.findViewById(R.id.day);
		dayWheel.setCyclic(true);
		// The initial day count tests the real year directly: year 2024 with month 1 gives
		// February, and 2024 is divisible by 4 but not by 100, so 29 days.
		if (longMonthList.contains(String.valueOf(1 + month)))
			dayWheel.setAdapter(new NumericWheelAdapter(1, 31));
		else
		if (shortMonthList.contains(String.valueOf(1 + month)))
			dayWheel.setAdapter(new NumericWheelAdapter(1, 30));
		else
		if (year % 4 == 0 && year % 100 != 0 || year % 400 == 0)
			dayWheel.setAdapter(new NumericWheelAdapter(1, 29));
		else
			dayWheel.setAdapter(new NumericWheelAdapter(1, 28));
		dayWheel.setLabel(getContext().getString(R.string.day));
		dayWheel.setCurrentItem(day - 1);
		OnWheelChangedListener onwheelchangedlistener = new DateYearChangeListener(this, minYear1);
		OnWheelChangedListener onwheelchangedlistener1 = new DateMonthChangeListener(this, minYear1);
		yearWheel.addChangingListener(onwheelchangedlistener);
		monthWheel.addChangingListener(onwheelchangedlistener1);
		dayWheel.setTextSize(padding, 3);
		monthWheel.setTextSize(padding, 3);
		yearWheel.setTextSize(padding, 3);
		setContentView(view);
	}
    
    /**
     * Same argument rules as the main constructor, but with the static year range.
     */
    public DateWheelDialog(Context context, DateSetListener dateset, int i, int j, int k) {
        this(context, minYear, maxYear, dateset, i, j, k);
    }

	@Override
	public void onClick(View view) {
		// Cancel dismisses without calling the listener. The only other view given this listener
		// is sureBtn, which reads the wheels.
		if (view.getId() == R.id.cancelBtn)
			dismiss();
		else {
			year = yearWheel.getCurrentItem() + wheelMinYear;
			// The month is reported one-based, unlike the zero-based month the constructor takes:
			// index 0 gives 1.
			month = 1 + monthWheel.getCurrentItem();
			day = 1 + dayWheel.getCurrentItem();
			if (listener != null)
				listener.onDateSet(year, month, day, hour, minute);
			dismiss();
		}
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		Window window = getWindow();
		window.setGravity(Gravity.CENTER);
		android.view.WindowManager.LayoutParams layoutparams = window.getAttributes();
		// Uses the width captured in the constructor, minus DensityUtil.dpToPx(30). The
		// transparent background leaves only the layout's own drawing.
		layoutparams.width = screenWidth - common.util.DensityUtil.dpToPx(getContext(), 30F);
		window.setAttributes(layoutparams);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}

	static {
		minYear = 1900;
		// Evaluated once, when the class loads, so the upper bound is the year at that moment and
		// never below 2020.
		maxYear = Math.max(2020, Calendar.getInstance().get(Calendar.YEAR));
	}

}
