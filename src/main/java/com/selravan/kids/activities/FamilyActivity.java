/*
 * Shows the family members linked to one watch terminal and lets the user add, edit, remove or
 * promote them over the socket connection. onCreate loads the session and cached terminal
 * settings, then refreshAll queries the watcher list and white list (and the friend list when
 * enabled). onRequestDone waits for both list replies before rebuildMemberList turns them into
 * grouped FamilyMember rows for FamilyMemberAdapter. Friend results arrive separately and are
 * either stashed in friendMembers for the next rebuild or appended to memberGroups at once. Dialog
 * listeners call back into the package-private methods to send change requests, and onStop cancels
 * whatever is still in flight.
 */
package com.selravan.kids.activities;

import android.app.Dialog;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.selravan.kids.R;
import com.selravan.kids.base.BaseActivity;
import com.selravan.kids.bean.FamilyMember;
import com.selravan.kids.bean.StringMessage;
import com.selravan.kids.cache.AppConfig;
import com.selravan.kids.cache.StepCache;
import com.selravan.kids.cache.TerminalInfoCache;
import com.selravan.kids.network.SocketRequest;
import com.selravan.kids.network.socket.request.BasicParams;
import com.selravan.kids.network.socket.request.DeleteTerminalParams;
import com.selravan.kids.network.socket.request.KickTermimalUserParams;
import com.selravan.kids.network.socket.request.QueryFriendParams;
import com.selravan.kids.network.socket.request.QueryWatcherListParams;
import com.selravan.kids.network.socket.request.QueryWhiteListParams;
import com.selravan.kids.network.socket.request.TerminalListParams;
import com.selravan.kids.network.socket.request.UpdateUserTerminalInfo2Params;
import com.selravan.kids.network.socket.response.QueryFriendResult;
import com.selravan.kids.network.socket.response.QueryUserTerminalInfoResult;
import com.selravan.kids.network.socket.response.QueryWatcherListResult;
import com.selravan.kids.network.socket.response.QueryWhiteListResult;
import com.selravan.kids.network.socket.response.TerminalConfigResult;
import com.selravan.kids.network.socket.response.TerminallistResult;
import com.selravan.kids.presenter.RequestHolder;
import com.selravan.kids.view.PullRefreshListView;
import com.selravan.kids.view.dialog.ConfirmDialog;
import com.selravan.kids.view.dialog.ContactEditDialog;
import com.selravan.kids.view.dialog.MultiButtonDialog;
import com.tbruyelle.rxpermissions.RxPermissions;

import common.util.AppForegroundChecker;
import common.util.ContactNames;
import common.util.DensityUtil;
import common.util.ToastUtil;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Listeners built here with this activity call its package-private fields and methods, so those
 * members are shared state rather than private.
 */
