/*
 * Timer task scheduled by resumePolling; each run asks for the bill list again and routes the
 * result back to the presenter as its BillCallback.
 */
package com.selravan.kids.checkbill;

import java.util.TimerTask;

class BillPollRetryTask	extends TimerTask
{
	final CheckBillPresenter presenter;

	BillPollRetryTask(CheckBillPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void run() {
		this.presenter.requester.getCheckBill(this.presenter.session.getUserKey(), this.presenter.session.getUserId(), this.presenter.terminalId, this.presenter);
	}
}
