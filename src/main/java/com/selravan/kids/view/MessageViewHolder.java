/*
 * Holds a message row's child views. They are looked up once at inflation and reused when
 * MessageAdapter recycles the row.
 */
package com.selravan.kids.view;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

class MessageViewHolder {
    public TextView title;
    public TextView content;
    public Button okButton;
    public Button cancelButton;
    public ImageView icon;
    public View divider;
    public View rightImage;
}
