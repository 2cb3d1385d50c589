/*
 * Shows a year, month and day wheel picker and reports the chosen date through
 * OnDateTimeSetListener when the confirm button is pressed. The constructor builds the whole
 * layout and sets each wheel's current index from the given date. YearWheelListener and
 * MonthWheelListener then read the package-visible wheels and month lists, and rebuild the day
 * wheel whenever the year or month changes. onCreate only sizes the window, using the screen width
 * measured in the constructor.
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
import android.view.WindowManager;
import android.widget.TextView;

import common.util.DensityUtil;
import com.selravan.kids.R;
import com.selravan.kids.view.wheelview.NumericWheelAdapter;
import com.selravan.kids.view.wheelview.WheelView;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class BirthdayPickerDialog extends Dialog implements android.view.View.OnClickListener {

    private int screenWidth;
    /**
     * Default year range used by the short constructor.
     */
    private static int minYear = 1900, maxYear = Math.max(2020, Calendar.getInstance().get(Calendar.YEAR));
    private int year, month, day, hour, minute;
    /**
     * Month numbers as strings, matched against String.valueOf of a 1-based month. A month in
     * neither array is February.
     */
    String[] longMonths = new String[]{"1", "3", "5", "7", "8", "10", "12"};
    String[] shortMonths = new String[]{"4", "6", "9", "11"};

    private final OnDateTimeSetListener listener;
    /**
     * Kept because the constructor parameter minYear shadows the static field. onClick needs the
     * same base to turn a year index back into a year.
     */
    private final int lowerYear;

    final WheelView yearWheel;
    final WheelView monthWheel;
    final WheelView dayWheel;

    final List<String> longMonthList;
    final List<String> shortMonthList;

    public BirthdayPickerDialog(Context context, OnDateTimeSetListener listener, int year,
                                int month, int day) {
        this(context, minYear, maxYear, listener, year, month, day);
    }

    public BirthdayPickerDialog(Context context, int minYear, int maxYear, OnDateTimeSetListener listener,
                                int year, int month, int day) {
        super(context);
        this.listener = listener;
        this.lowerYear = minYear;

        longMonthList = Arrays.asList(longMonths);
        shortMonthList = Arrays.asList(shortMonths);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.time_layout, null);
        layout.findViewById(R.id.sureBtn).setOnClickListener(this);
        layout.findViewById(R.id.cancelBtn).setOnClickListener(this);
        ((TextView) layout.findViewById(R.id.titleText)).setText(getContext().getString(R.string.birthday));
        DisplayMetrics metric = new DisplayMetrics();
        this.getWindow().getWindowManager().getDefaultDisplay().getMetrics(metric);

        screenWidth = metric.widthPixels;
        int viewTextSize = DensityUtil.getFontSize(screenWidth);

        yearWheel = layout.findViewById(R.id.year);
        yearWheel.setAdapter(new NumericWheelAdapter(minYear, maxYear));
        yearWheel.setCyclic(true);
        yearWheel.setLabel(getContext().getString(R.string.year));
        // The wheel index is the offset from minYear; for example, year 1990 with minYear 1900
        // selects index 90.
        yearWheel.setCurrentItem(year - minYear);

        monthWheel = layout.findViewById(R.id.month);
        monthWheel.setAdapter(new NumericWheelAdapter(1, 12));
        monthWheel.setCyclic(true);
        monthWheel.setLabel(getContext().getString(R.string.month));
        // month is taken as a zero-based index here, which is why the day-count checks below add
        // 1.
        monthWheel.setCurrentItem(month);

        dayWheel = layout.findViewById(R.id.day);
        dayWheel.setCyclic(true);

        // Picks the day count for the initial month: 31 or 30 from the lists, otherwise February
        // with the Gregorian leap rule. For example, 2000 gives 29 because it is divisible by 400,
        // and 1900 gives 28 because it is divisible by 100 but not by 400.
        if (longMonthList.contains(String.valueOf(month + 1))) {
            dayWheel.setAdapter(new NumericWheelAdapter(1, 31));
        } else if (shortMonthList.contains(String.valueOf(month + 1))) {
            dayWheel.setAdapter(new NumericWheelAdapter(1, 30));
        } else if ((((year) % 4 == 0) && ((year) % 100 != 0)) || ((year) % 400 == 0)) {
            dayWheel.setAdapter(new NumericWheelAdapter(1, 29));
        } else {
            dayWheel.setAdapter(new NumericWheelAdapter(1, 28));
        }

        dayWheel.setLabel(getContext().getString(R.string.day));
        // day is 1-based, so day 1 is index 0.
        dayWheel.setCurrentItem(day - 1);
        // These listeners read yearWheel, monthWheel and dayWheel, so they are attached only after
        // all three are assigned.
        YearWheelListener yearListener = new YearWheelListener(this, minYear);
        MonthWheelListener monthListener = new MonthWheelListener(this, minYear);
        yearWheel.addChangingListener(yearListener);
        monthWheel.addChangingListener(monthListener);

        dayWheel.setTextSize(viewTextSize, 3);
        monthWheel.setTextSize(viewTextSize, 3);
        yearWheel.setTextSize(viewTextSize, 3);

        setContentView(layout);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.cancelBtn) {
            this.dismiss();
        } else {
            // Converts the indices back: year is index plus lowerYear, and month and day become
            // 1-based. hour and minute are never assigned in this class, so they are passed as
            // zero.
            year = yearWheel.getCurrentItem() + lowerYear;
            month = monthWheel.getCurrentItem() + 1;
            day = dayWheel.getCurrentItem() + 1;
            if (listener != null) {
                listener.onDateTimeSet(year, month, day, hour, minute);
            }
            this.dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        // The width is the screen width minus 30dp. The transparent background lets the layout's
        // own drawable show without the default dialog frame.
        lp.width = screenWidth - DensityUtil.dpToPx(getContext(), 30);
        dialogWindow.setAttributes(lp);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

}
