/*
 * Checks FamilyActivity, opened from the watch settings hub, and FamilySettingActivity against the
 * server State from StandIn.start. The screen groups the watch's people into memberGroups: the
 * owner, other followers, white-list numbers and friends. Edits go through each member's menu and
 * dialogs, and the tests check both the screen and the server lists, including ownership and the
 * confirmstate switch. The settings screen returns an "operation" extra ("refresh" or "finish")
 * that FamilyActivity acts on when handed a request 99 result. A pull on the list reloads the
 * people and the ownership the server holds.
 */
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
	/**
	 * Set by open, which each test calls first, so the helpers below can reach the server, the
	 * watch and the second follower.
	 */
	private State state;
	private TerminallistResult.Terminal terminal;
	/**
	 * The second follower, with relation "妈妈"; the tests rename her, hand the watch to her, or
	 * remove her.
	 */
	private State.Account mother;

	/** Signed in as the watch's owner; mother follows too; one white-list number, one friend; opened from the settings hub. */
	private FamilyActivity open(int confirmstate) throws Exception {
		state = StandIn.start();
		terminal = Watches.signedInWithWatch(state);
		new AppConfig().setUsername(Watches.account.username);
		mother = state.addAccount("13800000002", "secret", "86");
		state.follow(Watches.watch, mother).info.addProperty("relation", "妈妈");
		Watches.watch.list("whitelist").add(new Gson().fromJson("{phoneid:'p1',phone:{phonename:'奶奶',phonenumber:'02088886666'}}", JsonObject.class));
		Watches.watch.list("friend").add(new Gson().fromJson("{friendid:'f1',phonenumber:'13700000000',relation:'同学'}", JsonObject.class));
		// The switch state the screen starts with; every test here passes 1.
		Watches.watch.config.addProperty("confirmstate", confirmstate);
		Watches.watch.config.addProperty("shake", 1);
		// The watch config is also cached on the device for this terminalid, which the switch test
		// checks is updated.
		new StepCache(terminal.terminalid).setTerminalConfig(new Gson().fromJson(Watches.watch.config, TerminalConfigResult.Data.class));
		TerminalSettingActivity_ hub = Robolectric.buildActivity(TerminalSettingActivity_.class, Watches.open(TerminalSettingActivity_.class, terminal)).setup().get();
		hub.findViewById(R.id.family_btn).performClick();
		FamilyActivity screen = Robolectric.buildActivity(FamilyActivity.class, org.robolectric.Shadows.shadowOf(hub).getNextStartedActivity()).setup().get();
		// Returns only once the first load has filled all four groups.
		StandIn.waitFor(() -> !screen.isProgressShowing() && screen.memberGroups.size() == 4);
		return screen;
	}

	/**
	 * A down and an up at the same moment, for views that act on touch events rather than on
	 * performClick.
	 */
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
		// Group 0 holds the owner, shown as "我" since the signed-in account owns the watch.
		assertEquals(1, admins.get(0).category);
		assertEquals("我", admins.get(0).displayName);
		// A follower's shown name is the watch's name followed by the follower's relation.
		assertEquals("Xiaoming的妈妈", screen.memberGroups.get(1).get(0).phonename);
		assertEquals("02088886666", screen.memberGroups.get(2).get(0).phonenumber);
		assertEquals(4, screen.memberGroups.get(3).get(0).category);
		// The family count falls by one for each family entry: 13 with three entries, 12 after a
		// fourth is added, and 15 once only the owner is left.
		assertEquals("13", text(screen, R.id.family_count_tv));
		// With one friend, the friend count reads 9.
		assertEquals("9", text(screen, R.id.friend_count_tv));

		// The title bar's right icon opens the dialog for adding a white-list name and number.
		screen.findViewById(R.id.title_bar_right_iv).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.myEdit1)).setText("爷爷");
		((EditText) dialog.findViewById(R.id.myEdit2)).setText("13600000000");
		tap(dialog.findViewById(R.id.sureBtn));
		// The new number becomes the second entry in group 2 and on the server's white list.
		StandIn.waitFor(() -> screen.memberGroups.get(2).size() == 2);
		assertEquals("13600000000", Watches.watch.list("whitelist").get(1).getAsJsonObject().getAsJsonObject("phone").get("phonenumber").getAsString());
		assertEquals("12", text(screen, R.id.family_count_tv));
	}

	private static Dialog menu(FamilyActivity screen, FamilyMember member) {
		// Opens the menu for that member directly; its buttons mean different actions for each
		// group.
		screen.showMemberMenu(member);
		return ShadowDialog.getLatestDialog();
	}

	private State.Follower follower(State.Account account) {
		return Watches.watch.follower(account.userid);
	}

	@Test
	public void theOwnerRenamesAMemberAndHandsTheWatchOver() throws Exception {
		FamilyActivity screen = open(1);
		// For a follower, the second button opens the relation editor.
		tap(menu(screen, screen.memberGroups.get(1).get(0)).findViewById(R.id.dialog_btn2));
		Dialog edit = ShadowDialog.getLatestDialog();
		((EditText) edit.findViewById(R.id.myEdit)).setText("外婆");
		tap(edit.findViewById(R.id.sureBtn));
		StandIn.waitFor(() -> "Xiaoming的外婆".equals(screen.memberGroups.get(1).get(0).phonename));
		assertEquals("外婆", follower(mother).info.get("relation").getAsString());

		// For a follower, the first button hands ownership over, after a confirmation.
		tap(menu(screen, screen.memberGroups.get(1).get(0)).findViewById(R.id.dialog_btn1));
		tap(ShadowDialog.getLatestDialog().findViewById(R.id.sureBtn));
		// The screen's own terminal loses isowner, and the test also waits for the progress to
		// hide.
		StandIn.waitFor(() -> screen.currentTerminal.isowner == 0 && !screen.isProgressShowing());
		assertEquals(1, follower(mother).isowner);
		assertEquals(0, follower(Watches.account).isowner);
		// After the hand-over the new owner leads group 0.
		assertEquals("13800000002", screen.memberGroups.get(0).get(0).phonenumber);
	}

	@Test
	public void theOwnerEditsAndRemovesNumbersFriendsAndMembers() throws Exception {
		FamilyActivity screen = open(1);
		// For a white-list number, the first button opens an editor filled with the current
		// number.
		tap(menu(screen, screen.memberGroups.get(2).get(0)).findViewById(R.id.dialog_btn1));
		Dialog edit = ShadowDialog.getLatestDialog();
		assertEquals("02088886666", ((EditText) edit.findViewById(R.id.myEdit2)).getText().toString());
		((EditText) edit.findViewById(R.id.myEdit2)).setText("02088887777");
		tap(edit.findViewById(R.id.sureBtn));
		StandIn.waitFor(() -> "02088887777".equals(screen.memberGroups.get(2).get(0).phonenumber));

		// For a friend, the first button edits the relation on the server's friend list.
		tap(menu(screen, screen.memberGroups.get(3).get(0)).findViewById(R.id.dialog_btn1));
		edit = ShadowDialog.getLatestDialog();
		((EditText) edit.findViewById(R.id.myEdit)).setText("表哥");
		tap(edit.findViewById(R.id.sureBtn));
		StandIn.waitFor(() -> "表哥".equals(Watches.watch.list("friend").get(0).getAsJsonObject().get("relation").getAsString()));

		tap(menu(screen, screen.memberGroups.get(2).get(0)).findViewById(R.id.dialog_btn2));
		StandIn.waitFor(() -> Watches.watch.list("whitelist").size() == 0 && !screen.isProgressShowing());
		// Empty groups are removed, so with the white list gone, index 1 is still the followers
		// and button 3 removes the follower.
		tap(menu(screen, screen.memberGroups.get(1).get(0)).findViewById(R.id.dialog_btn3));
		StandIn.waitFor(() -> Watches.watch.followers.size() == 1 && !screen.isProgressShowing());
		// With the follower gone too, index 1 now holds the friends, and button 2 removes the
		// friend.
		tap(menu(screen, screen.memberGroups.get(1).get(0)).findViewById(R.id.dialog_btn2));
		StandIn.waitFor(() -> Watches.watch.list("friend").size() == 0 && !screen.isProgressShowing());
		assertEquals(1, screen.memberGroups.size());
		assertEquals("15", text(screen, R.id.family_count_tv));
	}

	@Test
	public void theOwnerLeavingHandsTheWatchToThePickedMemberFirst() throws Exception {
		FamilyActivity screen = open(1);
		// For the owner's own row, the second button leaves the watch, which first asks who should
		// become owner.
		tap(menu(screen, screen.memberGroups.get(0).get(0)).findViewById(R.id.dialog_btn2));
		Dialog list = ShadowDialog.getLatestDialog();
		android.widget.ListView watchers = (android.widget.ListView) list.findViewById(R.id.dialog_listview);
		// The only candidate is the other follower.
		assertEquals(1, watchers.getAdapter().getCount());
		watchers.performItemClick(null, 0, 0);
		tap(ShadowDialog.getLatestDialog().findViewById(R.id.sureBtn));
		// The screen closes once the server has removed the owner and made the picked member
		// owner.
		StandIn.waitFor(screen::isFinishing);
		assertEquals(1, Watches.watch.followers.size());
		assertEquals(1, follower(mother).isowner);
	}

	@Test
	public void onlyTheOwnerTurnsTheSwitchAndItGatesAdding() throws Exception {
		FamilyActivity screen = open(1);
		android.widget.CheckBox box = (android.widget.CheckBox) screen.findViewById(R.id.sms_setting_cb);
		// Turning the switch off updates the server config, the bottom text and the cached config.
		box.performClick();
		StandIn.waitFor(() -> !box.isChecked() && !screen.isProgressShowing());
		assertEquals(0, Watches.watch.config.get("confirmstate").getAsInt());
		assertEquals("禁止关注", text(screen, R.id.bottom_tv));
		assertEquals(0, new StepCache(terminal.terminalid).getTerminalConfig().confirmstate);
		screen.findViewById(R.id.title_bar_right_iv).performClick();
		// With the switch off, adding a number is refused with the open_switch toast.
		assertEquals(screen.getString(R.string.open_switch), ShadowToast.getTextOfLatestToast());

		// Only the local flag changes, so the refusals below come from checks on the screen
		// itself.
		screen.currentTerminal.isowner = 0;
		box.performClick();
		assertEquals("只有管理员才能操作", ShadowToast.getTextOfLatestToast());
		// The switch stays off and no request is started.
		assertTrue(!box.isChecked() && !screen.isProgressShowing());
		screen.findViewById(R.id.title_bar_right_iv).performClick();
		assertEquals(screen.getString(R.string.admin_turn_off_switch), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aMemberMayEditOnlyItsOwnRowAndNumbersAreAddedOnce() throws Exception {
		FamilyActivity screen = open(1);
		screen.currentTerminal.isowner = 0;
		tap(menu(screen, screen.memberGroups.get(1).get(0)).findViewById(R.id.dialog_btn1));
		assertEquals(screen.getString(R.string.only_admin_can_edit), ShadowToast.getTextOfLatestToast());
		// A non-owner's delete on a white-list number is refused, and the server list keeps its
		// one entry.
		tap(menu(screen, screen.memberGroups.get(2).get(0)).findViewById(R.id.dialog_btn2));
		assertEquals(screen.getString(R.string.only_admin_can_delete), ShadowToast.getTextOfLatestToast());
		assertEquals(1, Watches.watch.list("whitelist").size());

		screen.findViewById(R.id.title_bar_right_iv).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.myEdit1)).setText("妈妈");
		((EditText) dialog.findViewById(R.id.myEdit2)).setText("13800000002");
		tap(dialog.findViewById(R.id.sureBtn));
		assertEquals(screen.getString(R.string.phonenumber_exists), ShadowToast.getTextOfLatestToast());
		assertEquals(1, Watches.watch.list("whitelist").size());
	}

	/** FamilySettingActivity as the request 99 that FamilyActivity handles: the watch and its other watchers' numbers. */
	private FamilySettingActivity settings(FamilyActivity family) {
		// The "watcher" extra lists the other followers' usernames, which the hand-over picker
		// offers.
		android.content.Intent intent = Watches.open(FamilySettingActivity.class, family.currentTerminal).putExtra("watcher", new String[] {mother.username});
		return Robolectric.buildActivity(FamilySettingActivity.class, intent).setup().get();
	}

	private static android.content.Intent result(FamilySettingActivity screen) {
		return org.robolectric.Shadows.shadowOf(screen).getResultIntent();
	}

	@Test
	public void settingsTurnTheSwitchAndHandTheWatchOverForTheFamilyScreen() throws Exception {
		FamilyActivity family = open(1);
		FamilySettingActivity screen = settings(family);
		// The text under the switch follows confirmstate: permit while it is 1, not_permit after
		// it is turned off.
		assertEquals(screen.getString(R.string.permit), ((TextView) screen.findViewById(R.id.cb_desc_tv)).getText().toString());
		screen.findViewById(R.id.sms_setting_cb).performClick();
		StandIn.waitFor(() -> !screen.isProgressShowing() && Watches.watch.config.get("confirmstate").getAsInt() == 0);
		assertEquals(screen.getString(R.string.not_permit), ((TextView) screen.findViewById(R.id.cb_desc_tv)).getText().toString());

		screen.findViewById(R.id.change_owner_rl).performClick();
		((android.widget.ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_listview)).performItemClick(null, 0, 0);
		tap(ShadowDialog.getLatestDialog().findViewById(R.id.sureBtn));
		StandIn.waitFor(screen::isFinishing);
		assertEquals(1, follower(mother).isowner);
		// A hand-over returns "refresh", and FamilyActivity reloads when handed that result as
		// request 99.
		assertEquals("refresh", result(screen).getStringExtra("operation"));
		family.onActivityResult(99, android.app.Activity.RESULT_OK, result(screen));
		StandIn.waitFor(() -> !family.isProgressShowing() && "13800000002".equals(family.memberGroups.get(0).get(0).phonenumber));
		// After the reload the signed-in account is no longer owner, and the new owner leads group
		// 0.
		assertEquals(0, family.currentTerminal.isowner);
	}

	@Test
	public void unfollowingInSettingsHandsOverFirstThenClosesTheFamilyScreen() throws Exception {
		FamilyActivity family = open(1);
		FamilySettingActivity screen = settings(family);
		// Unfollowing as owner first asks for the new owner, then removes the signed-in account
		// from the followers.
		screen.findViewById(R.id.delete_terminal_rl).performClick();
		((android.widget.ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_listview)).performItemClick(null, 0, 0);
		tap(ShadowDialog.getLatestDialog().findViewById(R.id.sureBtn));
		StandIn.waitFor(screen::isFinishing);
		assertEquals(1, Watches.watch.followers.size());
		// This case returns "finish", and FamilyActivity closes when handed it.
		assertEquals("finish", result(screen).getStringExtra("operation"));
		family.onActivityResult(99, android.app.Activity.RESULT_OK, result(screen));
		assertTrue(family.isFinishing());
	}

	@Test
	public void aPullReloadsThePeopleAndTheOwnershipTheServerHasNow() throws Exception {
		FamilyActivity screen = open(1);
		// The server changes behind the screen: the friend is removed and ownership is swapped.
		Watches.watch.list("friend").remove(0);
		follower(Watches.account).isowner = 0;
		follower(mother).isowner = 1;
		com.selravan.kids.view.PullRefreshListView list = (com.selravan.kids.view.PullRefreshListView) screen.findViewById(R.id.family_listview);
		// A downward drag of 2000 pixels followed by release triggers the list's pull refresh.
		list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 5, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, 2005, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 10, 2005, 0));
		StandIn.waitFor(() -> !screen.isRefreshing && screen.currentTerminal.isowner == 0);
		// With the friend gone three groups remain: the mother as owner first, then the signed-in
		// account shown as "我".
		assertEquals(3, screen.memberGroups.size());
		assertEquals("13800000002", screen.memberGroups.get(0).get(0).phonenumber);
		assertEquals("我", screen.memberGroups.get(1).get(0).displayName);
	}
}
