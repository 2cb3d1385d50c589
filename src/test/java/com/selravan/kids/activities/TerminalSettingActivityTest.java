/*
 * Tests the watch settings hub. The hub is opened as the main screen opens it, for a signed-in
 * account's watch, and the tests check its buttons against the watch's cached config and the
 * account's ownership. The server keeps a "commands" list per watch, and the tests wait on its
 * size to know a command was sent. Confirmations go through the latest dialog's sureBtn, and menu
 * items through the title bar's popup. Some tests change the cached config before opening the hub,
 * because the hub reads it when set up.
 */
package com.selravan.kids.activities;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.selravan.kids.R;
import com.selravan.kids.StandIn;
import com.selravan.kids.network.socket.response.TerminallistResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.Map;

import server.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TerminalSettingActivityTest {
	/**
	 * Set by open() or directly by a test, so assertions can compare against the watch that was
	 * opened.
	 */
	private State state;
	private TerminallistResult.Terminal terminal;

	/** The hub as MainActivity opens it, for the signed-in account's watch. */
	private TerminalSettingActivity_ open() throws Exception {
		// Each call starts fresh server state, so a test uses one open() only.
		state = StandIn.start();
		terminal = Watches.signedInWithWatch(state);
		return Robolectric.buildActivity(TerminalSettingActivity_.class, Watches.open(TerminalSettingActivity_.class, terminal)).setup().get();
	}

	private static void confirm() {
		// Presses sure in whatever dialog was shown last.
		AlarmActivityTest.release(ShadowDialog.getLatestDialog().findViewById(R.id.sureBtn));
	}

	private static View popUp(TerminalSettingActivity_ hub, int item) {
		// Each call opens the menu again and takes its item from the newest popup.
		hub.findViewById(R.id.title_bar_right_iv).performClick();
		PopupWindow menu = shadowOf(hub.getApplication()).getLatestPopupWindow();
		return menu.getContentView().findViewById(item);
	}

	private static JsonArray commands() {
		// The server's record of what was sent to the watch, in order.
		return Watches.watch.list("commands");
	}

	@Test
	public void theHubShowsTheWatchAndOpensEachSettingForIt() throws Exception {
		TerminalSettingActivity_ hub = open();
		assertEquals("Xiaoming", ((TextView) hub.findViewById(R.id.name_tv)).getText().toString());
		assertEquals("手表号码： 13900000000", ((TextView) hub.findViewById(R.id.number_tv)).getText().toString());
		// Insertion order is kept so the buttons are clicked in this order, each click taking its
		// own started intent off the queue.
		Map<Integer, Class<?>> screens = new LinkedHashMap<>();
		screens.put(R.id.terminal_info_rl, TerminalInfoActivity_.class);
		screens.put(R.id.location_mode_btn, LocationModeActivity.class);
		screens.put(R.id.checkbill_btn, CheckBillActivity.class);
		screens.put(R.id.volume_btn, WatchVolumeActivity.class);
		screens.put(R.id.detach_notice_btn, DetachNoticeActivity.class);
		screens.put(R.id.datetime_btn, SetWatchTimeActivity.class);
		screens.put(R.id.silence_btn, SilenceActivity.class);
		screens.put(R.id.alarm_btn, AlarmActivity.class);
		screens.put(R.id.fencing_btn, FencingActivity.class);
		screens.put(R.id.family_btn, FamilyActivity.class);
		for (Map.Entry<Integer, Class<?>> screen : screens.entrySet()) {
			hub.findViewById(screen.getKey()).performClick();
			Intent intent = shadowOf(hub).getNextStartedActivity();
			assertEquals(screen.getValue().getName(), intent.getComponent().getClassName());
			TerminallistResult.Terminal passed = intent.getParcelableExtra("terminal");
			// Each screen gets the same watch, compared by userterminalid.
			assertEquals(terminal.userterminalid, passed.userterminalid);
		}
	}

	@Test
	public void aWatchWithoutASettingHasItsButtonOff() throws Exception {
		state = StandIn.start();
		terminal = Watches.signedInWithWatch(state);
		// The cached config is keyed by terminalid and changed before the hub is built, because
		// the hub reads it during setup.
		com.selravan.kids.cache.StepCache cache = new com.selravan.kids.cache.StepCache(terminal.terminalid);
		com.selravan.kids.network.socket.response.TerminalConfigResult.Data config = cache.getTerminalConfig();
		// A work mode of "0@0" with alarm and silent at 0 turns off the location-mode, alarm and
		// silence buttons; volume stays on.
		config.workmode = "0@0";
		config.alarm = 0;
		config.silent = 0;
		cache.setTerminalConfig(config);
		TerminalSettingActivity_ hub = Robolectric.buildActivity(TerminalSettingActivity_.class, Watches.open(TerminalSettingActivity_.class, terminal)).setup().get();
		assertFalse(hub.findViewById(R.id.location_mode_btn).isEnabled());
		assertFalse(hub.findViewById(R.id.alarm_btn).isEnabled());
		assertFalse(hub.findViewById(R.id.silence_btn).isEnabled());
		assertTrue(hub.findViewById(R.id.volume_btn).isEnabled());
	}

	@Test
	public void searchAndPowerOffGoToTheWatchAfterConfirmingAndOnlyTheOwnerMayPowerOff() throws Exception {
		TerminalSettingActivity_ hub = open();
		hub.findViewById(R.id.search_btn).performClick();
		confirm();
		// Search sends its command only after confirming, and the wait ends once it is recorded.
		StandIn.waitFor(() -> commands().size() == 1);
		assertEquals("searchterminal", commands().get(0).getAsJsonObject().get("cmd").getAsString());

		hub.findViewById(R.id.shutdown_btn).performClick();
		confirm();
		StandIn.waitFor(() -> commands().size() == 2);
		JsonObject off = commands().get(1).getAsJsonObject();
		assertEquals("shutdown", off.get("cmd").getAsString());
		// A plain power-off carries no power-on time.
		assertFalse(off.has("time"));

		// Without ownership, power-off stops at a toast; dialogs are reset first so the null check
		// sees only new ones.
		hub.terminal.isowner = 0;
		ShadowDialog.reset();
		hub.findViewById(R.id.shutdown_btn).performClick();
		assertEquals("只有管理员可以关机", ShadowToast.getTextOfLatestToast());
		assertEquals(null, ShadowDialog.getLatestDialog());
	}

	@Test
	public void aWatchThatPowersOnByItselfIsGivenItsPowerOnTimeOrTurnedOff() throws Exception {
		state = StandIn.start();
		terminal = Watches.signedInWithWatch(state);
		com.selravan.kids.cache.StepCache cache = new com.selravan.kids.cache.StepCache(terminal.terminalid);
		com.selravan.kids.network.socket.response.TerminalConfigResult.Data config = cache.getTerminalConfig();
		// With schpower set to 2, power-off asks through a schedule dialog instead of a plain
		// confirm.
		config.schpower = 2;
		cache.setTerminalConfig(config);
		TerminalSettingActivity_ hub = Robolectric.buildActivity(TerminalSettingActivity_.class, Watches.open(TerminalSettingActivity_.class, terminal)).setup().get();
		hub.findViewById(R.id.shutdown_btn).performClick();
		Dialog schedule = ShadowDialog.getLatestDialog();
		String shown = ((TextView) schedule.findViewById(R.id.time_tv)).getText().toString();
		schedule.findViewById(R.id.sureBtn).performClick();
		StandIn.waitFor(() -> commands().size() == 1);
		// The command carries the time exactly as the dialog showed it.
		assertEquals(shown, commands().get(0).getAsJsonObject().get("time").getAsString());

		hub.findViewById(R.id.shutdown_btn).performClick();
		schedule = ShadowDialog.getLatestDialog();
		// Switching the schedule off makes power-off send no time.
		schedule.findViewById(R.id.lineswitch).performClick();
		schedule.findViewById(R.id.sureBtn).performClick();
		StandIn.waitFor(() -> commands().size() == 2);
		assertFalse(commands().get(1).getAsJsonObject().has("time"));
	}

	@Test
	public void monitorDialsTheWatchUnlessItWasPoweredOff() throws Exception {
		TerminalSettingActivity_ hub = open();
		popUp(hub, R.id.pop_monitor_rl).performClick();
		// The dialer opens only after the monitor command has been sent, so the test waits for it.
		StandIn.waitFor(() -> shadowOf(hub).peekNextStartedActivity() != null);
		Intent dial = shadowOf(hub).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:13900000000", dial.getDataString());
		// The monitor command carries the account's username as the phone to call back.
		assertEquals(Watches.account.username, commands().get(0).getAsJsonObject().get("phone").getAsString());

		JsonObject shutdown = new JsonObject();
		shutdown.addProperty("cmd", "shutdown");
		// A recorded shutdown makes the watch count as powered off, so the next monitor reports
		// that in the dialog instead of dialling.
		commands().add(shutdown);
		popUp(hub, R.id.pop_monitor_rl).performClick();
		Dialog monitor = ShadowDialog.getLatestDialog();
		StandIn.waitFor(() -> "手表已关机，无法监听".equals(((TextView) monitor.findViewById(R.id.monitor_tv)).getText().toString()));
	}

	@Test
	public void resetAsksTwiceThenClearsTheWatchAndClosesTheHub() throws Exception {
		TerminalSettingActivity_ hub = open();
		JsonObject alarm = new JsonObject();
		alarm.addProperty("alarmid", "a1");
		Watches.watch.list("alarm").add(alarm);
		popUp(hub, R.id.pop_reset_rl).performClick();
		confirm();
		// The first confirmation only leads to a second one; nothing has been sent yet.
		assertTrue(commands().isEmpty());
		confirm();
		StandIn.waitFor(hub::isFinishing);
		// After the second confirmation the watch's alarms are cleared, resetterminal is sent and
		// the hub closes.
		assertEquals(0, Watches.watch.list("alarm").size());
		assertEquals("resetterminal", commands().get(0).getAsJsonObject().get("cmd").getAsString());
	}
}
