/*
 * Shows the settings of one watch terminal: deleting the watch and, for its owner, transferring
 * admin rights and the switch that allows others to follow. onCreate reads the terminal and the
 * watcher phone numbers from the launching Intent, loads the cached config and builds the views
 * from the owner flag. Deleting asks for confirmation, or for an owner with other watchers first
 * opens the transfer list, before the delete request is sent. Requests go through RequestHolder
 * and are cancelled in onStop.
 */
package com.selravan.kids.activities;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.selravan.kids.R;
import com.selravan.kids.base.BaseActivity;
import com.selravan.kids.cache.AppConfig;
import com.selravan.kids.cache.StepCache;
import com.selravan.kids.cache.TerminalInfoCache;
import com.selravan.kids.network.SocketRequest;
import com.selravan.kids.network.socket.request.DeleteTerminalParams;
import com.selravan.kids.network.socket.response.QueryUserTerminalInfoResult;
import com.selravan.kids.network.socket.response.TerminalConfigResult;
import com.selravan.kids.network.socket.response.TerminallistResult;
import com.selravan.kids.presenter.RequestHolder;
import com.selravan.kids.view.dialog.ConfirmDialog;

import common.util.AppForegroundChecker;
import common.util.ContactNames;
import common.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class FamilySettingActivity extends BaseActivity implements
        View.OnClickListener {

    CheckBox smsSettingCheckBox;
    TextView descText;

    TerminallistResult.Terminal terminal;
    StepCache terminalConfigRepo;
    TerminalConfigResult.Data terminalConfig;
    QueryUserTerminalInfoResult.Data userTerminalInfo;
    RequestHolder socketClient;
    /**
     * Phone numbers from the "watcher" extra; must be non-null because initViews and onClick read
     * its length.
     */
    String[] watcherNames;
    boolean isRefreshing;
    CompoundButton.OnCheckedChangeListener smsCheckedListener = new PermitToggleListener(this);

    private void initViews() {
        showTerminalTitle(userTerminalInfo, terminal.terminalid, terminal.userterminalid, getString(R.string.settings));
        View backBtn = findViewById(R.id.title_bar_left_iv);
        backBtn.setOnClickListener(this);

        findViewById(R.id.delete_terminal_rl).setOnClickListener(this);
        // The checkbox and its text are looked up only for owners; non-owners have the transfer
        // and switch rows hidden.
        if (terminal.isowner == 1) {
            // With no other watchers there is nobody to transfer to, so the row is hidden.
            if (watcherNames.length > 0) {
                findViewById(R.id.change_owner_rl).setOnClickListener(this);
            } else {
                findViewById(R.id.change_owner_rl).setVisibility(View.GONE);
            }
            smsSettingCheckBox = (CheckBox) findViewById(R.id.sms_setting_cb);
            descText = (TextView) findViewById(R.id.cb_desc_tv);
        } else {
            findViewById(R.id.change_owner_rl).setVisibility(View.GONE);
            findViewById(R.id.add_watch_switch_rl).setVisibility(View.GONE);
        }
    }

    /**
     * Keeps the in-memory config and the local store in step.
     */
    void setConfirmState(int confirmState) {
        terminalConfig.confirmstate = confirmState;
        terminalConfigRepo.setTerminalConfig(terminalConfig);
    }

    void confirmTransferAdmin(String phoneNumber) {
        String message = getString(R.string.confirm_transfer_admin) + phoneNumber + " ?";
        ConfirmDialog dialog = new ConfirmDialog(this, getString(R.string.transfer_admin), message, new OwnerChangeCallback(this, phoneNumber));
        dialog.show();
    }

    /**
     * needConfirmDeleteTile is passed to the item listener and is true only when the list was
     * opened from the delete row.
     */
    private void showTransferAdminDialog(boolean needConfirmDeleteTile) {
        List<String> watcherNames = getWatcherNames();
        final Dialog dialog = new Dialog(this, R.style.list_dialog);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_list,
                null);
        dialog.setContentView(dialogView);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = AppForegroundChecker.getScreenWidth(this) - DensityUtil.dpToPx(this, 30.0F);
        dialog.getWindow().setAttributes(params);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        ListView dialogListview = dialogView.findViewById(R.id.dialog_listview);
        ChangeOwnerAdapter adapter = new ChangeOwnerAdapter(
                watcherNames, this);
        dialogListview.setAdapter(adapter);
        dialogListview
                .setOnItemClickListener(new FamilyPickerItemClickListener(this, dialog, needConfirmDeleteTile));
        dialogView.findViewById(R.id.dialog_dismiss).setOnClickListener(
                new DismissDialogListener(this, dialog));

        TextView titleTV = dialogView.findViewById(R.id.dialog_title);
        titleTV.setText(getString(R.string.transfer_admin));
        dialog.show();
    }

    private void refreshSmsSetting() {
        // The listener is detached while the box is set from the config, so this update is not
        // taken as a user toggle.
        smsSettingCheckBox.setOnCheckedChangeListener(null);
        smsSettingCheckBox.setChecked(terminalConfig.confirmstate == 1);
        smsSettingCheckBox.setOnCheckedChangeListener(smsCheckedListener);
        if (terminalConfig.confirmstate == 1) {
            descText.setText(getString(R.string.permit));
        } else {
            descText.setText(getString(R.string.not_permit));
        }
    }

    private void confirmDeleteWatch() {
        String message = getString(R.string.confirm_delete_watch) + userTerminalInfo.name + "?";
        ConfirmDialog dialog = new ConfirmDialog(this, getString(R.string.delete_watch), message, new FamilySettingCallback(this));
        dialog.show();
    }

    final void deleteTerminal() {
        AppConfig session = new AppConfig();
        // Session keys are read fresh from AppConfig when the request is built, not kept in
        // fields.
        DeleteTerminalParams request = new DeleteTerminalParams(session.getUserKey(), session.getUserId(), terminal.terminalid);
        socketClient.enqueueSocket(new SocketRequest(request, new FamilySettingFinishListener(this)));
    }

    private List<String> getWatcherNames() {
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < watcherNames.length; i++) {
            String name = ContactNames.getName(this, watcherNames[i]);
            // A contact name of "" falls back to the raw number, e.g. an unsaved number is shown
            // as is.
            names.add("".equals(name) ? watcherNames[i] : name);
        }
        return names;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_bar_left_iv: {
                finish();
            }
            break;
            case R.id.delete_terminal_rl: {
                // For an owner while watcher numbers exist, deleting first opens the transfer
                // list; otherwise deletion is confirmed directly.
                if (terminal.isowner == 1 && watcherNames.length > 0) {
                    showTransferAdminDialog(true);
                } else {
                    confirmDeleteWatch();
                }
            }
            break;
            case R.id.change_owner_rl: {
                showTransferAdminDialog(false);
            }
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_family_setting);
        Intent intent = getIntent();
        terminal = (TerminallistResult.Terminal) intent.getParcelableExtra("terminal");
        terminalConfigRepo = new StepCache(terminal.terminalid);
        terminalConfig = terminalConfigRepo.getTerminalConfig();
        TerminalInfoCache userTerminalRepo = new TerminalInfoCache(terminal.userterminalid);
        userTerminalInfo = userTerminalRepo.getTerminalInfo();
        watcherNames = intent.getStringArrayExtra("watcher");
        socketClient = new RequestHolder();
        initViews();
        // Only owners get the checkbox fields set in initViews, so the switch is refreshed only
        // for them.
        if (terminal.isowner == 1) {
            refreshSmsSetting();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        socketClient.cancel();
    }
}
