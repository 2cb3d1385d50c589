/*
 * Contract for the bill and SIM info way network calls; each call reports its outcome through the
 * BillCallback argument, and CheckBillPresenter.saveAndStop calls cancel.
 */
package com.selravan.kids.checkbill;

public interface BillRequest {
	public void getCheckBill(String phone, String token, String terminalId,BillCallback callback);
	public void sendCheckBill(String phone, String token, String terminalId,String content, int type,BillCallback callback);
	public void getSimInfoWay(String phone,String token,String terminalId,BillCallback callback);
	public void updateSimInfoWay(String phone,String token,String terminalId,String simNumber,String carrierName,String simRemark,BillCallback callback);
	public void cancel();
}
