// Stand-in for Umeng feedback's com.umeng.fb.model.UserInfo (the Umeng SDK is not served).
package com.umeng.fb.model;

import java.util.Map;

/** The user's contact details sent along with the feedback. */
public class UserInfo {
	private Map<String, String> contact;

	public Map<String, String> getContact() {
		return contact;
	}

	public void setContact(Map<String, String> contact) {
		this.contact = contact;
	}
}
