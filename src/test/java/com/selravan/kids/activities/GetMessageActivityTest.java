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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import server.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GetMessageActivityTest {

	/** As LoginActivity opens it: the number typed so far in "phoneNumber". */
	private GetMessageActivity open(String phoneNumber) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GetMessageActivity.class);
		intent.putExtra("phoneNumber", phoneNumber);
		return Robolectric.buildActivity(GetMessageActivity.class, intent).setup().get();
	}

	@Test
	public void aForgottenPasswordIsResetAndTheNumberGoesBackToLogin() throws Exception {
		State state = StandIn.start();
		state.addAccount("13800000005", "old", null);
		GetMessageActivity activity = open("13800000005");
		// Nothing is typed here: the number from the extra is already enough to send.
		activity.findViewById(R.id.complete_button).performClick();
		StandIn.waitFor(activity::isFinishing);

		assertNotEquals("old", state.account("13800000005").password);
		assertEquals(state.sentPasswords.get("13800000005"), state.account("13800000005").password);
		assertEquals(activity.getString(R.string.sending_sms), ShadowToast.getTextOfLatestToast());
		assertEquals(1, shadowOf(activity).getResultCode());
		assertEquals("13800000005", shadowOf(activity).getResultIntent().getStringExtra("phoneNumber"));
	}

	@Test
	public void anUnknownOrMalformedNumberKeepsTheScreen() throws Exception {
		StandIn.start();
		GetMessageActivity activity = open("13800000006");
		activity.findViewById(R.id.complete_button).performClick();
		StandIn.waitFor(() -> activity.getString(R.string.phonenumber_not_exist).equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(activity.isFinishing());

		((EditText) activity.findViewById(R.id.register_username_et)).setText("12");
		assertFalse(activity.completeButton.isEnabled());
		assertFalse(open("+8613").completeButton.isEnabled());
	}

	@Test
	public void theCountryChoiceOpensAndReturnsTheRegionCode() throws Exception {
		StandIn.start();
		GetMessageActivity activity = open("");
		activity.findViewById(R.id.choose_country_rl).performClick();
		ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(ChooseCountryActivity.class.getName(), started.intent.getComponent().getClassName());
		assertEquals(10000, started.requestCode);

		ChooseCountryActivity chooser = Robolectric.buildActivity(ChooseCountryActivity.class, started.intent).setup().get();
		// Picking the Hong Kong row finishes the chooser with result code 10001 and "+852" in the
		// "number" extra.
		chooser.findViewById(R.id.hk_rl).performClick();
		assertEquals(10001, shadowOf(chooser).getResultCode());
		assertEquals("+852", shadowOf(chooser).getResultIntent().getStringExtra("number"));
	}
}
