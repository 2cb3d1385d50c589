package com.selravan.kids.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Row view references cached on a relationship grid cell.
 */
class RelationViewHolder {
    public ImageView headerIcon;

    public TextView nameText;

    public View rootView;
}
