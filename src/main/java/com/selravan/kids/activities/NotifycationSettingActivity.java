/*
 * Lets the user pick one of four notification modes, stored in AppConfig as the strings "1" to
 * "4". onCreate shows the stored mode on the radio group, then registers this activity so each
 * later selection writes the matching string back.
 */
package com.selravan.kids.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.selravan.kids.R;
import com.selravan.kids.cache.AppConfig;

public class NotifycationSettingActivity extends AppCompatActivity implements RadioGroup.OnCheckedChangeListener {

    private AppConfig settings;
    private RadioGroup radioGroup;

    private void updateRadioSelection() {
        // Stays 0 when the stored mode is none of "1" to "4", so none of the four buttons is
        // chosen.
        int checkedId = 0;
        switch (settings.getNotifyMode()) {
            case "1":
                checkedId = R.id.notify_radioBtn1;
                break;
            case "2":
                checkedId = R.id.notify_radioBtn2;
                break;
            case "3":
                checkedId = R.id.notify_radioBtn3;
                break;
            case "4":
                checkedId = R.id.notify_radioBtn4;
                break;
        }
        radioGroup.check(checkedId);
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int radioId) {

        // Any id other than the four buttons leaves the stored mode unchanged.
        switch (radioId) {
            case R.id.notify_radioBtn1:
                settings.setNotifyMode("1");
                break;
            case R.id.notify_radioBtn2:
                settings.setNotifyMode("2");
                break;
            case R.id.notify_radioBtn3:
                settings.setNotifyMode("3");
                break;
            case R.id.notify_radioBtn4:
                settings.setNotifyMode("4");
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notifycation_setting);
        findViewById(R.id.title_bar_left_iv).setOnClickListener(new NotifySettingBackClickListener(this));
        ((TextView) findViewById(R.id.title_bar_title_tv)).setText(R.string.notification_panel);

        settings = new AppConfig();
        radioGroup = findViewById(R.id.notify_detail_group);
        // Runs before the listener is set, so showing the stored selection does not call
        // onCheckedChanged and write the same value straight back.
        updateRadioSelection();

        radioGroup.setOnCheckedChangeListener(this);
    }
}
