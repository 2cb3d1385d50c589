package com.selravan.kids.activities;

import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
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

import java.util.Calendar;

import common.util.DefaultWeek;

import server.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AlarmActivityTest {
	/**
	 * Ordered from Sunday, so Calendar.DAY_OF_WEEK - 1 (Sunday 1 becomes 0) indexes this array
	 * directly.
	 */
	private static final int[] DAY_BOXES = {R.id.checkbox_sunday, R.id.checkbox_monday, R.id.checkbox_tuesday,
			R.id.checkbox_wednesday, R.id.checkbox_thursday, R.id.checkbox_firday, R.id.checkbox_saturday};

	static AlarmActivity openList(TerminallistResult.Terminal terminal) throws Exception {
		AlarmActivity list = Robolectric.buildActivity(AlarmActivity.class, Watches.open(AlarmActivity.class, terminal)).setup().get();
		StandIn.waitFor(() -> !list.isProgressShowing());
		return list;
	}

	/**
	 * Sends a lone ACTION_UP at (0,0) with zero timestamps. The test relies on that alone to
	 * confirm the delete dialog.
	 */
	public static void release(View button) {
		button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
	}

	@Test
	public void addingAnAlarmSavesItOnTheWatchAndListsIt() throws Exception {
		State state = StandIn.start();
		AlarmActivity list = openList(Watches.signedInWithWatch(state));
		// The count label shows how many more alarms fit: 5 with none, 4 after one, 0 with five, 1
		// after deleting one of five.
		assertEquals("5", ((TextView) list.findViewById(R.id.alarm_count_tv)).getText().toString());
		assertEquals(View.VISIBLE, list.findViewById(R.id.no_alarms_pop).getVisibility());

		list.findViewById(R.id.title_bar_right_iv).performClick();
		Intent add = shadowOf(list).getNextStartedActivityForResult().intent;
		AlarmSettingActivity edit = Robolectric.buildActivity(AlarmSettingActivity.class, add).setup().get();
		// a new alarm rings today: only today's box is ticked
		int today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1;
		for (int day = 0; day < 7; day++) {
			assertEquals(day == today, ((CheckBox) edit.findViewById(DAY_BOXES[day])).isChecked());
		}
		((EditText) edit.findViewById(R.id.alarm_name_et)).setText("school");
		((WheelView) edit.findViewById(R.id.wheelView_changeMinute)).setCurrentItem(7);
		((WheelView) edit.findViewById(R.id.wheelView_changeSecond)).setCurrentItem(5);
		// All days are ticked, then Sunday and Saturday are unticked, which leaves Monday to
		// Friday.
		edit.findViewById(R.id.checkbox_allweek).performClick();
		edit.findViewById(R.id.checkbox_sunday).performClick();
		edit.findViewById(R.id.checkbox_saturday).performClick();
		edit.findViewById(R.id.save_btn).performClick();
		StandIn.waitFor(edit::isFinishing);
		assertEquals(99, shadowOf(edit).getResultCode());

		JsonObject saved = Watches.watch.list("alarm").get(0).getAsJsonObject();
		assertEquals("07:05", saved.get("time").getAsString());
		// One bit per day with Sunday as 1, so Monday to Friday are 2+4+8+16+32 = 62.
		assertEquals(62, saved.get("week").getAsInt());
		assertEquals("school", saved.get("name").getAsString());
		assertEquals(1, saved.get("isopen").getAsInt());

		// Passing 99 back as the result code makes the list reload, after which one alarm is shown
		// and the label reads 4.
		shadowOf(list).receiveResult(add, 99, null);
		StandIn.waitFor(() -> !list.isProgressShowing());
		assertEquals("4", ((TextView) list.findViewById(R.id.alarm_count_tv)).getText().toString());
		assertEquals(1, list.alarmAdapter.getCount());
	}

	@Test
	public void editingAnAlarmWithNoDayLeftSavesItForToday() throws Exception {
		State state = StandIn.start();
		TerminallistResult.Terminal terminal = Watches.signedInWithWatch(state);
		JsonObject alarm = new JsonObject();
		alarm.addProperty("alarmid", "a0");
		alarm.addProperty("time", "06:45");
		alarm.addProperty("isopen", 0);
		alarm.addProperty("week", 127);
		alarm.addProperty("name", "");
		Watches.watch.list("alarm").add(alarm);
		AlarmActivity list = openList(terminal);
		ListView listView = (ListView) list.findViewById(R.id.alarm_listview);
		// List position 1 is the first alarm, because position 0 is the pull header.
		listView.getOnItemClickListener().onItemClick(listView, null, 1, 0);
		AlarmSettingActivity edit = Robolectric.buildActivity(AlarmSettingActivity.class,
				shadowOf(list).getNextStartedActivityForResult().intent).setup().get();
		// Every box starts ticked, so this click turns every day off.
		edit.findViewById(R.id.checkbox_allweek).performClick(); // every day off
		edit.findViewById(R.id.save_btn).performClick();
		StandIn.waitFor(edit::isFinishing);
		assertEquals(1, Watches.watch.list("alarm").size());
		assertEquals(DefaultWeek.get(), alarm.get("week").getAsInt());
		assertEquals("06:45", alarm.get("time").getAsString());
		assertEquals("闹钟", alarm.get("name").getAsString());
		assertEquals(0, alarm.get("isopen").getAsInt());
	}

	@Test
	public void fiveAlarmsHideAddAndDeletingOneBringsItBack() throws Exception {
		State state = StandIn.start();
		TerminallistResult.Terminal terminal = Watches.signedInWithWatch(state);
		for (int i = 0; i < 5; i++) {
			JsonObject alarm = new JsonObject();
			alarm.addProperty("alarmid", "a" + i);
			alarm.addProperty("time", "0" + i + ":30");
			alarm.addProperty("isopen", 1);
			// 65 is 1+64, Sunday and Saturday, which the row shows as 周末.
			alarm.addProperty("week", 65);
			Watches.watch.list("alarm").add(alarm);
		}
		AlarmActivity list = openList(terminal);
		assertEquals("0", ((TextView) list.findViewById(R.id.alarm_count_tv)).getText().toString());
		// With five alarms the add button is made INVISIBLE.
		assertEquals(View.INVISIBLE, list.findViewById(R.id.title_bar_right_iv).getVisibility());

		ListView listView = (ListView) list.findViewById(R.id.alarm_listview);
		// row 1 is the first alarm (row 0 is the pull header); switching it off tells the watch
		View row = list.alarmAdapter.getView(0, null, listView);
		assertEquals("周末", ((TextView) row.findViewById(R.id.alarm_textview_type)).getText().toString());
		((CheckBox) row.findViewById(R.id.alarm_checkbox_switch)).setChecked(false);
		StandIn.waitFor(() -> Watches.watch.list("alarm").get(0).getAsJsonObject().get("isopen").getAsInt() == 0);

		// Position 2 is the second alarm, a1, which the confirmed dialog deletes.
		listView.getOnItemLongClickListener().onItemLongClick(listView, null, 2, 0);
		Dialog dialog = ShadowDialog.getLatestDialog();
		release(dialog.findViewById(R.id.sureBtn));
		StandIn.waitFor(() -> !list.isProgressShowing() && list.alarms.size() == 4);
		assertEquals(4, Watches.watch.list("alarm").size());
		assertTrue(Watches.watch.list("alarm").toString().indexOf("\"a1\"") < 0);
		assertEquals("1", ((TextView) list.findViewById(R.id.alarm_count_tv)).getText().toString());
		assertEquals(View.VISIBLE, list.findViewById(R.id.title_bar_right_iv).getVisibility());
	}
}
