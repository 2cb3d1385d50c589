/*
 * Implements each BillRequest call by packing its arguments into a socket parameter object and
 * queueing it with the inherited enqueueSocket. Each request is paired with a listener that casts
 * the response and forwards it to the given BillCallback. cancel is inherited from RequestHolder.
 */
package com.selravan.kids.checkbill;

import com.selravan.kids.network.SocketRequest;
import com.selravan.kids.network.socket.request.GetCheckBillParams;
import com.selravan.kids.network.socket.request.GetQuerySIMInfoWayParams;
import com.selravan.kids.network.socket.request.SendCheckBillParams;
import com.selravan.kids.network.socket.request.UpdateQuerySIMInfoWayParams;
import com.selravan.kids.presenter.RequestHolder;

public class BillSocketRequester extends RequestHolder implements BillRequest {
	@Override
	public void getCheckBill(String phone, String token, String terminalId,BillCallback callback) {
		GetCheckBillParams para = new GetCheckBillParams(phone, token, terminalId);
		// AllBillListener casts the response to AllBillResult and passes it to
		// callback.onAllBillResult.
		this.enqueueSocket(new SocketRequest(para,new AllBillListener(this, callback)));
	}
	
	@Override
	public void sendCheckBill(String phone, String token, String terminalId,String content, int type,BillCallback callback) {
		SendCheckBillParams para = new SendCheckBillParams(phone,token,terminalId,content,type);
		// Only a successful send reaches onBillSent, which adds the waiting entry and starts
		// polling.
		this.enqueueSocket(new SocketRequest(para,new SendCheckBillListener(this, callback)));
	}
	
	@Override
	public void updateSimInfoWay(String phone,String token,String terminalId,String simNumber,String carrierName,String simRemark,BillCallback callback){
		UpdateQuerySIMInfoWayParams uparams = new UpdateQuerySIMInfoWayParams(phone, token, terminalId, simNumber, carrierName, simRemark);
		// UpdateSimInfoWayListener reports success only for a zero result code.
		this.enqueueSocket(new SocketRequest(uparams,new UpdateSimInfoWayListener(this, callback)));
	}

	@Override
	public void getSimInfoWay(String phone,String token,String terminalId,BillCallback callback){
		GetQuerySIMInfoWayParams para = new GetQuerySIMInfoWayParams(phone, token, terminalId);
		this.enqueueSocket(new SocketRequest(para,new SimInfoWayListener(this, callback)));
	}

}
