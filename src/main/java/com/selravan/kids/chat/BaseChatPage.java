package com.selravan.kids.chat;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

public abstract class BaseChatPage {
	protected Activity activity;

	/**
	 * The content view is set here, so findView works as soon as super returns; subclasses must
	 * not look up views before that.
	 */
	public BaseChatPage(Activity activity, int layoutResId) {
		this.activity = activity;
		activity.setContentView(layoutResId);
	}

	/**
	 * Look for a child view with the given id.
	 * 
	 * @param id
	 *            The id to search for.
	 * @return The view that has the given id in the hierarchy or null
	 */
	protected View findView(int id) {
		return activity.findViewById(id);
	}

	/**
	 * Return a localized string from the application's package's default string
	 * table.
	 * 
	 * @param resId
	 *            Resource id for the string
	 * @return The string data associated with the resource, stripped of styled
	 *         text information.
	 */
	protected String getStringRes(int resId) {
		return activity.getString(resId);
	}

	/**
	 * Return the intent that started this activity.
	 * 
	 * @return The Intent supplied to startActivity.
	 */
	protected Intent getActivityIntent() {
		return activity.getIntent();
	}

	protected void finishPage() {
		activity.finish();
	}
}
