/*
 * Shows details of an available app update from a GetNewAppResult and passes the user's answer to
 * an UpdateListener. onCreate loads the layout and sizes a window that ignores taps outside it,
 * then fillViews writes the version, size, release time and HTML notes. A result whose primary
 * field is "1" makes the update compulsory. The ignore button is then disabled and the dialog
 * cannot be cancelled, leaving the update button as the only control that closes it.
 */
package com.selravan.kids.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.format.Formatter;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.selravan.kids.R;
import com.selravan.kids.network.socket.response.GetNewAppResult;

import common.util.DensityUtil;

public class UpdateAppDialog extends Dialog {
    private GetNewAppResult appResult;
    /**
     * Package-visible for UpdateConfirmListener and UpdateIgnoreListener.
     */
    UpdateListener listener;

    public UpdateAppDialog(Context context, GetNewAppResult appResult, UpdateListener listener) {
        super(context);
        this.listener = listener;

        this.appResult = appResult;
    }

    public void initWindow() {
        Window window = getWindow();
        // Outside taps never close it, whether or not the update is compulsory.
        setCanceledOnTouchOutside(false);
        window.setGravity(Gravity.CENTER);

        WindowManager.LayoutParams params = window.getAttributes();

        DisplayMetrics outMetrics = new DisplayMetrics();
        window.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        params.width = outMetrics.widthPixels - DensityUtil.dpToPx(getContext(), 30);

        window.setAttributes(params);

        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void fillViews() {
        TextView versionText = findViewById(R.id.app_version_tv);
        versionText.setText(getContext().getString(R.string.version_prefix) + appResult.result.ver);

        TextView sizeText = findViewById(R.id.app_size_tv);
        // size must be a decimal byte count string, or parseLong throws NumberFormatException;
        // formatFileSize then turns the count into a readable unit.
        sizeText.setText(getContext().getString(R.string.package_size) + Formatter.formatFileSize(getContext(), Long.parseLong(appResult.result.size)));

        TextView timerText = findViewById(R.id.app_release_time_tv);
        timerText.setText(getContext().getString(R.string.release_date) + appResult.result.time);

        TextView msgText = findViewById(R.id.dialog_msg_tv);
        // content is parsed as HTML, so its tags become formatting.
        msgText.setText(Html.fromHtml(appResult.result.content));

        View updateBtn = findViewById(R.id.sureBtn);


        updateBtn.setOnTouchListener(new UpdateConfirmListener(this));

        // A mandatory update cannot be ignored or cancelled
        if("1".equals(appResult.result.primary)){
            
            View ignoreBtn = findViewById(R.id.cancelBtn);
            ignoreBtn.setEnabled(false);
            
            // Also blocks the back key.
            setCancelable(false);
        }else{
            
            
            View igoreBtn = findViewById(R.id.cancelBtn);
            igoreBtn.setOnTouchListener(new UpdateIgnoreListener(this));
            
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_update_app);
        initWindow();
        fillViews();
    }
}
