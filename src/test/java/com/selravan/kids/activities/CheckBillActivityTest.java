/*
 * Tests the balance and data-traffic screen for a signed-in watch, together with its settings
 * screen, against the server State from StandIn.start. The settings screen saves operator numbers
 * and query commands to the watch config. Each query button adds a waiting row, a third query is
 * refused while two wait, and the operator replies replace the waiting rows. Rows are kept across
 * reopening until the whole list is cleared or a single reply is deleted. A settings form with one
 * field left empty is not sent.
 */
package com.selravan.kids.activities;

import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.selravan.kids.R;
import com.selravan.kids.StandIn;
import com.selravan.kids.network.socket.response.TerminallistResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import server.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CheckBillActivityTest {
	/**
	 * The text of a waiting row, which includes the watch's name Xiaoming.
	 */
	private static final String WAITING = "您查询Xiaoming的信息指令已发出,请稍后...";

	/**
	 * Reads each row's content text through AppSession.rowTexts, which lays the list out at 480 by
	 * 4000 so every row exists as a child view.
	 */
	private static List<String> rows(CheckBillActivity activity) {
		return AppSession.rowTexts((ListView) activity.findViewById(R.id.checkbill_listview), R.id.content);
	}

	private static void text(android.app.Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/** The settings screen as the bill screen's title bar opens it, once the server's values are in. */
	private static SetCheckBillSettingsActivity_ openSettings(CheckBillActivity bills) throws Exception {
		// The title bar's right icon starts the settings screen, and that started intent is what
		// builds the screen here.
		bills.findViewById(R.id.title_bar_right_iv).performClick();
		Intent intent = shadowOf(bills).getNextStartedActivity();
		SetCheckBillSettingsActivity_ settings = Robolectric.buildActivity(SetCheckBillSettingsActivity_.class, intent).setup().get();
		StandIn.waitFor(() -> true);
		return settings;
	}

	@Test
	public void theWatchsOperatorRepliesReplaceTheWaitingRowsAndAreKept() throws Exception {
		State state = StandIn.start();
		TerminallistResult.Terminal terminal = Watches.signedInWithWatch(state);
		// The follower's mobile number is what the settings screen shows as the watch's phone
		// number.
		Watches.watch.followers.get(0).info.addProperty("mobile", "13900000000");
		ActivityController<CheckBillActivity> controller = Robolectric.buildActivity(CheckBillActivity.class, Watches.open(CheckBillActivity.class, terminal)).setup();
		CheckBillActivity bills = controller.get();
		// An empty list shows the no-message view, which hides once the first row appears.
		assertEquals(View.VISIBLE, bills.findViewById(R.id.no_message_show_ll).getVisibility());

		SetCheckBillSettingsActivity_ settings = openSettings(bills);
		assertEquals("13900000000", ((TextView) settings.findViewById(R.id.watch_phone_num_tv)).getText().toString());
		text(settings, R.id.checkbill_h_sms_edt, "CXYE");
		text(settings, R.id.checkbill_l_sms_edt, "CXLL");
		// Both query kinds use the same operator number, so both replies read "10086: ...".
		text(settings, R.id.mobile_operators_h_num_edt, "10086");
		text(settings, R.id.mobile_operators_l_num_edt, "10086");
		settings.findViewById(R.id.submit_btn).performClick();
		StandIn.waitFor(settings::isFinishing);
		assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
		// Saving writes the commands into the watch config on the server, under the key "cxye" for
		// the first one.
		assertEquals("CXYE", Watches.watch.config.get("cxye").getAsString());

		bills.findViewById(R.id.bill_hbt).performClick();
		StandIn.waitFor(() -> rows(bills).size() == 1);
		assertEquals(WAITING, rows(bills).get(0));
		assertEquals(View.GONE, bills.findViewById(R.id.no_message_show_ll).getVisibility());
		bills.findViewById(R.id.bill_lbt).performClick();
		StandIn.waitFor(() -> rows(bills).size() == 2);
		// two queries wait: a third is refused until replies come
		bills.findViewById(R.id.bill_hbt).performClick();
		// Two queries are still waiting, so the third click is refused with a toast and adds no
		// row.
		assertEquals("查询过于频繁,请稍后再试", ShadowToast.getTextOfLatestToast());
		StandIn.waitFor(() -> !rows(bills).contains(WAITING));
		// Replies replace the waiting rows in query order, each shown as operator number, colon
		// and command.
		assertEquals(List.of("10086: CXYE", "10086: CXLL"), rows(bills));
		// The server's billsms list is empty once the replies have arrived.
		assertEquals(0, Watches.watch.list("billsms").size());

		// The activity is destroyed and a new one is built, so the two rows must come from storage
		// kept on the device.
		controller.pause().stop().destroy();
		CheckBillActivity again = Robolectric.buildActivity(CheckBillActivity.class, Watches.open(CheckBillActivity.class, terminal)).setup().get();
		assertEquals(List.of("10086: CXYE", "10086: CXLL"), rows(again));
		// the settings screen shows what was saved
		SetCheckBillSettingsActivity_ saved = openSettings(again);
		EditText dataWay = (EditText) saved.findViewById(R.id.checkbill_l_sms_edt);
		// The saved values reach the form asynchronously, so the test waits until the field is
		// non-empty.
		StandIn.waitFor(() -> dataWay.length() > 0);
		assertEquals("CXLL", dataWay.getText().toString());

		// clearing asks first, then empties the list and the stored rows
		again.findViewById(R.id.title_bar_delete_sms_iv).performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		// A single ACTION_UP event on the confirm button runs the clear, and the dialog closes.
		confirm.findViewById(R.id.sureBtn).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
		assertFalse(confirm.isShowing());
		assertTrue(rows(again).isEmpty());
		again.finish();
		// A newly built screen also shows no rows, so the stored rows were removed as well.
		assertTrue(rows(Robolectric.buildActivity(CheckBillActivity.class, Watches.open(CheckBillActivity.class, terminal)).setup().get()).isEmpty());
	}

	@Test
	public void deletingOneReplyKeepsTheOther() throws Exception {
		State state = StandIn.start();
		TerminallistResult.Terminal terminal = Watches.signedInWithWatch(state);
		// The config is set directly on the server, so the queries work without going through the
		// settings screen.
		Watches.watch.config.addProperty("number", "10086");
		Watches.watch.config.addProperty("cxye", "CXYE");
		Watches.watch.config.addProperty("cxll", "CXLL");
		ActivityController<CheckBillActivity> controller = Robolectric.buildActivity(CheckBillActivity.class, Watches.open(CheckBillActivity.class, terminal)).setup();
		CheckBillActivity bills = controller.get();
		bills.findViewById(R.id.bill_hbt).performClick();
		StandIn.waitFor(() -> rows(bills).size() == 1);
		bills.findViewById(R.id.bill_lbt).performClick();
		StandIn.waitFor(() -> rows(bills).size() == 2 && !rows(bills).contains(WAITING));
		ListView list = (ListView) bills.findViewById(R.id.checkbill_listview);
		// Child 1 is the second reply ("10086: CXLL"); a long click on its content opens the
		// delete confirmation.
		list.getChildAt(1).findViewById(R.id.content).performLongClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.sureBtn).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
		assertEquals(List.of("10086: CXYE"), rows(bills));
		controller.pause().stop().destroy();
		// Only the remaining reply is still stored after the screen is rebuilt.
		assertEquals(List.of("10086: CXYE"), rows(Robolectric.buildActivity(CheckBillActivity.class, Watches.open(CheckBillActivity.class, terminal)).setup().get()));
	}

	@Test
	public void settingsWithAnEmptyFieldAreNotSent() throws Exception {
		State state = StandIn.start();
		TerminallistResult.Terminal terminal = Watches.signedInWithWatch(state);
		SetCheckBillSettingsActivity_ settings = openSettings(Robolectric.buildActivity(CheckBillActivity.class, Watches.open(CheckBillActivity.class, terminal)).setup().get());
		text(settings, R.id.checkbill_h_sms_edt, "CXYE");
		text(settings, R.id.checkbill_l_sms_edt, "CXLL");
		// The second operator number is left empty, which is enough for the form to be refused.
		text(settings, R.id.mobile_operators_h_num_edt, "10086");
		settings.findViewById(R.id.submit_btn).performClick();
		assertEquals("请先完成信息再进行设置", ShadowToast.getTextOfLatestToast());
		StandIn.waitFor(() -> true);
		assertFalse(settings.isFinishing());
		// Nothing reached the server config.
		assertFalse(Watches.watch.config.has("cxye"));
	}
}
