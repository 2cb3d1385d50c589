/*
 * Edits a geofence: an address row with icon, name and address sits above size wheels, either one
 * radius wheel or a pair of width and height wheels. bind copies a fencing's sizes into fields,
 * clamps them to the 500–2000 m wheel range and positions the wheels. It attaches listeners that
 * write picked values back into radius, width or height and forward them to the FencingRenderer.
 * It also subscribes to name edits, the address stream and type-selector clicks, keeping those
 * subscriptions so unsubscribeAll can release them. Wheel and type events need bind to have set
 * renderer first.
 */
package com.selravan.kids.view.fencing;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selravan.kids.R;
import com.selravan.kids.network.socket.response.FencingListResult;
import com.selravan.kids.view.pickview.LoopView;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;

public class FencingPicker extends LinearLayout {

    /**
     * Null until bind succeeds; the change listeners and binders all call into it.
     */
    FencingRenderer renderer;
    ImageView icon;
    TextView nameText;
    TextView addressText;
    View rectLayout;
    LoopView radiusLoop;
    LoopView heightLoop;
    LoopView widthLoop;
    Subscription nameSubscription;
    Subscription addressSubscription;
    Subscription typeSubscription;
    /**
     * One list of 31 entries is shared by all three wheels, so they offer the same 500–2000 m
     * choices.
     */
    private ArrayList<String> options = new OptionsList(this);
    /**
     * Sizes in meters, written by bind and the wheel listeners and read by applyType and the
     * rectangle listeners.
     */
    int radius;
    int height;
    int width;

    public FencingPicker(Context context) {
        super(context);
        initViews();
    }

    public FencingPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public FencingPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Type 1 means circle and any other value means rectangle. The renderer's mode is set before
     * showRadius or showRect, since FencingView ignores a size call for the other mode.
     */
    final void applyType(int type) {
        if (type == 1) {//circle
            radiusLoop.setVisibility(View.VISIBLE);
            rectLayout.setVisibility(View.INVISIBLE);
            renderer.setIsCircle(true);
            renderer.showRadius(radius);
        } else {//rect
            radiusLoop.setVisibility(View.INVISIBLE);
            rectLayout.setVisibility(View.VISIBLE);
            renderer.setIsCircle(false);
            renderer.showRect(width, height);
        }
        renderer.showLabels();
    }

    /**
     * Integer division maps meters to a wheel index, e.g. 1200 gives 14; values between steps drop
     * to the step below, so 1230 also gives 14.
     */
    private int toIndex(int meters) {
        return (meters - 500) / 50;
    }

    /**
     * Inverse of toIndex: index 14 gives 1200 and the last index, 30, gives 2000.
     */
    final int toValue(int index) {
        return 500 + 50 * index;
    }

