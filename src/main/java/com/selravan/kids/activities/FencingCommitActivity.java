/*
 * Shows or edits one geofence's name, its linked terminals and its notice rule. onCreate reads the
 * fence fields and the current terminal from the intent, picks the lookup or commit layout by
 * mode, then runs initViews and refreshViews in that order. In commit mode the three sections are
 * collapsible panels, only one of which is open at a time. The complete button sends
 * SaveFencingParams when isAdd is set and UpdateFencingParams otherwise, with the selected
 * terminal ids joined by commas. Replies go to FencingCommitListener and
 * QueryFencingRelationListener, which receive this activity; finishWithResult returns 10088.
 */
package com.selravan.kids.activities;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.selravan.kids.R;
import com.selravan.kids.base.BaseActivity;
import com.selravan.kids.cache.AppConfig;
import com.selravan.kids.cache.TerminalInfoCache;
import com.selravan.kids.cache.UserCache;
import com.selravan.kids.network.SocketRequest;
import com.selravan.kids.network.socket.request.BasicParams;
import com.selravan.kids.network.socket.request.QueryFencingRelationParams;
import com.selravan.kids.network.socket.request.SaveFencingParams;
import com.selravan.kids.network.socket.request.UpdateFencingParams;
import com.selravan.kids.network.socket.response.QueryUserTerminalInfoResult;
import com.selravan.kids.network.socket.response.TerminallistResult;
import com.selravan.kids.presenter.RequestHolder;
import com.selravan.kids.view.ByteLengthFilter;
import common.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class FencingCommitActivity extends BaseActivity implements View.OnClickListener {
    TextView nameText;
    TextView terminalText;
    TextView ruleText;
    List<TerminallistResult.Terminal> terminalList;
    TerminalSelectAdapter terminalAdapter;
    /**
     * Starts with the current terminal's id, added in onCreate before any view reads it, so
     * getTerminalNames normally has at least one match.
     */
    Set<String> selectedTerminalIds = new HashSet<>();
    private View nameDetail;
    private View terminalDetail;
    private View ruleDetail;
    private ListView terminalListView;
    private EditText nameEdit;
    private View nameArrow;
    private View terminalArrow;
    private View ruleArrow;
    private boolean isAdd;
    private String fencingDesc;
    private String fencingId;
    private TerminallistResult.Terminal terminal;
    private String terminalId;
    private RequestHolder socketClient;
    private String userId;
    private String userKey;
    int noticeType;
    private int fencingType;
    private String fencingName = "";
    private int mode;
    private boolean isDefaultFencing;
    private AppConfig accountManager;
    private int mapType;

    /**
     * Linear scan by terminalid over terminalList; a null id never matches.
     */
    boolean isTerminalInList(String id) {
        for (TerminallistResult.Terminal item : terminalList) {
            if (item.terminalid.equals(id)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds terminalList from the user's cached terminals, with the current terminal moved to
     * index 0 and the rest kept in cache order.
     */
    private void initViews() {
        findViewById(R.id.title_bar_left_iv).setOnClickListener(this);
        TerminalInfoCache cache = new TerminalInfoCache(terminal.userterminalid);
        QueryUserTerminalInfoResult.Data info = cache.getTerminalInfo();
        terminalList = new ArrayList<>();
        List<TerminallistResult.Terminal> list = new UserCache(userId).getTerminalList();
        for (TerminallistResult.Terminal terminal : list) {
            if (terminalId.equals(terminal.terminalid)) {
                terminalList.add(0, terminal);
            } else {
                terminalList.add(terminal);
            }
        }
        // In mode 1 only the title is set here. The name, terminal and rule panels, their click
        // handlers and the complete button are wired only in the other mode, and the detail views
        // stay null in mode 1.
        if (mode == 1) {
            showTerminalTitle(info, terminal.terminalid, terminal.userterminalid, getString(R.string.details));
        } else {
            showTerminalTitle(info, terminal.terminalid, terminal.userterminalid,
                    getString(R.string.settings));
            // A default fence shows a fixed school or home header and hides the name setter.
            // nameDetail and nameArrow are then never assigned, which is why the terminal and rule
            // handlers check nameDetail for null.
            if (isDefaultFencing) {
                findViewById(R.id.listview_head_ll).setVisibility(View.VISIBLE);
                ImageView head = (ImageView) findViewById(R.id.listview_head_iv);
                TextView name = (TextView) findViewById(R.id.listview_head_tv);
                if ("学校".equals(fencingName)) {
                    head.setImageResource(R.drawable.fencing_default_school);
                    name.setText("学校");
                } else if ("家".equals(fencingName)) {
                    head.setImageResource(R.drawable.fencing_default_home);
                    name.setText("家");
                }
                findViewById(R.id.set_fencingname_ll).setVisibility(View.GONE);
            } else {
            // A custom name gets preset buttons whose labels switch on isOldman. It also gets an
            // edit box prefilled with the current name, with the cursor at the end and input
            // limited by ByteLengthFilter. The name panel starts open.
            findViewById(R.id.safezoom_name_layout).setOnClickListener(this);
            boolean isOldman = accountManager.isOldman();
            nameDetail = (View) findViewById(R.id.safezoom_name_detail);
            nameArrow = findViewById(R.id.safezoom_name_right_iv);
            Button homeButton = (Button) findViewById(R.id.dialog_safezoom_home);
            homeButton.setText(R.string.default_fencing_name1);
            homeButton.setOnClickListener(this);
            Button grandMotherHomeButton = (Button) findViewById(R.id.dialog_safezoom_grandmother);
            grandMotherHomeButton.setText(isOldman ? R.string.default_fencing_name22 : R
                    .string.default_fencing_name2);
            grandMotherHomeButton.setOnClickListener(this);
            Button grandHomeButton = (Button) findViewById(R.id.dialog_safezoom_grandmahome);
            grandHomeButton.setText(isOldman ? R.string.default_fencing_name33 : R.string
                    .default_fencing_name3);
            grandHomeButton.setOnClickListener(this);
            Button schoolButton = (Button) findViewById(R.id.dialog_safezoom_school);
            schoolButton.setText(isOldman ? R.string.default_fencing_name44 : R.string
                    .default_fencing_name4);
            schoolButton.setOnClickListener(this);
            Button tutorialButton = (Button) findViewById(R.id.dialog_safezoom_cramschool);
            tutorialButton.setText(isOldman ? R.string.default_fencing_name55 : R.string
                    .default_fencing_name5);
            tutorialButton.setOnClickListener(this);
            Button teacherButton = (Button) findViewById(R.id.dialog_safezoom_teacher);
            teacherButton.setText(isOldman ? R.string.default_fencing_name66 : R.string
                    .default_fencing_name6);
            teacherButton.setOnClickListener(this);
            nameEdit = (EditText) findViewById(R.id.dialog_safezoom_edittext);
            nameEdit.setText(fencingName);
            nameEdit.setSelection(fencingName.length());
            nameEdit.addTextChangedListener(new SafeZoneNameWatcher(this));
            nameEdit.setFilters(new InputFilter[]{new ByteLengthFilter()});
            nameDetail.setVisibility(View.VISIBLE);
            // A zero duration sets the arrow to its open angle at once, matching the panel shown
            // just above.
            ObjectAnimator.ofFloat(nameArrow, "rotation", 0, 90).setDuration(0).start();
        }
        findViewById(R.id.safezoom_terminallist_layout).setOnClickListener(this);
        findViewById(R.id.safezoom_rule_layout).setOnClickListener(this);
        findViewById(R.id.safezoom_complete).setOnClickListener(this);
        terminalDetail = (View) findViewById(R.id.safezoom_terminallist_detail);
        terminalArrow = findViewById(R.id.safezoom_terminallist_right_iv);
        terminalListView = (ListView) findViewById(R.id.safezoom_terminallist_lv);
        terminalAdapter = new TerminalSelectAdapter(this);
        terminalListView.setAdapter(terminalAdapter);
        ruleDetail = (View) findViewById(R.id.safezoom_rule_detail);
        ruleArrow = findViewById(R.id.safezoom_rule_right_iv);
        RadioGroup group = (RadioGroup) findViewById(R.id.safezoom_rule_group);
        // Notice type 1 checks button 2, type 2 checks button 3, and anything else checks button
        // 1. This is the same pairing getNoticeText uses for its strings.
        if(noticeType==1){
        	group.check(R.id.safezoom_rule_radioBtn2);
        }else if(noticeType==2){
        	group.check(R.id.safezoom_rule_radioBtn3);
        }else{
        	group.check(R.id.safezoom_rule_radioBtn1);
        }
        group.setOnCheckedChangeListener(new FencingRuleChangeListener(this));
        }
        // These summary views are looked up in both modes because refreshViews writes to all
        // three.
        nameText = (TextView) findViewById(R.id.safezoom_name_tv);
        terminalText = (TextView) findViewById(R.id.safezoom_terminallist_tv);
        ruleText = (TextView) findViewById(R.id.safezoom_rule_tv);
    }

    /**
     * Must follow initViews, since it fills the summary views set there. Only an existing fence
     * (isAdd false) triggers the relation query, with a progress indicator shown.
     */
    private void refreshViews() {
        nameText.setText(fencingName);
        terminalText.setText(getTerminalNames());
        ruleText.setText(getNoticeText());
        if (!isAdd) {
            showProgress();
            socketClient.enqueueSocket(new SocketRequest(new QueryFencingRelationParams(userKey,
                    terminalId, fencingId), new QueryFencingRelationListener(this)));
        }
    }

    /**
     * Sets result code 10088 before closing; package-visible so the listener helpers can call it.
     */
    final void finishWithResult() {
        setResult(10088);
        finish();
    }

    private void hideNameDetail() {
        nameDetail.setVisibility(View.GONE);
        ObjectAnimator.ofFloat(nameArrow, "rotation", 90, 0).setDuration(200).start();
    }

    private void hideTerminalDetail() {
        terminalDetail.setVisibility(View.GONE);
        ObjectAnimator.ofFloat(terminalArrow, "rotation", 90, 0).setDuration(200).start();
    }

    private void hideRuleDetail() {
        ruleDetail.setVisibility(View.GONE);
        ObjectAnimator.ofFloat(ruleArrow, "rotation", 90, 0).setDuration(200).start();
    }

    private void showNameDetail() {
        nameDetail.setVisibility(View.VISIBLE);
        ObjectAnimator.ofFloat(nameArrow, "rotation", 0, 90).setDuration(200).start();
    }

    private void showTerminalDetail() {
        terminalDetail.setVisibility(View.VISIBLE);
        ObjectAnimator.ofFloat(terminalArrow, "rotation", 0, 90).setDuration(200).start();
    }

    private void showRuleDetail() {
        ruleDetail.setVisibility(View.VISIBLE);
        ObjectAnimator.ofFloat(ruleArrow, "rotation", 0, 90).setDuration(200).start();
    }

    /**
     * Walks terminalList rather than the set, so the current terminal's name comes first. Each
     * name is prefixed with a comma and the first comma is then deleted. For example, A and B give
     * ",A,B" and then "A,B". This relies on at least one selected id being in the list, because
     * deleteCharAt(0) on an empty builder throws StringIndexOutOfBoundsException.
     */
    final String getTerminalNames() {
        StringBuilder sb = new StringBuilder();
        for (TerminallistResult.Terminal terminal : terminalList) {
            if (selectedTerminalIds.contains(terminal.terminalid)) {
                TerminalInfoCache cache = new TerminalInfoCache(terminal.userterminalid);
                QueryUserTerminalInfoResult.Data info = cache.getTerminalInfo();
                String terminalName = info.name;
                sb.append(",").append(terminalName);
            }
        }
        sb.deleteCharAt(0);
        return sb.toString();
    }

    /**
     * Uses the same leading-comma trick over the HashSet, so the id order follows set iteration
     * order, not the list.
     */
    private String getTerminalIds() {
        StringBuilder sb = new StringBuilder();
        for (String id : selectedTerminalIds) {
            sb.append(",").append(id);
        }
        sb.deleteCharAt(0);
        return sb.toString();
    }

    /**
     * 获取通知方式
     */
    public String getNoticeText() {
        // Type 1 maps to notice_rule2, 2 to notice_rule3 and 3 to notice_rule1; any other value
        // gives an empty string.
        String noticeStr = "";
        switch (noticeType) {
            case 1:
                noticeStr = getString(R.string.notice_rule2);
                break;
            case 2:
                noticeStr = getString(R.string.notice_rule3);
                break;
            case 3:
                noticeStr = getString(R.string.notice_rule1);
                break;
        }
        return noticeStr;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_bar_left_iv:
                finish();
                break;
            case R.id.safezoom_name_layout:
                // Opening one panel first closes whichever of the other two is open, so at most
                // one panel is expanded at a time.
                if (nameDetail.getVisibility() == View.VISIBLE) {
                    hideNameDetail();
                } else {
                    if (terminalDetail.getVisibility() == View.VISIBLE) {
                        hideTerminalDetail();
                    }
                    if (ruleDetail.getVisibility() == View.VISIBLE) {
                        hideRuleDetail();
                    }
                    showNameDetail();
                }
                break;
            case R.id.dialog_safezoom_home:
            case R.id.dialog_safezoom_grandmother:
            case R.id.dialog_safezoom_grandmahome:
            case R.id.dialog_safezoom_school:
            case R.id.dialog_safezoom_cramschool:
            case R.id.dialog_safezoom_teacher:
                // A preset button copies its label into both the summary text and the edit box,
                // with the cursor moved to the end.
                Button button = (Button) v;
                String text = button.getText().toString();
                nameText.setText(text);
                nameEdit.setText(text);
                nameEdit.setSelection(text.length());
                break;
            case R.id.safezoom_terminallist_layout:
                if (terminalDetail.getVisibility() == View.VISIBLE) {
                    hideTerminalDetail();
                } else {
                    if (nameDetail != null && nameDetail.getVisibility() == View.VISIBLE) {
                        hideNameDetail();
                    }
                    if (ruleDetail.getVisibility() == View.VISIBLE) {
                        hideRuleDetail();
                    }
                    showTerminalDetail();
                }
                break;
            case R.id.safezoom_rule_layout:
                if (ruleDetail.getVisibility() == View.VISIBLE) {
                    hideRuleDetail();
                } else {
                    if (nameDetail != null && nameDetail.getVisibility() == View.VISIBLE) {
                        hideNameDetail();
                    }
                    if (terminalDetail.getVisibility() == View.VISIBLE) {
                        hideTerminalDetail();
                    }
                    showRuleDetail();
                }
                break;
            case R.id.safezoom_complete:
                // 保存
                String fencingName;
                // A default fence keeps the name it arrived with. Otherwise the trimmed summary
                // text is used, and an empty name shows a toast and sends nothing.
                if(isDefaultFencing){
                    fencingName=this.fencingName;
                }else{
                    fencingName = nameText.getText().toString().trim();
                    if("".equals(fencingName)){
                        ToastUtil.show(getApplicationContext(), R.string.set_safezoom_name);
                        break;
                    }
                }
                showProgress();
                // Both request types carry the comma-joined terminal ids; only the update also
                // carries fencingId.
                BasicParams params = isAdd ? new SaveFencingParams(userKey, getTerminalIds(),
                        fencingDesc, fencingName, fencingType, noticeType,mapType)
                        : new UpdateFencingParams(userKey, getTerminalIds(),
                        fencingDesc, fencingName, fencingType, noticeType, fencingId,mapType);
                socketClient.enqueueSocket(new SocketRequest(params, new FencingCommitListener(this)));
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        terminal = intent.getParcelableExtra("terminal");
        terminalId = terminal.terminalid;
        // The mode is read from the "intentype" extra, defaulting to 1, the lookup layout.
        mode = intent.getIntExtra("intentype", 1);
        if (mode == 1) {
            setContentView(R.layout.activity_fencing_lookup);
        } else {
            setContentView(R.layout.activity_fencing_commit);
        }
        isDefaultFencing = intent.getBooleanExtra("isDefaultFencing", false);
        // Selecting the current terminal up front keeps getTerminalNames and getTerminalIds from
        // working on an empty set.
        selectedTerminalIds.add(terminalId);
        isAdd = intent.getBooleanExtra("isAdd", false);
        fencingName = intent.getStringExtra("fencingname");
        fencingId = intent.getStringExtra("fencingid");
        noticeType = intent.getIntExtra("notice", 3);
        fencingType = intent.getIntExtra("fencingtype", 1);
        fencingDesc = intent.getStringExtra("fencingdesc");
        mapType = intent.getIntExtra("maptype", 0);
        socketClient = new RequestHolder();
        accountManager = new AppConfig();
        userId = accountManager.getUserId();
        userKey = accountManager.getUserKey();
        // initViews must run before refreshViews, which writes to the views it assigns.
        initViews();
        refreshViews();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels any pending save, update or relation request when the screen stops.
        socketClient.cancel();
    }
}
