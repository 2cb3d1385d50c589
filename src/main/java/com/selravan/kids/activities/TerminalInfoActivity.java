/*
 * Shows and edits the profile of one terminal user. TerminalInfoPresenter loads the record and
 * showTerminalInfo renders it and keeps it in userInfo. Each row's click handler opens a dialog,
 * and that dialog's callback class writes the chosen value into this same object and sends the
 * whole record back through the presenter. Avatar changes take a separate path: a camera, gallery
 * or crop result is saved as a PNG and handed to a background upload, which reports back through
 * messageHandler to onMessage. Requests show the progress indicator first, and showTerminalInfo,
 * showError or onMessage hide it.
 */
package com.selravan.kids.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.selravan.kids.R;
import com.selravan.kids.base.ActivityHandler;
import com.selravan.kids.base.BaseActivity;
import com.selravan.kids.network.RoundImageRunnable;
import com.selravan.kids.network.socket.response.QueryUserTerminalInfoResult;
import com.selravan.kids.network.socket.response.TerminallistResult;
import com.selravan.kids.paths.AppPaths;
import com.selravan.kids.presenter.terminalinfo.InputDialog;
import com.selravan.kids.presenter.terminalinfo.TerminalInfoPresenter;
import com.selravan.kids.presenter.terminalinfo.TerminalInfoView;
import com.selravan.kids.view.AvatarRenderer;
import com.selravan.kids.view.dialog.BirthdayPickerDialog;
import com.selravan.kids.view.dialog.GenderDialog;
import com.selravan.kids.view.dialog.HeightDialog;
import com.selravan.kids.view.dialog.PhotoPickDialog;
import com.selravan.kids.view.dialog.WeightDialog;
import com.net.io.ServerConfigStore;

import common.util.BackgroundExecutor;
import common.util.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;
import java.util.UUID;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_terminal_info)
public class TerminalInfoActivity extends BaseActivity implements TerminalInfoView {
    /**
     * Set in init from getTerminal(); its userterminalid keys the presenter, the avatar and the
     * upload, and isowner == 1 selects the admin guide text.
     */
    TerminallistResult.Terminal terminal;

    @ViewById(R.id.setting_center_head_iv)
    ImageView headIv;
    @ViewById(R.id.title_bar_title_tv)
    TextView titleTv;
    @ViewById(R.id.setting_center_guide_tv)
    TextView guideTv;
    @ViewById(R.id.setting_center_name_tv)
    TextView centerNameTv;
    @ViewById(R.id.phone_number_tv)
    TextView mobileTv;
    @ViewById(R.id.relation_tv)
    TextView relationTv;
    @ViewById(R.id.gender_tv)
    TextView genderTv;
    @ViewById(R.id.birthday_tv)
    TextView birthdayTv;
    @ViewById(R.id.height_tv)
    TextView heightTv;
    @ViewById(R.id.weight_tv)
    TextView weightTv;
    @ViewById(R.id.terminal_relation_tv)
    TextView relationTerminalTv;

    /**
     * Created in init and detached in onDestroy; its pending requests are cancelled in onStop.
     */
    TerminalInfoPresenter presenter;
    /**
     * Null until showTerminalInfo receives data; the edit callbacks change fields on this object
     * and send it whole, so the row handlers need it loaded first.
     */
    QueryUserTerminalInfoResult.Data userInfo;

    /**
     * The camera result branch builds the crop input from this file, so it has to name the
     * captured photo by the time that result arrives.
     */
    File photoFile = null;

    /**
     * Request codes for startActivityForResult; gallery and crop results share one branch in
     * onActivityResult, while a camera result is sent on to cropping first.
     */
    private static final int PHOTO_REQUEST_CAREMA = 2;
    private static final int PHOTO_REQUEST_GALLERY = 1;
    private static final int PHOTO_REQUEST_CUT = 3;// 结果

    /**
     * Passed to the upload runnable; the messages it delivers reach onMessage.
     */
    private ActivityHandler messageHandler = new ActivityHandler(this);

    /**
     * 剪切图片
     */
    private void startCrop(Uri uri) {
        // Asks a crop activity for a square 160x160 image returned inline in the "data" extra,
        // with the result coming back under PHOTO_REQUEST_CUT.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 160);
        intent.putExtra("outputY", 160);
        intent.putExtra("scale", true);
        intent.putExtra("return-data", true);
        intent.putExtra("noFaceDetection", true);
        startActivityForResult(intent, PHOTO_REQUEST_CUT);
    }

    private void refreshTitle() {
        titleTv.setText(getString(R.string.userinfo));
        // Only owners (isowner 1) see the admin-permission guide; others get an empty guide line.
        if (terminal.isowner == 1) {
            guideTv.setText(getString(R.string.admin_permission));
        } else {
            guideTv.setText("");
        }
    }

