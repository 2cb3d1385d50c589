/*
 * A single-line text edit dialog, prefilled with a given value. onCreate drops the title bar, sets
 * the layout, sizes the window and wires the views, then forces the soft keyboard open. The cancel
 * and confirm listeners read its package-private editText and inputMethodManager. Confirm passes
 * non-empty trimmed text to the TextListener.
 */
package com.selravan.kids.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.selravan.kids.R;
import com.selravan.kids.view.ByteLengthFilter;

// Referenced classes of package com.selravan.kids.view.dialog:
//            TextListener, EditCancelTouchListener, EditSureTouchListener

public class EditDialog extends Dialog {
    TextListener callback;
    private String defaultText;
    EditText editText;
    InputMethodManager inputMethodManager;
    private String relation;
    private String title;

    public EditDialog(Context context, String title, String relation,
			TextListener weightCallback, String name) {
		super(context);
		callback = weightCallback;
		this.relation = relation;
		this.title = title;
		defaultText = name;
		// Shared with both listeners, which hide the keyboard through it before dismissing.
		inputMethodManager = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
	}

    /**
     * The window is centered and as wide as the screen minus DensityUtil.dpToPx(30). The
     * transparent background leaves only the layout to draw.
     */
    public void applyWindowLayout() {
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        android.view.WindowManager.LayoutParams layoutparams = window.getAttributes();
        DisplayMetrics displaymetrics = new DisplayMetrics();
        window.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        layoutparams.width = displaymetrics.widthPixels - common.util.DensityUtil.dpToPx(getContext(), 30F);
        window.setAttributes(layoutparams);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void initViews() {
        ((TextView)findViewById(R.id.titleText)).setText(title);
        editText = findViewById(R.id.myEdit);
        editText.setText(defaultText);
        // Puts the cursor after the prefilled text. name must not be null, because calling
        // length() on null throws.
        editText.setSelection(defaultText.length());
        EditText edittext = editText;
        // The hint places relation between the relation_with1 and relation_with2 strings.
        edittext.setHint(getContext().getString(R.string.relation_with1) + relation + getContext().getString(R.string.relation_with2));
        // Replaces any filters from the layout with ByteLengthFilter alone.
        editText.setFilters(new InputFilter[] {
            new ByteLengthFilter()
        });
        // Both listeners act only on finger release and return false.
        findViewById(R.id.cancelBtn).setOnTouchListener(new EditCancelTouchListener(this));
        findViewById(R.id.sureBtn).setOnTouchListener(new EditSureTouchListener(this));
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // It must be requested before setContentView, or the call throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_myedit1);
        applyWindowLayout();
        initViews();
        // Opens the keyboard as soon as the dialog is created.
        inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
    }
}
