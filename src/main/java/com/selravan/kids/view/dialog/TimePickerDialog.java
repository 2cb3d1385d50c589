/*
 * Shows a five-wheel date and time picker, seeded from a compact date string and titled by
 * timeType. On confirm, it reads the wheels back and hands the listener a 14-digit yyyyMMddHHmmss
 * string. It also writes a readable yyyy-MM-dd HH:mm form into the given TextView. YearDayListener
 * and MonthDayListener receive this dialog and are hooked to the year and month wheels. onCreate
 * only sizes the window, using the screen width measured in the constructor.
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

public class TimePickerDialog extends Dialog implements android.view.View.OnClickListener {

    private int screenWidth;
    // the year wheel reaches the current year
    private static int minYear = 2010, maxYear = Math.max(2020, Calendar.getInstance().get(Calendar.YEAR));
    private int year, month, day, hour, minute;
    // 1: start time, 2: end time, anything else: turn-on time
    private int timeType;
    private TextView display;
    String[] longMonths = new String[]{"1", "3", "5", "7", "8", "10", "12"};
    String[] shortMonths = new String[]{"4", "6", "9", "11"};

    private final OnInputConfirmedListener listener;
    /**
     * Stored because the constructor parameter shadows the static minYear; onClick adds it to the
     * year index.
     */
    private final int wheelMinYear;

    final WheelView yearWheel;
    final WheelView monthWheel;
    final WheelView dayWheel;
    final WheelView hourWheel;
    final WheelView minuteWheel;

    final List<String> longMonthList;
    final List<String> shortMonthList;

    /**
     * date must start with at least twelve digits in yyyyMMddHHmm order.
     */
    public TimePickerDialog(Context context, OnInputConfirmedListener listener, String date,
                            int timeType, TextView display) {
        this(context, minYear, maxYear, listener, date, timeType, display);
    }

    public TimePickerDialog(Context context, int minYear, int maxYear,
                            OnInputConfirmedListener listener, String date, int timeType,
                            TextView display) {
        super(context);
        this.listener = listener;
        wheelMinYear = minYear;
        this.display = display;
        this.timeType = timeType;

        longMonthList = Arrays.asList(longMonths);
        shortMonthList = Arrays.asList(shortMonths);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.time_layout2, null);
        layout.findViewById(R.id.sureBtn).setOnClickListener(this);
        layout.findViewById(R.id.cancelBtn).setOnClickListener(this);
        TextView titleText = layout.findViewById(R.id.titleText);

        if (timeType == 1) {
            titleText.setText(getContext().getString(R.string.start_time));
        } else if (timeType == 2) {
            titleText.setText(getContext().getString(R.string.end_time));
        } else {
            titleText.setText(getContext().getString(R.string.turn_on_time));
        }

        DisplayMetrics metric = new DisplayMetrics();
        this.getWindow().getWindowManager().getDefaultDisplay().getMetrics(metric);

        screenWidth = metric.widthPixels;

        int viewTextSize = DensityUtil.getFontSize(screenWidth);
        // Fields are read at fixed positions; for example, "202403150930" gives 2024, 3, 15, 9 and
        // 30. A shorter string throws StringIndexOutOfBoundsException, and non-digits throw
        // NumberFormatException.
        year = Integer.parseInt(date.substring(0, 4));
        month = Integer.parseInt(date.substring(4, 6));
        day = Integer.parseInt(date.substring(6, 8));
        hour = Integer.parseInt(date.substring(8, 10));
        minute = Integer.parseInt(date.substring(10, 12));

        yearWheel = layout.findViewById(R.id.year);
        yearWheel.setAdapter(new NumericWheelAdapter(minYear, maxYear));
        yearWheel.setCyclic(true);
        yearWheel.setLabel(getContext().getString(R.string.year));
        // The index is the offset from minYear; for example, 2024 with minYear 2010 is index 14.
        yearWheel.setCurrentItem(year - minYear);

        monthWheel = layout.findViewById(R.id.month);
        monthWheel.setAdapter(new NumericWheelAdapter(1, 12));
        monthWheel.setCyclic(true);
        monthWheel.setLabel(getContext().getString(R.string.month));
        // Here month is 1-based, as parsed, so it is shifted to a zero-based index.
        monthWheel.setCurrentItem(month - 1);

        dayWheel = layout.findViewById(R.id.day);
        dayWheel.setCyclic(true);

        // Day count for the starting month: 31 or 30 from the lists, otherwise February. February
        // has 29 days in leap years (2024 is divisible by 4 and not by 100) and 28 otherwise.
        if (longMonthList.contains(String.valueOf(month))) {
            dayWheel.setAdapter(new NumericWheelAdapter(1, 31));
        } else if (shortMonthList.contains(String.valueOf(month))) {
            dayWheel.setAdapter(new NumericWheelAdapter(1, 30));
        } else if ((((year) % 4 == 0) && ((year) % 100 != 0)) || ((year) % 400 == 0)) {
            dayWheel.setAdapter(new NumericWheelAdapter(1, 29));
        } else {
            dayWheel.setAdapter(new NumericWheelAdapter(1, 28));
        }

        dayWheel.setLabel(getContext().getString(R.string.day));
        dayWheel.setCurrentItem(day - 1);

        hourWheel = layout.findViewById(R.id.hour);
        hourWheel.setAdapter(new NumericWheelAdapter(0, 23));
        hourWheel.setCyclic(true);
        hourWheel.setLabel(getContext().getString(R.string.hour));
        // The hour and minute wheels start at 0, so their indices equal their values.
        hourWheel.setCurrentItem(hour);

        minuteWheel = layout.findViewById(R.id.minute);
        minuteWheel.setAdapter(new NumericWheelAdapter(0, 59));
        minuteWheel.setCyclic(true);
        minuteWheel.setLabel(getContext().getString(R.string.minute));
        minuteWheel.setCurrentItem(minute);

        dayWheel.setTextSize(viewTextSize, 3);
        monthWheel.setTextSize(viewTextSize, 3);
        yearWheel.setTextSize(viewTextSize, 3);
        hourWheel.setTextSize(viewTextSize, 3);
        minuteWheel.setTextSize(viewTextSize, 3);

        // Attached last, so the listeners see all the wheels already assigned.
        YearDayListener yearListener = new YearDayListener(this, minYear);
        MonthDayListener monthListener = new MonthDayListener(this, minYear);

        yearWheel.addChangingListener(yearListener);
        monthWheel.addChangingListener(monthListener);
        setContentView(layout);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.cancelBtn) {
            this.dismiss();
        } else {
            // With no listener, the wheels are not read and the display is left unchanged; the
            // dialog still closes.
            if (listener != null) {
                year = yearWheel.getCurrentItem() + wheelMinYear;
                month = monthWheel.getCurrentItem() + 1;
                day = dayWheel.getCurrentItem() + 1;
                hour = hourWheel.getCurrentItem();
                minute = minuteWheel.getCurrentItem();

                // Two strings are built in step: date is the compact form for the listener, and sb
                // is the display form. Each field below 10 gets a leading zero in both.
                StringBuilder date = new StringBuilder();
                StringBuilder sb = new StringBuilder();
                date.append(year);
                sb.append(year).append("-");
                if (month < 10) {
                    date.append(0);
                    sb.append(0);
                }
                date.append(month);
                sb.append(month).append("-");
                if (day < 10) {
                    date.append(0);
                    sb.append(0);
                }
                date.append(day);
                sb.append(day).append(" ");
                if (hour < 10) {
                    date.append(0);
                    sb.append(0);
                }
                date.append(hour);
                sb.append(hour).append(":");
                if (minute < 10) {
                    date.append(0);
                    sb.append(0);
                }
                date.append(minute);
                sb.append(minute);
                // seconds: start times begin at :00, all others end at :59
                if (timeType == 1) {
                    date.append("00");
                } else {
                    date.append("59");
                }
                // For example, a start time of 2024-03-05 09:07 yields "20240305090700" for the
                // listener and "2024-03-05 09:07" on screen. As an end time, the compact form ends
                // in 59 instead.
                listener.onConfirm(date.toString());
                display.setText(sb.toString());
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

        // The width is the screen width minus 30dp, and the transparent background lets the
        // layout's own drawable show.
        lp.width = screenWidth - DensityUtil.dpToPx(getContext(), 30);
        dialogWindow.setAttributes(lp);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

}
