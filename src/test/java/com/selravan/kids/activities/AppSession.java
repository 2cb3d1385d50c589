package com.selravan.kids.activities;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.selravan.kids.cache.AppConfig;

import java.util.ArrayList;
import java.util.List;

import server.State;

/** What the start leaves after a login: the account in AppConfig, the login name as avatar. */
class AppSession {
	static State.Account signIn(State state) {
		State.Account account = state.addAccount("13800000001", "secret", "86");
		AppConfig config = new AppConfig();
		config.setUserId(account.userid);
		config.setUserKey(account.userkey);
		config.setUsername(account.username);
		return account;
	}

	/** The texts a list shows in its rows' views with this id, top to bottom. */
	static List<String> rowTexts(ListView list, int id) {
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 4000);
		List<String> texts = new ArrayList<>();
		for (int i = 0; i < list.getChildCount(); i++) {
			TextView text = (TextView) list.getChildAt(i).findViewById(id);
			if (text != null) {
				texts.add(text.getText().toString());
			}
		}
		return texts;
	}
}
