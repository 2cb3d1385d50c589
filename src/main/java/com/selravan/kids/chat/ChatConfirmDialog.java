/*
 * Title-less dialog that shows a message in one text view, reports which view was tapped to a
 * ConfirmListener, and then closes itself. Tapping tv1, which holds the message, calls onConfirm.
 * Tapping tv2, the only other view wired here, calls onCancel.
 */
package com.selravan.kids.chat;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.selravan.kids.R;

public class ChatConfirmDialog extends Dialog implements View.OnClickListener {

    private String message;
    private ConfirmListener listener;

    public ChatConfirmDialog(Context context, String message, ConfirmListener listener) {
        super(context);
        this.message = message;
        this.listener = listener;
    }

    private void initViews() {
        TextView tv1 = findViewById(R.id.tv1);
        tv1.setText(message);
        tv1.setOnClickListener(this);
        findViewById(R.id.tv2).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv1) {
            listener.onConfirm();
        } else {
            listener.onCancel();
        }
        // Dismissal follows both callbacks, so a single tap closes the dialog either way.
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature must be requested before setContentView. initViews must come after
        // it so findViewById finds the layout's views.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_chat);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        initViews();
    }
}