    private void refreshHeadImage() {
        // Reads userInfo.gender, so userInfo must already be loaded when this runs.
        Bitmap head = AvatarRenderer.getAvatarBitmap(this, terminal.terminalid, terminal.userterminalid, userInfo.gender);
        headIv.setImageBitmap(head);
    }

    @AfterViews
    void init() {
        // Runs once the views are bound; terminal is read first because the presenter and the
        // title both use it.
        terminal = getTerminal();

        presenter = new TerminalInfoPresenter(terminal.userterminalid);
        // Progress goes up before attach; showTerminalInfo or showError takes it down.
        showProgress();
        presenter.attach(this);
        refreshTitle();
    }

    @Override
    protected void onMessage(Message msg) {
        // 1000 redraws the avatar and toasts success, 999 toasts failure; any other code only
        // falls through to hideProgress.
        switch (msg.what) {
            case 1000:
                refreshHeadImage();
                ToastUtil.show(getApplicationContext(), R.string.upload_pic_success);
                break;
            case 999:
                ToastUtil.show(getApplicationContext(), R.string.upload_pic_failure);
                break;
        }

        hideProgress();
    }

    @Override
    public void showTerminalInfo(QueryUserTerminalInfoResult.Data data) {
        // Null data changes nothing, and the progress indicator stays shown.
        if (data != null) {
            userInfo = data;
            // Set values use the darker grey; empty strings and zero numbers show the not-set text
            // in the lighter hint grey.
            int contentColor = Color.rgb(0x75, 0x75, 0x75);
            int hintColor = Color.rgb(0xC3, 0xC3, 0xC3);
            if (!data.mobile.isEmpty()) {
                mobileTv.setTextColor(contentColor);
                mobileTv.setText(data.mobile);
            } else {
                mobileTv.setTextColor(hintColor);
                mobileTv.setText(getString(R.string.terminal_info_not_set));
            }
            if (!data.relation.isEmpty()) {
                relationTv.setTextColor(contentColor);
                relationTv.setText(data.relation);
            } else {
                relationTv.setTextColor(hintColor);
                relationTv.setText(getString(R.string.terminal_info_not_set));
            }
            // 0 shows not set, 1 male, 2 female; any other code leaves the gender view as it was.
            if (data.gender == 0) {
                genderTv.setTextColor(hintColor);
                genderTv.setText(getString(R.string.terminal_info_not_set));
            } else if (data.gender == 1) {
                genderTv.setTextColor(contentColor);
                genderTv.setText(getString(R.string.male));
            } else if (data.gender == 2) {
                genderTv.setTextColor(contentColor);
                genderTv.setText(getString(R.string.female));
            }
            if (!data.birthday.isEmpty()) {
                birthdayTv.setTextColor(contentColor);
                birthdayTv.setText(data.birthday);
            } else {
                birthdayTv.setTextColor(hintColor);
                birthdayTv.setText(getString(R.string.terminal_info_not_set));
            }
            if (data.height != 0) {
                heightTv.setTextColor(contentColor);
                // The "cm" and "kg" suffixes written here are what HeightPickCallback and
                // WeightPickCallback look for when they read these views back.
                heightTv.setText(data.height + "cm");
            } else {
                heightTv.setTextColor(hintColor);
                heightTv.setText(getString(R.string.terminal_info_not_set));
            }
            if (data.weight != 0) {
                weightTv.setTextColor(contentColor);
                weightTv.setText(data.weight + "kg");
            } else {
                weightTv.setTextColor(hintColor);
                weightTv.setText(getString(R.string.terminal_info_not_set));
            }
            relationTerminalTv.setText(data.name);
            centerNameTv.setText(data.name);
            refreshHeadImage();
            hideProgress();
        }
    }

    @Override
    public void showError(String error) {
        ToastUtil.show(this, error);
        hideProgress();
    }

    /**
     * 展示修改头像对话框
     */
    @Click(R.id.setting_center_head_layout)
    void showAvatarDialog() {
        new PhotoPickDialog(this, new AvatarChoiceListener(this)).show();
    }

    @Click(R.id.setting_center_name_layout)
    void editName() {
        // The current value pre-fills the dialog; NameEditCallback applies the entered text.
        new InputDialog(this, 3, userInfo.name, new NameEditCallback(this)).show();
    }

    @Click(R.id.title_bar_back_btn)
    void goBack() {
        finish();
    }

    @Click(R.id.phone_number_layout)
    void editMobile() {
        new InputDialog(this, 4, userInfo.mobile, new MobileEditCallback(this)).show();
    }

    @Click(R.id.qr_code_layout)
    void openQrCode() {
        openActivityWithTerminal(QRCodeActivity_.class, terminal);
    }

