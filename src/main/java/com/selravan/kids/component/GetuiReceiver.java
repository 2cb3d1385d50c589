/*
 * Forwards broadcasts to CmdIntentService according to the int "action" extra. 10001 starts it
 * with action "200". 10002 first stores the "clientid" extra as the push client id and then starts
 * it with "100". Other values are ignored.
 */
package com.selravan.kids.component;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.selravan.kids.cache.AppConfig;

import common.util.Logger;

public class GetuiReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		switch (bundle.getInt("action")) {
		case 10001:
			Logger.getInstance().log("收到透传消息");
			Intent push = new Intent(context, CmdIntentService.class);
			push.setAction("200");
			context.startService(push);
			break;
		case 10002:
			Logger.getInstance().log("获取cid成功");
			// The id is stored before the service starts so that the "100" task, which reads it
			// from AppConfig, sends this new value.
			new AppConfig().setPushClientId(bundle.getString("clientid"));
			push = new Intent(context, CmdIntentService.class);
			push.setAction("100");
			context.startService(push);
			break;
		}
	}

}
