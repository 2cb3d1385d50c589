/*
 * On confirmation, opens the messaging app addressed to the terminal's mobile number with a fixed
 * message body filled in. Cancel does nothing.
 */
package com.selravan.kids.activities;

import android.content.Intent;
import android.net.Uri;

import com.selravan.kids.view.dialog.WeightCallback;

class EndCallSmsListener implements WeightCallback {
    final EndCallActivity activity;

    EndCallSmsListener(EndCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        // Any exception from parsing the address or starting the activity, such as no app being
        // able to handle the smsto intent, is swallowed silently.
        try {
            Uri uri = Uri.parse("smsto:" + activity.terminalInfo.mobile);
            Intent intents = new Intent(Intent.ACTION_VIEW, uri);
            intents.putExtra("sms_body", "挂断电话");
            activity.startActivity(intents);
        } catch (Exception ex) {
        }
    }

    @Override
    public void onCancel() {
    }
}
