/*
 * Runs the bill-query screen. It loads stored replies into the view, sends a query to the
 * terminal, polls for the reply, and puts each SMS that arrives in place of a waiting entry.
 * billJsons is everything displayed, while billMessages holds only the replies received since the
 * last save, and saveAndStop writes those to BillSmsStore. pendingCount counts the queries still
 * waiting: onBillSent raises it and schedules polling, and onAllBillResult lowers it and cancels
 * the timer at zero. attachView must run first, since it sets the view and the waiting text.
 */
package com.selravan.kids.checkbill;

import android.content.Context;

import com.selravan.kids.bean.TerminalBillMessage;
import com.selravan.kids.cache.AppConfig;
import com.selravan.kids.cache.TerminalInfoCache;
import com.selravan.kids.network.socket.response.AllBillResult;
import com.selravan.kids.network.socket.response.GetQuerySIMInfoWayResult;
import com.selravan.kids.view.dialog.ClearConfirmDialog;
import com.selravan.kids.view.dialog.DeleteListener;

import common.util.JsonUtils;
import common.util.Logger;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;

public class CheckBillPresenter implements BillCallback,DeleteListener{
	private BillListView listView;
	BillRequest requester;
	AppConfig session;
	String terminalId;
	private String userTerminalId;
	private SimInfoWayCallback simCallback;
	private Timer pollTimer;
	/**
	 * Number of sent queries whose reply has not arrived; requestBill sends nothing new once it
	 * reaches 2.
	 */
	private int pendingCount = 0;
	/**
	 * Text of an entry that awaits a reply; onAllBillResult finds waiting entries by equals on
	 * this exact string.
	 */
	private String waitingMessage;
	/**
	 * Replies received since the last saveAndStop; only these are persisted.
	 */
	private List<TerminalBillMessage> billMessages = new ArrayList<TerminalBillMessage>();
	/**
	 * Every row shown, as JSON in display order: stored replies, waiting entries and new replies.
	 */
	private List<String> billJsons = new ArrayList<String>();
	/**
	 * True while the view shows its empty state, so onBillSent switches it off only once.
	 */
	private boolean noRecords = false;
	BillSmsStore billStore;
	private Context context;
	
	public CheckBillPresenter(Context context,String terminalId,String userTerminalId) {
		this.requester = new BillSocketRequester();
		this.terminalId = terminalId;
		this.userTerminalId = userTerminalId;
		this.session = new AppConfig();
		this.context = context;
		// Saved rows are tagged with the session user id as well as the terminal id.
		this.billStore = new BillSmsStore(context, session.getUserId());
	}
	
	public void detachView(){
		listView = null;
	}
	
	public void requestBill(int type){
		// At most two queries may be outstanding; a third request only tells the view it is
		// finished.
		if(pendingCount == 2){
			listView.onFinished();
		}else{
			requester.sendCheckBill(session.getUserKey(), session.getUserId(), terminalId, session.getUsername(), type, this);
		}
	}
	
	public void attachView(BillListView view){
		this.listView = view;
		loadCachedBills();
		// Built from the cached name of userTerminalId; onBillSent stores it, and onAllBillResult
		// searches for it.
		waitingMessage = "您查询"+new TerminalInfoCache(userTerminalId).getTerminalInfo().name+"的信息指令已发出,请稍后...";
	}
	
	public void setSimCallback(SimInfoWayCallback callback){
		this.simCallback = callback;
	}
	
	// Each received SMS replaces the first entry that still shows the waiting message.
	@Override
	public void onAllBillResult(AllBillResult result) {
		// For one SMS, the first waiting entry is replaced, keeping its timestamp so the reply
		// sits where the query was made, and one pending query counts as answered.
		if(result.result.sms.size() == 1){
			for(int i=0;i<billJsons.size();i++){
				Logger.getInstance().log(billJsons.get(i));
				TerminalBillMessage t = JsonUtils.getGson().fromJson(billJsons.get(i), TerminalBillMessage.class);
				Logger.getInstance().log(t.message);
				if(t.message.equals(waitingMessage)){
					TerminalBillMessage message = new TerminalBillMessage();
					message.message = result.result.sms.get(0).smsbody;
					message.datetime = t.datetime;
					billMessages.add(message);
					billJsons.set(i, JsonUtils.getGson().toJson(message));
					break;
				}
			}
			pendingCount--;
		}
		// For two SMS, each fills the next waiting entry in turn, because a replaced entry no
		// longer matches; for [reply, waiting, waiting], sms 0 goes to index 1 and sms 1 to index
		// 2.
		if(result.result.sms.size() == 2){
			for(int k=0;k<2;k++){
				for(int i=0;i<billJsons.size();i++){
					TerminalBillMessage t = JsonUtils.getGson().fromJson(billJsons.get(i), TerminalBillMessage.class);
					if(t.message.equals(waitingMessage)){
						TerminalBillMessage message = new TerminalBillMessage();
						message.message = result.result.sms.get(k).smsbody;
						message.datetime = t.datetime;
						billMessages.add(message);
						billJsons.set(i, JsonUtils.getGson().toJson(message));
						break;
					}
				}	
			}
			pendingCount = 0;
		}
		
		// Polling stops once no query is waiting; otherwise the timer keeps firing every 10
		// seconds.
		if(pendingCount == 0){
			pollTimer.cancel();
		}
		listView.showBills(billJsons);
	}

