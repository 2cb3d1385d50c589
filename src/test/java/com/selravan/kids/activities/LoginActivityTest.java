/*
 * Robolectric tests of LoginActivity against a state from StandIn.start() holding one account,
 * 13800000020 with password secret. The memory cache is cleared first so nothing from an earlier
 * test is reused. Each test types into the two fields through login or follows the register link,
 * then checks the stored config, the toast shown and the next activity.
 */
package com.selravan.kids.activities;

import android.widget.EditText;

import com.selravan.kids.R;
import com.selravan.kids.StandIn;
import com.selravan.kids.cache.AppConfig;
import com.selravan.kids.cache.MemoryCache;
import com.selravan.kids.cache.UserCache;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import server.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
	private State state;
	private LoginActivity activity;

	@Before
	public void setUp() throws Exception {
		// Cleared before each test so a cached login or terminal list from another test cannot
		// leak in.
		MemoryCache.clear();
		state = StandIn.start();
		state.addAccount("13800000020", "secret", null);
		// as the splash opens it: openActivity(LoginActivity.class)
		activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
	}

	private void login(String username, String password) {
		((EditText) activity.findViewById(R.id.username_et)).setText(username);
		((EditText) activity.findViewById(R.id.password_et)).setText(password);
		activity.findViewById(R.id.login_btn).performClick();
	}

	@Test
	public void theRightPasswordStoresTheAccountAndOpensMain() throws Exception {
		State.Account account = state.account("13800000020");
		// A followed watch is added so the login finds one terminal, t20, which the cache can then
		// be checked for.
		state.follow(state.addWatch("t20", "860000000000020"), account);
		login("13800000020", "secret");
		// The checks below come after Started.runService(); only then are the username, userkey
		// and terminal list expected in AppConfig and UserCache.
		Started.runService();
		assertEquals(MainActivity_.class.getName(), Started.activity());
		assertTrue(activity.isFinishing());
		AppConfig config = new AppConfig();
		assertEquals("13800000020", config.getUsername());
		assertEquals(account.userkey, config.getUserKey());
		assertEquals("t20", new UserCache(account.userid).getTerminalList().get(0).terminalid);
	}

	@Test
	public void aRegistrationThatEndedLoggedInOpensMain() {
		activity.findViewById(R.id.rigister_tv).performClick();
		ShadowActivity.IntentForResult register = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(RegisterActivity.class.getName(), register.intent.getComponent().getClassName());
		// RegisterActivity ends with 200 when the new account has no watch yet
		shadowOf(activity).receiveResult(register.intent, 200, null);
		assertEquals(MainActivity_.class.getName(), Started.activity());
	}

	@Test
	public void aWrongPasswordOrAnEmptyFieldIsRefused() throws Exception {
		login("13800000020", "wrong");
		Started.runService();
		assertEquals(activity.getString(R.string.account_password_wrong), ShadowToast.getTextOfLatestToast());
		assertNull(Started.activity());

		((EditText) activity.findViewById(R.id.password_et)).setText("");
		// An emptied password field disables the button. Three spaces make the field non-empty, so
		// the click goes through, yet it is refused with input_empty and the activity stays open.
		assertFalse(activity.findViewById(R.id.login_btn).isEnabled());
		login("13800000020", "   ");
		assertEquals(activity.getString(R.string.input_empty), ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
	}
}
