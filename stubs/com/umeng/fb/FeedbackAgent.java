// Stand-in for Umeng feedback's com.umeng.fb.FeedbackAgent (the Umeng SDK is not served).
package com.umeng.fb;

import android.content.Context;
import android.content.SharedPreferences;

import com.umeng.fb.model.Conversation;
import com.umeng.fb.model.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/** Entry to the feedback: the user's contact info (kept in preferences) and the default conversation. */
public class FeedbackAgent {
	private final Context context;
	private final SharedPreferences prefs;

	public FeedbackAgent(Context context) {
		this.context = context;
		this.prefs = context.getSharedPreferences("umeng_fb", Context.MODE_PRIVATE);
	}

	/** Null until setUserInfo was called once. */
	public UserInfo getUserInfo() {
		String json = prefs.getString("contact", null);
		if (json == null) {
			return null;
		}
		UserInfo info = new UserInfo();
		try {
			JSONObject o = new JSONObject(json);
			Map<String, String> contact = new HashMap<String, String>();
			for (Iterator<String> keys = o.keys(); keys.hasNext(); ) {
				String key = keys.next();
				contact.put(key, o.getString(key));
			}
			info.setContact(contact);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return info;
	}

	public void setUserInfo(UserInfo info) {
		Map<String, String> contact = info.getContact();
		String json = contact == null ? "{}" : new JSONObject(contact).toString();
		prefs.edit().putString("contact", json).apply();
	}

	public Conversation getDefaultConversation() {
		return new Conversation(context);
	}
}
