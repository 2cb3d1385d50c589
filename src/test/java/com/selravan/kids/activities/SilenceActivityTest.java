/*
 * Tests the silence-time list and its editor against fresh server state for a signed-in account's
 * watch. Adding one goes through the editor, which is opened for a result; its time wheels are set
 * by index, and it only saves when the end time is after the start. The list then reloads when it
 * gets the result. Deleting goes through a confirm dialog after a long press. Both tests check the
 * server's silence list and the count shown on the list screen.
 */
package com.selravan.kids.activities;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.selravan.kids.R;
import com.selravan.kids.StandIn;
import com.selravan.kids.network.socket.response.TerminallistResult;
import com.selravan.kids.view.wheelview.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SilenceActivityTest {

	/**
	 * Opens the list as the settings hub would, with the terminal as an extra, and waits until its
	 * first load is done.
	 */
	private static SilenceActivity openList(TerminallistResult.Terminal terminal) throws Exception {
		SilenceActivity list = Robolectric.buildActivity(SilenceActivity.class, Watches.open(SilenceActivity.class, terminal)).setup().get();
		StandIn.waitFor(() -> !list.isProgressShowing());
		return list;
	}

	@Test
	public void addingASilenceTimeSavesItOnlyWhenItEndsAfterItStarts() throws Exception {
		State state = StandIn.start();
		SilenceActivity list = openList(Watches.signedInWithWatch(state));
		list.findViewById(R.id.title_bar_right_iv).performClick();
		// The editor's intent is kept so its result can be fed back to the list later.
		Intent add = shadowOf(list).getNextStartedActivityForResult().intent;
		SilenceSettingActivity edit = Robolectric.buildActivity(SilenceSettingActivity.class, add).setup().get();

		// 12:00 to 11:30 and 12:00 to 12:00 are refused before anything is sent
		((WheelView) edit.findViewById(R.id.wheelView_changeHour)).setCurrentItem(12);
		((WheelView) edit.findViewById(R.id.wheelView_changeHour2)).setCurrentItem(11);
		((WheelView) edit.findViewById(R.id.wheelView_changeMinute2)).setCurrentItem(30);
		// An end of 11:30 against a start of 12:00 is refused with a toast and nothing is sent.
		edit.findViewById(R.id.save_btn).performClick();
		assertEquals("结束时间必须晚于开始时间", ShadowToast.getTextOfLatestToast());
		((WheelView) edit.findViewById(R.id.wheelView_changeHour2)).setCurrentItem(12);
		((WheelView) edit.findViewById(R.id.wheelView_changeMinute2)).setCurrentItem(0);
		edit.findViewById(R.id.save_btn).performClick();
		// An end equal to the start is refused as well; the editor stays open.
		assertFalse(edit.isFinishing());

		((WheelView) edit.findViewById(R.id.wheelView_changeMinute2)).setCurrentItem(45);
		// Week days are summed bit values: the saved 60 equals 4+8+16+32, the four days left once
		// Monday is unticked.
		edit.findViewById(R.id.checkbox_monday).performClick(); // the default Monday to Friday, less Monday
		edit.findViewById(R.id.save_btn).performClick();
		StandIn.waitFor(edit::isFinishing);
		JsonObject saved = Watches.watch.list("silence").get(0).getAsJsonObject();
		assertEquals("12:00", saved.get("begintime").getAsString());
		assertEquals("12:45", saved.get("endtime").getAsString());
		assertEquals(60, saved.get("week").getAsInt());
		// Saving also sets the watch's silence icon flag on the server.
		assertEquals(1, state.watches.get("20001").icon.get("silence").getAsInt());

		// Sending the editor's result back makes the list reload; the counter reads 4 with one
		// silence time saved and, as the next test shows, 5 with none.
		shadowOf(list).receiveResult(add, 99, null);
		StandIn.waitFor(() -> !list.isProgressShowing());
		assertEquals("4", ((TextView) list.findViewById(R.id.alarm_count_tv)).getText().toString());
	}

	@Test
	public void deletingAsksFirstAndCancelKeepsTheSilenceTime() throws Exception {
		State state = StandIn.start();
		TerminallistResult.Terminal terminal = Watches.signedInWithWatch(state);
		JsonObject silence = new JsonObject();
		silence.addProperty("silenceid", "s1");
		silence.addProperty("begintime", "08:00");
		silence.addProperty("endtime", "12:00");
		silence.addProperty("isopen", 1);
		silence.addProperty("week", 62);
		Watches.watch.list("silence").add(silence);
		SilenceActivity list = openList(terminal);
		ListView listView = (ListView) list.findViewById(R.id.alarm_listview);

		// Position 1 addresses the single seeded silence time as the list's listener counts
		// positions.
		listView.getOnItemLongClickListener().onItemLongClick(listView, null, 1, 0);
		Dialog dialog = ShadowDialog.getLatestDialog();
		AlarmActivityTest.release(dialog.findViewById(R.id.cancelBtn));
		assertFalse(dialog.isShowing());
		// Cancel closes the dialog and leaves the server's silence list unchanged.
		assertEquals(1, Watches.watch.list("silence").size());

		listView.getOnItemLongClickListener().onItemLongClick(listView, null, 1, 0);
		AlarmActivityTest.release(ShadowDialog.getLatestDialog().findViewById(R.id.sureBtn));
		// Waits until the reply has arrived and the local list has been emptied, so the counter is
		// read only after the reload.
		StandIn.waitFor(() -> !list.isProgressShowing() && list.silenceList.isEmpty());
		assertEquals(0, Watches.watch.list("silence").size());
		assertEquals("5", ((TextView) list.findViewById(R.id.alarm_count_tv)).getText().toString());
	}
}
