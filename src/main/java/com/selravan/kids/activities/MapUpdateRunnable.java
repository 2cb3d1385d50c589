/*
 * Runnable that, when run, hands its stored activity, string and flag unchanged to the static
 * AMapActivity_.callSuperShowAddress.
 */
package com.selravan.kids.activities;

class MapUpdateRunnable implements Runnable {

	final AMapActivity_ activity;
	
	final String value;
	
    final boolean flag;

	MapUpdateRunnable(AMapActivity_ activity, String value, boolean flag) {
		this.activity = activity;
		this.value = value;
		this.flag=flag;
	}

	@Override
	public void run() {
		AMapActivity_.callSuperShowAddress(activity, value, flag);
	}
}
