/*
 * Acts on the update dialog's choice. Update starts DownloadAppIntentService with the url from the
 * result captured when the dialog was built; ignore does nothing.
 */
package com.selravan.kids.activities;

import android.content.Intent;

import com.selravan.kids.component.DownloadAppIntentService;
import com.selravan.kids.network.socket.response.GetNewAppResult;
import com.selravan.kids.view.dialog.UpdateListener;

class GuideUpdateDialogListener implements UpdateListener {

	final GuideActivity guideActivity;

	final GetNewAppResult updateResult;

	GuideUpdateDialogListener(GuideActivity guideActivity, GetNewAppResult getNewAppResult) {
		this.guideActivity = guideActivity;
		updateResult = getNewAppResult;
	}

	@Override
	public void onIgnore() {
	}

	@Override
	public void onUpdate() {
		Intent intent = new Intent(guideActivity.getApplicationContext(), DownloadAppIntentService.class);
		intent.putExtra("url", updateResult.result.url);
		guideActivity.startService(intent);
	}
}
