/*
 * Tests the registration screen against fresh server state. The screen's pages are reached through
 * the views of activity.pages: a username with the agreement box, a validation code read straight
 * from the server state, a password, and a result page that appears only after success.
 * activity.step == -1 is the sign that a request has finished, and the tests wait on it before
 * checking toasts or the page shown.
 */
package com.selravan.kids.activities;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.selravan.kids.R;
import com.selravan.kids.StandIn;
import com.selravan.kids.cache.AppConfig;
import com.selravan.kids.cache.MemoryCache;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {
	private State state;
	private RegisterActivity activity;

	@Before
	public void setUp() throws Exception {
		// Clears the memory cache so data left by an earlier test cannot change this one.
		MemoryCache.clear();
		state = StandIn.start();
		// as LoginActivity opens it: startActivityForResult(new Intent(this, RegisterActivity.class), 2)
		activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
	}

	private View page(int index, int id) {
		// Index 3 exists only after registration succeeds, when pages grows to four.
		return activity.pages.get(index).getView().findViewById(id);
	}

	private void type(int page, int id, String text) {
		((EditText) page(page, id)).setText(text);
	}

	private void enterUsername(String username) throws Exception {
		type(0, R.id.register_username_et, username);
		((CheckBox) page(0, R.id.agreement_cb)).setChecked(true);
		// performClick returns true only when a click listener is attached, so this also checks
		// that the button is wired.
		assertTrue(page(0, R.id.next_step_btn).performClick());
		StandIn.waitFor(() -> activity.step == -1);
	}

	@Test
	public void aNewUserRegistersAndIsLoggedIn() throws Exception {
		enterUsername("13800000002");
		assertEquals(1, activity.pager.getCurrentItem());
		assertEquals("13800000002", ((TextView) page(1, R.id.username_tv)).getText().toString());
		// Reads the code the server generated for this number, the same one an SMS would carry.
		type(1, R.id.register_validcode_et, state.validCodes.get("13800000002"));
		page(1, R.id.next_step_btn).performClick();
		type(2, R.id.register_password_et, "pw1234");
		page(2, R.id.next_step_btn).performClick();
		// The result page is added only after the server has accepted the account.
		StandIn.waitFor(() -> activity.pages.size() == 4);

		assertEquals("pw1234", state.account("13800000002").password);
		assertEquals(activity.getString(R.string.register_success), activity.titleView.getText().toString());
		TextView account = (TextView) page(3, R.id.register_username_tv);
		assertEquals(activity.getString(R.string.your_account) + "13800000002", account.getText().toString());
		// logged in: stored where the init service reads the account
		AppConfig config = new AppConfig();
		// The username, password and user key are stored where the init service reads them, so the
		// new user is logged in.
		assertEquals("13800000002", config.getUsername());
		assertEquals("pw1234", config.getPassword());
		assertEquals(state.account("13800000002").userkey, config.getUserKey());
		// no watch yet: the last button offers to add one, and login goes on to main (result 200)
		TextView button = (TextView) page(3, R.id.next_step_btn);
		assertEquals(activity.getString(R.string.add_watch), button.getText().toString());
		button.performClick();
		assertTrue(activity.isFinishing());
		// Result code 200 tells the opener to go on to the main screen.
		assertEquals(200, shadowOf(activity).getResultCode());
	}

	@Test
	public void theAgreementOpensFromTheFirstPage() {
		page(0, R.id.agreement_tv).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		AgreementActivity agreement = Robolectric.buildActivity(AgreementActivity.class, intent).setup().get();
		WebView page = (WebView) agreement.findViewById(R.id.agreement_webview);
		// The agreement comes from a bundled asset, so no network is needed.
		assertEquals("file:///android_asset/agreement.html", shadowOf(page).getLastLoadedUrl());
		agreement.findViewById(R.id.title_bar_left_iv).performClick();
		assertTrue(agreement.isFinishing());
	}

	@Test
	public void aTakenNameOrAWrongCodeIsRefused() throws Exception {
		state.addAccount("13800000003", "secret", null);
		// The name is already taken, so the pager stays on page 0 and a toast explains why.
		enterUsername("13800000003");
		assertEquals(activity.getString(R.string.username_exists), ShadowToast.getTextOfLatestToast());
		assertEquals(0, activity.pager.getCurrentItem());

		enterUsername("13800000004");
		// Prefixing "x" makes the code wrong, yet the pages still advance; the server refuses it
		// only at the final submit, so no account is created.
		type(1, R.id.register_validcode_et, "x" + state.validCodes.get("13800000004"));
		page(1, R.id.next_step_btn).performClick();
		type(2, R.id.register_password_et, "pw1234");
		page(2, R.id.next_step_btn).performClick();
		StandIn.waitFor(() -> activity.step == -1);
		assertEquals(activity.getString(R.string.validcode_wrong), ShadowToast.getTextOfLatestToast());
		assertFalse(state.accounts.containsKey("13800000004"));
	}
}
