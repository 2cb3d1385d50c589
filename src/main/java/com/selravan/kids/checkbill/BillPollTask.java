/*
 * Timer task scheduled by onBillSent; each run requests the bill list again with the session's
 * key, user id and terminal, and the presenter handles the result.
 */
package com.selravan.kids.checkbill;

import java.util.TimerTask;

class BillPollTask extends TimerTask {
	final CheckBillPresenter presenter;

	BillPollTask(CheckBillPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void run() {
		this.presenter.requester.getCheckBill(this.presenter.session.getUserKey(), this.presenter.session.getUserId(), this.presenter.terminalId, this.presenter);
	}
}
