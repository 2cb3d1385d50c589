/*
 * Binds the buttons, labels and icons of the terminal settings screen, and routes each click to a
 * superclass action such as alarm, fencing, silence, volume, power off or family. onCreate
 * temporarily makes this instance's notifier the current one around the superclass onCreate, then
 * sets the layout. The resulting notification reaches onViewChanged, which binds the fields,
 * attaches the listeners and finally calls init. refreshIcon is redirected through a main-looper
 * Handler.
 */
package com.selravan.kids.activities;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.selravan.kids.R;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TerminalSettingActivity_ extends TerminalSettingActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Fired by each setContentView overload to start view binding.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Bound to the main looper, so Runnables posted here run on the UI thread whatever thread
     * posts them.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    private void registerViewListener(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * Posts the superclass refreshIcon to the main thread instead of running it directly. The call
     * returns at once, and the icon refresh happens on a later main-loop pass.
     */
    @Override
    public void refreshIcon() {
        handler_.post(new Runnable() {


            public void run() {
                TerminalSettingActivity_ .super.refreshIcon();
            }

        });
    }

    /**
     * The notifier swap wraps only the superclass onCreate. setContentView then triggers the
     * binding in onViewChanged.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        registerViewListener(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_terminal_setting);
    }

    /**
     * Fields are bound before listeners are attached. Buttons held in fields reuse the bound
     * reference, each guarded against null for layouts that lack them.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        numberTv = ((TextView) hasViews.findViewById(R.id.number_tv));
        datetimeBtn = ((Button) hasViews.findViewById(R.id.datetime_btn));
        locationModeBtn = ((Button) hasViews.findViewById(R.id.location_mode_btn));
        volumeBtn = ((Button) hasViews.findViewById(R.id.volume_btn));
        titleBarTerminalIconIv = ((ImageView) hasViews.findViewById(R.id.title_bar_terminal_icon_iv));
        checkBillBtn = ((Button) hasViews.findViewById(R.id.checkbill_btn));
        fencingBtn = ((Button) hasViews.findViewById(R.id.fencing_btn));
        alarmBtn = ((Button) hasViews.findViewById(R.id.alarm_btn));
        detachNoticeBtn = ((Button) hasViews.findViewById(R.id.detach_notice_btn));
        titleBarTerminalNameTv = ((TextView) hasViews.findViewById(R.id.title_bar_terminal_name_tv));
        iconIv = ((ImageView) hasViews.findViewById(R.id.icon_iv));
        searchBtn = ((Button) hasViews.findViewById(R.id.search_btn));
        nameTv = ((TextView) hasViews.findViewById(R.id.name_tv));
        silenceBtn = ((Button) hasViews.findViewById(R.id.silence_btn));
        if (checkBillBtn!= null) {
            checkBillBtn.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    TerminalSettingActivity_.this.openCheckBill();
                }

            });
        }
        if (detachNoticeBtn!= null) {
            detachNoticeBtn.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    TerminalSettingActivity_.this.openDetachNotice();
                }

            });
        }
        if (datetimeBtn!= null) {
            datetimeBtn.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    TerminalSettingActivity_.this.openSetWatchTime();
                }

            });
        }
        {
            // Views with no field, such as the terminal info row, shutdown, family and the title
            // bar's left icon, are looked up locally and wired only when present.
            View view = hasViews.findViewById(R.id.terminal_info_rl);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    public void onClick(View view) {
                        TerminalSettingActivity_.this.openTerminalInfo();
                    }

                });
            }
        }
        {
            View view = hasViews.findViewById(R.id.shutdown_btn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    public void onClick(View view) {
                        TerminalSettingActivity_.this.powerOff();
                    }

                });
            }
        }
        if (locationModeBtn!= null) {
            locationModeBtn.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    TerminalSettingActivity_.this.openLocationMode();
                }

            });
        }
        if (alarmBtn!= null) {
            alarmBtn.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    TerminalSettingActivity_.this.openAlarm();
                }

            });
        }
        if (fencingBtn!= null) {
            fencingBtn.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    TerminalSettingActivity_.this.openFencing();
                }

            });
        }
        {
            View view = hasViews.findViewById(R.id.family_btn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    public void onClick(View view) {
                        TerminalSettingActivity_.this.openFamily();
                    }

                });
            }
        }
        if (silenceBtn!= null) {
            silenceBtn.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    TerminalSettingActivity_.this.openSilence();
                }

            });
        }
        if (searchBtn!= null) {
            searchBtn.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    TerminalSettingActivity_.this.openSearch();
                }

            });
        }
        {
            View view = hasViews.findViewById(R.id.title_bar_left_iv);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    public void onClick(View view) {
                        // The title bar's left icon calls onBackClicked rather than finishing
                        // directly.
                        TerminalSettingActivity_.this.onBackClicked();
                    }

                });
            }
        }
        if (volumeBtn!= null) {
            volumeBtn.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    TerminalSettingActivity_.this.openWatchVolume();
                }

            });
        }
        // Called after every field and listener is set up, so init can use the bound views.
        // Another setContentView call would bind and init again.
        init();
    }

    /**
     * Notifying after super.setContentView ensures findViewById can reach the new layout's views.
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
     * Below SDK 5, the first BACK press calls onBackPressed. super.onKeyDown still handles the
     * event.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((SdkVersionHelper.getSdkInt() < 5)&&(keyCode == KeyEvent.KEYCODE_BACK)&&(event.getRepeatCount() == 0)) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

}
