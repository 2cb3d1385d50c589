/*
 * Draws the geofence outline as this layout's own background, sized from meters through a
 * meters-to-pixels factor, with text labels for radius, width, height and name. Size calls always
 * store the meters, but resize only when meterPx is non-zero and the mode matches. That lets
 * setMeterPx replay the stored size once the scale is known. Labels are created lazily by the
 * first call that needs them, guarded by labelsCreated.
 */
package com.selravan.kids.view.fencing;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selravan.kids.R;

public class FencingView extends RelativeLayout implements FencingRenderer {

    /**
     * False means rectangle; it picks which stored size setMeterPx replays and which labels
     * showLabels reveals.
     */
    boolean circleMode;
    private TextView radiusLabel;
    private TextView widthLabel;
    private TextView heightLabel;
    private TextView nameLabel;
    /**
     * Pixels per meter; 0 means the scale is unknown, and size calls then only store their values.
     */
    float meterPx;
    int rectWidth;
    int rectHeight;
    int radius;
    boolean labelsCreated;

    public FencingView(Context context) {
        super(context);
    }

    public FencingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FencingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The width label sits at the bottom centre, the height label at the left, vertically centred,
     * the radius label in the centre, and the name label at the top centre, 16 dp down.
     */
    private void createLabels() {
        widthLabel = createLabel();
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_HORIZONTAL);
        params.addRule(ALIGN_PARENT_BOTTOM);
        addView(widthLabel, params);
        heightLabel = createLabel();
        params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_VERTICAL);
        addView(heightLabel, params);
        radiusLabel = createLabel();
        params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_IN_PARENT);
        addView(radiusLabel, params);
        nameLabel = createLabel();
        params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_HORIZONTAL);
        params.topMargin = common.util.DensityUtil.dpToPx(getContext(), 16);
        addView(nameLabel, params);
    }

    private TextView createLabel() {
        TextView label = new TextView(getContext());
        label.setTextColor(getResources().getColor(R.color.white));
        label.setVisibility(INVISIBLE);
        return label;
    }

    /**
     * Needs the labels to exist already, through setFencingName or a size call made with a
     * non-zero meterPx.
     */
    @Override
    public void showLabels() {
        if (circleMode) {
            radiusLabel.setVisibility(VISIBLE);
        } else {
            widthLabel.setVisibility(VISIBLE);
            heightLabel.setVisibility(VISIBLE);
        }
        nameLabel.setVisibility(VISIBLE);
    }

    @Override
    public void showRadius(int meters) {
        radius = meters;
        if (meterPx == 0 || !circleMode) {
            return;
        }
        // Labels are created on the first sized draw, so the text set below has a view to land on.
        if (!labelsCreated) {
            labelsCreated = true;
            createLabels();
        }
        ViewGroup.LayoutParams params = FencingView.this.getLayoutParams();
        // The view is a square whose side is meters × meterPx: 1000 m at 0.25 px per meter gives
        // 250 × 250 px.
        params.width = (int) (meters * meterPx);
        params.height = (int) (meters * meterPx);
        FencingView.this.setLayoutParams(params);
        radiusLabel.setText(meters + "m");
    }

    @Override
    public void showRect(int widthMeters, int heightMeters) {
        rectWidth = widthMeters;
        rectHeight = heightMeters;
        if (meterPx == 0 || circleMode) {
            return;
        }
        if (!labelsCreated) {
            labelsCreated = true;
            createLabels();
        }
        ViewGroup.LayoutParams params = FencingView.this.getLayoutParams();
        // 800 × 600 m at 0.5 px per meter gives a 400 × 300 px rectangle.
        params.width = (int) (widthMeters * meterPx);
        params.height = (int) (heightMeters * meterPx);
        FencingView.this.setLayoutParams(params);
        widthLabel.setText(widthMeters + "m");
        heightLabel.setText(heightMeters + "m");
    }

    /**
     * Like showLabels, this needs the labels to have been created first.
     */
    public void hideLabels() {
        nameLabel.setVisibility(INVISIBLE);
        radiusLabel.setVisibility(INVISIBLE);
        widthLabel.setVisibility(INVISIBLE);
        heightLabel.setVisibility(INVISIBLE);
    }

    @Override
    public void setFencingName(String name) {
        if (!labelsCreated) {
            labelsCreated = true;
            createLabels();
        }
        // Fills the name into a fixed prompt string shown at the top of the outline.
        nameLabel.setText(String.format("拖动地图到%s的位置", name));
    }

    @Override
    public void setIsCircle(boolean circle) {
        this.circleMode = circle;
        if (circle) {
            widthLabel.setVisibility(INVISIBLE);
            heightLabel.setVisibility(INVISIBLE);
            setBackgroundResource(R.drawable.bg_circle_fencing);
        } else {
            radiusLabel.setVisibility(INVISIBLE);
            setBackgroundResource(R.drawable.bg_rect_fencing);
        }
    }

    /**
     * Replays the stored size of the current mode so the outline is redrawn at the new scale.
     */
    public void setMeterPx(float meterPx) {
        this.meterPx = meterPx;
        if (circleMode) {
            showRadius(radius);
        } else {
            showRect(rectWidth, rectHeight);
        }
    }
}
