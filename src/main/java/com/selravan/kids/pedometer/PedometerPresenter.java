/*
 * Refreshes one terminal's step charts every 60 s: each tick sends two socket requests, for
 * today's hourly list and the last seven days' daily list, whose callbacks store results and count
 * down pendingRequests. tryDeliver passes both lists to the activity once neither request is
 * outstanding. attach must precede startRefresh, because requestStepData reads stepCache and
 * sessionApi.
 */
package com.selravan.kids.pedometer;

import com.selravan.kids.activities.PedometerActivity;
import com.selravan.kids.cache.AppConfig;
import com.selravan.kids.cache.StepCache;
import com.selravan.kids.network.SocketRequest;
import com.selravan.kids.network.socket.request.QueryStepDayListParams;
import com.selravan.kids.network.socket.request.QueryStepHourListParams;
import com.selravan.kids.network.socket.response.QueryStepDayListResult;
import com.selravan.kids.network.socket.response.QueryStepHourListResult;
import com.selravan.kids.presenter.RequestHolder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;

public class PedometerPresenter extends RequestHolder {
	Timer refreshTimer;
	PedometerActivity activity;
	StepCache stepCache;
	AppConfig sessionApi;
	QueryStepHourListResult hourList;
	QueryStepDayListResult dayList;
	/**
	 * Set to 2 per refresh and decremented once by each callback, on success or failure.
	 */
	int pendingRequests;
	
	final void requestStepData() {
		pendingRequests = 2;
		// Both ranges end at today 23:59:59; the hourly range starts at today 00:00:00.
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		StringBuilder sb = new StringBuilder();
		sb.append(today).append(" 00:00:00");
		String start = sb.toString();
		sb.setLength(0);
		sb.append(today).append(" 23:59:59");
		String end = sb.toString();
		QueryStepHourListParams hourListParams = new QueryStepHourListParams(
				sessionApi.getUserKey(), stepCache.getTerminalId(), start, end);
		enqueueSocket(new SocketRequest(hourListParams, new HourListCallback(
				this)));

		// 7-1 = 6天 = 518400000ms
		String sixDays = new SimpleDateFormat("yyyy-MM-dd").format(new Date(
				System.currentTimeMillis() - 518400000));
		sb.setLength(0);
		sb.append(sixDays).append(" 00:00:00");
		QueryStepDayListParams dayListParams = new QueryStepDayListParams(
				sessionApi.getUserKey(), stepCache.getTerminalId(), sb.toString(), end);
		enqueueSocket(new SocketRequest(dayListParams, new DayListCallback(
				this)));
	}

	/**
	 * A failed request leaves its field holding the previous refresh's result, so nothing is shown
	 * until both lists have succeeded at least once.
	 */
	final void tryDeliver() {
		if (pendingRequests != 0 || hourList == null || dayList == null) {
			return;
		}
		activity.showStepResults(hourList, dayList);
	}

	@Override
	public void cancel() {
		if (refreshTimer != null) {
			refreshTimer.cancel();
		}
		super.cancel();
	}

	public void attach(PedometerActivity activity, String terminalId) {
		this.activity = activity;
		this.stepCache = new StepCache(terminalId);
		sessionApi = new AppConfig();
	}

	public void detach() {
		activity = null;
	}

	/**
	 * Restarting replaces any running timer, so only one refresh loop runs; the first refresh
	 * fires immediately.
	 */
	public void startRefresh() {
		if (refreshTimer != null) {
			refreshTimer.cancel();
			refreshTimer = null;
		}
		refreshTimer = new Timer("refresh");
		refreshTimer.schedule(new RefreshTask(this), 0, 60000);
	}
}