public class FamilyActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Local store of the terminal's settings; setConfirmState writes back through it and onResume
     * re-reads from it.
     */
    private StepCache terminalConfigRepo;
    private PullRefreshListView familyListView;
    private FamilyMemberAdapter familyAdapter;
    private ImageView titleRightIcon;
    private TextView familyCountText;//剩余可添加成员数量文本
    CheckBox smsSettingCheckBox;

    private String defaultRelation;
    private String relationJoiner;
    /**
     * Counts list replies still awaited; refreshAll sets it to 2, onRequestDone counts down, and
     * showFriends and onRestart read it.
     */
    private int pendingRequests;// 待处理请求
    private boolean isFirstResume = true;
    /**
     * Friend rows waiting for rebuildMemberList; nulled once added to memberGroups so the same
     * list is never added twice.
     */
    private ArrayList<FamilyMember> friendMembers;
    CompoundButton.OnCheckedChangeListener smsCheckedListener = new ConfirmStateSwitchListener(this);

    TerminallistResult.Terminal currentTerminal;
    String userKey;
    String userId;
    AppConfig session;
    TerminalConfigResult.Data terminalConfig;
    TerminalInfoCache userTerminalRepo;
    QueryUserTerminalInfoResult.Data userTerminalInfo;
    RequestHolder socketClient;
    boolean isRefreshing;
    /**
     * Position in watcherList of the owner, set as a side effect of getWatcherNames.
     */
    int ownerIndex;
    String watchName;
    String ownPhoneNumber;

    List<QueryWhiteListResult.Data> whiteList;
    List<QueryWatcherListResult.Data> watcherList;

    /**
     * One inner list per visible section, in the order admin, regular, white list, friends; empty
     * sections are left out.
     */
    ArrayList<ArrayList<FamilyMember>> memberGroups = new ArrayList<ArrayList<FamilyMember>>();
    InputMethodManager inputMethodManager;
    /**
     * Kept so onActivityResult can fill in a number picked from the contacts app while this dialog
     * is open.
     */
    ContactEditDialog addMemberDialog;

    View familyBottomLayout;
    TextView familyBottomText;

    boolean wechatEnabled;
    boolean pendingFlag;

    /**
     * Before Android 6.0 the permission is granted at install time, so only newer versions ask at
     * runtime.
     */
    private void requestContactsPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            RxPermissions.getInstance(this).request("android.permission.READ_CONTACTS")
                    .subscribe(new FamilyResultListener(this));
        }
    }

    /**
     * Requires onCreate to have set terminalConfig, currentTerminal and socketClient. The spinner
     * is skipped during a pull-to-refresh because the list shows its own indicator.
     */
    final void refreshAll() {
        if (!isRefreshing) {
            showProgress();
        }
        // Set to 2 for the watcher and white list queries; the friend query is not counted, so the
        // rebuild does not wait for it.
        pendingRequests = 2;
        if (terminalConfig.shake == 1) {//开启了小伙伴才获取小伙伴
            QueryFriendParams friendRequest = new QueryFriendParams(userId, userKey, currentTerminal.terminalid, terminalConfig.imei);
            socketClient.enqueueSocket(new SocketRequest(friendRequest, new QueryFriendListener(this)));
        }
        QueryWatcherListParams watcherListRequest = new QueryWatcherListParams(userKey, currentTerminal.terminalid);
        QueryWhiteListParams whitelistRequest = new QueryWhiteListParams(userKey, currentTerminal.terminalid);

        socketClient.enqueueSocket(new SocketRequest(watcherListRequest, new QueryWatcherListListener(this)));
        socketClient.enqueueSocket(new SocketRequest(whitelistRequest, new QueryWhiteListListener(this)));
    }

    /**
     * Rebuilds only on the call that brings the count to zero, e.g. 2 → 1 does nothing and 1 → 0
     * rebuilds and hides the progress.
     */
    final void onRequestDone() {
        if (--pendingRequests == 0) {
            rebuildMemberList();
            hideProgress();
        }
    }

    private void initViews() {
        View backBtn = findViewById(R.id.title_bar_left_iv);
        backBtn.setOnClickListener(this);

        titleRightIcon = (ImageView) findViewById(R.id.title_bar_right_iv);
        titleRightIcon.setBackgroundResource(R.drawable.selector_title_add_btn);
        titleRightIcon.setOnClickListener(this);

        familyListView = (PullRefreshListView) findViewById(R.id.family_listview);
        familyListView.setCanRefresh(true);
        familyListView.setPullRefreshListener(new FamilyViewListener(this));
        familyAdapter = new FamilyMemberAdapter(this);
        familyListView.setAdapter(familyAdapter);

        familyCountText = (TextView) findViewById(R.id.family_count_tv);
        smsSettingCheckBox = (CheckBox) findViewById(R.id.sms_setting_cb);
        familyBottomLayout = findViewById(R.id.family_bottom_ll);
        familyBottomText = (TextView) findViewById(R.id.bottom_tv);


        // The listener is attached only after setChecked, so setting the initial state does not
        // fire it.
        if (terminalConfig.confirmstate == 1) {
            smsSettingCheckBox.setChecked(true);
            familyBottomLayout.setVisibility(View.VISIBLE);
            familyBottomText.setText("允许关注");
        } else {
            smsSettingCheckBox.setChecked(false);
            familyBottomLayout.setVisibility(View.INVISIBLE);
            familyBottomText.setText("禁止关注");
        }
        smsSettingCheckBox.setOnCheckedChangeListener(smsCheckedListener);

    }

    /**
     * Joins the watch name with the relation, e.g. relation "" gives watchName + defaultRelation,
     * while "mom" gives watchName + relationJoiner + "mom".
     */
    private String buildRelationName(String relation) {
        StringBuilder sb = new StringBuilder(watchName);
        if ("".equals(relation)) {
            sb.append(defaultRelation);
        } else {
            sb.append(relationJoiner).append(relation);
        }
        return sb.toString();
    }

    /**
     * 重建家庭成员列表
     */
    private void rebuildMemberList() {
        // The refresh time is shown first so a pull-to-refresh always finishes, even when the data
        // check below fails.
        String refreshInfo = getString(R.string.refresh_time) + new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date());
        if (isRefreshing) {
            isRefreshing = false;
            familyListView.onRefreshComplete(refreshInfo);
        } else {
            familyListView.setRefreshTime(refreshInfo);
        }

        // If either list is still null, the previous groups and adapter data are left as they
        // were.
        if (whiteList == null || watcherList == null) {
            ToastUtil.show(getApplicationContext(), R.string.app_no_connection);
            return;
        }
        memberGroups.clear();
        ArrayList<FamilyMember> adminMembers = new ArrayList<FamilyMember>();
        ArrayList<FamilyMember> regularMembers = new ArrayList<FamilyMember>();
        for (int i = 0; i < watcherList.size(); i++) {
            FamilyMember member = new FamilyMember();
            QueryWatcherListResult.Data watcher = watcherList.get(i);
            member.relation = watcher.phone.phonename;
            member.phonename = buildRelationName(member.relation);
            member.phonenumber = watcher.phone.phonenumber;
            // endsWith lets a stored number that has extra leading digits still match the
            // logged-in user's number.
            if (member.phonenumber.endsWith(ownPhoneNumber)) {
                member.displayName = getString(R.string.me);
            } else {
                member.displayName = ContactNames.getName(this, member.phonenumber);
            }
            // Category codes used by showMemberMenu: 1 owner, 2 other watcher, 3 white-list entry,
            // 4 friend.
            if (watcher.isowner == 1) {
                member.category = 1;
                adminMembers.add(member);
            } else {
                member.category = 2;
                regularMembers.add(member);
            }
        }

        ArrayList<FamilyMember> nonMembers = null;
        if (whiteList.size() > 0) {
            nonMembers = new ArrayList<FamilyMember>();
            for (int i = 0; i < whiteList.size(); i++) {
                FamilyMember member = new FamilyMember();
                QueryWhiteListResult.Data whiteWatcher = whiteList.get(i);
                member.relation = whiteWatcher.phone.phonename;
                member.phonename = buildRelationName(member.relation);
                member.phonenumber = whiteWatcher.phone.phonenumber;
                // Only white-list rows and friends carry a phoneid; watcher rows leave it unset.
                member.phoneid = whiteWatcher.phoneid;
                member.displayName = ContactNames.getName(this, member.phonenumber);
                member.category = 3;
                nonMembers.add(member);
            }
        }

        // Watchers and white-list entries share 16 slots, e.g. 3 watchers and 2 white-list entries
        // leave 11.
        int maxMembers = 16;
        int remainingSlots = maxMembers - watcherList.size() - whiteList.size();
        familyCountText.setText(String.valueOf(remainingSlots));

        // The add button is hidden once no slot is left, which also covers a negative count.
        if (remainingSlots <= 0) {
            titleRightIcon.setVisibility(View.INVISIBLE);
        } else {
            titleRightIcon.setVisibility(View.VISIBLE);
        }

        if (adminMembers.size() > 0) memberGroups.add(adminMembers);
        if (regularMembers.size() > 0) memberGroups.add(regularMembers);
        if (nonMembers != null && nonMembers.size() > 0) memberGroups.add(nonMembers);
        // Friends that arrived before this rebuild are added last and cleared so a later
        // showFriends call does not duplicate them.
        if (friendMembers != null && friendMembers.size() > 0) {
            memberGroups.add(friendMembers);
            friendMembers = null;
        }
        familyAdapter.notifyDataSetChanged();
    }

    /**
     * 删除关注确认
     */
    final void confirmDeleteWatch() {
        String message = getString(R.string.confirm_delete_watch) + watchName + "?";
        ConfirmDialog dialog = new ConfirmDialog(this, getString(R.string.delete_watch), message, new FamilyDialogListener(this));
        dialog.show();
    }

    /**
     * 删除关注
     */
    final void deleteTerminal() {
        DeleteTerminalParams request = new DeleteTerminalParams(userKey, userId, currentTerminal.terminalid);
        socketClient.enqueueSocket(new SocketRequest(request, new ExitFamilyListener(this)));
    }

    /**
     * 转移管理员dialog
     */
    final void showTransferAdminDialog() {
        // Also updates ownerIndex as a side effect before the dialog is built.
        List<String> watcherNames = getWatcherNames();
        final Dialog dialog = new Dialog(this, R.style.list_dialog);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_list, null);
        dialog.setContentView(dialogView);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // The dialog is the screen width minus 30dp, leaving a margin at the sides.
        params.width = AppForegroundChecker.getScreenWidth(this) - DensityUtil.dpToPx(this, 30.0F);
        dialog.getWindow().setAttributes(params);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        ListView dialogListview = dialogView.findViewById(R.id.dialog_listview);
        dialogListview.setAdapter(new ChangeOwnerAdapter(watcherNames, this));
        dialogListview.setOnItemClickListener(new WatcherItemClickListener(this, dialog));
        dialogView.findViewById(R.id.dialog_dismiss).setOnClickListener(new DialogDismissListener(this, dialog));

        TextView titleTV = dialogView.findViewById(R.id.dialog_title);
        titleTV.setText(getString(R.string.transfer_admin));
        dialog.show();
    }

    /**
     * 获取非管理员成员名称,并记录管理员位置
     *
     * @return 名称列表
     */
    private List<String> getWatcherNames() {
        List<String> watcherNames = new ArrayList<String>();
        int i;
        for (i = 0; i < watcherList.size(); i++) {
            QueryWatcherListResult.Data watcher = watcherList.get(i);
            if (watcher.isowner != 1) {//非管理员
                String name = ContactNames.getName(this, watcher.phone.phonenumber);
                watcherNames.add("".equals(name) ? watcher.phone.phonenumber : name);
            } else {
                ownerIndex = i;
            }
        }
        return watcherNames;
    }

    /**
     * 号码已在白名单或关注列表中返回0,否则返回-1
     */
    final int findMemberIndex(String phoneNumber) {
        // index never changes, so a hit in either list returns 0 and a miss returns -1; null or
        // empty lists are skipped.
        int index = 0;
        if (whiteList != null && whiteList.size() > 0) {
            for (int i = 0; i < whiteList.size(); i++) {
                if (phoneNumber.equals(whiteList.get(i).phone.phonenumber)) {
                    return index;
                }
            }
        }
        if (watcherList != null && watcherList.size() > 0) {
            for (int i = 0; i < watcherList.size(); i++) {
                if (phoneNumber.equals(watcherList.get(i).phone.phonenumber)) {
                    return index;
                }
            }
        }
        return -1;
    }

    /**
     * 转移管理员
     */
    void makeCall(String phoneNumber) {
        // Only asks for confirmation; OwnerChangeConfirmListener receives the number for the
        // transfer request.
        String message = getString(R.string.confirm_transfer_admin) + phoneNumber + " ?";
        ConfirmDialog dialog = new ConfirmDialog(this, getString(R.string.transfer_admin), message, new OwnerChangeConfirmListener(this, phoneNumber));
        dialog.show();
    }

    /**
     * 发送基本请求参数
     */
    void deleteMember(BasicParams params) {
        showProgress();
        socketClient.enqueueSocket(new SocketRequest(params, new DeleteMemberListener(this)));
    }

    void modifyMember(BasicParams params) {
        showProgress();
        socketClient.enqueueSocket(new SocketRequest(params, new ModifyMemberListener(this)));
    }

    /**
     * 设置确认状态
     */
    void setConfirmState(int confirmState) {
        // Updates the in-memory config and the local store together so onResume and later screens
        // read the same state.
        terminalConfig.confirmstate = confirmState;
        terminalConfigRepo.setTerminalConfig(terminalConfig);
    }

    /**
     * 显示小伙伴
     */
    void showFriends(QueryFriendResult.Result friendResultResult) {
        // A null or empty friend list leaves friendMembers and the friend count labels unchanged.
        if (friendResultResult.friends == null || friendResultResult.friends.isEmpty()) {
            return;
        }
        friendMembers = new ArrayList<FamilyMember>();
        for (QueryFriendResult.Friend friendResultBean : friendResultResult.friends) {
            FamilyMember member = new FamilyMember();
            member.category = 4;
            member.phoneid = friendResultBean.friendid;
            member.relation = friendResultBean.relation;
            member.phonename = buildRelationName(member.relation);
            member.phonenumber = friendResultBean.phonenumber;
            member.displayName = ContactNames.getName(this, member.phonenumber);
            friendMembers.add(member);
        }
        TextView prefixTV = (TextView) findViewById(R.id.friend_count_prefix);
        int friendCount = friendMembers.size();
        TextView friendCountTV = (TextView) findViewById(R.id.friend_count_tv);
        TextView suffixTV = (TextView) findViewById(R.id.friend_count_suffix);
        prefixTV.setText(",");
        // Shows the friend slots left out of 10, e.g. 3 friends leave 7.
        friendCountTV.setText(String.valueOf(10 - friendCount));
        suffixTV.setText("个小伙伴");
        // When both list replies are already in, the rebuild has passed, so the friends are
        // appended now; otherwise rebuildMemberList picks them up from friendMembers.
        if (pendingRequests == 0) {
            memberGroups.add(friendMembers);
            friendMembers = null;
            familyAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 发送更新关注信息请求
     */
    void modifyRelation(UpdateUserTerminalInfo2Params request) {
        showProgress();
        // The request is also handed to the listener, so the reply handler can read the values
        // that were sent.
        socketClient.enqueueSocket(new SocketRequest(request, new ModifyRelationListener(this, request)));
    }

    /**
     * 移出家庭成员
     */
    void sendSms(String phoneNumber) {
        showProgress();
        // Removes the given number from this terminal's members; DeleteFamilyListener handles the
        // reply.
        KickTermimalUserParams request = new KickTermimalUserParams(phoneNumber, userKey, userId, currentTerminal.terminalid);
        socketClient.enqueueSocket(new SocketRequest(request, new DeleteFamilyListener(this)));
    }

    /**
     * 关注列表
     */
    final void loadTerminalList() {
        TerminalListParams params = new TerminalListParams(userKey, userId);
        socketClient.enqueueSocket(new SocketRequest(params, new TerminalListListener(this)));
    }

    /**
     * 设置当前关注权限,管理员状态
     */
    void updateOwner(int ownerState) {
        // Changes the shared Terminal object in place, then posts an EventBus message with code
        // "9" and the terminal id for other subscribers.
        currentTerminal.isowner = ownerState;
        EventBus.getDefault().post(new StringMessage("9", currentTerminal.terminalid));
    }

    /**
     * 显示成员菜单
     */
    public void showMemberMenu(final FamilyMember familyMember) {
        // The title falls back to the phone number when no contact name is known.
        String dialogTitle = TextUtils.isEmpty(familyMember.displayName) ? familyMember.phonenumber : familyMember.displayName;

        // Owners get a menu chosen by category; any other user gets the same two-button
        // edit/delete menu for every row.
        if (currentTerminal.isowner == 1) {
            switch (familyMember.category) {
                case 1: {// 管理员
                    MultiButtonDialog dialog = new MultiButtonDialog(this, dialogTitle,
                            new RelationDialogListener(this, dialogTitle, familyMember), 2);
                    dialog.setButtonTexts(this.getResources().getString(R.string.edit), this.getResources().getString(R.string.delete), null);
                    dialog.show();
                }
                break;
                case 3: {// 非关注者
                    MultiButtonDialog dialog = new MultiButtonDialog(this, dialogTitle,
                            new WhiteListMenuListener(this, familyMember, dialogTitle), 2);
                    dialog.setButtonTexts(this.getResources().getString(R.string.edit), this.getResources().getString(R.string.delete), null);
                    dialog.show();
                }
                break;
                case 4: {// 小伙伴
                    MultiButtonDialog dialog = new MultiButtonDialog(this, dialogTitle,
                            new FriendMenuListener(this, dialogTitle, familyMember), 2);
                    dialog.setButtonTexts(this.getResources().getString(R.string.edit), this.getResources().getString(R.string.delete), null);
                    dialog.show();
                }
                break;
                // Only regular watchers get the third button, which starts an admin transfer.
                case 2: {// 普通成员
                    MultiButtonDialog dialog = new MultiButtonDialog(this, dialogTitle,
                            new FamilyMemberMenuListener(this, familyMember, dialogTitle), 3);
                    dialog.setButtonTexts(this.getResources().getString(R.string.transfer_admin),
                            this.getResources().getString(R.string.edit),
                            this.getResources().getString(R.string.delete));
                    dialog.show();
                }
                break;
                default:
                    break;
            }
        } else {
            MultiButtonDialog dialog = new MultiButtonDialog(this, dialogTitle,
                    new AdminMemberMenuListener(this, familyMember, dialogTitle), 2);
            dialog.setButtonTexts(this.getResources().getString(R.string.edit), this.getResources().getString(R.string.delete), null);
            dialog.show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Request 100 is the contact picker; the first phone number of the picked contact is
            // read with its spaces removed.
            if (requestCode == 100) {// 选择通讯录
                Uri contactData = data.getData();
                Cursor cursor = getContentResolver().query(Phone.CONTENT_URI, new String[]{Phone.NUMBER},
                        Phone.CONTACT_ID + "=" + ContentUris.parseId(contactData), null, null);
                String phoneNumber = null;
                // A null cursor means nothing is shown at all; an empty one shows the permission
                // error toast.
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        phoneNumber = cursor.getString(0).replaceAll(" ", "");
                    }
                    cursor.close();
                    if (phoneNumber == null) {
                        String appName = getResources().getString(R.string.app_name);
                        ToastUtil.show(getApplicationContext(), appName + getString(R.string.permission_error));
                    } else {
                        // The number is used only while the add dialog is still showing, and is
                        // dropped otherwise.
                        if (addMemberDialog.isShowing()) {
                            addMemberDialog.fillFields(null, phoneNumber);
                        }
                    }
                }
            } else if (requestCode == 99) {// 更新管理员
                String operation = data.getStringExtra("operation");
                if ("refresh".equals(operation)) {
                    updateOwner(0);
                    refreshAll();
                } else if ("finish".equals(operation)) {
                    EventBus.getDefault().post(new StringMessage("1"));
                    finish();
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_bar_left_iv: {// 返回
                finish();
            }
            break;
            case R.id.title_bar_right_iv: {// 添加家庭成员
                // Adding is blocked while confirmstate is 0; the toast differs for the owner, who
                // can turn the switch on, and for others.
                if (terminalConfig.confirmstate == 0) {
                    if (currentTerminal.isowner == 1) {
                        ToastUtil.show(getApplicationContext(), R.string.open_switch);
                    } else {
                        ToastUtil.show(getApplicationContext(), R.string.admin_turn_off_switch);
                    }
                } else {
                    // Kept in a field so a contact picked later in onActivityResult can be filled
                    // into this dialog.
                    addMemberDialog = new ContactEditDialog(this, new AddWhiteListDialogListener(this), inputMethodManager, watchName, getString(R.string.add_member));
                    addMemberDialog.show();
                }
            }
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_family);
        requestContactsPermission();
        session = new AppConfig();
        userKey = session.getUserKey();
        userId = session.getUserId();
        currentTerminal = getTerminal();
        // The terminal config must be loaded before initViews and refreshAll, which read
        // confirmstate and shake from it.
        terminalConfigRepo = new StepCache(currentTerminal.terminalid);
        terminalConfig = terminalConfigRepo.getTerminalConfig();

        userTerminalRepo = new TerminalInfoCache(currentTerminal.userterminalid);
        userTerminalInfo = userTerminalRepo.getTerminalInfo();
        watchName = userTerminalInfo.name;
        defaultRelation = getString(R.string.default_relation);
        relationJoiner = getString(R.string.de);
        // The session user name is used as the user's own phone number when rows are labelled
        // "me".
        ownPhoneNumber = session.getUsername();
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        wechatEnabled = terminalConfig.wechat == 1;
        socketClient = new RequestHolder();

        showTerminalTitle(userTerminalInfo, currentTerminal.terminalid, currentTerminal.userterminalid, getString(R.string.family_member));

        initViews();
        refreshAll();
        loadTerminalList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first resume follows onCreate, which just loaded the config; later resumes reload it
        // in case another screen changed it.
        if (!isFirstResume) {
            terminalConfig = terminalConfigRepo.getTerminalConfig();
        }
        isFirstResume = false;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Requests cancelled in onStop before all counted responses arrived are sent again.
        if (pendingRequests > 0) {
            refreshAll();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels requests still in flight; any list replies not yet counted leave pendingRequests
        // above zero for onRestart.
        socketClient.cancel();
    }
}
