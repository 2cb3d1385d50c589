/*
 * Screen for viewing or editing a fence: its name, the terminals it applies to, and its
 * notification rule. The "intentype" extra picks a read-only layout (1, the default) or an
 * editable one, and initView binds the edit-only controls only for the editable one. onCreate
 * reads the intent, seeds the selected terminals with the current one, builds the views, and then
 * calls refreshViews. refreshViews fills the summary texts and, for an existing fence, queries its
 * relations. The complete button sends either a save or an update request through the shared
 * callback.
 */
package com.selravan.kids.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.selravan.kids.R;
import com.selravan.kids.extra.ApiClient;
import com.selravan.kids.extra.AnimationUtil;
import com.selravan.kids.extra.AppState;
import com.selravan.kids.extra.NetCallback;
import com.selravan.kids.extra.TerminalUtil;
import com.selravan.kids.extra.ToastUtil;
import com.selravan.kids.extra.chooseterminalgallery.AvatarBitmapUtil;
import com.selravan.kids.extra.filter.NicknameFilter;
import com.selravan.kids.extra.net.QueryFencingRelationParams;
import com.selravan.kids.extra.net.SaveFencingParams;
import com.selravan.kids.extra.net.UpdateFencingParams;
import com.selravan.kids.view.WaitDialog;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class SafeCommitActivity extends BaseActivity implements View.OnClickListener {

    private int type;
    /**
     * The notification rule code is read from the "notice" extra. It drives both the checked radio
     * button and the rule summary text.
     */
    int noticeType;
    private String fencingName = "";
    private String fencingId;
    private String fencingDesc;
    private int fencingType;
    /**
     * True when creating a new fence. In that case no fencing name or id is read from the intent,
     * and the name stays "".
     */
    private boolean isAdd;
    String terminalId;
    WaitDialog waitDialog;

    private View nameDetailView;
    private View terminalListDetailView;
    private View ruleDetailView;

    private View nameArrowView;
    private View terminalListArrowView;
    private View ruleArrowView;

    TextView nameText;
    TextView terminalListText;
    TextView ruleText;

    private ListView terminalListView;
    List<String> terminalIds;
    TerminalListAdapter terminalAdapter;

    private EditText nameEdit;

    /**
     * Holds the ids the fence applies to. onCreate adds the current terminal before any summary is
     * built.
     */
    Set<String> selectedTerminalIds = new HashSet<String>();

    /**
     * Shared by the relation query and the save and update requests. onDestroy marks it destroyed.
     */
    private NetCallback callback = new SafeCommitCallback(this);

    /**
     * initView must already have bound the three summary texts. For an existing fence (isAdd
     * false), this also sends a relation query with the current terminal id and fence id.
     */
    private void refreshViews() {
        nameText.setText(fencingName);
        terminalListText.setText(getTerminalNames());
        ruleText.setText(getRuleText());
        if (isAdd == false) {
            ApiClient.request(callback, new QueryFencingRelationParams(AppState.userKey, terminalId, fencingId),
                    this);
        }
    }

    /**
     * Sets a fixed result code before closing the screen.
     */
    final void finishWithResult() {
        setResult(10088);
        finish();
    }

    private void initView() {
        findViewById(R.id.title_bar_left_iv).setOnClickListener(this);
        TextView title = (TextView) findViewById(R.id.title_bar_title_tv);
        ImageView icon = (ImageView) findViewById(R.id.title_bar_terminal_icon_iv);
        icon.setVisibility(View.VISIBLE);
        // AppState.terminals must contain terminalId, because its gender is read directly from the
        // map entry.
        icon.setImageBitmap(AvatarBitmapUtil.createAvatar(this, TerminalUtil.getIcon(terminalId),
                AppState.terminals.get(terminalId).gender));
        TextView name = (TextView) findViewById(R.id.title_bar_terminal_name_tv);
        name.setVisibility(View.VISIBLE);
        name.setText(TerminalUtil.getName(terminalId));
        // Lookup mode binds only the title bar and the summary texts below, so every other view
        // field stays null. The click listeners that reach the show and hide methods are
        // registered only in the else branch, so those paths run only in edit mode.
        if (type == 1) {
            title.setText("详情");
        } else {
            title.setText("设置");

            findViewById(R.id.safezoom_name_layout).setOnClickListener(this);
            findViewById(R.id.safezoom_terminallist_layout).setOnClickListener(this);
            findViewById(R.id.safezoom_rule_layout).setOnClickListener(this);
            findViewById(R.id.safezoom_complete).setOnClickListener(this);

            nameDetailView = findViewById(R.id.safezoom_name_detail);
            nameArrowView = findViewById(R.id.safezoom_name_right_iv);

            findViewById(R.id.dialog_safezoom_home).setOnClickListener(this);
            findViewById(R.id.dialog_safezoom_grandmother).setOnClickListener(this);
            findViewById(R.id.dialog_safezoom_grandmahome).setOnClickListener(this);
            findViewById(R.id.dialog_safezoom_school).setOnClickListener(this);
            findViewById(R.id.dialog_safezoom_cramschool).setOnClickListener(this);
            findViewById(R.id.dialog_safezoom_teacher).setOnClickListener(this);

            nameEdit = (EditText) findViewById(R.id.dialog_safezoom_edittext);
            nameEdit.setText(fencingName);
            // Puts the caret after the existing name. For a new fence the name is "", so the caret
            // goes to position 0.
            nameEdit.setSelection(fencingName.length());
            nameEdit.addTextChangedListener(new NameTextWatcher(this));
            nameEdit.setFilters(new InputFilter[] {
                new NicknameFilter()
            });

            terminalListDetailView = findViewById(R.id.safezoom_terminallist_detail);
            terminalListArrowView = findViewById(R.id.safezoom_terminallist_right_iv);

            terminalListView = (ListView) findViewById(R.id.safezoom_terminallist_lv);

            // Copies the keys of AppState.terminals into a list, in the map's iteration order.
            terminalIds = new ArrayList<String>();
            Iterator<String> terminalIdKeys = AppState.terminals.keySet().iterator();
            while (terminalIdKeys.hasNext()) {
                terminalIds.add(terminalIdKeys.next());
            }
            terminalAdapter = new TerminalListAdapter(this);
            terminalListView.setAdapter(terminalAdapter);

            ruleDetailView = findViewById(R.id.safezoom_rule_detail);
            ruleArrowView = findViewById(R.id.safezoom_rule_right_iv);

            RadioGroup ruleGroup = (RadioGroup) findViewById(R.id.safezoom_rule_group);
            // Maps the rule code to a button: 1 checks the second button, 2 the third, and any
            // other value, including the default 3, the first.
            if (noticeType == 1) {
                ruleGroup.check(R.id.safezoom_rule_radioBtn2);
            } else if (noticeType == 2) {
                ruleGroup.check(R.id.safezoom_rule_radioBtn3);
            } else {
                ruleGroup.check(R.id.safezoom_rule_radioBtn1);
            }
            ruleGroup.setOnCheckedChangeListener(new RuleCheckedChangeListener(this));

            nameDetailView.setVisibility(View.VISIBLE);
            // The name section starts open. A duration of 0 turns the arrow straight to 90
            // degrees, the same end state showNameDetail reaches.
            AnimationUtil.rotate(nameArrowView, 0, 90, 0);
        }

        nameText = (TextView) findViewById(R.id.safezoom_name_tv);
        terminalListText = (TextView) findViewById(R.id.safezoom_terminallist_tv);
        ruleText = (TextView) findViewById(R.id.safezoom_rule_tv);

        waitDialog = new WaitDialog(this, R.style.wait_dialog);
        waitDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Each hide or show method pairs the visibility change with a 200 ms arrow rotation: 90 to 0
     * degrees on hide, 0 to 90 on show.
     */
    private void hideNameDetail() {
        nameDetailView.setVisibility(View.GONE);
        AnimationUtil.rotate(nameArrowView, 90, 0, 200);
    }

    private void hideTerminalList() {
        terminalListDetailView.setVisibility(View.GONE);
        AnimationUtil.rotate(terminalListArrowView, 90, 0, 200);
    }

    private void hideRuleDetail() {
        ruleDetailView.setVisibility(View.GONE);
        AnimationUtil.rotate(ruleArrowView, 90, 0, 200);
    }

    private void showNameDetail() {
        nameDetailView.setVisibility(View.VISIBLE);
        AnimationUtil.rotate(nameArrowView, 0, 90, 200);
    }

    private void showTerminalList() {
        terminalListDetailView.setVisibility(View.VISIBLE);
        AnimationUtil.rotate(terminalListArrowView, 0, 90, 200);
    }

    private void showRuleDetail() {
        ruleDetailView.setVisibility(View.VISIBLE);
        AnimationUtil.rotate(ruleArrowView, 0, 90, 200);
    }

    /**
     * Joins the selected terminals' names with commas by prefixing each name with a comma and then
     * dropping the first character. For example, names A and B give ",A,B", then "A,B". At least
     * one id must be selected, because an empty builder has no character 0. HashSet iteration
     * order is unspecified.
     */
    final String getTerminalNames() {
        StringBuilder sb = new StringBuilder();
        Iterator<String> ids = selectedTerminalIds.iterator();
        while (ids.hasNext()) {
            sb.append(",").append(TerminalUtil.getName(ids.next()));
        }
        sb.deleteCharAt(0);
        return sb.toString();
    }

    /**
     * Joins the raw ids the same way as getTerminalNames. The save and update requests receive
     * this string.
     */
    private String getTerminalIds() {
        StringBuilder sb = new StringBuilder();
        Iterator<String> ids = selectedTerminalIds.iterator();
        while (ids.hasNext()) {
            sb.append(",").append(ids.next());
        }
        sb.deleteCharAt(0);
        return sb.toString();
    }

    public String getRuleText() {
        String rule = "";
        // Codes other than 1, 2 and 3 leave the rule text empty, even though the radio group still
        // checks its first button for them.
        switch (noticeType) {
            case 1:
                rule = getString(R.string.notice_rule2);
                break;
            case 2:
                rule = getString(R.string.notice_rule3);
                break;
            case 3:
                rule = getString(R.string.notice_rule1);
                break;
        }
        return rule;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // A missing extra defaults to 1, which selects the read-only layout.
        type = intent.getIntExtra("intentype", 1);
        if (type == 1) {
            setContentView(R.layout.activity_safezoom_lookup);
        } else {
            setContentView(R.layout.activity_safezoom_commit);
        }

        terminalId = intent.getStringExtra("terminalid");

        // Added before initView and refreshViews so getTerminalNames has at least one entry to
        // join.
        selectedTerminalIds.add(terminalId);

        isAdd = intent.getBooleanExtra("isAdd", false);
        if (isAdd == false) {
            fencingName = intent.getStringExtra("fencingname");
            fencingId = intent.getStringExtra("fencingid");
        }
        // A missing notice extra defaults to 3, which shows the first rule. A missing fencing type
        // defaults to 1.
        noticeType = intent.getIntExtra("notice", 3);
        fencingType = intent.getIntExtra("fencingtype", 1);
        fencingDesc = intent.getStringExtra("fencingdesc");

        // initView must run before refreshViews, which writes into the texts that initView binds.
        initView();
        refreshViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        callback.destroyed = true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.safezoom_complete: {
                // The submitted name comes from the summary text, not the edit box, so it is
                // whatever was last written to nameText.
                String commitName = nameText.getText().toString().trim();
                if ("".equals(commitName)) {
                    ToastUtil.show(getApplicationContext(), "请设置围栏的名字");
                } else {
                    // The wait dialog is shown before either request is sent.
                    waitDialog.show();
                    // New fences are saved, and existing ones are updated with the same fields
                    // plus fencingId. Both requests carry the comma-joined ids from
                    // getTerminalIds.
                    if (isAdd) {
                        ApiClient.request(
                                callback,
                                new SaveFencingParams(AppState.userKey, getTerminalIds(), fencingDesc,
                                        commitName, fencingType, noticeType), this);
                    } else {
                        ApiClient.request(
                                callback,
                                new UpdateFencingParams(AppState.userKey, getTerminalIds(), fencingDesc,
                                        commitName, fencingType, noticeType, fencingId), this);
                    }
                }
                break;
            }

            case R.id.safezoom_name_layout: {
                // The sections act as an accordion. Tapping an open section closes it. Tapping a
                // closed one first closes whichever sibling is open, then opens it.
                if (nameDetailView.getVisibility() == View.VISIBLE) {
                    hideNameDetail();
                } else {
                    if (terminalListDetailView.getVisibility() == View.VISIBLE) {
                        hideTerminalList();
                    }
                    if (ruleDetailView.getVisibility() == View.VISIBLE) {
                        hideRuleDetail();
                    }
                    showNameDetail();
                }
                break;
            }
            case R.id.dialog_safezoom_home: {
                // Each preset writes its label to both the summary text and the edit box, then
                // places the caret at the end. The five presets below do the same with their own
                // labels.
                String homeName = "家";
                nameText.setText(homeName);
                nameEdit.setText(homeName);
                nameEdit.setSelection(homeName.length());
                break;
            }
            case R.id.dialog_safezoom_grandmother: {
                String grandmotherName = "奶奶家";
                nameText.setText(grandmotherName);
                nameEdit.setText(grandmotherName);
                nameEdit.setSelection(grandmotherName.length());
                break;
            }
            case R.id.dialog_safezoom_grandmahome: {
                String grandmahomeName = "姥姥家";
                nameText.setText(grandmahomeName);
                nameEdit.setText(grandmahomeName);
                nameEdit.setSelection(grandmahomeName.length());
                break;
            }
            case R.id.dialog_safezoom_school: {
                String schoolName = "学校";
                nameText.setText(schoolName);
                nameEdit.setText(schoolName);
                nameEdit.setSelection(schoolName.length());
                break;
            }
            case R.id.dialog_safezoom_cramschool: {
                String cramschoolName = "补习班";
                nameText.setText(cramschoolName);
                nameEdit.setText(cramschoolName);
                nameEdit.setSelection(cramschoolName.length());
                break;
            }
            case R.id.dialog_safezoom_teacher: {
                String teacherName = "老师家";
                nameText.setText(teacherName);
                nameEdit.setText(teacherName);
                nameEdit.setSelection(teacherName.length());
                break;
            }
            case R.id.safezoom_terminallist_layout: {
                // Follows the same accordion rule, applied to the terminal list section.
                if (terminalListDetailView.getVisibility() == View.VISIBLE) {
                    hideTerminalList();
                } else {
                    if (nameDetailView.getVisibility() == View.VISIBLE) {
                        hideNameDetail();
                    }
                    if (ruleDetailView.getVisibility() == View.VISIBLE) {
                        hideRuleDetail();
                    }
                    showTerminalList();
                }
                break;
            }

            case R.id.safezoom_rule_layout: {
                // Follows the same accordion rule, applied to the rule section.
                if (ruleDetailView.getVisibility() == View.VISIBLE) {
                    hideRuleDetail();
                } else {
                    if (nameDetailView.getVisibility() == View.VISIBLE) {
                        hideNameDetail();
                    }
                    if (terminalListDetailView.getVisibility() == View.VISIBLE) {
                        hideTerminalList();
                    }
                    showRuleDetail();
                }
                break;
            }

            case R.id.title_bar_left_iv: {
                finish();
                break;
            }
            default:
                break;
        }
    }
}
