/*
 * Shows a centred picker with two cyclic wheels, hours 0–23 and minutes 0–59, and reports the
 * picked time to a TimeSetListener. Unlike the other dialogs here, the constructor inflates the
 * layout, wires both buttons to this class's onClick and sets the content. onCreate only sizes the
 * window, using the screen width captured in the constructor. On confirm, the wheel positions
 * become hour and minute before the callback runs.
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

import com.selravan.kids.R;
import com.selravan.kids.view.wheelview.NumericWheelAdapter;
import com.selravan.kids.view.wheelview.WheelView;

import common.util.DensityUtil;

public class HourMinuteDialog extends Dialog implements android.view.View.OnClickListener {
    private final TimeSetListener listener;
    final WheelView minuteWheel;
    final WheelView hourWheel;
    /**
     * Nothing in this class assigns year, month or day, so onTimeSet receives 0 for each.
     */
    private int year;
    private int month;
    private int day;
    private int hour;
    private int minute;
    /**
     * Measured in the constructor and reused in onCreate to size the window.
     */
    private int screenWidth;

    /**
     * @param hour     当前的小时
     * @param minute   当前的分钟
     */
    public HourMinuteDialog(Context context, TimeSetListener callBack, int hour, int minute) {
        super(context);

        this.listener = callBack;

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View timePickerView = inflater.inflate(R.layout.tool_time_layout, null);

        View sureButton = timePickerView.findViewById(R.id.sureBtn);
        sureButton.setOnClickListener(this);
        View cancelBtn = timePickerView.findViewById(R.id.cancelBtn);
        cancelBtn.setOnClickListener(this);

        TextView titleView = timePickerView.findViewById(R.id.titleText);
        titleView.setText(getContext().getString(R.string.settime));

        DisplayMetrics dm = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;

        // The wheel text size scales with screen width, so both wheels share one value.
        int wheelPadding = DensityUtil.getFontSize(screenWidth);

        hourWheel = timePickerView.findViewById(R.id.hour);
        // The range starts at 0, so the item index given to setCurrentItem is the hour itself, and
        // cyclic lets 23 wrap round to 0.
        hourWheel.setAdapter(new NumericWheelAdapter(0, 23));
        hourWheel.setCyclic(true);
        hourWheel.setLabel("时");
        hourWheel.setCurrentItem(hour);
        hourWheel.setTextSize(wheelPadding, 3);

        minuteWheel = timePickerView.findViewById(R.id.minute);
        // Same scheme for minutes: index 45 shows 45.
        minuteWheel.setAdapter(new NumericWheelAdapter(0, 59));
        minuteWheel.setCyclic(true);
        minuteWheel.setLabel("分");
        minuteWheel.setCurrentItem(minute);
        minuteWheel.setTextSize(wheelPadding, 3);

        setContentView(timePickerView);

    }

    @Override
    public void onClick(View v) {
        // Any other id, here the sure button, counts as confirm.
        if (v.getId() == R.id.cancelBtn) {
            dismiss();
        } else {
            this.hour = hourWheel.getCurrentItem();
            this.minute = minuteWheel.getCurrentItem();

            // A null callback is allowed; the dialog then just closes.
            if (listener != null) {
                listener.onTimeSet(year, month, day, hour, minute);

            }
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);

        WindowManager.LayoutParams params = window.getAttributes();
        // The width is the screen width less 30 dp, e.g. 1080 - 90 = 990 px at density 3.
        params.width = screenWidth -  DensityUtil.dpToPx(getContext(), 30);
        window.setAttributes(params);
        // Only the layout's own background shows.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
