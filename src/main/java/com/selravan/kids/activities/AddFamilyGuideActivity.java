/*
 * Guides the user to add a family member to the current terminal's whitelist. init reads the
 * terminal, the account config and the cached terminal info, then fills the title bar, the
 * relation line, the phone line and a gender-specific notice image. AddMemberCallback reads
 * terminal, familyInfo and socketClient directly when the add-member dialog returns, so init must
 * set them before the dialog can open. Back closes the screen, and the right title button opens
 * the main screen and closes this one.
 */
package com.selravan.kids.activities;

import android.graphics.Bitmap;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.selravan.kids.R;
import com.selravan.kids.base.BaseActivity;
import com.selravan.kids.presenter.RequestHolder;
import com.selravan.kids.network.socket.response.QueryUserTerminalInfoResult;
import com.selravan.kids.network.socket.response.TerminallistResult;
import com.selravan.kids.cache.AppConfig;
import com.selravan.kids.cache.TerminalInfoCache;
import com.selravan.kids.view.AvatarRenderer;
import com.selravan.kids.view.CircleImageView;
import com.selravan.kids.view.dialog.ContactEditDialog;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_add_family_guide)
public class AddFamilyGuideActivity extends BaseActivity {

    @ViewById(R.id.title_bar_title_tv)
    TextView titleBarTitleTv;
    @ViewById(R.id.reltion_tv)
    TextView relationTv;
    @ViewById(R.id.phone_number_tv)
    TextView phoneNumberTv;
    @ViewById(R.id.notice_iv)
    ImageView noticeIv;
    @ViewById(R.id.terminal_name_tv)
    TextView terminalNameTv;
    @ViewById(R.id.last_add_members_tv)
    TextView lastAddMembersTv;
    @ViewById(R.id.title_bar_right_tv)
    TextView titleBarRightTv;
    @ViewById(R.id.title_bar_terminal_icon_iv)
    CircleImageView titleBarTerminalIconIv;
    TerminallistResult.Terminal terminal;
    AppConfig familyInfo;
    /**
     * Cached info for this terminal, or null when nothing is cached; each use in this class checks
     * for null first.
     */
    QueryUserTerminalInfoResult.Data terminalInfo;
    private InputMethodManager inputMethodManager;
    RequestHolder socketClient;

    private void showUserInfo() {
        if (terminalInfo != null) {
            // For name A and relation B this yields 我(A的B).
            String relationship = "我(" + terminalInfo.name + "的" + terminalInfo.relation + ")";
            relationTv.setText(relationship);
            // The phone line shows the signed-in username, the account's phone number.
            String familyPhone = familyInfo.getUsername();
            phoneNumberTv.setText(familyPhone);
            terminalNameTv.setText(terminalInfo.name);
            // Gender 1 and 2 pick the notice art; any other value leaves the notice image
            // unchanged.
            if (terminalInfo.gender == 1) {
                noticeIv.setBackgroundResource(R.drawable.add_family_notice_boy);
            } else if (terminalInfo.gender == 2) {
                noticeIv.setBackgroundResource(R.drawable.add_family_notice_girl);
            }
        }
    }

    private void showTitleAndAvatar() {
        titleBarTitleTv.setText(getString(R.string.add_family_guide));
        // The avatar needs terminalInfo's gender, so it is skipped when no terminal info is cached.
        if (terminalInfo != null) {
            Bitmap bitmap = AvatarRenderer.getAvatarBitmap(this, terminal.terminalid, terminal.userterminalid, terminalInfo.gender);
            titleBarTerminalIconIv.setImageBitmap(bitmap);
        }
    }

    @AfterViews
    void init() {
        terminal = getTerminal();
        familyInfo = new AppConfig();
        socketClient = new RequestHolder();
        // Terminal info is cached per userterminalid, not per terminalid.
        TerminalInfoCache terminalInfoCache = new TerminalInfoCache(terminal.userterminalid);
        terminalInfo = terminalInfoCache.getTerminalInfo();
        showTitleAndAvatar();
        showUserInfo();
        // Fetched here so it can be handed to the dialog when the add-member text is tapped.
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
    }

    @Click(R.id.back_iv)
    void onBackClicked() {
        finish();
    }

    @Click(R.id.title_bar_right_tv)
    void onHomeClicked() {
        // Finishing after opening the main screen drops this guide from the back stack.
        openActivity(MainActivity_.class);
        finish();
    }

    @Click(R.id.last_add_members_tv)
    void onAddMemberClicked() {
        // The dialog is prefilled with the terminal's name, or with an empty string when no info
        // is cached; its result goes to AddMemberCallback, which shows progress and sends the
        // whitelist save.
        ContactEditDialog contactEditDialog = new ContactEditDialog(this, new AddMemberCallback(this), inputMethodManager, terminalInfo == null ? "" : terminalInfo.name, getString(R.string.add_member));
        contactEditDialog.show();
    }
}
