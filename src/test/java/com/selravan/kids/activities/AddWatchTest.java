package com.selravan.kids.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.selravan.kids.R;
import com.selravan.kids.StandIn;
import com.selravan.kids.cache.AppConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AddWatchTest {
	static final String WID = "123456789012345";
	State state;
	State.Account account;
	State.Watch watch;

	@Before
	public void loggedIn() throws Exception {
		state = StandIn.start();
		account = state.addAccount("13800000001", "secret", "86");
		watch = state.addWatch("T100", WID);
		// what the start leaves after a login: userid as the token, userkey as the phone
		AppConfig config = new AppConfig();
		config.setToken(account.userid);
		config.setPhone(account.userkey);
	}

	static <T extends Activity> T open(Class<T> cls, Intent intent) {
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	static Intent next(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}

	static void touch(View view) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
	}

	/** Types into the latest dialog's edit field and confirms it. */
	static void typeInDialog(String text) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.myEdit)).setText(text);
		touch(dialog.findViewById(R.id.sureBtn));
	}

	/** The wizard's clicks are taken at most every 500 ms. */
	static void click(Activity activity, int id) throws Exception {
		Thread.sleep(510);
		activity.findViewById(id).performClick();
		StandIn.waitFor(() -> true);
	}

	@Test
	public void aTypedWidGoesThroughTheWizardAndTheWatchIsAdded() throws Exception {
		AddWatchActivity picker = open(AddWatchActivity.class, new Intent(RuntimeEnvironment.getApplication(), AddWatchActivity.class));
		ListView list = (ListView) picker.findViewById(R.id.listview);
		list.performItemClick(list.getChildAt(0), 0, list.getAdapter().getItemId(0));
		AddWatchWithWidActivity adding = open(AddWatchWithWidActivity.class, next(picker));

		adding.findViewById(R.id.input_qrcode_tv).performClick();
		typeInDialog(WID);
		Intent wizardIntent = next(adding);
		assertEquals(WID, wizardIntent.getStringExtra("imei"));
		SetTerminalInfoActivity wizard = open(SetTerminalInfoActivity.class, wizardIntent);
		click(wizard, R.id.gender_boy_iv); // step 1: weight
		click(wizard, R.id.next_btn); // 2: height
		click(wizard, R.id.next_btn); // 3: relation
		GridView relations = (GridView) wizard.findViewById(R.id.set_relation_gv);
		relations.performItemClick(relations.getChildAt(1), 1, 0);
		click(wizard, R.id.next_btn); // 4: name and phone
		((EditText) wizard.findViewById(R.id.nick_name_et)).setText("Tom");
		((EditText) wizard.findViewById(R.id.phone_number_et)).setText("13900000002");
		click(wizard, R.id.next_btn);
		assertTrue(wizard.isFinishing());

		shadowOf(adding).receiveResult(wizardIntent, Activity.RESULT_OK, shadowOf(wizard).getResultIntent());
		StandIn.waitFor(() -> adding.isFinishing());
		State.Follower owner = watch.follower(account.userid);
		assertEquals(1, owner.isowner);
		JsonObject info = owner.info;
		assertEquals("Tom", info.get("name").getAsString());
		assertEquals("13900000002", info.get("mobile").getAsString());
		assertEquals("妈妈", info.get("relation").getAsString());
		assertEquals(1, info.get("gender").getAsInt());
		assertEquals(140, info.get("height").getAsInt());
		// the first owner's defaults: the day-long detach notice and two silence times
		StandIn.waitFor(() -> watch.list("silence").size() == 2);
		assertEquals("00:00", watch.list("detachnotice").get(0).getAsJsonObject().get("beginTime").getAsString());
	}
}
