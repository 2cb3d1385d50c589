/*
 * Shows a full-screen, transparent, top-aligned dialog holding a radio group of three icon buttons
 * for map display options. The caller supplies the id to check first and the listener for
 * selection changes. onCreate sets up the window and reads the screen width, then builds the
 * views. onStart grows the group from scale 0 over 400 ms, and a tap on the root view closes the
 * dialog through MapSettingsCloseListener, which reaches into closeButton and radioGroup directly.
 */
package com.selravan.kids.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.selravan.kids.R;

public class MapSettingsDialog extends Dialog{

    /**
     * Package-private so MapSettingsCloseListener can hide it before the closing animation.
     */
    View closeButton;
    /**
     * Applied to the close button's top margin only when positive.
     */
    private int topMargin;
    private int checkedId;
    private RadioGroup.OnCheckedChangeListener checkedListener;
    /**
     * Null until initViews runs; both onStart and the close listener check for null before
     * animating.
     */
    RadioGroup radioGroup;
    /**
     * Pixel width read in onCreate before initViews, which uses it for icon scaling; onStart uses
     * it for the animation pivot.
     */
    private int screenWidth;

    public MapSettingsDialog(Context context, int checkedId, RadioGroup.OnCheckedChangeListener checkedListener) {
        super(context);
        this.checkedId = checkedId;
        this.checkedListener = checkedListener;
    }

    /**
     * Must run after setContentView, since every lookup here searches the inflated layout.
     */
    private void initViews() {

        closeButton = findViewById(R.id.close_btn);
        if (topMargin > 0) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) closeButton.getLayoutParams();
            params.topMargin = topMargin;
            closeButton.setLayoutParams(params);
        }
        findViewById(R.id.root).setOnClickListener(new MapSettingsCloseListener(this));

        Resources resources = getContext().getResources();
        // Icon bounds are 96 × 69 dp, converted to pixels for setBounds.
        int iconSize = common.util.DensityUtil.dpToPx(getContext(), 96); // px
        int iconHeight = common.util.DensityUtil.dpToPx(getContext(), 69);

        // Narrow screens shrink the icons by 1.125, truncating: a 96-pixel width becomes 85 and a
        // 69-pixel height becomes 61.
        if (screenWidth <= 480) {
            iconSize = (int) (iconSize / 1.125);
            iconHeight = (int) (iconHeight / 1.125);
        }

        RadioButton radioButton = findViewById(R.id.uisettings_satellite_btn);
        Drawable drawable = resources.getDrawable(R.drawable.selector_map_satellite);
        // setCompoundDrawables draws with the drawable's own bounds, so each icon needs its bounds
        // set first or it would not get the intended size.
        drawable.setBounds(0, 0, iconSize, iconHeight);
        radioButton.setCompoundDrawables(null, drawable, null, null);

        radioButton = findViewById(R.id.uisettings_2d_btn);
        drawable = resources.getDrawable(R.drawable.selector_map_2d);
        drawable.setBounds(0, 0, iconSize, iconHeight);
        radioButton.setCompoundDrawables(null, drawable, null, null);

        radioButton = findViewById(R.id.uisettings_3d_btn);
        drawable = resources.getDrawable(R.drawable.selector_map_3d);
        drawable.setBounds(0, 0, iconSize, iconHeight);
        radioButton.setCompoundDrawables(null, drawable, null, null);

        radioGroup = findViewById(R.id.radiogroup);
        // Checking before the listener is attached keeps the initial selection from reaching the
        // caller's listener as a change.
        radioGroup.check(checkedId);
        radioGroup.setOnCheckedChangeListener(checkedListener);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must precede setContentView, which Android requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_uisettings);
        Window window = getWindow();
        window.setGravity(Gravity.TOP);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        // A transparent window background leaves only the layout's own views visible over the
        // screen behind.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        DisplayMetrics dm = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        
        initViews();
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (radioGroup != null) {

            // The pivot sits on the top edge, 32 dp in from the right, so the group grows from
            // near the top-right corner; the close animation shrinks toward the same point.
            radioGroup.setPivotX(screenWidth - common.util.DensityUtil.dpToPx(getContext(), 32));
            radioGroup.setPivotY(0);
            // Reset to scale 0 on every start so each showing replays the grow animation.
            radioGroup.setScaleX(0);
            radioGroup.setScaleY(0);
            radioGroup.animate().setDuration(400).scaleX(1).scaleY(1).start();
        }
    }

}
