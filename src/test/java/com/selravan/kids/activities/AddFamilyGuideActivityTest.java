package com.selravan.kids.activities;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.selravan.kids.R;
import com.selravan.kids.StandIn;
import com.selravan.kids.cache.AppConfig;
import com.selravan.kids.cache.TerminalInfoCache;
import com.selravan.kids.network.socket.response.QueryUserTerminalInfoResult;
import com.selravan.kids.network.socket.response.TerminallistResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The guide that adds a family member's number to the watch (AddFamilyGuideActivity_). */
@RunWith(RobolectricTestRunner.class)
public class AddFamilyGuideActivityTest {

	private AddFamilyGuideActivity_ open() throws Exception {
		State state = StandIn.start();
		TerminallistResult.Terminal terminal = Watches.signedInWithWatch(state);
		new AppConfig().setUsername(Watches.account.username);
		TerminalInfoCache cache = new TerminalInfoCache(terminal.userterminalid);
		QueryUserTerminalInfoResult.Data info = cache.getTerminalInfo();
		// These two values drive the first test's checks: 爸爸 appears in the relation label, and
		// gender 2 selects the girl notice drawable.
		info.relation = "爸爸";
		info.gender = 2;
		// Stored back to the cache before the activity is built, because the screen reads the
		// cache when it is set up.
		cache.setTerminalInfo(info);
		return Robolectric.buildActivity(AddFamilyGuideActivity_.class, Watches.open(AddFamilyGuideActivity_.class, terminal)).setup().get();
	}

	/**
	 * Opens the add dialog, fills myEdit1 with the name and myEdit2 with the number, and confirms.
	 * The reply comes later, so callers follow this with StandIn.waitFor.
	 */
	private static void add(AddFamilyGuideActivity_ screen, String name, String number) {
		screen.findViewById(R.id.add_family_rl).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.myEdit1)).setText(name);
		((EditText) dialog.findViewById(R.id.myEdit2)).setText(number);
		FamilyActivityTest.tap(dialog.findViewById(R.id.sureBtn));
	}

	@Test
	public void addsTheNumberToTheWatchAndGoesToTheMainScreen() throws Exception {
		AddFamilyGuideActivity_ screen = open();
		assertEquals("我(Xiaoming的爸爸)", ((TextView) screen.findViewById(R.id.reltion_tv)).getText().toString());
		assertEquals(R.drawable.add_family_notice_girl, shadowOf(screen.findViewById(R.id.notice_iv).getBackground()).getCreatedFromResId());
		add(screen, "妈妈", "13600000000");
		StandIn.waitFor(screen::isFinishing);
		assertEquals("13600000000", Watches.watch.list("whitelist").get(0).getAsJsonObject().getAsJsonObject("phone").get("phonenumber").getAsString());
		assertEquals("妈妈", Watches.watch.list("whitelist").get(0).getAsJsonObject().getAsJsonObject("phone").get("phonename").getAsString());
		assertEquals(MainActivity_.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void opensForAWatchWithNoCachedInfo() throws Exception {
		State state = StandIn.start();
		TerminallistResult.Terminal terminal = Watches.signedInWithWatch(state);
		// An id of 0 has nothing in TerminalInfoCache. The screen must still set its title and
		// open the dialog.
		terminal.userterminalid = "0";
		AddFamilyGuideActivity_ screen = Robolectric.buildActivity(AddFamilyGuideActivity_.class, Watches.open(AddFamilyGuideActivity_.class, terminal)).setup().get();
		assertEquals(screen.getString(R.string.add_family_guide), ((TextView) screen.findViewById(R.id.title_bar_title_tv)).getText().toString());
		screen.findViewById(R.id.add_family_rl).performClick();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void aNumberTheWatchHasIsRefusedAndTheGuideStays() throws Exception {
		AddFamilyGuideActivity_ screen = open();
		add(screen, "我", "13800000001");
		// Both conditions are needed, because the failure toast comes only after the reply and the
		// progress indicator has closed.
		StandIn.waitFor(() -> !screen.isProgressShowing() && ShadowToast.getTextOfLatestToast() != null);
		assertEquals(screen.getString(R.string.add_failed), ShadowToast.getTextOfLatestToast());
		assertFalse(screen.isFinishing());
		assertTrue(Watches.watch.list("whitelist").size() == 0);
	}
}
