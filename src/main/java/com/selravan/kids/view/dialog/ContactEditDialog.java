/*
 * Shows a two-field dialog for a contact's name and phone number. onCreate sets the layout, sizes
 * the window and then wires the fields and buttons through initViews. The cancel, confirm and
 * pick-contact listeners reach back into its package-private fields. The confirm listener
 * validates input and reports it through the ContactEditCallback, while the pick button launches
 * the system contact picker through the owning activity. fillFields can prefill the fields, but
 * only after onCreate has run.
 */
package com.selravan.kids.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.selravan.kids.R;
import com.selravan.kids.view.ByteLengthFilter;

public class ContactEditDialog extends Dialog {
    /**
     * The pick-contact listener starts the picker from this activity with request code 100, so the
     * result goes to the activity, not to this dialog.
     */
    Activity activity;
    ContactEditCallback callback;
    private View contactButton;
    InputMethodManager inputMethodManager;
    EditText nameEdit;
    EditText phoneEdit;
    private String relation;
    private Button sureButton;
    private String title;
    public ContactEditDialog(Activity activity, ContactEditCallback contacteditcallback,
                             InputMethodManager inputmethodmanager, String relation, String title) {
        super(activity);
        callback = contacteditcallback;
        inputMethodManager = inputmethodmanager;
        this.activity = activity;
        this.relation = relation;
        this.title = title;
    }

    /**
     * Width is the screen width minus DensityUtil.dpToPx(30), and the window is centered, so the
     * gap is split evenly: if dpToPx gives 90 on a 1080-pixel screen, the window is 990 pixels
     * wide.
     */
    public void applyWindowLayout() {
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        android.view.WindowManager.LayoutParams layoutparams = window.getAttributes();
        DisplayMetrics displaymetrics = new DisplayMetrics();
        window.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        layoutparams.width = displaymetrics.widthPixels - common.util.DensityUtil.dpToPx(getContext(), 30F);
        window.setAttributes(layoutparams);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * The second argument is written to the phone field, and the name field keeps its text when
     * name is null or empty. initViews must have run first, because both fields are null before
     * it.
     */
    public void fillFields(String name, String pinyin) {
        phoneEdit.setText(pinyin);
        if (!TextUtils.isEmpty(name))
            nameEdit.setText(name);
        nameEdit.requestFocus();
    }

    public void initViews() {
        ((TextView)findViewById(R.id.dialog_title_tv)).setText(title);
        nameEdit = findViewById(R.id.myEdit1);
        nameEdit.setHint(getContext().getString(R.string.relation_with1) + relation  +  getContext().getString(R.string.relation_with2));
        nameEdit.setFilters(new InputFilter[] {
            new ByteLengthFilter()
        });
        phoneEdit = findViewById(R.id.myEdit2);
        findViewById(R.id.cancelBtn).setOnTouchListener(new ContactEditCancelTouchListener(this));
        sureButton = findViewById(R.id.sureBtn);
        sureButton.setOnTouchListener(new ContactEditSureTouchListener(this));
        contactButton = findViewById(R.id.getContactInfo_btn);
        // The pick-contact button works only when the title equals the add_member string;
        // otherwise it is made INVISIBLE, which keeps its space in the layout.
        if(!getContext().getString(R.string.add_member).equals(title)){
        	contactButton.setVisibility(View.INVISIBLE);
        } else{
        	contactButton.setOnTouchListener(new ContactPickTouchListener(this));
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // It must be requested before setContentView, or the call throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_myedit2);
        applyWindowLayout();
        initViews();
    }
}
