/*
 * Toggle control for the fence type, showing one background for type 1 and another for any other
 * value. getType turns each click into a new type through TypeToggler, which flips the stored
 * value and background.
 */
package com.selravan.kids.view.fencing;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.selravan.kids.R;

import java.util.concurrent.TimeUnit;

import rx.Observable;

public class FencingTypeView extends View implements TypeSelector {

    /**
     * Starts at 0 until setType runs; TypeToggler turns 0 into 1.
     */
    int type;

    public FencingTypeView(Context context) {
        super(context);
    }

    public FencingTypeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FencingTypeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public Observable<Integer> getType() {
        // At most one click per second passes to the toggler.
        return com.jakewharton.rxbinding.view.RxView.clicks(this).throttleFirst(1000L, TimeUnit.MILLISECONDS).map(new TypeToggler(this));
    }

    @Override
    public void setType(int type) {
        this.type = type;
        if (type == 1) {
            setBackgroundResource(R.drawable.change2);
        } else {
            setBackgroundResource(R.drawable.change1);
        }
    }
}
