package com.selravan.kids.activities;

import android.content.Intent;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.selravan.kids.R;
import com.selravan.kids.StandIn;
import com.selravan.kids.cache.UserCache;
import com.selravan.kids.network.socket.response.TerminallistResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import server.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FencingActivityTest {

	/**
	 * Builds a fence in the watch's stored form, with ids derived from the name (e.g. "park-id",
	 * "park-rel") and notice fixed at 3. For type 1 the desc is "lat,lng,radius"; for type 2 it is
	 * four "lat,lng" corners separated by semicolons.
	 */
	static JsonObject fence(String name, int type, String desc) {
		JsonObject fence = new JsonObject();
		fence.addProperty("fencingid", name + "-id");
		fence.addProperty("relationId", name + "-rel");
		fence.addProperty("fencingname", name);
		fence.addProperty("fencingtype", type);
		fence.addProperty("fencingdesc", desc);
		fence.addProperty("notice", 3);
		return fence;
	}

	static FencingActivity openList(TerminallistResult.Terminal terminal) throws Exception {
		FencingActivity list = Robolectric.buildActivity(FencingActivity.class, Watches.open(FencingActivity.class, terminal)).setup().get();
		StandIn.waitFor(() -> !list.isProgressShowing());
		return list;
	}

	@Test
	public void theListShowsSizesAndPlaceholdersAndALongPressDeletesAFence() throws Exception {
		State state = StandIn.start();
		TerminallistResult.Terminal terminal = Watches.signedInWithWatch(state);
		Watches.watch.list("fencing").add(fence("park", 1, "39908692,116397477,500"));
		// a 1000 m by 500 m rectangle, corners north-west, north-east, south-east, south-west
		Watches.watch.list("fencing").add(fence("gym", 2, "39911000,116397000;39911000,116408700;39906500,116408700;39906500,116397000"));
		FencingActivity list = openList(terminal);

		// home and school placeholders go first and count toward the ten
		assertEquals(4, list.fencingList.size());
		assertEquals("学校", list.fencingList.get(0).fencingname);
		assertEquals("家", list.fencingList.get(1).fencingname);
		assertTrue(((TextView) list.findViewById(R.id.fencing_count_tv)).getText().toString().contains("6"));
		// park was seeded with radius 500, so its diameter is 1000.
		assertEquals(1000, list.fencingList.get(2).radius * 2);
		assertEquals(1000, list.fencingList.get(3).width);
		assertEquals(500, list.fencingList.get(3).height);

		ListView listView = (ListView) list.findViewById(R.id.safety_listview);
		// ListView position 3 deletes park, which is fencingList index 2, so list positions here
		// run one ahead of fencingList indexes.
		listView.getOnItemLongClickListener().onItemLongClick(listView, null, 3, 0);
		// The confirmation is triggered by a single ACTION_UP touch dispatched to the dialog's
		// sure button.
		ShadowDialog.getLatestDialog().findViewById(R.id.sureBtn)
				.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		// After deletion the list holds the two placeholders plus gym, so the wait ends at size 3.
		StandIn.waitFor(() -> !list.isProgressShowing() && list.fencingList.size() == 3);
		assertEquals(1, Watches.watch.list("fencing").size());
		assertEquals("gym", Watches.watch.list("fencing").get(0).getAsJsonObject().get("fencingname").getAsString());
	}

	@Test
	public void aNewCircleFenceIsDrawnNamedAndSavedOnTheWatch() throws Exception {
		State state = StandIn.start();
		TerminallistResult.Terminal terminal = Watches.signedInWithWatch(state);
		// Stores the watch in the signed-in user's terminal cache before the add flow starts.
		new UserCache(Watches.account.userid).setTerminalList(Collections.singletonList(terminal));
		FencingActivity list = openList(terminal);

		list.findViewById(R.id.title_bar_right_iv).performClick();
		// Robolectric only records the started intent, so each following screen is built by hand
		// from the captured intent.
		Intent add = shadowOf(list).getNextStartedActivityForResult().intent;
		FencingSettingActivity setting = Robolectric.buildActivity(FencingSettingActivity.class, add).setup().get();
		StandIn.waitFor(() -> !setting.isProgressShowing());
		setting.findViewById(R.id.safezoom_setting_image).performClick();
		Intent commit = shadowOf(setting).getNextStartedActivityForResult().intent;
		FencingCommitActivity name = Robolectric.buildActivity(FencingCommitActivity.class, commit).setup().get();
		((EditText) name.findViewById(R.id.dialog_safezoom_edittext)).setText("park");
		name.findViewById(R.id.safezoom_complete).performClick();
		StandIn.waitFor(name::isFinishing);
		// 10088 is the result code the commit screen sets when it finishes after saving.
		assertEquals(10088, shadowOf(name).getResultCode());

		JsonObject saved = Watches.watch.list("fencing").get(0).getAsJsonObject();
		assertEquals("park", saved.get("fencingname").getAsString());
		assertEquals(1, saved.get("fencingtype").getAsInt());
		// A circle fence stores three comma-separated parts, the last being the radius, which here
		// is 500.
		String[] desc = saved.get("fencingdesc").getAsString().split(",");
		assertEquals(3, desc.length);
		assertEquals("500", desc[2]);
	}

	@Test
	public void aSearchedPlaceBecomesTheFencesCentre() throws Exception {
		TerminallistResult.Terminal terminal = Watches.signedInWithWatch(StandIn.start());
		FencingActivity list = openList(terminal);
		list.findViewById(R.id.title_bar_right_iv).performClick();
		FencingSettingActivity setting = Robolectric.buildActivity(FencingSettingActivity.class,
				shadowOf(list).getNextStartedActivityForResult().intent).setup().get();
		StandIn.waitFor(() -> !setting.isProgressShowing());

		setting.findViewById(R.id.title_bar_right_iv).performClick();
		Intent find = shadowOf(setting).getNextStartedActivityForResult().intent;
		SearchActivity search = Robolectric.buildActivity(SearchActivity.class, find).setup().get();
		((EditText) search.findViewById(R.id.searchCityEdit)).setText("故宫");
		search.findViewById(R.id.title_bar_right_iv).performClick();
		StandIn.waitFor(() -> !search.isProgressShowing() && !search.results.isEmpty());
		assertEquals("故宫博物院", search.results.get(0).name);
		ListView results = (ListView) search.findViewById(R.id.resultListView);
		results.getOnItemClickListener().onItemClick(results, null, 0, 0);
		assertTrue(search.isFinishing());

		// Feeds the search screen's result code and intent back into the setting screen, as
		// Android does when the started activity returns.
		shadowOf(setting).receiveResult(find, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
		assertEquals(39.916345, setting.center.latitude, 1e-6);
		assertEquals(116.397155, setting.center.longitude, 1e-6);
	}

	@Test
	public void tenFencesWithTheHomeAndSchoolPlacesHideTheAddButton() throws Exception {
		TerminallistResult.Terminal terminal = Watches.signedInWithWatch(StandIn.start());
		// Eight seeded fences plus the two placeholders reach the ten-entry limit, so 10 - 10
		// leaves "0" and the add icon is INVISIBLE.
		for (int i = 0; i < 8; i++) {
			Watches.watch.list("fencing").add(fence("zone" + i, 1, "39908692,116397477,500"));
		}
		FencingActivity list = openList(terminal);
		assertEquals(10, list.fencingList.size());
		assertEquals("0", ((TextView) list.findViewById(R.id.fencing_count_tv)).getText().toString());
		assertEquals(android.view.View.INVISIBLE, list.findViewById(R.id.title_bar_right_iv).getVisibility());
	}
}
