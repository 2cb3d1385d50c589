/*
 * Checks OwnerPresenterImpl.removeTerminal against a server State that the tests also change
 * directly. An owner with another watcher must pick a new owner before leaving. An owner cannot
 * leave before the presenter has loaded the watcher list, nor when someone joined after it loaded.
 * A non-owner leaves after one confirmation. Results are read from the dialogs, the toasts, the
 * StringMessage texts gathered in events, and the watch's followers in State.
 */
package com.selravan.kids.owner;

import android.app.Dialog;
import android.widget.ListView;
import android.widget.TextView;

import com.selravan.kids.R;
import com.selravan.kids.StandIn;
import com.selravan.kids.activities.AlarmActivityTest;
import com.selravan.kids.activities.Watches;
import com.selravan.kids.base.BaseActivity;
import com.selravan.kids.bean.StringMessage;
import com.selravan.kids.network.socket.response.TerminallistResult;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import de.greenrobot.event.EventBus;
import server.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** Removing a watch from the main screen (MainActivity's OwnerPresenterImpl). */
@RunWith(RobolectricTestRunner.class)
public class OwnerPresenterTest {
	private final List<String> events = new ArrayList<>();
	private State state;
	private TerminallistResult.Terminal terminal;
	private OwnerPresenterImpl presenter;

	/**
	 * EventBus finds this handler by its name onEvent and its StringMessage parameter; it only
	 * records the text for the asserts.
	 */
	public void onEvent(StringMessage message) {
		events.add(message.msg);
	}

	@After
	public void unregister() {
		EventBus.getDefault().unregister(this);
	}

	private void start() throws Exception {
		state = StandIn.start();
		terminal = Watches.signedInWithWatch(state);
		// Registered after the state exists and before the presenter is built, so every
		// StringMessage the presenter posts reaches events.
		EventBus.getDefault().register(this);
		presenter = new OwnerPresenterImpl(Robolectric.buildActivity(BaseActivity.class).setup().get());
	}

	private void confirm() {
		// Presses the sure button of whichever dialog opened last, so it must follow the
		// removeTerminal call that opened the confirmation.
		AlarmActivityTest.release(ShadowDialog.getLatestDialog().findViewById(R.id.sureBtn));
	}

	@Test
	public void anOwnerHandsTheWatchToAnotherWatcherBeforeLeavingIt() throws Exception {
		start();
		State.Account mother = state.addAccount("13800000002", "secret", "86");
		state.follow(Watches.watch, mother);
		presenter.setTerminals(Collections.singletonList(terminal));
		// removeTerminal needs the watcher list for terminal 20001 loaded first, as the second
		// test shows.
		StandIn.waitFor(() -> presenter.watchersByTerminal.containsKey("20001"));

		presenter.removeTerminal(terminal, "Xiaoming", Watches.watch.imei);
		Dialog chooser = ShadowDialog.getLatestDialog();
		ListView watchers = (ListView) chooser.findViewById(R.id.dialog_listview);
		// The chooser lists only the other watchers: one row, the mother's number, and no row for
		// the signed-in account.
		assertEquals(1, watchers.getAdapter().getCount());
		assertEquals("13800000002", ((TextView) watchers.getAdapter().getView(0, null, watchers)).getText().toString());
		watchers.performItemClick(null, 0, 0);
		confirm();
		StandIn.waitFor(() -> !events.isEmpty());
		assertEquals("1", events.get(0));
		// Ownership moved to the mother and the signed-in account no longer follows: 2 followers
		// before, 1 after.
		assertEquals(1, Watches.watch.followers.size());
		assertEquals(1, Watches.watch.follower(mother.userid).isowner);
		assertNull(Watches.watch.follower(Watches.account.userid));
	}

	@Test
	public void anOwnerMustWaitForTheListAndCannotLeaveAWatchOthersJoinedMeanwhile() throws Exception {
		start();
		presenter.setTerminals(Collections.singletonList(terminal));
		// With no watcher list loaded yet, the presenter only shows the retry toast and opens no
		// dialog.
		presenter.removeTerminal(terminal, "Xiaoming", Watches.watch.imei); // before the list has come
		assertEquals("请稍后重试", ShadowToast.getTextOfLatestToast());
		StandIn.waitFor(() -> presenter.watchersByTerminal.containsKey("20001"));

		// This follower joins on the server after the list loaded, so the presenter still thinks
		// the owner is alone and goes straight to confirmation; the server refuses, both followers
		// stay and no event is posted.
		state.follow(Watches.watch, state.addAccount("13800000002", "secret", "86"));
		presenter.removeTerminal(terminal, "Xiaoming", Watches.watch.imei); // alone as far as the app knows
		confirm();
		StandIn.waitFor(() -> "请先移交管理员".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(2, Watches.watch.followers.size());
		assertEquals(0, events.size());
	}

	@Test
	public void aWatcherLeavesAfterConfirming() throws Exception {
		start();
		State.Follower me = Watches.watch.follower(Watches.account.userid);
		// Both the server's follower record and the app's terminal are made non-owner, so the
		// presenter asks for one confirmation and the server accepts the leave.
		me.isowner = 0;
		terminal.isowner = 0;
		presenter.removeTerminal(terminal, "Xiaoming", Watches.watch.imei);
		confirm();
		StandIn.waitFor(() -> !events.isEmpty());
		assertNull(Watches.watch.follower(Watches.account.userid));
	}
}
