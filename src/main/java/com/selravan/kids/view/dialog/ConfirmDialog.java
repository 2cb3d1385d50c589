/*
 * Shows a titled confirmation message with confirm and cancel buttons, and reports the choice to a
 * WeightCallback. Construction only stores the texts. onCreate requests no title, inflates the
 * layout, then sizes the window and binds the views, in that order. ConfirmSureListener and
 * ConfirmCancelListener read the package-visible callback field and dismiss the dialog after
 * calling it.
 */
package com.selravan.kids.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import common.util.DensityUtil;
import com.selravan.kids.R;

public class ConfirmDialog extends Dialog {
    private String terminalName;
    private SpannableStringBuilder messageSpan;
    private String message, sureText, cancelText;
    /**
     * Package-visible so the two touch listeners can call onConfirm and onCancel on it.
     */
    WeightCallback callback;

    /**
     * This and the next constructor leave cancelText null, and this one also leaves sureText null,
     * which keeps the button labels from the layout.
     */
    public ConfirmDialog(Context context, String name, String message, WeightCallback callback) {
        super(context);
        this.callback = callback;
        this.terminalName = name;
        this.message = message;
    }

    public ConfirmDialog(Context context, String name, String message, String sureText,
                         WeightCallback callback) {
        super(context);
        this.callback = callback;
        this.terminalName = name;
        this.message = message;
        this.sureText = sureText;
    }

    public ConfirmDialog(Context context, String name, String message, String sureText,
                         String cancelText, WeightCallback callback) {
        super(context);
        this.callback = callback;
        this.terminalName = name;
        this.message = message;
        this.sureText = sureText;
        this.cancelText = cancelText;
    }

    public void initWindow() {
        Window dialogWindow = getWindow();
        // A tap outside does not close the dialog. The back key still can, and then neither
        // callback method is called.
        this.setCanceledOnTouchOutside(false);
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = new DisplayMetrics();
        WindowManager m = dialogWindow.getWindowManager();
        m.getDefaultDisplay().getMetrics(d);
        lp.width = d.widthPixels - DensityUtil.dpToPx(getContext(), 30);
        dialogWindow.setAttributes(lp);
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void initViews() {
        ((TextView) findViewById(R.id.myTerminal)).setText(terminalName);

        ((TextView) findViewById(R.id.dialog_msg_tv))
                .setText(messageSpan != null ? messageSpan : message);

        Button sureButton = findViewById(R.id.sureBtn);
        sureButton.setOnTouchListener(new ConfirmSureListener(this));
        // A null or empty text keeps the layout's default label.
        if (!TextUtils.isEmpty(sureText)) {
            sureButton.setText(sureText);
        }

        Button cancelButton = findViewById(R.id.cancelBtn);
        cancelButton.setOnTouchListener(new ConfirmCancelListener(this));
        if (!TextUtils.isEmpty(cancelText)) {
            cancelButton.setText(cancelText);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // requestWindowFeature has to come before setContentView. initViews has to come after it,
        // because findViewById searches the content just set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_cancelterminal);
        initWindow();
        initViews();
    }

}
