/*
 * On confirm, derives a gender code from the text in the activity's gender view, redraws the
 * avatar for that code, stores it in userInfo and sends the record through the presenter; cancel
 * does nothing.
 */
package com.selravan.kids.activities;

import android.graphics.Bitmap;

import com.selravan.kids.R;
import com.selravan.kids.view.AvatarRenderer;
import com.selravan.kids.view.dialog.WeightCallback;

class GenderPickCallback implements WeightCallback {
    final TerminalInfoActivity activity;

    GenderPickCallback(TerminalInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        // The code is 1 only when the shown text equals the male string; any other text, such as
        // the female string, gives 2.
        int gender = activity.getString(R.string.male).equals(activity.genderTv.getText().toString()) ? 1 : 2;
        Bitmap head = AvatarRenderer.getAvatarBitmap(activity.getApplicationContext(), activity.terminal.terminalid, activity.terminal.userterminalid, gender);
        activity.headIv.setImageBitmap(head);
        activity.userInfo.gender = gender;
        activity.presenter.updateTerminalInfo(activity.userInfo);
        activity.showProgress();
    }

    @Override
    public void onCancel() {

    }
}
