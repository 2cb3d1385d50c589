/*
 * Robolectric tests of PedometerActivity for a watch from Watches.signedInWithWatch. One test
 * seeds step reports and reads the hourly and weekly chart pages. The other opens with no height
 * or weight and fills them in through HeightWeightDialog. Both reach the pages or the dialog only
 * after StandIn.waitFor or an idle looper, and both destroy the controller at the end.
 */
package com.selravan.kids.activities;

import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.selravan.kids.R;
import com.selravan.kids.StandIn;
import com.selravan.kids.cache.TerminalInfoCache;
import com.selravan.kids.network.socket.response.QueryUserTerminalInfoResult;
import com.selravan.kids.network.socket.response.TerminallistResult;
import com.selravan.kids.view.ChartBarView;
import com.selravan.kids.view.ChartLayout;
import com.selravan.kids.view.dialog.HeightWeightDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.time.LocalDate;

import server.State;
import server.StepCommands;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PedometerActivityTest {

	private static String text(View page, int id) {
		return ((TextView) page.findViewById(id)).getText().toString();
	}

	@Test
	public void showsTodaysHoursAndTheWeekFromWhatTheWatchReported() throws Exception {
		State state = StandIn.start();
		TerminallistResult.Terminal terminal = Watches.signedInWithWatch(state);
		QueryUserTerminalInfoResult.Data info = new TerminalInfoCache(terminal.userterminalid).getTerminalInfo();
		// Height and weight are set on the cached terminal info before opening, so no dialog asks
		// for them and calories can be worked out.
		info.height = 140;
		info.weight = 35;
		String today = LocalDate.now().toString(), twoDaysAgo = LocalDate.now().minusDays(2).toString();
		// Each report carries a running total for its day. Today, 300 and then 500 inside hour 0
		// give that hour's bar 500, and 2000 at 01:30 gives hour 1 the difference 2000 - 500 =
		// 1500; the count shown is the last total, 2000.
		StepCommands.report(Watches.watch, twoDaysAgo + " 18:00:00", 5000);
		StepCommands.report(Watches.watch, today + " 00:20:00", 300);
		StepCommands.report(Watches.watch, today + " 00:50:00", 500);
		StepCommands.report(Watches.watch, today + " 01:30:00", 2000);
		ActivityController<PedometerActivity> controller = Robolectric.buildActivity(PedometerActivity.class,
				Watches.open(PedometerActivity.class, terminal)).setup();
		PedometerActivity activity = controller.get();
		View hours = activity.pages.get(0).getView(), week = activity.pages.get(1).getView();
		StandIn.waitFor(() -> text(hours, R.id.step_count_tv).equals("2000"));
		// calories from height 140 cm and weight 35 kg, distance in km
		assertEquals("44.7", text(hours, R.id.calorie_tv));
		assertEquals("1.0", text(hours, R.id.distance_tv));
		ChartLayout chart = (ChartLayout) hours.findViewById(R.id.chart);
		assertEquals(500, ((ChartBarView) chart.getChildAt(0)).getProgress());
		assertEquals(1500, ((ChartBarView) chart.getChildAt(1)).getProgress());
		assertEquals("3000", text(hours, R.id.base_line1_tv));
		// a finger on the second bar shows its hour and steps until lifted
		chart.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, chart.getChildAt(1).getLeft() + 1, 1, 0));
		assertEquals("01:00 - 02:00  1500步", text(hours, R.id.chart_item_step_count_tv));
		// Lifting the finger, even away from the bar, clears the bar's label.
		chart.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
		assertEquals("", text(hours, R.id.chart_item_step_count_tv));
		// The week adds today's 2000 to the 5000 from two days ago, giving 7000, and the average
		// of 3500 divides that by the two days that have steps.
		assertEquals("7000", text(week, R.id.total_count_tv));
		assertEquals("3500", text(week, R.id.average_count_tv));
		assertEquals("6000", text(week, R.id.base_line1_tv));
		controller.pause().stop().destroy();
	}

	@Test
	public void aMissingHeightAndWeightAreAskedForAndSavedWithTheWatchsInfo() throws Exception {
		State state = StandIn.start();
		TerminallistResult.Terminal terminal = Watches.signedInWithWatch(state);
		ActivityController<PedometerActivity> controller = Robolectric.buildActivity(PedometerActivity.class,
				Watches.open(PedometerActivity.class, terminal)).setup();
		// No height or weight is cached, so idling the main looper brings up HeightWeightDialog,
		// which shows 140 by default.
		ShadowLooper.idleMainLooper();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof HeightWeightDialog);
		assertEquals("140", ((TextView) dialog.findViewById(R.id.height_number_tv)).getText().toString());
		// the rulers are 7dp a unit: height runs down from 200 cm, weight up from 5 kg
		int unit = Math.round(7 * dialog.getContext().getResources().getDisplayMetrics().density);
		// Scrolling 72 units down from 200 cm gives 200 - 72 = 128; the weight ruler then shows
		// 40, and scrolling it 22 units from 5 kg gives 5 + 22 = 27.
		dialog.findViewById(R.id.height_sv).scrollTo(0, 72 * unit);
		assertEquals("128", ((TextView) dialog.findViewById(R.id.height_number_tv)).getText().toString());
		// The first right-button press moves from height to weight and the second saves both; the
		// test then waits for the follower's info to gain a weight.
		release(dialog.findViewById(R.id.right_btn));
		assertEquals("40", ((TextView) dialog.findViewById(R.id.weight_number_tv)).getText().toString());
		dialog.findViewById(R.id.weight_hsv).scrollTo(22 * unit, 0);
		release(dialog.findViewById(R.id.right_btn));
		State.Follower follower = Watches.watch.follower(Watches.account.userid);
		StandIn.waitFor(() -> follower.info.has("weight"));
		assertEquals(128, follower.info.get("height").getAsInt());
		assertEquals(27, follower.info.get("weight").getAsInt());
		controller.pause().stop().destroy();
	}

	private static void release(View button) {
		// Sent as a raw ACTION_UP, after which the main looper is idled so the dialog's step is
		// handled before the next check.
		button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		ShadowLooper.idleMainLooper();
	}
}
