/*
 * Shows the region choice screen and gives each of the four region rows its own listener holding
 * this activity. The title text and the back icon also get separate listeners.
 */
package com.selravan.kids.activities;

import android.os.Bundle;

import com.selravan.kids.R;
import com.selravan.kids.base.BaseActivity;

/**
 * 选择地区界面
 */
public class ChooseCountryActivity extends BaseActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_country2);

        initViews();
    }

    private void initViews() {
        // The title and back icon use different listener classes, even though both sit in the
        // title bar.
        this.findViewById(R.id.title_bar_title_tv).setOnClickListener(new ChooseCountryFinishListener(this));
        this.findViewById(R.id.title_bar_left_iv).setOnClickListener(new ChooseCountryBackListener(this));

        this.findViewById(R.id.china_rl).setOnClickListener(new ChooseCountryMainlandListener(this));
        this.findViewById(R.id.hk_rl).setOnClickListener(new ChooseCountryHongKongListener(this));
        this.findViewById(R.id.am_rl).setOnClickListener(new ChooseCountryMacauListener(this));
        this.findViewById(R.id.tw_rl).setOnClickListener(new ChooseCountryTaiwanListener(this));
    }
}
