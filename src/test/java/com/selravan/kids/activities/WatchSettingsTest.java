/*
 * Exercises four watch settings screens opened for the watch from Watches.signedInWithWatch:
 * location mode, ring and call volume, date and time, and end call. Each test seeds the watch's
 * config on the server where needed, opens the screen with the terminal extra and acts on it. It
 * then checks the server's config or recorded commands, the StepCache copy, the latest toast or
 * the started intent.
 */
package com.selravan.kids.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.selravan.kids.R;
import com.selravan.kids.StandIn;
import com.selravan.kids.cache.StepCache;
import com.selravan.kids.network.socket.response.TerminallistResult;
import com.selravan.kids.view.wheelview.WheelView;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.State;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The watch settings screens the settings hub opens: location mode, volume, time, end call. */
@RunWith(RobolectricTestRunner.class)
public class WatchSettingsTest {

	/**
	 * Returns the drawable resource id the ImageView's image was created from, so the tests can
	 * tell the selected icon from the unselected one.
	 */
	private static int icon(ImageView view) {
		return shadowOf(view.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void locationModeShowsTheWatchsModeAndSavesATappedOne() throws Exception {
		State state = StandIn.start();
		TerminallistResult.Terminal terminal = Watches.signedInWithWatch(state);
		// With "4@0" loaded, the manual mode row shows the selected icon.
		Watches.watch.config.addProperty("workmode", "4@0");
		LocationModeActivity screen = Robolectric.buildActivity(LocationModeActivity.class, Watches.open(LocationModeActivity.class, terminal)).setup().get();
		StandIn.waitFor(() -> "4@0".equals(screen.workMode));
		assertEquals(R.drawable.mode_select, icon((ImageView) screen.findViewById(R.id.manually_iv)));

		// Tapping power saving sends "3@10", which ends up both in the server config and in the
		// cached terminal config, and moves the selected icon to that row.
		screen.findViewById(R.id.save_power_rl).performClick();
		StandIn.waitFor(() -> !screen.isProgressShowing());
		assertEquals("3@10", Watches.watch.config.get("workmode").getAsString());
		assertEquals("3@10", new StepCache(terminal.terminalid).getTerminalConfig().workmode);
		assertEquals(R.drawable.mode_no_select, icon((ImageView) screen.findViewById(R.id.manually_iv)));
		assertEquals(R.drawable.mode_select, icon((ImageView) screen.findViewById(R.id.save_power_iv)));
	}

	@Test
	public void aReleasedVolumeBarSnapsToItsLevelAndSendsBothLevels() throws Exception {
		State state = StandIn.start();
		TerminallistResult.Terminal terminal = Watches.signedInWithWatch(state);
		// Levels 0 to 2 map to bar positions 0, 50 and 100, so ring level 2 loads as 100.
		Watches.watch.config.addProperty("ring_vol", 2);
		Watches.watch.config.addProperty("call_vol", 0);
		WatchVolumeActivity screen = Robolectric.buildActivity(WatchVolumeActivity.class, Watches.open(WatchVolumeActivity.class, terminal)).setup().get();
		SeekBar ring = (SeekBar) screen.findViewById(R.id.ring_progress);
		SeekBar call = (SeekBar) screen.findViewById(R.id.call_progress);
		StandIn.waitFor(() -> ring.getProgress() == 100);

		// setProgress does not fire the release callback, so onStopTrackingTouch is called
		// directly; 60 snaps to the nearest level mark, 50, which is level 1.
		ring.setProgress(60);
		screen.onStopTrackingTouch(ring);
		assertEquals(50, ring.getProgress());
		StandIn.waitFor(() -> !screen.isProgressShowing());
		assertEquals(1, Watches.watch.config.get("ring_vol").getAsInt());
		// Each release sends both levels, so the untouched call level goes back to the server as
		// its current 0.
		assertEquals(0, Watches.watch.config.get("call_vol").getAsInt());
		// 80 is nearer to 100 than to 50, so the bar snaps full and sends level 2.
		call.setProgress(80);
		screen.onStopTrackingTouch(call);
		StandIn.waitFor(() -> !screen.isProgressShowing());
		assertEquals(100, call.getProgress());
		assertEquals(2, Watches.watch.config.get("call_vol").getAsInt());
		assertEquals("设置手表音量成功", ShadowToast.getTextOfLatestToast());
		// The cached config also gets the new ring level.
		assertEquals(1, new StepCache(terminal.terminalid).getTerminalConfig().ring_vol);
	}

	@Test
	public void thePickedDateAndTimeGoToTheWatch() throws Exception {
		State state = StandIn.start();
		TerminallistResult.Terminal terminal = Watches.signedInWithWatch(state);
		SetWatchTimeActivity screen = Robolectric.buildActivity(SetWatchTimeActivity.class, Watches.open(SetWatchTimeActivity.class, terminal)).setup().get();
		screen.findViewById(R.id.date_tv).performClick();
		// The year wheel's item is the year minus 1900, the month item is zero-based and the day
		// item is the day minus one, so items 119, 1 and 27 select 2019-02-28.
		Dialog date = ShadowDialog.getLatestDialog();
		// the picker opens on today, this year included
		assertEquals(Calendar.getInstance().get(Calendar.YEAR) - 1900, ((WheelView) date.findViewById(R.id.year)).getCurrentItem());
		((WheelView) date.findViewById(R.id.year)).setCurrentItem(119); // 1900 + 119
		((WheelView) date.findViewById(R.id.month)).setCurrentItem(1); // February
		((WheelView) date.findViewById(R.id.day)).setCurrentItem(27);
		date.findViewById(R.id.sureBtn).performClick();
		// Hour item 9 and minute item 5 are sent zero-padded as "09:05".
		screen.findViewById(R.id.time_tv).performClick();
		Dialog time = ShadowDialog.getLatestDialog();
		((WheelView) time.findViewById(R.id.hour)).setCurrentItem(9);
		((WheelView) time.findViewById(R.id.minute)).setCurrentItem(5);
		time.findViewById(R.id.sureBtn).performClick();
		assertEquals("2019-02-28", ((TextView) screen.findViewById(R.id.date_tv)).getText().toString());

		// Submitting sends a setwatchtime command that the server records in the watch's commands
		// list; the test waits for the success toast before reading it.
		screen.findViewById(R.id.submit_bt).performClick();
		StandIn.waitFor(() -> "设置时间成功".equals(ShadowToast.getTextOfLatestToast()));
		JsonObject order = Watches.watch.list("commands").get(0).getAsJsonObject();
		assertEquals("setwatchtime", order.get("cmd").getAsString());
		assertEquals("2019-02-28 09:05", order.get("datetime").getAsString());
	}

	@Test
	public void withoutANetworkTheWatchTimeIsNotReportedSet() throws Exception {
		State state = StandIn.start();
		TerminallistResult.Terminal terminal = Watches.signedInWithWatch(state);
		SetWatchTimeActivity screen = Robolectric.buildActivity(SetWatchTimeActivity.class, Watches.open(SetWatchTimeActivity.class, terminal)).setup().get();
		ConnectivityManager connectivity = (ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network makes the screen show the no-connection toast straight away, so no
		// wait is needed and the commands list stays empty.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		screen.findViewById(R.id.submit_bt).performClick();
		assertEquals(screen.getString(R.string.app_no_connection), ShadowToast.getTextOfLatestToast());
		assertEquals(0, Watches.watch.list("commands").size());
	}

	@Test
	public void endCallTextsTheWatchAfterConfirming() throws Exception {
		State state = StandIn.start();
		TerminallistResult.Terminal terminal = Watches.signedInWithWatch(state);
		EndCallActivity screen = Robolectric.buildActivity(EndCallActivity.class, Watches.open(EndCallActivity.class, terminal)).setup().get();
		screen.findViewById(R.id.end_call_btn).performClick();
		// Confirming starts an SMS intent to the watch's mobile number cached by
		// Watches.signedInWithWatch, with the end-call text as its body.
		AlarmActivityTest.release(ShadowDialog.getLatestDialog().findViewById(R.id.sureBtn));
		Intent sms = shadowOf(screen).getNextStartedActivity();
		assertEquals("smsto:13900000000", sms.getDataString());
		assertEquals("挂断电话", sms.getStringExtra("sms_body"));
	}
}
