/*
 * Robolectric tests of the generated MainActivity_, each with a fresh account from StandIn.start()
 * and watches added through watch, which names the follower and sets the pedometer value in the
 * watch config. The open helper mirrors what login leaves behind: it stores the credentials,
 * starts and runs InitContextIntentService, refuses undeclared activities, builds the activity and
 * idles the main looper. Tests then check the watch gallery, the buttons that open the selected
 * watch's screens, removing a watch by dragging it onto the bin, and the logout path. tearDown
 * destroys the controller, which every test creates through open.
 */
package com.selravan.kids.activities;

import android.content.Intent;
import android.graphics.Rect;
import android.os.ResultReceiver;
import android.view.MotionEvent;
import android.widget.TextView;

import com.selravan.kids.R;
import com.selravan.kids.StandIn;
import com.selravan.kids.bean.StringMessage;
import com.selravan.kids.cache.AppConfig;
import com.selravan.kids.cache.MemoryCache;
import com.selravan.kids.component.InitContextIntentService;
import com.selravan.kids.network.socket.response.TerminallistResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.time.LocalDate;

import de.greenrobot.event.EventBus;
import server.State;
import server.StepCommands;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private State state;
	private State.Account account;
	private ActivityController<MainActivity_> controller;

	@Before
	public void setUp() throws Exception {
		MemoryCache.clear();
		state = StandIn.start();
		account = state.addAccount("13800000030", "secret", null);
	}

	@After
	public void tearDown() {
		controller.destroy(); // off the event bus
	}

	/** The state login leaves: the init service has run for the stored account. Then main opens. */
	private MainActivity_ open() throws Exception {
		// The credentials are stored before the init service is started, matching the state after
		// a login.
		AppConfig config = new AppConfig();
		config.setUsername(account.username);
		config.setPassword(account.password);
		// The RECEIVER extra carries a ResultReceiver with a null handler, and
		// Started.runService() follows before main is built.
		RuntimeEnvironment.getApplication().startService(new Intent(RuntimeEnvironment.getApplication(), InitContextIntentService.class)
				.putExtra("RECEIVER", new ResultReceiver(null)));
		Started.runService();
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true); // as Android: only declared activities open
		controller = Robolectric.buildActivity(MainActivity_.class).setup();
		MainActivity_ main = controller.get();
		// 500 ms of main looper time lets work posted with a delay during setup run before the
		// test reads the screen.
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
		return main;
	}

	/** Long-presses the selected watch, moves it over the bin and ends the drag with action. */
	private static void dragSelectedWatchOntoBin(MainActivity_ main, int action) {
		// The long click is invoked on the listener directly for position 0 with the selected
		// view. The move and end events then go to the activity at the centre of the bin's
		// on-screen rectangle.
		main.gallery.getOnItemLongClickListener().onItemLongClick(main.gallery, main.gallery.getSelectedView(), 0, 0);
		Rect bin = new Rect();
		main.longTouchDeleteView.getGlobalVisibleRect(bin);
		main.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, bin.centerX(), bin.centerY(), 0));
		main.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, bin.centerX(), bin.centerY(), 0));
	}

	private State.Follower watch(String terminalid, String name, int pedometer) {
		// The second id is "86000000000" followed by the terminal id, so each watch gets a
		// distinct one.
		State.Watch watch = state.addWatch(terminalid, "86000000000" + terminalid);
		watch.config.addProperty("pedometer", pedometer);
		State.Follower follower = state.follow(watch, account);
		follower.info.addProperty("name", name);
		return follower;
	}

	private static String text(MainActivity main, int id) {
		return ((TextView) main.findViewById(id)).getText().toString();
	}

	@Test
	public void theWatchesShowAndTheButtonsOpenTheSelectedOnesScreens() throws Exception {
		watch("1001", "Anna", 0);
		watch("1002", "Ben", 1);
		// Ben's report of 4321 steps today is added before main opens, so it is already there when
		// his watch is selected.
		StepCommands.report(state.watches.get("1002"), LocalDate.now() + " 09:30:00", 4321);
		MainActivity_ main = open();
		assertEquals("Anna", text(main, R.id.terminal_name));
		assertEquals(2, main.gallery.getAdapter().getCount());

		// Selecting index 1 moves to Ben, and the looper is idled so the name panel updates.
		main.gallery.setSelection(1);
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
		assertEquals("Ben", text(main, R.id.terminal_name));
		// Ben's watch counts steps: the panel shows them next to the weather
		StandIn.waitFor(() -> text(main, R.id.steps_tv).equals("4321"));
		assertTrue(text(main, R.id.calorie_tv).endsWith("千卡"));
		// The location button passes the selected terminal to AMapActivity_ as a parcelable extra;
		// manage and settings open the terminal and app settings screens.
		main.findViewById(R.id.location_iv).performClick();
		Intent started = shadowOf(main).getNextStartedActivity();
		assertEquals(AMapActivity_.class.getName(), started.getComponent().getClassName());
		assertEquals("1002", ((TerminallistResult.Terminal) started.getParcelableExtra("terminal")).terminalid);
		main.findViewById(R.id.manage_iv).performClick();
		assertEquals(TerminalSettingActivity_.class.getName(), Started.activity());
		main.findViewById(R.id.settings_iv).performClick();
		assertEquals(AppSettingActivity_.class.getName(), Started.activity());
		// push is set up: the Getui client id reaches the app
		assertEquals(10002, shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getIntExtra("action", 0));
	}

	@Test
	public void aWatchDraggedOntoTheBinIsRemovedAfterConfirming() throws Exception {
		watch("1003", "Anna", 0);
		State.Follower ben = watch("1004", "Ben", 0);
		MainActivity_ main = open();
		dragSelectedWatchOntoBin(main, MotionEvent.ACTION_UP);
		// The confirm button takes a raw ACTION_UP touch. The test waits until the state holds one
		// watch for the account, lets the reload run, and expects Ben as the only watch and the
		// selected one.
		ShadowDialog.getLatestDialog().findViewById(R.id.sureBtn).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		StandIn.waitFor(() -> state.watchesOf(account.userid).size() == 1);
		Started.runService(); // deleted: the app reloads its watches
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
		assertEquals(1, main.gallery.getAdapter().getCount());
		assertEquals("Ben", text(main, R.id.terminal_name));
		assertEquals(ben.userterminalid, main.selectedTerminal.userterminalid);
	}

	@Test
	public void aDragCancelledOverTheBinRemovesNothing() throws Exception {
		watch("1003", "Anna", 0);
		watch("1004", "Ben", 0);
		MainActivity_ main = open();
		dragSelectedWatchOntoBin(main, MotionEvent.ACTION_CANCEL);
		// ACTION_CANCEL over the bin ends the drag without a confirmation dialog, and both watches
		// stay in the state.
		assertNull(ShadowDialog.getLatestDialog());
		assertEquals(2, state.watchesOf(account.userid).size());
	}

	@Test
	public void withoutAWatchAddWatchOpensAndLogoutReturnsToLogin() throws Exception {
		MainActivity_ main = open();
		// With no watch, the account lands on AddWatchActivity straight away.
		assertEquals(AddWatchActivity.class.getName(), Started.activity());

		// Posting a StringMessage of "2" on the default EventBus is expected to log out: login
		// opens, main finishes and the stored userkey is gone.
		EventBus.getDefault().post(new StringMessage("2"));
		shadowOf(getMainLooper()).idle();
		assertEquals(LoginActivity.class.getName(), Started.activity());
		assertTrue(main.isFinishing());
		assertNull(new AppConfig().getUserKey());
	}
}
