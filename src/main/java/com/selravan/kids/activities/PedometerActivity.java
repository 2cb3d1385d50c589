/*
 * Shows a terminal's step counts on a two-page pager, with hourly steps first and weekly steps
 * second. onCreate reads the stored height and weight and clamps them, builds the pages, fills
 * them from StepCache and attaches PedometerPresenter. The presenter is refreshed in onResume and
 * cancelled in onStop. showStepResults pushes fresh hour and day results into the same pages. If
 * the stored body data had to be replaced, a HeightWeightDialog opens on the next resume.
 */
package com.selravan.kids.activities;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.selravan.kids.R;
import com.selravan.kids.base.BaseActivity;
import com.selravan.kids.pedometer.HourStepPage;
import com.selravan.kids.pedometer.PagePagerAdapter;
import com.selravan.kids.pedometer.PedometerPresenter;
import com.selravan.kids.pedometer.WeeklyStepPage;
import com.selravan.kids.cache.AppConfig;
import com.selravan.kids.cache.StepCache;
import com.selravan.kids.cache.TerminalInfoCache;
import com.selravan.kids.network.socket.response.QueryStepDayListResult;
import com.selravan.kids.network.socket.response.QueryStepHourListResult;
import com.selravan.kids.network.socket.response.QueryUserTerminalInfoResult;
import com.selravan.kids.network.socket.response.TerminallistResult;
import com.selravan.kids.view.AbstractPanel;
import com.selravan.kids.view.dialog.HeightWeightDialog;
import com.selravan.kids.view.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;

public class PedometerActivity extends BaseActivity implements View.OnClickListener {
    PedometerPresenter pedometerService;
    StepCache stepDao;
    TerminallistResult.Terminal terminal;

    /**
     * Order matters: index 0 must be HourStepPage and index 1 WeeklyStepPage, because the casts in
     * loadStepData and showStepResults assume it.
     */
    ArrayList<AbstractPanel> pages;
    int height, weight;
    /**
     * Set when either height or weight was defaulted or clamped, and cleared once the dialog is
     * shown.
     */
    boolean heightWeightAdjusted;
    TerminalInfoCache userTerminalDao;
    AppConfig settings;
    QueryUserTerminalInfoResult.Data userTerminalInfo;

    private void loadStepData() {
        // Cached data is shown first so the pages are filled before the presenter's refresh
        // arrives.
        QueryStepHourListResult.Data hourData = stepDao.getStepHourList();
        ((HourStepPage) pages.get(0)).updateHourData(hourData);
        QueryStepDayListResult.Data weekData = stepDao.getStepDayList();
        ((WeeklyStepPage) pages.get(1)).updateWeekData(weekData);
    }

    private void initViews() {
        showTerminalTitle(userTerminalInfo, terminal.terminalid, terminal.userterminalid, getString(R.string.pedometer));
        findViewById(R.id.title_bar_left_iv).setOnClickListener(this);

        ViewPager viewPager = (ViewPager) findViewById(R.id.pager);
        CirclePageIndicator indicator = (CirclePageIndicator) findViewById(R.id.indicator);
        pages = new ArrayList<>();
        // Takes the clamped weight and height, so onCreate must finish clamping before it calls
        // initViews.
        pages.add(new HourStepPage(this, weight, height));
        pages.add(new WeeklyStepPage(this));
        viewPager.setAdapter(new PagePagerAdapter(pages));
        indicator.setViewPager(viewPager);
    }

    public void showStepResults(QueryStepHourListResult r, QueryStepDayListResult wr) {
        ((HourStepPage) pages.get(0)).updateHourData(r.result);
        ((WeeklyStepPage) pages.get(1)).updateWeekData(wr.result);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_bar_left_iv:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pedometer);
        terminal = getTerminal();
        settings = new AppConfig();
        stepDao = new StepCache(terminal.terminalid);
        userTerminalDao = new TerminalInfoCache(terminal.userterminalid);
        pedometerService = new PedometerPresenter();

        userTerminalInfo = userTerminalDao.getTerminalInfo();
        height = userTerminalInfo.height;
        // 0 counts as unset and becomes 140. Other values are held to 30..200, so 250 becomes 200
        // and 12 becomes 30.
        if (height == 0) {
            height = 140;
            heightWeightAdjusted = true;
        } else if (height < 30) {
            height = 30;
            heightWeightAdjusted = true;
        } else if (height > 200) {
            height = 200;
            heightWeightAdjusted = true;
        }

        weight = userTerminalInfo.weight;
        // Weight follows the same rule: 0 becomes 40, and other values are held to 5..185, so 3
        // becomes 5.
        if (weight == 0) {
            weight = 40;
            heightWeightAdjusted = true;
        } else if (weight < 5) {
            weight = 5;
            heightWeightAdjusted = true;
        } else if (weight > 185) {
            weight = 185;
            heightWeightAdjusted = true;
        }

        initViews();
        loadStepData();
        // Attached last, after the pages that its results will update exist.
        pedometerService.attach(this, terminal.terminalid);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        pedometerService.detach();
    }

    @Override
    protected void onResume() {
        super.onResume();
        pedometerService.startRefresh();
        // Cleared before showing so the dialog opens once, not on every resume.
        if (heightWeightAdjusted) {
            heightWeightAdjusted = false;
            new HeightWeightDialog(this, height, weight, new BodyInfoSetListener(this)).show();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops pending work whenever the screen leaves view; onResume starts it again.
        pedometerService.cancel();
    }
}
