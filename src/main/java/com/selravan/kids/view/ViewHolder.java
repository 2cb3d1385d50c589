/*
 * Caches one family row's views. FamilyMemberAdapter keeps it in the row's tag.
 */
package com.selravan.kids.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder{

	View dividerView;
	TextView nameView;
	TextView phoneView;
	TextView phoneNameView;
	ImageView iconView;
}
