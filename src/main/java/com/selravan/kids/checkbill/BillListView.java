/*
 * Display surface that the presenter drives with bill JSON lists, an empty-state flag and a
 * completion signal.
 */
package com.selravan.kids.checkbill;

import java.util.List;

public interface BillListView {
	public void showBills(List<String> billMessages);
	public void setEmptyState(boolean emptyState);
	public void onFinished();
}