	@Override
	public void onSimInfoWayResult(GetQuerySIMInfoWayResult result) {
		if(simCallback != null){
			this.simCallback.onSimInfoWayResult(result);
		}
	}

	@Override
	public void onDelete(boolean deleteAll, int position) {
		if(deleteAll){
			// Clearing all removes this terminal's stored rows as well as both lists in memory.
			this.billStore.deleteByTerminal(terminalId);
			this.billMessages.clear();
			this.billJsons.clear();
		}else{
			// Drops the matching reply received in this session, so saveAndStop does not write it
			// back.
			for(int i=0;i<billMessages.size();i++){
				TerminalBillMessage target = billMessages.get(i);
				// only the received reply shown at this position is removed
				if(JsonUtils.getGson().toJson(target).equals(billJsons.get(position))){
					this.billMessages.remove(i);
					break;
				}
			}
			// Removes stored rows with the same JSON, then the row itself; a waiting entry has no
			// stored row, so only the row goes.
			this.billStore.deleteSms(terminalId, billJsons.get(position));
			this.billJsons.remove(position);
		}
		listView.showBills(billJsons);
	}

	public void detachSimCallback() {
		simCallback = null;
	}
	
	public void showClearDialog(){
		// The dialog is offered only when something is shown.
		if(billJsons.size() != 0)
			new ClearConfirmDialog(context, true, 0, this).show();
	}

	@Override
	public void onBillSent() {
		TerminalBillMessage message = new TerminalBillMessage();
		message.message = waitingMessage;
		// This timestamp is later reused as the datetime of the reply that replaces the entry.
		message.datetime = currentTimeString();
		String json = JsonUtils.getGson().toJson(message);
		billJsons.add(json);
		if(noRecords){
			listView.setEmptyState(false);
			noRecords = false;
		}
		listView.showBills(billJsons);
		// A new Timer is created only when nothing is pending, because a cancelled Timer cannot
		// schedule again; a second query adds a task to the same timer.
		if(pendingCount == 0){
			pollTimer = new Timer("getterminaltimer");
		}
		pendingCount++;
		// The first run comes after 1 second, then every 10 seconds.
		pollTimer.schedule(new BillPollTask(this), 1000, 10000);
	}

	@Override
	public void onUpdateSuccess() {
		if(this.simCallback != null)
			this.simCallback.onUpdateSuccess();
	}
	
	void loadCachedBills(){
		List<String> jsons = billStore.querySmsJsons(terminalId);
		// Appended first, so stored rows come before any entries added later.
		billJsons.addAll(jsons);
		if(billJsons.size() != 0)
			listView.showBills(billJsons);
		else{
			noRecords = true;
			listView.setEmptyState(noRecords);
		}
	}
	
	String currentTimeString(){
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
		return formatter.format(new Date());
	}

	/**
	 * Polling restarts only if queries were still pending when saveAndStop cancelled the old
	 * timer, so a fresh Timer is needed.
	 */
	public void resumePolling() {
		if(pendingCount != 0){
			pollTimer = new Timer("getterminaltimer");
			pollTimer.schedule(new BillPollRetryTask(this), 1000, 10000);
		}
	}

	/**
	 * Cancels polling, writes the replies received in this session to the store, and clears them
	 * so a later save does not write them twice; waiting entries are never stored.
	 */
	public void saveAndStop() {
		List<String> jsons = new ArrayList<String>();
		if(pollTimer!= null)
			pollTimer.cancel();
		for(int i=0;i<billMessages.size();i++){
			jsons.add(JsonUtils.getGson().toJson(billMessages.get(i)));
		}
		billStore.saveSmsJsons(terminalId, jsons);
		billMessages.clear();
		requester.cancel();
	}

	public void queryBill() {
		// Requests the SIM info way; the result reaches simCallback through onSimInfoWayResult if
		// a callback is set.
		requester.getSimInfoWay(session.getUserKey(), session.getUserId(), terminalId,this);
	}

	public void querySimInfoWay() {
			// Sends the values read from simCallback, so simCallback must be set before this call;
			// a zero result code reaches simCallback.onUpdateSuccess.
			requester.updateSimInfoWay(session.getUserKey(), 
					session.getUserId(), 
					terminalId, 
					simCallback.getSimNumber(),
					simCallback.getCarrierName(),
					simCallback.getSimRemark(), 
					this);
	}
}
