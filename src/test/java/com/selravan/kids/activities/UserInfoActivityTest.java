/*
 * Drives the account info screen against the HTTP serviceapi server from StandIn. The open helper
 * seeds the account's saved name, sex, age and area on the server, then opens the screen for a
 * followed watch. Edits go through the screen's dialogs and picker results and reach the server
 * only when the back arrow is pressed. The second test points serviceapi at a closed port to check
 * that a failed save keeps the screen open and leaves the server data unchanged.
 */
package com.selravan.kids.activities;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.selravan.kids.R;
import com.selravan.kids.StandIn;
import com.selravan.kids.cache.AppConfig;
import com.selravan.kids.network.socket.response.TerminallistResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.State;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The account's own info (UserInfoActivity_, from the app settings) over the HTTP serviceapi. */
@RunWith(RobolectricTestRunner.class)
public class UserInfoActivityTest {

	/**
	 * Seeds the server-side account data before the activity is built, so its first load already
	 * finds these values; the area is stored as province and city joined by '@'.
	 */
	private UserInfoActivity_ open(State state) throws Exception {
		TerminallistResult.Terminal terminal = Watches.signedInWithWatch(state);
		new AppConfig().setUsername(Watches.account.username);
		Watches.account.data.addProperty("name", "Bob");
		Watches.account.data.addProperty("sex", 1);
		Watches.account.data.addProperty("age", 30);
		Watches.account.data.addProperty("area", "广东@深圳");
		return Robolectric.buildActivity(UserInfoActivity_.class, Watches.open(UserInfoActivity_.class, terminal)).setup().get();
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	@Test
	public void showsTheSavedInfoAndSavesTheEditsOnBack() throws Exception {
		State state = StandIn.start();
		UserInfoActivity_ screen = open(state);
		// The info arrives asynchronously, so the test waits for the name before it checks the
		// other rows.
		StandIn.waitFor(() -> "Bob".equals(text(screen, R.id.user_name_tv)));
		assertEquals("男", text(screen, R.id.user_gender_tv));
		assertEquals("30", text(screen, R.id.user_age_tv));
		// The stored '@' separator is shown as a full-width comma, so "广东@深圳" reads "广东，深圳".
		assertEquals("广东，深圳", text(screen, R.id.user_city_tv));
		assertEquals("13800000001", text(screen, R.id.user_account_tv));

		// Each row opens a dialog, and ShadowDialog.getLatestDialog returns the one just shown, so
		// every edit is confirmed before the next row is clicked.
		screen.findViewById(R.id.user_name_rl).performClick();
		((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.myEdit)).setText("Tom");
		FamilyActivityTest.tap(ShadowDialog.getLatestDialog().findViewById(R.id.sureBtn));
		// Checking the girl radio is expected to store sex 2 on save, against the seeded 1.
		screen.findViewById(R.id.user_gender_rl).performClick();
		((RadioButton) ShadowDialog.getLatestDialog().findViewById(R.id.setgender_girl_radio_btn)).setChecked(true);
		FamilyActivityTest.tap(ShadowDialog.getLatestDialog().findViewById(R.id.sure_btn));
		screen.findViewById(R.id.user_city_rl).performClick();
		// The city row starts a picker activity whose result is fed back by hand with province and
		// city extras; the row updates at once, before any save.
		Intent pick = shadowOf(screen).getNextStartedActivity();
		shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("province", "浙江").putExtra("city", "杭州"));
		assertEquals("浙江，杭州", text(screen, R.id.user_city_tv));
		// The avatar pick needs mounted external storage and an existing AppPaths.iconDir, so both
		// are prepared before the album option is chosen.
		org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
		new java.io.File(com.selravan.kids.paths.AppPaths.iconDir).mkdirs();
		screen.findViewById(R.id.user_header_rl).performClick();
		FamilyActivityTest.tap(ShadowDialog.getLatestDialog().findViewById(R.id.button_album));
		Intent album = shadowOf(screen).getNextStartedActivity();
		// The album result carries a 64 by 64 bitmap in the "data" extra; later, only a non-empty
		// stored picture is checked.
		shadowOf(screen).receiveResult(album, Activity.RESULT_OK, new Intent().putExtra("data", android.graphics.Bitmap.createBitmap(64, 64, android.graphics.Bitmap.Config.ARGB_8888)));

		// Back is what sends the edits, and the screen finishes once the update has gone through.
		screen.findViewById(R.id.title_bar_left_iv).performClick();
		StandIn.waitFor(screen::isFinishing);
		assertEquals("Tom", Watches.account.data.get("name").getAsString());
		assertEquals(2, Watches.account.data.get("sex").getAsInt());
		assertEquals(30, Watches.account.data.get("age").getAsInt());
		// The picked province and city are joined with '@' again for storage, while the unedited
		// age keeps the seeded 30.
		assertEquals("浙江@杭州", Watches.account.data.get("area").getAsString());
		assertEquals(true, Watches.account.data.get("picture").getAsString().length() > 0);
		assertEquals(screen.getString(R.string.info_update_success), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void withoutTheServerTheLastLoadedInfoIsShownAndBackClosesWithoutSaving() throws Exception {
		State state = StandIn.start();
		UserInfoActivity_ first = open(state);
		StandIn.waitFor(() -> "Bob".equals(text(first, R.id.user_name_tv)));
		// The current address is kept so the finally block can restore it for later tests.
		String serviceapi = System.getProperty("kids.serviceapi");
		try {
			// Port 1 on the loopback address refuses connections, so every serviceapi call from
			// the new screen fails.
			System.setProperty("kids.serviceapi", "http://127.0.0.1:1/serviceapi");
			// The second screen is built from the first one's intent and still shows the name
			// loaded earlier; the wait also needs the progress indicator gone, so the failed load
			// has settled.
			UserInfoActivity_ screen = Robolectric.buildActivity(UserInfoActivity_.class, first.getIntent()).setup().get();
			StandIn.waitFor(() -> "Bob".equals(text(screen, R.id.user_name_tv)) && !screen.isProgressShowing());
			screen.findViewById(R.id.user_age_rl).performClick();
			((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.myEdit)).setText("31");
			FamilyActivityTest.tap(ShadowDialog.getLatestDialog().findViewById(R.id.sureBtn));
			screen.findViewById(R.id.title_bar_left_iv).performClick();
			// After the failed save, the screen clears its modified flag and stays open with the
			// no-connection toast.
			StandIn.waitFor(() -> !screen.isProgressShowing() && !screen.modified);
			assertEquals(screen.getString(R.string.app_no_connection), ShadowToast.getTextOfLatestToast());
			// With nothing left unsaved, a second back press finishes the screen at once.
			screen.findViewById(R.id.title_bar_left_iv).performClick();
			assertEquals(true, screen.isFinishing());
			// The server still holds age 30, since the edit to 31 never arrived.
			assertEquals(30, Watches.account.data.get("age").getAsInt());
		} finally {
			System.setProperty("kids.serviceapi", serviceapi);
		}
	}
}
