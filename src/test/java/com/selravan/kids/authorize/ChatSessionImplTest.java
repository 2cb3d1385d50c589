/*
 * Checks that ChatSessionImpl shows a pending follow request stored in the content provider and
 * that agreeing authorizes the requester on the server. A second account asks to follow the user's
 * watch through ChatCommands, and the matching row is inserted as the push worker would store it.
 * The session, attached to a BaseActivity, queries that row and opens the dialog. After agreeing,
 * the server must list the requester as a follower and the row must be marked authorized.
 */
package com.selravan.kids.authorize;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.selravan.kids.R;
import com.selravan.kids.SignedIn;
import com.selravan.kids.StandIn;
import com.selravan.kids.base.BaseActivity;
import com.selravan.kids.component.MyContentProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.ChatCommands;
import server.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class ChatSessionImplTest {

	@Test
	public void aPendingFollowRequestIsAnsweredInItsDialog() throws Exception {
		SignedIn user = new SignedIn();
		State.Account other = user.state.addAccount("13900000002", "pw", "86");
		// The returned logid ties the server-side request to the stored row and is used again to
		// find the row afterwards.
		String logid = ChatCommands.requestFollow(user.state, user.watch.terminalid, other.username);
		BaseActivity screen = Robolectric.setupActivity(BaseActivity.class);
		// the request as the push worker stored it
		ContentValues request = new ContentValues();
		// isread and isauth of 0 mark the request as new and unanswered, which is what queryData
		// is expected to pick up.
		request.put("isread", 0);
		request.put("isauth", 0);
		request.put("imei", user.watch.imei);
		request.put("time", "2026-12-16 08:00:00");
		request.put("logid", logid);
		request.put("phone", other.username);
		request.put("userid", user.account.userid);
		request.put("terminalid", user.watch.terminalid);
		request.put("date", "20261216080000");
		screen.getContentResolver().insert(MyContentProvider.authPhoneUri, request);

		// as the main screen does on a new request for the watch
		ChatSession session = new ChatSessionImpl(user.watch.terminalid);
		session.attachView(screen);
		session.queryData(user.account.userid, "Lily");
		StandIn.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		View agree = ShadowDialog.getLatestDialog().findViewById(R.id.sureBtn);
		// The agree button gets raw down and up touch events at one point and time instead of
		// performClick.
		agree.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 1, 1, 0));
		agree.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
		// Agreeing calls the server; the wait ends when the progress indicator is gone.
		StandIn.waitFor(() -> !screen.isProgressShowing());

		assertNotNull(user.watch.follower(other.userid));
		Cursor cursor = screen.getContentResolver().query(MyContentProvider.authPhoneUri, new String[] {"isauth"}, "logid = ?", new String[] {logid}, null);
		cursor.moveToFirst();
		// The same row, found by logid, now has isauth 1.
		assertEquals(1, cursor.getInt(0));
		cursor.close();
		// destroy ends the session once the checks are done.
		session.destroy();
	}
}