    private void initViews() {
        setOrientation(LinearLayout.VERTICAL);
        setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        setDividerDrawable(ContextCompat.getDrawable(getContext(), R.drawable.linearlayout_divider));
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View addressLayout = inflater.inflate(R.layout.include_fencing_address, null);
        // The address row is fixed at 70 dp high; the size layout below takes the remaining
        // height.
        addView(addressLayout, LayoutParams.MATCH_PARENT, common.util.DensityUtil.dpToPx(getContext(), 70));
        View sizeLayout = inflater.inflate(R.layout.include_fencing_size, null);
        addView(sizeLayout, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        icon = addressLayout.findViewById(R.id.fencing_icon_iv);
        nameText = addressLayout.findViewById(R.id.fencing_name_tv);
        addressText = addressLayout.findViewById(R.id.fencing_address_tv);
        radiusLoop = sizeLayout.findViewById(R.id.radiu_loopview);
        radiusLoop.setSuffixLabel("m");
        radiusLoop.applyLabels();
        radiusLoop.setTextSize(20);
        radiusLoop.setArrayList(options);
        // Index 10 stands for 1000 m until bind moves the wheel to the fencing's radius.
        radiusLoop.setInitPosition(10);
        rectLayout = sizeLayout.findViewById(R.id.rect_fencing_ll);
        heightLoop = sizeLayout.findViewById(R.id.height_loopview);
        heightLoop.setSuffixLabel("m");
        heightLoop.setPrefixLabel("宽");
        heightLoop.applyLabels();
        heightLoop.setTextSize(20);
        heightLoop.setArrayList(options);
        widthLoop = sizeLayout.findViewById(R.id.width_loopview);
        widthLoop.setSuffixLabel("m");
        widthLoop.setPrefixLabel("长");
        widthLoop.applyLabels();
        widthLoop.setTextSize(20);
        widthLoop.setArrayList(options);
    }

    /**
     * Each subscription is checked for null, so this can run before any bind and can run more than
     * once.
     */
    public void unsubscribeAll() {
        if (nameSubscription != null && !nameSubscription.isUnsubscribed()) {
            nameSubscription.unsubscribe();
        }
        if (addressSubscription != null && !addressSubscription.isUnsubscribed()) {
            addressSubscription.unsubscribe();
        }
        if (typeSubscription != null && !typeSubscription.isUnsubscribed()) {
            typeSubscription.unsubscribe();
        }
    }

    public void bind(FencingDataSource dataSource, TypeSelector typeSelector, FencingRenderer renderer, FencingListResult.Data fencing) {
        // If any argument is null the call does nothing and the earlier state stays.
        if (dataSource != null && renderer != null && typeSelector != null && fencing != null) {
            this.renderer = renderer;
            width = fencing.width;
            height = fencing.height;
            // The wheel works with twice the stored radius, e.g. 300 becomes 600;
            // RadiusChangeListener later stores the wheel value without halving it.
            radius = fencing.radius * 2;

            // keep the values inside the pickers' 500..2000 m range
            if (width < 500) {
                width = 500;
            } else if (width > 2000) {
                width = 2000;
            }

            if (height < 500) {
                height = 500;
            } else if (height > 2000) {
                height = 2000;
            }

            // Example: a stored radius of 200 doubles to 400, is raised to 500 and lands on index
            // 0.
            if (radius < 500) {
                radius = 500;
            } else if (radius > 2000) {
                radius = 2000;
            }

            radiusLoop.setInitPosition(toIndex(radius));
            radiusLoop.setListener(new RadiusChangeListener(this));
            heightLoop.setInitPosition(toIndex(height));
            heightLoop.setListener(new HeightChangeListener(this));
            widthLoop.setInitPosition(toIndex(width));
            widthLoop.setListener(new WidthChangeListener(this));
            // RxBinding's textChanges emits the current text on subscribe, so NameBinder runs at
            // once with this name. Through setFencingName, FencingView creates its labels then,
            // before applyType needs them.
            nameText.setText(fencing.fencingname);
            nameSubscription = com.jakewharton.rxbinding.widget.RxTextView.textChanges(nameText).subscribe(new NameBinder(this));
            addressSubscription = dataSource.nameStream().subscribe(new AddressBinder(this));
            // The selector is set first, so only later clicks reach TypeBinder; applyType brings
            // the wheels and renderer in line with the initial type.
            typeSelector.setType(fencing.fencingtype);
            applyType(fencing.fencingtype);
            typeSubscription = typeSelector.getType().subscribe(new TypeBinder(this));
        }
    }

    public Observable<Void> nameClicks() {
        // throttleFirst passes the first click and drops further clicks for 500 ms.
        return com.jakewharton.rxbinding.view.RxView.clicks(nameText).throttleFirst(500, TimeUnit.MILLISECONDS);
    }

    /**
     * Returns the current text, including any edits made since bind.
     */
    public String getFencingName() {
        return nameText.getText().toString();
    }

    public void setFencingName(String name) {
        nameText.setText(name);
    }
}
