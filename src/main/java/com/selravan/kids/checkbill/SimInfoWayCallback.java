/*
 * Receives SIM info way results forwarded by CheckBillPresenter and supplies the number, carrier
 * and remark that querySimInfoWay sends.
 */
package com.selravan.kids.checkbill;

import com.selravan.kids.network.socket.response.GetQuerySIMInfoWayResult;

public interface SimInfoWayCallback {
	public void onSimInfoWayResult(GetQuerySIMInfoWayResult result);
	public void onUpdateSuccess();
	
	public String getCarrierName();
	public String getSimNumber();
	public String getSimRemark();
}
