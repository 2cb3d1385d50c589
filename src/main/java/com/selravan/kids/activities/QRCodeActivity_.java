/*
 * Extends QRCodeActivity so that its views and back-button click are bound once a layout is set.
 * onCreate installs this instance's notifier, registers the activity as its listener in init_,
 * runs the parent onCreate, and then restores the previous notifier. Only after that does it set
 * the layout. Every setContentView overload calls notifyViewChanged, which runs onViewChanged to
 * fill the view fields, wire the back button and then call loadData.
 */
package com.selravan.kids.activities;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selravan.kids.R;
import com.selravan.kids.view.CircleImageView;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class QRCodeActivity_
    extends QRCodeActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Holds the listener that init_ registers and is fired by each setContentView overload.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping notifiers around init_ and super.onCreate sends every listener registration
        // made there to this instance's notifier. The previous notifier is put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set last, so onViewChanged finds real views and loadData runs with the
        // fields already assigned.
        setContentView(R.layout.pager_qrcode);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Below SDK 5 the back key is passed to onBackPressed here; later platform versions call
        // onBackPressed themselves.
        if (SdkVersionHelper.getSdkInt() < 5 && keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        titleView = ((TextView) hasViews.findViewById(R.id.title_bar_title_tv));
        qrcodeTextView = ((TextView) hasViews.findViewById(R.id.qrcode_tv));
        smallNameView = ((TextView) hasViews.findViewById(R.id.small_terminal_name_tv));
        qrcodeView = ((ImageView) hasViews.findViewById(R.id.qrcode_iv));
        headView = ((CircleImageView) hasViews.findViewById(R.id.center_head_iv));
        bigNameView = ((TextView) hasViews.findViewById(R.id.big_terminal_name_tv));
        View view_title_bar_left_iv = hasViews.findViewById(R.id.title_bar_left_iv);
        // The layout may lack the back view, and a missing view is skipped.
        if (view_title_bar_left_iv!= null) {
            view_title_bar_left_iv.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    QRCodeActivity_.this.onBackClick();
                }

            }
            );
        }
        // Runs after every field is assigned, so loadData can use all of them.
        loadData();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

}
