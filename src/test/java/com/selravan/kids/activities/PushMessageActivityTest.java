/*
 * Drives the push-message screen in Robolectric against a server state held in memory. setUp
 * records an SOS event and a low-battery event for the signed-in user's watch, then opens the
 * screen from the intent the main screen starts. It then runs the command services that start
 * queued, so the list is filled before any test looks at it. The helpers read the pull-to-refresh
 * ListView by skipping its header views, find rows by their title string, and send down/up touch
 * pairs. The tests cover clearing every message, deleting one by long press, pull-to-refresh,
 * accepting a follow request, and opening fence and SOS details on a map.
 */
package com.selravan.kids.activities;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Circle;
import com.google.gson.JsonObject;
import com.selravan.kids.R;
import com.selravan.kids.SignedIn;
import com.selravan.kids.StandIn;
import com.selravan.kids.base.BaseActivity;
import com.selravan.kids.component.CmdIntentService;
import com.selravan.kids.component.MessageQueries;
import com.selravan.kids.component.MyContentProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import server.ChatCommands;
import server.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushMessageActivityTest {
	/**
	 * Holds the account, watch and server state that every test reads and changes.
	 */
	private SignedIn user;
	private PushMessageActivity activity;

	@Before
	public void setUp() throws Exception {
		user = new SignedIn();
		JsonObject sos = new JsonObject();
		// Coordinates are degrees times 10^6: 39914714 is latitude 39.914714, which the SOS map
		// test expects to find on its marker.
		sos.addProperty("gaodelat", 39914714);
		sos.addProperty("gaodelng", 116403694);
		sos.addProperty("pushdesc", "SOS");
		// Both events are recorded before the screen opens, so its first load finds them.
		ChatCommands.watchEvent(user.state, user.watch.terminalid, "sosmsg", sos);
		JsonObject battery = new JsonObject();
		battery.addProperty("islowbat", true);
		ChatCommands.watchEvent(user.state, user.watch.terminalid, "islowbat", battery);
		// the main screen's message button: openActivityWithTerminal with the selected watch
		BaseActivity main = Robolectric.setupActivity(BaseActivity.class);
		// The intent is only recorded here; the next line takes it back, so the screen gets the
		// same terminal extra the main screen would pass.
		main.openActivityWithTerminal(PushMessageActivity.class, user.terminal);
		activity = Robolectric.buildActivity(PushMessageActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		// The screen asks for its messages through a service, so the list stays empty until that
		// service is run.
		runServices();
	}

	/**
	 * Drains the queue of started services and handles each CmdIntentService intent on the spot.
	 * Intents for other services are taken off the queue and dropped. The final idle applies the
	 * UI updates those services posted, so call this after any step that starts a service.
	 */
	private void runServices() {
		Intent service;
		while ((service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
			if (CmdIntentService.class.getName().equals(service.getComponent().getClassName())) {
				Robolectric.buildIntentService(CmdIntentService.class, service).create().handleIntent();
			}
		}
		ShadowLooper.idleMainLooper();
	}

	private ListView list() {
		return (ListView) ((ViewGroup) activity.findViewById(R.id.security_listview_frame)).getChildAt(0);
	}

	/** The rows below the pull header: date headers and messages. */
	private View row(int i) {
		ListView list = list();
		// Adapter positions count the pull header as well, so row 0 is adapter position
		// getHeaderViewsCount().
		return list.getAdapter().getView(i + list.getHeaderViewsCount(), null, list);
	}

	/** The row whose title is this string. */
	private int rowTitled(int title) {
		// Takes the first row whose title matches. Date-header rows have no title_tv, so the null
		// check skips them instead of failing.
		for (int i = 0; i < rows(); i++) {
			TextView view = (TextView) row(i).findViewById(R.id.title_tv);
			if (view != null && activity.getString(title).equals(view.getText().toString())) {
				return i;
			}
		}
		// A missing title fails the test, so a bare call to rowTitled also serves as an assertion.
		throw new AssertionError("no row " + activity.getString(title));
	}

	private int rows() {
		return list().getAdapter().getCount() - list().getHeaderViewsCount();
	}

	private void tap(View view) {
		// Sends a press as a real down then up at (1,1) through dispatchTouchEvent, so the view's
		// own touch handling runs rather than only a direct performClick.
		view.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 1, 1, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
	}

	@Test
	public void theWatchMessagesArriveAndAreReadAndCleared() throws Exception {
		// a date header, then the two messages
		assertEquals(3, rows());
		rowTitled(R.string.sos_notice);
		rowTitled(R.string.low_battery_notice);
		// Showing the screen leaves no SOS message counted as unread.
		assertEquals(0, MessageQueries.countUnread(activity, user.account.userid, user.watch.terminalid, MyContentProvider.sosMsgUri));

		// The clear-all icon only opens a confirmation; nothing is removed until sureBtn is
		// tapped.
		activity.findViewById(R.id.title_bar_right_iv).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		tap(dialog.findViewById(R.id.sureBtn));
		assertEquals(0, rows());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.no_message_tv).getVisibility());
		// Clearing removes the rows from the provider as well as from the list.
		assertEquals(0, stored(MyContentProvider.sosMsgUri));
	}

	/** The user's rows in the provider table. */
	private int stored(Uri uri) {
		// Counts only this user's rows, with the user id bound as a selection argument.
		Cursor cursor = activity.getContentResolver().query(uri, null, "userid = ?", new String[] {user.account.userid}, null);
		int count = cursor.getCount();
		cursor.close();
		return count;
	}

	private void deleteByLongPress(int title) {
		ListView list = list();
		// The long-click listener expects an adapter position, so the header count is added back
		// to the row index.
		int position = rowTitled(title) + list.getHeaderViewsCount();
		list.getOnItemLongClickListener().onItemLongClick(list, null, position, 0);
		tap(ShadowDialog.getLatestDialog().findViewById(R.id.sureBtn));
		// Lets the deletion's posted list refresh run before the caller counts rows.
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void aLongPressDeletesOneMessageAndTheLastOneTakesItsDateAlong() throws Exception {
		deleteByLongPress(R.string.sos_notice);
		// Three rows (date, SOS, battery) minus the SOS leaves two: the date header and the
		// battery message.
		assertEquals(2, rows());
		rowTitled(R.string.low_battery_notice);
		deleteByLongPress(R.string.low_battery_notice);
		// Deleting the last message of a date also removes its header, so the count drops from 2
		// to 0, not to 1.
		assertEquals(0, rows());
		assertEquals(0, stored(MyContentProvider.isLowBatUri) + stored(MyContentProvider.sosMsgUri));
	}

	@Test
	public void pullingTheListFetchesNewMessages() throws Exception {
		JsonObject charging = new JsonObject();
		charging.addProperty("ischager", true);
		// The charging event reaches the server only after the screen has loaded, so only a
		// refresh can show it.
		ChatCommands.watchEvent(user.state, user.watch.terminalid, "ischager", charging);
		ListView list = list();
		// All touch events share one timestamp; only their positions change.
		long t = SystemClock.uptimeMillis();
		list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		// Moves run at y = 10, 110, … 910 (1010 passes the bound), and the release comes at 1000,
		// a drag of 990 pixels.
		for (int y = 10; y <= 1000; y += 100) {
			list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, y, 0));
		}
		list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 1000, 0));
		TextView tips = (TextView) list.findViewById(R.id.head_tipsTextView);
		// Releasing after the drag puts the header into its refreshing state before any service
		// has run.
		assertEquals(activity.getString(R.string.pull_refresh_refreshing), tips.getText().toString());
		runServices();
		rowTitled(R.string.chager_notice);
		// Advances the main looper's clock by 1500 ms, after which the header is back to its pull
		// prompt.
		ShadowLooper.idleMainLooper(1500);
		assertEquals(activity.getString(R.string.pull_refresh_pull), tips.getText().toString());
	}

	@Test
	public void aFollowRequestIsAcceptedFromTheUserTab() throws Exception {
		State.Account other = user.state.addAccount("13900000002", "pw", "86");
		ChatCommands.requestFollow(user.state, user.watch.terminalid, other.username);
		// the push of the new request
		Intent push = new Intent("com.igexin.sdk.action." + activity.getPackageName());
		push.putExtra("action", 10001);
		activity.sendBroadcast(push);
		ShadowLooper.idleMainLooper();
		runServices();
		TextView badge = (TextView) activity.findViewById(R.id.security_userread_count_tv);

		// Opens the user tab, whose list holds the follow request.
		activity.findViewById(R.id.security_userread_rl).performClick();
		// The two rows are a date header and the request, so the request is row 1.
		assertEquals(2, rows());
		View agree = row(1).findViewById(R.id.ok_btn);
		assertEquals(View.VISIBLE, agree.getVisibility());
		agree.performClick();
		// Accepting goes to the server; the progress indicator stays up until the reply arrives.
		StandIn.waitFor(() -> !activity.isProgressShowing());
		assertNotNull(user.watch.follower(other.userid));
		assertEquals(View.GONE, row(1).findViewById(R.id.ok_btn).getVisibility());
		// After accepting, the agree button is gone and the text names the account that was
		// allowed to follow.
		assertTrue(((TextView) row(1).findViewById(R.id.content_tv)).getText().toString().contains("您已同意13900000002关注"));
	}

	@Test
	public void aFenceMessageShowsTheFenceAndWhereTheWatchCrossedIt() throws Exception {
		JsonObject fence = new JsonObject();
		fence.addProperty("fencingid", "f1");
		fence.addProperty("fencingname", "School");
		fence.addProperty("fencingtype", 1);
		// The fence is a circle given as "lat,lng,radius": the same point as the SOS, with radius
		// 500.
		fence.addProperty("fencingdesc", "39914714,116403694,500");
		// The fence is stored on the watch, so the detail screen can look it up by fencingid f1.
		user.watch.list("fencing").add(fence);
		JsonObject arrived = new JsonObject();
		arrived.addProperty("fencingid", "f1");
		arrived.addProperty("fencingname", "School");
		arrived.addProperty("notice", 1);
		arrived.addProperty("gaodelat", 39914000);
		arrived.addProperty("gaodelng", 116403000);
		arrived.addProperty("pushdesc", "arrived");
		ChatCommands.watchEvent(user.state, user.watch.terminalid, "pushfencing", arrived);
		Intent push = new Intent("com.igexin.sdk.action." + activity.getPackageName());
		push.putExtra("action", 10001);
		activity.sendBroadcast(push);
		ShadowLooper.idleMainLooper();
		runServices();

		ListView list = list();
		int position = rowTitled(R.string.arrived_notice) + list.getHeaderViewsCount();
		// performItemClick needs the adapter position, the same header offset used for long
		// presses.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, 0);
		PushMsgDetailActivity screen = Robolectric.buildActivity(PushMsgDetailActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
		AMap map = ((MapView) screen.findViewById(R.id.map)).getMap();
		// The fence is loaded after the screen opens, so overlays are read only once its progress
		// indicator is gone.
		StandIn.waitFor(() -> !screen.isProgressShowing());
		assertEquals(39.914, map.getMapScreenMarkers().get(0).getPosition().latitude, 1e-6);
		Circle circle = null;
		// Keeps the last Circle among the overlays, which should be the fence drawn from
		// fencingdesc.
		for (Object overlay : map.getOverlays()) {
			if (overlay instanceof Circle) {
				circle = (Circle) overlay;
			}
		}
		// 500 is the third field of fencingdesc.
		assertEquals(500, circle.getRadius(), 0);
	}

	@Test
	public void anSosOpensOnTheMapWhereTheWatchWas() throws Exception {
		ListView list = list();
		int position = rowTitled(R.string.sos_notice) + list.getHeaderViewsCount();
		list.performItemClick(list.getAdapter().getView(position, null, list), position, 0);
		Intent detail = shadowOf(activity).getNextStartedActivity();
		assertEquals(PushMsgDetailActivity.class.getName(), detail.getComponent().getClassName());
		PushMsgDetailActivity screen = Robolectric.buildActivity(PushMsgDetailActivity.class, detail).setup().get();
		AMap map = ((MapView) screen.findViewById(R.id.map)).getMap();
		// An SOS detail places exactly one marker, at the point stored with the event.
		assertEquals(1, map.getMapScreenMarkers().size());
		assertEquals(39.914714, map.getMapScreenMarkers().get(0).getPosition().latitude, 1e-6);
		assertTrue(((TextView) screen.findViewById(R.id.pushmsg_detail_desc_tv)).getText().toString().endsWith(activity.getString(R.string.sos_notice_desc)));
	}
}
