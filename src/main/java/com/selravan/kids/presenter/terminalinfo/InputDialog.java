/*
 * Shows a centered, title-less text-entry dialog whose title, starting text, keyboard type and
 * input filters depend on an integer input type. onCreate sets the content view, sizes the window,
 * then wires the fields. The confirm and cancel buttons get touch listeners; these read inputField
 * and inputType and hand accepted text to the InputListener.
 */
package com.selravan.kids.presenter.terminalinfo;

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
import android.widget.EditText;
import android.widget.TextView;

import com.selravan.kids.R;
import com.selravan.kids.view.ByteLengthFilter;

import common.util.DensityUtil;

public class InputDialog extends Dialog {

    private Context context;
    /**
     * Only 1, 3, 4 and 5 are handled. Any other value, including the default, leaves the title
     * unset and the field unfiltered.
     */
    int inputType = -1;
    InputListener listener;
    EditText inputField;
    private String initialValue;

    public InputDialog(Context context, int inputType, String initialValue,
                       InputListener listener) {
        super(context);
        this.context = context;
        this.inputType = inputType;
        this.listener = listener;
        this.initialValue = initialValue;

    }

    //通过设置装置布局设置dialog大小
    public void setWindowLayout() {
        // Makes the dialog the screen width less 30dp, which centering splits into equal side
        // margins. Clearing the window background leaves only the layout's own drawing visible.
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        DisplayMetrics disMetrics = new DisplayMetrics();
        window.getWindowManager().getDefaultDisplay().getMetrics(disMetrics);
        lp.width = disMetrics.widthPixels - DensityUtil.dpToPx(getContext(), 30.0F);
        window.setAttributes(lp);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void initViews() {
        TextView titleText = findViewById(R.id.titleText);
        inputField = findViewById(R.id.myEdit);
        switch (inputType) {
            case 1: // relation
                titleText.setText(context.getString(R.string.relation));
                // Only this case skips an empty initial value; the others set it unconditionally
                // and place the cursor at its end.
                if (initialValue.length() != 0) {
                    inputField.setText(initialValue);
                    inputField.setSelection(initialValue.length());
                }
                inputField.setFilters(new InputFilter[]{new ByteLengthFilter()});
                break;
            case 3: // name
                titleText.setText(context.getString(R.string.name));
                inputField.setText(initialValue);
                inputField.setSelection(initialValue.length());
                inputField.setFilters(new InputFilter[]{new ByteLengthFilter()});
                break;
            case 4: // watch phone number
                titleText.setText(context.getString(R.string.watch_phone_number));
                inputField.setInputType(InputType.TYPE_CLASS_NUMBER);
                inputField.setText(initialValue);
                inputField.setSelection(initialValue.length());
                // Sixteen characters matches the upper bound of the digit pattern that
                // SureTouchListener checks before accepting a phone number.
                InputFilter.LengthFilter lengthFilter = new InputFilter.LengthFilter(16);
                inputField.setFilters(new InputFilter[]{lengthFilter});
                break;
            case 5: // safe zone name
                titleText.setText("安全区域名称");
                inputField.setText(initialValue);
                inputField.setSelection(initialValue.length());
                inputField.setFilters(new InputFilter[]{new ByteLengthFilter()});
                break;
        }
        // Touch listeners are used instead of click listeners; both act on ACTION_UP.
        findViewById(R.id.cancelBtn).setOnTouchListener(
                new CancelTouchListener(this));

        findViewById(R.id.sureBtn).setOnTouchListener(
                new SureTouchListener(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature must be requested before setContentView, and the layout must be set
        // before initViews looks up its views, so this order is required.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_myedit);
        setWindowLayout();
        initViews();
    }
}
