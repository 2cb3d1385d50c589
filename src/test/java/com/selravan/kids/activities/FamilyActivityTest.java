package com.selravan.kids.activities;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.selravan.kids.R;
import com.selravan.kids.StandIn;
import com.selravan.kids.bean.FamilyMember;
import com.selravan.kids.cache.AppConfig;
import com.selravan.kids.cache.StepCache;
import com.selravan.kids.network.socket.response.TerminalConfigResult;
import com.selravan.kids.network.socket.response.TerminallistResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import server.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The watch's people (FamilyActivity, from the watch settings), against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class FamilyActivityTest {
	private State state;
	private TerminallistResult.Terminal terminal;
	private State.Account mother;

	/** Signed in as the watch's owner; mother follows too; one white-list number, one friend. */
	private FamilyActivity open(int confirmstate) throws Exception {
		state = StandIn.start();
		terminal = Watches.signedInWithWatch(state);
		new AppConfig().setAvatar(Watches.account.username);
		mother = state.addAccount("13800000002", "secret", "86");
		state.follow(Watches.watch, mother).info.addProperty("relation", "妈妈");
		Watches.watch.list("whitelist").add(new Gson().fromJson("{phoneid:'p1',phone:{phonename:'奶奶',phonenumber:'02088886666'}}", JsonObject.class));
		Watches.watch.list("friend").add(new Gson().fromJson("{friendid:'f1',phonenumber:'13700000000',relation:'同学'}", JsonObject.class));
		Watches.watch.config.addProperty("confirmstate", confirmstate);
		Watches.watch.config.addProperty("shake", 1);
		new StepCache(terminal.terminalid).setTerminalConfig(new Gson().fromJson(Watches.watch.config, TerminalConfigResult.Data.class));
		FamilyActivity screen = Robolectric.buildActivity(FamilyActivity.class, Watches.open(FamilyActivity.class, terminal)).setup().get();
		StandIn.waitFor(() -> !screen.isProgressShowing() && screen.memberGroups.size() == 4);
		return screen;
	}

	static void tap(View view) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
	}

	private static String text(FamilyActivity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	@Test
	public void groupsTheWatchsPeopleAndAddsAWhiteListNumber() throws Exception {
		FamilyActivity screen = open(1);
		List<FamilyMember> admins = screen.memberGroups.get(0);
		assertEquals(1, admins.get(0).category);
		assertEquals("我", admins.get(0).displayName);
		assertEquals("Xiaoming的妈妈", screen.memberGroups.get(1).get(0).phonename);
		assertEquals("02088886666", screen.memberGroups.get(2).get(0).phonenumber);
		assertEquals(4, screen.memberGroups.get(3).get(0).category);
		assertEquals("13", text(screen, R.id.family_count_tv));
		assertEquals("9", text(screen, R.id.friend_count_tv));

		screen.findViewById(R.id.title_bar_right_iv).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.myEdit1)).setText("爷爷");
		((EditText) dialog.findViewById(R.id.myEdit2)).setText("13600000000");
		tap(dialog.findViewById(R.id.sureBtn));
		StandIn.waitFor(() -> screen.memberGroups.get(2).size() == 2);
		assertEquals("13600000000", Watches.watch.list("whitelist").get(1).getAsJsonObject().getAsJsonObject("phone").get("phonenumber").getAsString());
		assertEquals("12", text(screen, R.id.family_count_tv));
	}
}
