/*
 * Binds this screen's text fields and avatar image, and wires rows such as relation, phone,
 * birthday, gender, height, weight and QR code to superclass handlers. onCreate makes this
 * instance's notifier the current one while the superclass onCreate runs, then restores the
 * previous one and sets the layout. Each setContentView overload fires the notifier, which reaches
 * onViewChanged; that method binds the fields, attaches the listeners and calls init last.
 */
package com.selravan.kids.activities;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selravan.kids.R;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TerminalInfoActivity_ extends TerminalInfoActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * One notifier per activity instance. Only the setContentView overloads below fire it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    private void registerViewListener(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * The order matters: swap the notifier, register, run super.onCreate, restore the notifier,
     * then set the content view so the views exist when onViewChanged runs.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        registerViewListener(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_terminal_info);
    }

    /**
     * Every field is assigned before any click listener or init runs, so init and the handlers see
     * the bound views. A view missing from the layout yields a null field, and its listener is
     * simply skipped.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        genderTv = ((TextView) hasViews.findViewById(R.id.gender_tv));
        mobileTv = ((TextView) hasViews.findViewById(R.id.phone_number_tv));
        birthdayTv = ((TextView) hasViews.findViewById(R.id.birthday_tv));
        relationTv = ((TextView) hasViews.findViewById(R.id.relation_tv));
        centerNameTv = ((TextView) hasViews.findViewById(R.id.setting_center_name_tv));
        relationTerminalTv = ((TextView) hasViews.findViewById(R.id.terminal_relation_tv));
        weightTv = ((TextView) hasViews.findViewById(R.id.weight_tv));
        headIv = ((ImageView) hasViews.findViewById(R.id.setting_center_head_iv));
        titleTv = ((TextView) hasViews.findViewById(R.id.title_bar_title_tv));
        guideTv = ((TextView) hasViews.findViewById(R.id.setting_center_guide_tv));
        heightTv = ((TextView) hasViews.findViewById(R.id.height_tv));
        {
            // Row containers with no matching field are looked up locally. The null check means a
            // layout without the row gets no handler rather than an exception.
            View view = hasViews.findViewById(R.id.relation_info_rl);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    public void onClick(View view) {
                        TerminalInfoActivity_.this.editRelation();
                    }

                });
            }
        }
        {
            View view = hasViews.findViewById(R.id.phone_info_rl);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    public void onClick(View view) {
                        TerminalInfoActivity_.this.editMobile();
                    }

                });
            }
        }
        {
            View view = hasViews.findViewById(R.id.setting_center_name_edit_btn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    public void onClick(View view) {
                        TerminalInfoActivity_.this.editName();
                    }

                });
            }
        }
        {
            // The title bar's left icon is routed to goBack.
            View view = hasViews.findViewById(R.id.title_bar_left_iv);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    public void onClick(View view) {
                        TerminalInfoActivity_.this.goBack();
                    }

                });
            }
        }
        {
            View view = hasViews.findViewById(R.id.birthday_info_rl);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    public void onClick(View view) {
                        TerminalInfoActivity_.this.pickBirthday();
                    }

                });
            }
        }
        {
            View view = hasViews.findViewById(R.id.gender_info_rl);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    public void onClick(View view) {
                        TerminalInfoActivity_.this.pickGender();
                    }

                });
            }
        }
        {
            View view = hasViews.findViewById(R.id.qrcode_info_rl);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    public void onClick(View view) {
                        TerminalInfoActivity_.this.openQrCode();
                    }

                });
            }
        }
        {
            View view = hasViews.findViewById(R.id.height_info_rl);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    public void onClick(View view) {
                        TerminalInfoActivity_.this.pickHeight();
                    }

                });
            }
        }
        {
            View view = hasViews.findViewById(R.id.weight_info_rl);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    public void onClick(View view) {
                        TerminalInfoActivity_.this.pickWeight();
                    }

                });
            }
        }
        // headIv comes from the binding above instead of being looked up again.
        if (headIv!= null) {
            // Tapping the avatar image calls showAvatarDialog.
            headIv.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    TerminalInfoActivity_.this.showAvatarDialog();
                }

            });
        }
        // Runs after all bindings and listeners are in place. Because any later setContentView
        // call fires onViewChanged again, init would run again too.
        init();
    }

    /**
     * Each overload calls super first, then notifies, so rebinding always reads the new hierarchy.
     */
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
    public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        super.setContentView(view, layoutParams);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Below SDK 5, the first BACK press is turned into onBackPressed. The key event is still
     * forwarded to super afterward.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((SdkVersionHelper.getSdkInt() < 5)&&(keyCode == KeyEvent.KEYCODE_BACK)&&(event.getRepeatCount() == 0)) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

}
