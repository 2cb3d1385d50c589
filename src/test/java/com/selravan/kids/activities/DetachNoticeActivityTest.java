/*
 * Takes a single notice through its whole life on DetachNoticeActivity for a signed-in watch, with
 * the server State from StandIn.start. The notice is added through DetachNoticeSettingActivity,
 * edited in place, switched off from its row, and deleted after a confirmation. Each step is
 * checked both in the list and in the server's "detachnotice" list.
 */
package com.selravan.kids.activities;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.selravan.kids.R;
import com.selravan.kids.StandIn;
import com.selravan.kids.view.wheelview.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.State;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DetachNoticeActivityTest {

	@Test
	public void aNoticeIsAddedEditedSwitchedAndDeleted() throws Exception {
		State state = StandIn.start();
		DetachNoticeActivity list = Robolectric.buildActivity(DetachNoticeActivity.class,
				Watches.open(DetachNoticeActivity.class, Watches.signedInWithWatch(state))).setup().get();
		// The empty list shows the no-alarms view once its first load has finished.
		StandIn.waitFor(() -> !list.isProgressShowing());
		assertEquals(View.VISIBLE, list.findViewById(R.id.no_alarms_pop).getVisibility());

		list.findViewById(R.id.title_bar_right_iv).performClick();
		// The add screen is started for a result, and its intent builds the editor.
		Intent add = shadowOf(list).getNextStartedActivityForResult().intent;
		DetachNoticeSettingActivity edit = Robolectric.buildActivity(DetachNoticeSettingActivity.class, add).setup().get();
		((WheelView) edit.findViewById(R.id.wheelView_changeHour)).setCurrentItem(7);
		edit.findViewById(R.id.checkbox_sunday).performClick();
		edit.findViewById(R.id.save_btn).performClick();
		StandIn.waitFor(edit::isFinishing);
		// The list reloads only when it receives the editor's result, which is code 99 here.
		shadowOf(list).receiveResult(add, 99, null);
		StandIn.waitFor(() -> !list.isProgressShowing() && list.notices.size() == 1);
		// Kept so the later edits, which must change this same object on the server, can be
		// checked on it.
		JsonObject saved = Watches.watch.list("detachnotice").get(0).getAsJsonObject();
		assertEquals("07:00", saved.get("beginTime").getAsString());
		assertEquals(63, saved.get("week").getAsInt());

		// editing keeps the notice's id: the server updates it in place
		ListView listView = (ListView) list.findViewById(R.id.alarm_listview);
		// Position 1 opens the only notice for editing.
		listView.getOnItemClickListener().onItemClick(listView, null, 1, 0);
		Intent change = shadowOf(list).getNextStartedActivityForResult().intent;
		DetachNoticeSettingActivity edit2 = Robolectric.buildActivity(DetachNoticeSettingActivity.class, change).setup().get();
		edit2.findViewById(R.id.checkbox_allweek).performClick();
		edit2.findViewById(R.id.save_btn).performClick();
		StandIn.waitFor(edit2::isFinishing);
		assertEquals(1, Watches.watch.list("detachnotice").size());
		// The week value changes on the object saved earlier, and the list still has one entry, so
		// the edit replaced the notice rather than adding a second.
		assertEquals(127, saved.get("week").getAsInt());

		((CheckBox) list.adapter.getView(0, null, listView).findViewById(R.id.alarm_checkbox_switch)).setChecked(false);
		StandIn.waitFor(() -> saved.get("isOpen").getAsInt() == 0);

		listView.getOnItemLongClickListener().onItemLongClick(listView, null, 1, 0);
		// Confirming the long-click dialog deletes the notice on the server and empties the
		// screen's list.
		AlarmActivityTest.release(ShadowDialog.getLatestDialog().findViewById(R.id.sureBtn));
		StandIn.waitFor(() -> !list.isProgressShowing() && list.notices.isEmpty());
		assertEquals(0, Watches.watch.list("detachnotice").size());
	}
}
