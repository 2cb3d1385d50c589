/*
 * Caches the child views of one bill row, so getView can rebind a recycled row without looking its
 * views up again.
 */
package com.selravan.kids.checkbill;

import android.widget.LinearLayout;
import android.widget.TextView;

class BillItemHolder{
	public TextView dateView;
	public TextView timeView;
	public TextView contentView;
	public LinearLayout lineLayout;
	final BillListAdapter adapter;
	
	BillItemHolder(BillListAdapter adapter){
		this.adapter = adapter;
	}
	
}
