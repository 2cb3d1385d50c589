/*
 * Vertical bar for a chart, with an optional text label above it. The bar's pixel height is set
 * from progress relative to max and the view's current height. In fill mode, the outer bar can
 * also hold a partly filled inner view. Call setMax before setProgress, because progress is
 * clamped to the current max and the height is recomputed at once.
 */
package com.selravan.kids.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selravan.kids.R;

public class ChartBarView extends LinearLayout {
    private View barView;

    private View fillView;

    private TextView descView;

    private int progress;

    private int max;

    /**
     * Pixel height kept for the label; it is subtracted from the view height to get the room left
     * for the bar.
     */
    private float labelHeight;

    public ChartBarView(Context context, float barWidth, float labelHeight,
            boolean hasFill) {
        super(context);
        this.setOrientation(VERTICAL);
        this.setGravity(Gravity.BOTTOM);

        this.setFocusable(true);
        this.setClickable(true);

        this.labelHeight = labelHeight;

        // Without a label, the full height is used for the bar.
        if (labelHeight > 0) {
            descView = new TextView(context);
            descView.setTextSize(10);
            descView.setGravity(Gravity.CENTER_HORIZONTAL);
            descView.setMaxLines(1);

            LayoutParams param = new LayoutParams(LayoutParams.MATCH_PARENT,
                    (int) labelHeight);
            this.addView(descView, param);
        }

        // In fill mode, barView is a bottom-aligned wrapper holding fillView, so the fill grows
        // upward inside the bar.
        if (hasFill) {
            LinearLayout progressWrapper = new LinearLayout(context);
            progressWrapper.setOrientation(VERTICAL);
            progressWrapper.setGravity(Gravity.BOTTOM);

            fillView = new View(context);
            fillView.setBackgroundResource(R.drawable.selector_chart_progress3);

            LayoutParams param = new LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT);
            progressWrapper.addView(fillView, param);

            barView = progressWrapper;
        } else {
            barView = new View(context);
        }

        LayoutParams param2 = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        // Each side gets half of barWidth as margin, which narrows the bar within its slot.
        param2.rightMargin = param2.leftMargin = (int) (barWidth / 2);
        this.addView(barView, param2);
    }

    /**
     * Sets the bar height to progress / max of the free height. With max 200, progress 50, view
     * height 300 and label 20, the height is 0.25 × 280 = 70. Before layout, getHeight is 0, so
     * the bar gets no height.
     */
    private void updateBarHeight() {
        int progressBarHeight;
        if (max == 0) {
            progressBarHeight = 0;
        } else if (progress == 0) {
            progressBarHeight = 0;
        } else {
            progressBarHeight = (int) ((float) progress / max * (this
                    .getHeight() - labelHeight));
        }

        LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) barView
                .getLayoutParams();

        param.height = progressBarHeight;
        barView.setLayoutParams(param);
    }

    private void updateBarHeights() {
        int barheight;
        int fillheight;
        if (max == 0) {
            barheight = 0;
            fillheight = 0;
        } else if (progress == 0) {
            barheight = 0;
            fillheight = 0;
        } else if (progress < 10 * 1000) {
            // below 10000 the bar is drawn at the 10000 height (or at max if lower) and partly filled
            int maxkm = Math.min(10 * 1000, max);
            // The bar's height stands for the capped value maxkm. With max 20000 and 400 px free,
            // maxkm is 10000 and maxH is 200.
            int maxH = (int) (maxkm / (float) max * (this.getHeight() - labelHeight));

            barheight = maxH;
            // The fill's share of the bar is progress / maxkm. Continuing the example, progress
            // 5000 gives a fill of 100 inside the 200 px bar.
            fillheight = (int) ((float) progress / maxkm * maxH);
        } else {
            // From 10000 up, the bar itself is proportional and has no inner fill.
            barheight = (int) ((float) progress / max * (this.getHeight() - labelHeight));
            fillheight = 0;
        }

        LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) barView
                .getLayoutParams();

        param.height = barheight;
        barView.setLayoutParams(param);

        param = (LinearLayout.LayoutParams) fillView.getLayoutParams();
        param.height = fillheight;
        fillView.setLayoutParams(param);
    }

    public int getProgress() {
        return progress;
    }

    public void setDesc(String text) {
        if (descView != null) {
            descView.setText(text);
        }
    }

    /**
     * colorId must name a color state list resource. Without a label, the call does nothing.
     */
    public void setDescColor(int colorId) {
        if (descView != null) {
            descView.setTextColor(this.getResources().getColorStateList(
                    colorId));
        }
    }

    /**
     * A negative max is stored as 0, which makes both height methods draw nothing.
     */
    public void setMax(int max) {
        if (max < 0) {
            max = 0;
        }

        this.max = max;
    }

    /**
     * Clamps progress to the range 0 to max, then resizes the bar at once. For example, 300 with
     * max 200 stores 200.
     */
    public void setProgress(int progress) {
        if (progress < 0) {
            progress = 0;
        }

        if (progress > this.max) {
            progress = this.max;
        }

        this.progress = progress;

        // fillView exists only in fill mode, so that decides which height rule applies.
        if (fillView != null) {
            updateBarHeights();
        } else {
            updateBarHeight();
        }
    }

    /**
     * In fill mode, this sets the background of the wrapper, not of the fill.
     */
    public void setProgressBackground(int backgroundId) {
        barView.setBackgroundResource(backgroundId);
    }
}
