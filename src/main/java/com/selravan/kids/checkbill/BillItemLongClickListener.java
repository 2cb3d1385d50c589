/*
 * Opens a delete confirmation for the row position it was created with, passing the adapter's
 * DeleteListener so the user's choice reaches the presenter.
 */
package com.selravan.kids.checkbill;

import android.view.View;

import com.selravan.kids.view.dialog.ClearConfirmDialog;

class BillItemLongClickListener implements View.OnLongClickListener{
	final BillListAdapter adapter;
	final int position;
	
	BillItemLongClickListener(BillListAdapter adapter,int position){
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public boolean onLongClick(View v) {
		new ClearConfirmDialog(adapter.context,false,position,adapter.callback).show();
		return false;
	}
}
