/*
 * Screen for ending a call on a terminal. It shows the terminal's title from its cached info. The
 * end-call button opens a confirmation dialog whose confirm action goes to EndCallSmsListener,
 * while the title-bar back button uses EndCallCloseListener.
 */
package com.selravan.kids.activities;

import android.os.Bundle;
import android.view.View;

import com.selravan.kids.R;
import com.selravan.kids.base.BaseActivity;
import com.selravan.kids.cache.TerminalInfoCache;
import com.selravan.kids.network.socket.response.QueryUserTerminalInfoResult;
import com.selravan.kids.network.socket.response.TerminallistResult;
import com.selravan.kids.view.dialog.ConfirmDialog;

public class EndCallActivity extends BaseActivity implements View.OnClickListener {
	private TerminallistResult.Terminal terminal;
	QueryUserTerminalInfoResult.Data terminalInfo;

	private void initViews() {
		findViewById(R.id.title_bar_left_iv).setOnClickListener(new EndCallCloseListener(this));
		terminalInfo = new TerminalInfoCache(terminal.userterminalid).getTerminalInfo();
		showTerminalTitle(terminalInfo, terminal.terminalid, terminal.userterminalid, getString(R.string.end_call));
		findViewById(R.id.end_call_btn).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.end_call_btn:
			new ConfirmDialog(this, getString(R.string.end_call), getString(R.string.end_call_dialog_desc),
					getString(R.string.umeng_fb_send), new EndCallSmsListener(this)).show();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_end_call);
		// The terminal must be read before initViews, which uses its userterminalid and
		// terminalid.
		terminal = getTerminal();
		initViews();
	}
}
