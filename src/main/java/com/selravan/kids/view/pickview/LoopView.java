/*
 * Draws up to three labels in rows a third of the view's height, with the current one in black,
 * and turns vertical drags into index changes. Labels are prefix + item + suffix and are built by
 * applyLabels, which setArrayList calls. So setPrefixLabel and setSuffixLabel take effect only if
 * they are set before setArrayList or followed by applyLabels. Every change of position, from code
 * or touch, goes through setInitPosition's clamping, and the listener hears only the index where
 * the finger lifts.
 */
package com.selravan.kids.view.pickview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical picker: the chosen item in the middle, its neighbours above and below. Dragging moves
 * the choice one item per row height; the listener hears the index where the drag ends.
 */
public class LoopView extends View {
    private static final int VISIBLE_ROWS = 3;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The caller's list itself is kept, but labels are copied from it, so later edits to the list
     * need another applyLabels.
     */
    private List<String> items = new ArrayList<>();
    private List<String> labels = new ArrayList<>();
    private String prefixLabel = "";
    private String suffixLabel = "";
    private int position;
    /**
     * The drag is measured from the down point and not step by step, so rounding never
     * accumulates.
     */
    private float downY;
    private int downPosition;
    private OnItemSelectedListener listener;

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        setTextSize(16);
    }

    public void setPrefixLabel(String prefixLabel) {
        this.prefixLabel = prefixLabel;
    }

    public void setSuffixLabel(String suffixLabel) {
        this.suffixLabel = suffixLabel;
    }

    /** Shows the labels on the items given from now on. */
    public void applyLabels() {
        labels = new ArrayList<>();
        for (String item : items) {
            labels.add(prefixLabel + item + suffixLabel);
        }
        invalidate();
    }

    public void setTextSize(float sp) {
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics()));
        invalidate();
    }

    public void setArrayList(List<String> items) {
        this.items = items;
        applyLabels();
    }

    public void setInitPosition(int position) {
        // With an empty list the inner min gives -1 and the outer max gives 0, so position rests
        // at 0 and onDraw draws nothing.
        this.position = Math.max(0, Math.min(position, items.size() - 1));
        invalidate();
    }

    public void setListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    private float rowHeight() {
        // Before layout the height is 0, so twice the text size is used to avoid dividing by zero.
        // A 150px view gives rows of 50px.
        return getHeight() > 0 ? getHeight() / (float) VISIBLE_ROWS : paint.getTextSize() * 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float row = rowHeight();
        // i = -1, 0 and 1 map to the top, middle and bottom rows.
        for (int i = -1; i <= 1; i++) {
            int index = position + i;
            // The first and last items leave a blank row above or below them.
            if (index < 0 || index >= labels.size()) {
                continue;
            }
            paint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
            // row*(i+1) + row/2 is the row's centre line, and subtracting (descent+ascent)/2
            // centres the glyphs on it. For row 50 and i = 0 the line is at 75.
            float y = row * (i + 1) + row / 2 - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(labels.get(index), getWidth() / 2f, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                downPosition = position;
                // Returning true claims the gesture, so the move and up events arrive here.
                return true;
            case MotionEvent.ACTION_MOVE:
                // Dragging up raises the index. With rows of 50px, a finger 120px above downY
                // gives round(2.4) = 2, so position is downPosition + 2 before clamping.
                setInitPosition(downPosition + Math.round((downY - event.getY()) / rowHeight()));
                return true;
            case MotionEvent.ACTION_UP:
                setInitPosition(downPosition + Math.round((downY - event.getY()) / rowHeight()));
                // This also fires when the index is unchanged, so a plain tap reports the current
                // index.
                if (listener != null) {
                    listener.onItemSelected(position);
                }
                return true;
            default:
                // ACTION_CANCEL lands here. position keeps its last dragged value and the listener
                // is not told.
                return super.onTouchEvent(event);
        }
    }
}
