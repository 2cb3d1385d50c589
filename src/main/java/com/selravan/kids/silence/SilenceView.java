/*
 * Lifecycle and selection calls through which a screen drives the silence icon.
 */
package com.selravan.kids.silence;

import android.widget.ImageView;

public interface SilenceView {
	public void start();
	public void bindIcon(ImageView icon);
	public void onTerminalSelected(String terminalid);
	public void stop();
}
