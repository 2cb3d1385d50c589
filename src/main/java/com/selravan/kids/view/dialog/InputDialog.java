/*
 * Prompts for an identifier in an EditText and shows the soft keyboard when created. The
 * isWidInput flag chooses between a numeric field of at most 15 characters and a free-text field
 * of at most 16, each with its own hint. The cancel and confirm buttons get touch listeners that
 * receive this dialog. The package-visible inputEdit and listener fields are what those listeners
 * can reach.
 */
package com.selravan.kids.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import common.util.DensityUtil;
import com.selravan.kids.R;

public class InputDialog extends Dialog {
    boolean isWidInput;
    InputMethodManager inputMethodManager;

    EditText inputEdit;
    ScheduleListener listener;

    public InputDialog(Context context, boolean isWidInput, ScheduleListener listener) {
        super(context);
        this.listener = listener;
        this.isWidInput = isWidInput;
        inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public void initWindow() {
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = new DisplayMetrics();
        WindowManager m = dialogWindow.getWindowManager();
        m.getDefaultDisplay().getMetrics(d);
        lp.width = d.widthPixels - DensityUtil.dpToPx(getContext(), 30);
        dialogWindow.setAttributes(lp);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Not cancelable, so neither the back key nor an outside tap closes the dialog; only the
        // buttons do.
        this.setCancelable(false);
    }

    public void initViews() {
        ((TextView)findViewById(R.id.titleText)).setText(getContext().getString(R.string.add_watch));
        inputEdit = findViewById(R.id.myEdit);

        if(isWidInput) {
            inputEdit.setHint(getContext().getString(R.string.input_wid));
            // The number input class makes the keyboard offer digits, and the length filter cuts
            // input at 15 characters.
            inputEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
            inputEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
        } else {
            inputEdit.setHint(getContext().getString(R.string.input_cid));
            // The input type is left at the layout's default here.
            inputEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});
        }
        // 点击取消按钮
        findViewById(R.id.cancelBtn).setOnTouchListener(new DismissTouchListener(this));

        // 点击确定按钮
        findViewById(R.id.sureBtn).setOnTouchListener(new InputConfirmListener(this));
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_myedit);
        initWindow();
        initViews();
        // Called after initViews so that inputEdit is set. SHOW_FORCED asks for the keyboard even
        // without an explicit user request.
        inputMethodManager.showSoftInput(inputEdit, InputMethodManager.SHOW_FORCED);
    }
}
