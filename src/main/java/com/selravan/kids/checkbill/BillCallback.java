/*
 * Receives the outcomes of the bill and SIM info way requests; CheckBillPresenter implements it,
 * and the network listeners call it on success.
 */
package com.selravan.kids.checkbill;

import com.selravan.kids.network.socket.response.AllBillResult;
import com.selravan.kids.network.socket.response.GetQuerySIMInfoWayResult;

public interface BillCallback {
	public void onAllBillResult(AllBillResult result);
	public void onSimInfoWayResult(GetQuerySIMInfoWayResult result);
	public void onBillSent();
	public void onUpdateSuccess();
}
