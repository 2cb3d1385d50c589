/*
 * Maps the three notice rule radio buttons of FencingCommitActivity to noticeType codes: the first
 * button sets 3, the second sets 1 and the third sets 2. Each choice then refreshes the rule text
 * from getNoticeText; ids outside these three change nothing.
 */
package com.selravan.kids.activities;

import android.widget.RadioGroup;

import com.selravan.kids.R;

class FencingRuleChangeListener implements RadioGroup.OnCheckedChangeListener {
    final FencingCommitActivity activity;

    FencingRuleChangeListener(FencingCommitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int type) {
        switch (type) {
            case R.id.safezoom_rule_radioBtn1:
                activity.noticeType = 3;
                activity.ruleText.setText(activity.getNoticeText());
                break;
            case R.id.safezoom_rule_radioBtn2:
                activity.noticeType = 1;
                activity.ruleText.setText(activity.getNoticeText());
                break;
            case R.id.safezoom_rule_radioBtn3:
                activity.noticeType = 2;
                activity.ruleText.setText(activity.getNoticeText());
                break;
        }
    }
}
