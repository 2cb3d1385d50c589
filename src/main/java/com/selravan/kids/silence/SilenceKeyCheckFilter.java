/*
 * Load pipeline filter that keeps a terminal id only when one of its recorded windows covers the
 * current time.
 */
package com.selravan.kids.silence;

import rx.functions.Func1;

class SilenceKeyCheckFilter implements Func1 {
	final SilencePresenter parent;

	SilenceKeyCheckFilter(SilencePresenter parent) {
		this.parent = parent;
	}

	public Boolean isSilentNow(String terminalid) {
		return parent.isSilentNow(terminalid);
	}

	@Override
	public Object call(Object data) {
		return isSilentNow((String) data);
	}
}
