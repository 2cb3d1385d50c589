/*
 * Receives the update check result and opens the update dialog only when the code is 0 and a
 * download url is present. Errors are ignored, so the guide carries on silently.
 */
package com.selravan.kids.activities;

import com.selravan.kids.network.NetworkListener;
import com.selravan.kids.network.socket.response.GetNewAppResult;
import com.android.volley.VolleyError;

class GuideUpdateCallback implements NetworkListener {

	final GuideActivity guideActivity;

	GuideUpdateCallback(GuideActivity guideActivity) {
		this.guideActivity = guideActivity;
	}

	@Override
	public void onError(VolleyError requestError) {
	}

	public void onUpdateResult(GetNewAppResult result) {
		if (result.code == 0) {
			if (result.result.url != null) {
				guideActivity.showUpdateDialog(result);
			}
		}
	}

	@Override
	public void onSuccess(Object obj) {
		onUpdateResult((GetNewAppResult) obj);
	}
}