    @Click(R.id.relation_layout)
    void editRelation() {
        new InputDialog(this, 1, userInfo.relation, new RelationEditCallback(this)).show();
    }

    @Click(R.id.birthday_layout)
    void pickBirthday() {
        int year, month, day;
        // An empty or null birthday starts the picker at today; otherwise the stored
        // year-month-day string is split on "-" and its middle part is turned from 1-based into
        // the 0-based month Calendar uses, so "03" becomes 2.
        String ago = userInfo.birthday;
        if (TextUtils.isEmpty(ago)) {
            Calendar calendar = Calendar.getInstance();
            year = calendar.get(Calendar.YEAR);
            month = calendar.get(Calendar.MONTH);
            day = calendar.get(Calendar.DAY_OF_MONTH);
        } else {
            String[] parts = ago.split("-");
            year = Integer.parseInt(parts[0]);
            month = Integer.parseInt(parts[1]) - 1;
            day = Integer.parseInt(parts[2]);
        }
        new BirthdayPickerDialog(this, new BirthdayPickCallback(this), year, month, day).show();
    }

    @Click(R.id.gender_layout)
    void pickGender() {
        // The gender view is handed to the dialog, and GenderPickCallback reads the chosen value
        // back from its text.
        new GenderDialog(this, userInfo.gender, genderTv, new GenderPickCallback(this)).show();
    }

    @Click(R.id.height_layout)
    void pickHeight() {
        int height = userInfo.height;
        // Clamped to the same 30 to 200 range HeightPickCallback applies, so an unset height of 0
        // opens the dialog at 30.
        if (height < 30) height = 30;
        if (height > 200) height = 200;
        new HeightDialog(this, height, heightTv, new HeightPickCallback(this)).show();
    }

    @Click(R.id.weight_layout)
    void pickWeight() {
        int weight = userInfo.weight;
        // Clamped to 5 to 185 like WeightPickCallback, so an unset weight of 0 opens the dialog at
        // 5.
        if (weight < 5) weight = 5;
        if (weight > 185) weight = 185;
        new WeightDialog(this, weight, weightTv, new WeightPickCallback(this)).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed results are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PHOTO_REQUEST_CAREMA:
                    // A camera photo is not uploaded directly; it is sent to cropping and comes
                    // back as PHOTO_REQUEST_CUT.
                    startCrop(Uri.fromFile(photoFile));
                    break;
                case PHOTO_REQUEST_GALLERY:
                case PHOTO_REQUEST_CUT: {
                    // Both gallery and crop results are read for a bitmap in the "data" extra; a
                    // missing bundle or bitmap ends the branch without a message.
                    final Bundle extras = data.getExtras();
                    if (extras != null) {
                        final Bitmap photo = extras.getParcelable("data");
                        if (photo != null) {
                            // A random UUID name keeps each saved avatar from overwriting an
                            // earlier one.
                            String filePath = AppPaths.iconDir + "/" + UUID.randomUUID().toString() + ".png";
                            try {
                                FileOutputStream out = new FileOutputStream(filePath);
                                try {
                                    // Bitmaps over 204800 bytes are shrunk to 130x130 first; a
                                    // 160x160 crop at 4 bytes per pixel is 102400 bytes, so it is
                                    // written at full size.
                                    if (photo.getByteCount() > 204800) {
                                        ThumbnailUtils.extractThumbnail(photo, 130, 130).compress(Bitmap.CompressFormat.PNG, 100, out);
                                    } else {
                                        photo.compress(Bitmap.CompressFormat.PNG, 100, out);
                                    }
                                } finally {
                                    // Closing in finally releases the file even when compress
                                    // throws, before the outer catch runs.
                                    out.close();
                                }
                                // The written PNG may be at most 65536 bytes; a larger one gets a
                                // toast and is not uploaded.
                                if (new File(filePath).length() > 65536L) {
                                    ToastUtil.show(getApplicationContext(), R.string.picture_too_big);
                                    return;
                                }
                                // This progress indicator is hidden in onMessage when the upload
                                // reports back.
                                showProgress();
                                // The upload host is read from the server_config file in the app's
                                // files directory.
                                String address = new ServerConfigStore(getFilesDir() + "/server_config").getAddress().host;
                                // The upload runs on a background executor. It receives the
                                // bitmap, the saved path and the server host read just above.
                                BackgroundExecutor.execute(new RoundImageRunnable(photo, filePath, terminal.userterminalid, messageHandler, address));
                            } catch (Exception e) {
                                // Any failure while saving or starting the upload is only printed,
                                // with no toast.
                                e.printStackTrace();
                            }
                        }
                    }
                    break;
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the attach made in init.
        presenter.detach();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pending presenter requests are cancelled on every stop, not only at destroy.
        presenter.cancelRequests();
    }
}
