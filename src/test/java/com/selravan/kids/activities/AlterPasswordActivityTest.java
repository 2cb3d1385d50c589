/*
 * Drives AlterPasswordActivity through its three password fields and its button, against the
 * server State from StandIn.start and the account AppSession.signIn adds with password "secret". A
 * valid change reaches the server account, closes the screen with result code 1 and shows the
 * password_modified toast. A wrong old password is refused after the request, and the screen stays
 * open. Four locally invalid inputs each get their own toast, and the stored password stays
 * "secret".
 */
package com.selravan.kids.activities;

import android.content.Intent;
import android.widget.EditText;

import com.selravan.kids.R;
import com.selravan.kids.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AlterPasswordActivityTest {
	private AlterPasswordActivity activity;

	/**
	 * Builds a fresh activity on every call, so each submission starts from a new screen that has
	 * not finished. This includes each case of the loop below.
	 */
	private void submit(String old, String newPwd, String confirm) {
		activity = Robolectric.buildActivity(AlterPasswordActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), AlterPasswordActivity.class)).setup().get();
		((EditText) activity.findViewById(R.id.alter_oldpwd_edittext)).setText(old);
		((EditText) activity.findViewById(R.id.alter_newpwd_edittext)).setText(newPwd);
		((EditText) activity.findViewById(R.id.alter_confirmpwd_edittext)).setText(confirm);
		activity.findViewById(R.id.alter_button_textview).performClick();
	}

	private String string(int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}

	@Test
	public void changesThePasswordOnTheServer() throws Exception {
		State state = StandIn.start();
		State.Account account = AppSession.signIn(state);
		submit("secret", "newsecret", "newsecret");
		// The change is answered asynchronously, so the assertions wait until the activity has
		// started finishing.
		StandIn.waitFor(() -> activity.isFinishing());
		assertEquals("newsecret", account.password);
		assertEquals(1, shadowOf(activity).getResultCode());
		assertEquals(string(R.string.password_modified), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aWrongOldPasswordIsToldAndChangesNothing() throws Exception {
		State state = StandIn.start();
		State.Account account = AppSession.signIn(state);
		submit("wrong1", "newsecret", "newsecret");
		// The refusal arrives only after the server replies, so the test waits for its toast
		// before checking that nothing closed or changed.
		StandIn.waitFor(() -> string(R.string.old_password_wrong).equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(activity.isFinishing());
		assertFalse(activity.isProgressShowing());
		assertEquals("secret", account.password);
	}

	@Test
	public void localChecksStopBeforeAnyRequest() throws Exception {
		State state = StandIn.start();
		State.Account account = AppSession.signIn(state);
		// Rows pair with the messages below by index: an empty new password, a five-character one,
		// one equal to the old password, and a confirmation that differs from the new one.
		String[][] cases = {{"secret", "", "x"}, {"secret", "short", "short"}, {"secret", "secret", "secret"}, {"secret", "newsecret", "newsecret2"}};
		int[] messages = {R.string.input_empty, R.string.alter_password_error1, R.string.alter_password_error2, R.string.alter_password_error3};
		for (int i = 0; i < cases.length; i++) {
			submit(cases[i][0], cases[i][1], cases[i][2]);
			assertEquals(string(messages[i]), ShadowToast.getTextOfLatestToast());
			assertFalse(activity.isProgressShowing());
		}
		// After all four refusals the server account still holds the password it was created with.
		assertEquals("secret", account.password);
	}
}
