/*
 * Shows the people linked to one watch: the accounts that watch it and its white-listed numbers,
 * merged into one list with the owner first. onCreate reads the terminal from the intent and
 * builds the views. requestMembers then sends the watcher and white-list queries through the
 * shared requestCallback, and onLoadFinished rebuilds the list once both have answered. The
 * terminal config, taken from AppState.terminalConfigs or requested, decides whether the add
 * button opens AddMemberDialog, and it must be present before transferAdmin offers a hand-over.
 * onActivityResult handles the settings screen's reply under code 99 and puts a picked contact's
 * number, returned under code 100, into the open add dialog.
 */
package com.selravan.kids.activity;

import android.app.Dialog;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.selravan.kids.R;
import com.selravan.kids.extra.ApiClient;
import com.selravan.kids.extra.AppState;
import com.selravan.kids.extra.ContactNameUtil;
import com.selravan.kids.extra.NetCallback;
import com.selravan.kids.extra.PrefUtil;
import com.selravan.kids.extra.TerminalUtil;
import com.selravan.kids.extra.ToastUtil;
import com.selravan.kids.extra.dialog.AddMemberDialog;
import com.selravan.kids.extra.dialog.ConfirmDialog;
import com.selravan.kids.extra.chooseterminalgallery.AvatarBitmapUtil;
import com.selravan.kids.extra.net.QueryWatcherListParams;
import com.selravan.kids.extra.net.QueryWatcherListResult;
import com.selravan.kids.extra.net.QueryWhiteListParams;
import com.selravan.kids.extra.net.QueryWhiteListResult;
import com.selravan.kids.extra.net.TerminalConfigParams;
import com.selravan.kids.extra.net.TerminalConfigResult;
import com.selravan.kids.extra.net.TerminalListParams;
import com.selravan.kids.extra.net.TerminalListResult;
import com.selravan.kids.extra.net.UpdateUserTerminalInfo2Params;
import com.selravan.kids.extra.view.PullRefreshListView;
import com.selravan.kids.view.WaitDialog;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class NewFamilySettingActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Raw answers to the two member queries; refreshMemberList needs both to be non-null, and it
	 * clears whiteList after each use.
	 */
	List<QueryWatcherListResult> watcherList;
	List<QueryWhiteListResult> whiteList;
	private ImageView addButton;
	private TextView countText;
	private PullRefreshListView refreshListView;
	private MemberAdapter memberAdapter;
	AddMemberDialog addMemberDialog;
	UpdateUserTerminalInfo2Params updateInfoParams;
	/**
	 * Index in watcherList of the owner entry, written by collectWatcherNames.
	 */
	private int ownerIndex;
	TerminalConfigResult terminalConfig;
	boolean transferring;
	TerminalListResult terminal;
	String username;
	InputMethodManager inputMethodManager;
	/**
	 * Merged rows read by memberAdapter; 30 is only the initial capacity.
	 */
	List<FamilyMember> members = new ArrayList<FamilyMember>(30);
	String terminalName;
	WaitDialog waitDialog;
	/**
	 * Set to 2 by requestMembers and counted down in onLoadFinished.
	 */
	private int pendingRequests;
	/**
	 * Every ApiClient request in this activity goes through this one callback instance.
	 */
	NetCallback requestCallback = new FamilyRequestCallback(this);
	/**
	 * True during a pull-to-refresh: requestMembers then skips the wait dialog, and
	 * refreshMemberList ends the pull instead of only setting the time.
	 */
	boolean refreshing;

	/** Refreshes the list and closes the wait dialog once both requests have finished. */
	final synchronized void onLoadFinished() {
		// The method is synchronized so two answers arriving together cannot both miss zero; from
		// 2, the first call leaves 1 and only the second rebuilds the list.
		if (--pendingRequests == 0) {
			refreshMemberList();
			if (waitDialog.isShowing()) {
				waitDialog.dismiss();
			}
		}
	}

	/**
	 * Asks whether the admin role should be handed over to the given number.
	 */
	final void transferAdmin(String number) {

		// Without a config the hand-over is not offered; the user gets a toast and the config is
		// requested again.
		if (terminalConfig != null) {
			new ConfirmDialog(NewFamilySettingActivity.this, "\u79fb\u4ea4\u7ba1\u7406\u5458",
					"\u786e\u5b9a\u8981\u5c06\u7ba1\u7406\u5458\u6743\u9650\u79fb\u4ea4\u7ed9" + number + " ?",
					new TransferAdminListener(NewFamilySettingActivity.this,
							number)).show();
		} else {
			ToastUtil.show(getApplicationContext(), "\u8bf7\u7a0d\u540e\u91cd\u8bd5");
			TerminalConfigParams params = new TerminalConfigParams(
					AppState.userKey, terminal.terminalid);
			ApiClient
					.request(requestCallback, params, getApplicationContext());
			transferring = false;
		}

	}

	/**
	 * Returns the role of the member with the given number.
	 * 
	 * @param number
	 * @return the role, or -1 if no member has this number
	 */
	final int indexOfMember(String number) {
		// Numbers are compared exactly, so the same number in different formatting does not match;
		// the first match wins.
		for (FamilyMember member : members) {
			if (member.number.equals(number)) {
				return member.role;
			}
		}
		return -1;
	}

	/**
	 * Requests the terminal list.
	 */
	final void requestTerminalList() {
		TerminalListParams params = new TerminalListParams(
				AppState.userKey, AppState.userId);
		ApiClient.request(requestCallback, params, getApplicationContext());
	}

	/**
	 * Finds the cached terminal with the given id.
	 * 
	 * @param id
	 * @return the terminal, or null if none matches
	 */
	final TerminalListResult findTerminal(String id) {
		// Searches only the shared AppState.terminals cache; onActivityResult uses the result
		// without a null check, so the id must be cached there.
		for (TerminalListResult t : AppState.terminals) {
			if (t.terminalid.equals(id)) {
				return t;
			}
		}
		return null;
	}

	/**
	 * Rebuilds the member list from the watcher and white lists.
	 */
	private void refreshMemberList() {
		// The refresh time is updated even when data is missing, so a failed load still stamps the
		// list.
		String nowTime = "\u6700\u8fd1\u66f4\u65b0:"
				+ new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date());
		if (refreshing) {
			refreshing = false;
			refreshListView.onRefreshComplete(nowTime);
		} else {
			refreshListView.setRefreshTime(nowTime);
		}
		if (watcherList != null && whiteList != null) {

			members.clear();

			// Read from preferences on each rebuild; the watcher whose number equals it gets the
			// fixed self label instead of a contact lookup.
			username = PrefUtil.getString(getApplicationContext(), "username", "&");

			// watchers, the owner first
			for (QueryWatcherListResult watcher : watcherList) {
				FamilyMember member = new FamilyMember();
				member.name = watcher.phone.phonename;
				member.number = watcher.phone.phonenumber;
				member.role = watcher.isowner;
				if (member.number.equals(username)) {
					member.displayName = "\u6211";
				} else {
					member.displayName = ContactNameUtil.getContactName(
							NewFamilySettingActivity.this, member.number);
				}
				// Role 1 goes to the front and the rest keep server order, so watchers A(0), O(1),
				// B(0) become O, A, B.
				if (member.role == 1) {
					members.add(0, member);
				} else {
					members.add(member);
				}
			}

			// white list numbers
			for (QueryWhiteListResult whiteItem : whiteList) {
				FamilyMember member = new FamilyMember();
				member.name = whiteItem.phone.phonename;
				member.number = whiteItem.phone.phonenumber;
				member.phoneId = whiteItem.phoneid;
				// White-list rows get role 2, apart from the watcher roles 0 and 1, and only these
				// rows carry a phoneId.
				member.role = 2;
				member.displayName = ContactNameUtil.getContactName(
						NewFamilySettingActivity.this, member.number);
				members.add(member);
			}
			// A later rebuild needs a fresh white list; without one it shows the network toast
			// instead.
			whiteList = null;

			memberAdapter.notifyDataSetChanged();
			// Example: 5 watchers and 6 white-list numbers give 16 - 11 = 5; at 16 or more members
			// the value is zero or less and the add button is hidden.
			int remainCount = 16 - members.size();
			countText.setText(remainCount + "");
			if (remainCount <= 0) {
				addButton.setVisibility(View.INVISIBLE);
			} else {
				addButton.setVisibility(View.VISIBLE);
			}

		} else {
			ToastUtil.show(getApplicationContext(), "\u8bf7\u68c0\u67e5\u7f51\u7edc\u8fde\u63a5");
		}
	}

	/**
	 * Needs terminal and waitDialog to be set, so it must run after initViews.
	 */
	final void requestMembers() {
		if (!refreshing) {
			waitDialog.show();
		}
		// Reset before either request is sent, so each answer counts against this round.
		pendingRequests = 2;
		QueryWatcherListParams queryWatcherParams = new QueryWatcherListParams(
				AppState.userKey, terminal.terminalid);
		ApiClient.request(requestCallback, queryWatcherParams, this);
		QueryWhiteListParams queryWhiteParams = new QueryWhiteListParams(
				AppState.userKey, terminal.terminalid);
		ApiClient.request(requestCallback, queryWhiteParams, this);
	}

	private void initViews() {
		initTitleBar();
		waitDialog = new WaitDialog(this, R.style.wait_dialog);

		refreshListView = (PullRefreshListView) findViewById(R.id.family_listview);
		refreshListView.setCanRefresh(true);
		refreshListView
				.setPullRefreshListener(new PullRefreshCallback(this));
		memberAdapter = new MemberAdapter(this);
		refreshListView.setAdapter(memberAdapter);
		refreshListView
				.setOnItemLongClickListener(new MemberLongClickListener(this));

		countText = (TextView) findViewById(R.id.family_count_tv);
	}

	/**
	 * Lists each non-owner watcher by contact name or number in a dialog as wide as the screen;
	 * the item and dismiss listeners get the dialog so they can close it.
	 */
	final void showAdminChooser() {
		List<String> names = collectWatcherNames();

		final Dialog d = new Dialog(this, R.style.list_dialog);
		View view = LayoutInflater.from(this).inflate(
				R.layout.dialog_list, null);
		d.setContentView(view);
		WindowManager.LayoutParams params = d.getWindow()
				.getAttributes();
		params.width = AppState.screenWidth;
		d.getWindow().setAttributes(params);
		// Colour 0 is fully transparent, so only the layout's own background shows.
		d.getWindow().setBackgroundDrawable(new ColorDrawable(0));

		ListView listView = (ListView) view
				.findViewById(R.id.dialog_listview);
		listView.setAdapter(new DialogListAdapter(this, names));
		listView.setOnItemClickListener(new DialogItemClickListener(this,
				d));

		view.findViewById(R.id.dialog_dismiss).setOnClickListener(
				new DialogDismissListener(this, d));

		TextView title = (TextView) view.findViewById(R.id.dialog_title);
		title.setText("\u79fb\u4ea4\u7ba1\u7406\u5458");

		d.show();
	}

	/**
	 * Names skip the owner, so dialog position p matches watcherList index p before ownerIndex and
	 * p + 1 from there on; with the owner at 1, position 1 is watcherList[2].
	 */
	private List<String> collectWatcherNames() {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < watcherList.size(); i++) {
			QueryWatcherListResult item = watcherList.get(i);
			if (item.isowner != 1) {
				String content = ContactNameUtil.getContactName(
						NewFamilySettingActivity.this, item.phone.phonenumber);
				// Falls back to the raw number when the contact lookup yields an empty string.
				names.add("".equals(content) ? item.phone.phonenumber : content);
			} else {
				ownerIndex = i;
			}
		}
		return names;
	}

	/**
	 * Asks whether to stop following the watch.
	 */
	final void confirmCancelWatch() {
		new ConfirmDialog(NewFamilySettingActivity.this, "\u53d6\u6d88\u5173\u6ce8",
				"\u786e\u5b9a\u8981\u53d6\u6d88\u5173\u6ce8" + terminalName + "?", new CancelWatchListener(
						NewFamilySettingActivity.this)).show();
	}

	@SuppressWarnings("deprecation")
	private void initTitleBar() {
		findViewById(R.id.title_bar_left_iv).setOnClickListener(this);

		TextView titleText = (TextView) findViewById(R.id.title_bar_title_tv);
		titleText.setText("\u5bb6\u5ead\u6210\u5458");

		addButton = (ImageView) findViewById(R.id.title_bar_right_iv);
		addButton.setBackgroundResource(R.drawable.selector_title_add_btn);
		addButton.setOnClickListener(this);

		ImageView terminalIconIv = (ImageView) findViewById(R.id.title_bar_terminal_icon_iv);
		terminalIconIv.setVisibility(View.VISIBLE);
		// Needs an entry for this terminal id in AppState.terminalInfos, because gender is read
		// from it unchecked.
		terminalIconIv.setImageBitmap(AvatarBitmapUtil.createAvatar(
				NewFamilySettingActivity.this,
				TerminalUtil.getTerminalIcon(terminal.terminalid),
				AppState.terminalInfos.get(terminal.terminalid).gender));

		TextView terminalNameTv = (TextView) findViewById(R.id.title_bar_terminal_name_tv);
		terminalNameTv.setVisibility(View.VISIBLE);
		terminalNameTv.setText(terminalName);

		findViewById(R.id.title_bar_right_iv2).setOnClickListener(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			android.content.Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled picks and closed screens are ignored.
		if (resultCode == RESULT_OK) {
			String phone = null;
			if (requestCode == 100) {
				Uri uri = data.getData();
				// Reads the picked contact's phone numbers by its id; only the first row is used
				// and its spaces are removed, so "12 34" becomes "1234".
				Cursor cursor = getContentResolver().query(
						ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
						new String[] { ContactsContract.CommonDataKinds.Phone.NUMBER },
						ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=" + ContentUris.parseId(uri),
						null, null);
				if (cursor != null) {
					if (cursor.moveToFirst()) {
						phone = cursor.getString(0);
						phone = phone.replaceAll(" ", "");
					}
					cursor.close();

					// Phone is still null only when the cursor had no rows; when the add dialog is
					// closed the number is dropped.
					if (phone == null) {
						String appName = getResources().getString(
								R.string.app_name);
						ToastUtil.show(getApplicationContext(),
								appName + "\u8bbf\u95ee\u901a\u8baf\u5f55\u88ab\u62d2\u7edd");
					} else if (addMemberDialog.isShowing()) {
						addMemberDialog.setContact(null, phone);
					}
				}
			}
			// result of the watch settings screen
			else if (requestCode == 99) {
				String operation = data.getStringExtra("operation");
				if ("refresh".equals(operation)) {
					// Both the local terminal and its cached entry in AppState.terminals are set
					// to non-owner before reloading, so later owner checks on this screen see 0.
					terminal.isowner = 0;
					TerminalListResult temp = findTerminal(terminal.terminalid);
					temp.isowner = 0;
					requestMembers();
				} else if ("finish".equals(operation)) {
					AppState.terminalsChanged = true;
					finish();
				}
			}
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.title_bar_left_iv:
			finish();
			break;
		case R.id.title_bar_right_iv:// add a family member
			// Adding needs a loaded config with a non-zero confirmstate; otherwise the toast shown
			// depends on whether this user owns the watch.
			if (terminalConfig == null || terminalConfig.confirmstate == 0) {
				if (terminal.isowner == 1) {
					ToastUtil.show(getApplicationContext(),
							"\u8bf7\u5148\u6253\u5f00\u6dfb\u52a0\u6210\u5458\u5f00\u5173");
				} else {
					ToastUtil.show(getApplicationContext(), "\u7ba1\u7406\u5458\u5df2\u5173\u95ed\u6b64\u529f\u80fd");
				}

			} else {
				addMemberDialog = new AddMemberDialog(
						NewFamilySettingActivity.this, new AddMemberListener(this),
						inputMethodManager, terminalName, "\u6dfb\u52a0\u6210\u5458");
				addMemberDialog.show();
			}

			break;
		case R.id.title_bar_right_iv2:// watch settings
			Intent intent = new Intent(this, NewTerminalSettingActivity2.class);
			intent.putExtra("terminal", terminal);
			// the owner may pass the admin role on to the other watchers
			if (watcherList != null && watcherList.size() > 1
					&& terminal.isowner == 1) {
				// The owner gets no slot, and once it is passed k becomes 1 so later watchers move
				// down one place: A(0), O(1), B(0) give {A, B}. The sizing fits when there is
				// exactly one owner entry.
				String[] watcher = new String[watcherList.size() - 1];
				for (int i = 0, k = 0; i < watcherList.size(); i++) {
					QueryWatcherListResult watcherItem = watcherList.get(i);
					if (watcherItem.isowner == 0) {
						watcher[i - k] = watcherItem.phone.phonenumber;
					} else {
						k = 1;
					}
				}
				intent.putExtra("watcher", watcher);
			} else {
				intent.putExtra("watcher", new String[0]);
			}

			// Code 99 routes the reply to the settings branch of onActivityResult.
			startActivityForResult(intent, 99);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_family_setting);
		terminal = (TerminalListResult) getIntent().getParcelableExtra(
				"terminal");

		terminalName = TerminalUtil.getTerminalName(terminal.terminalid);
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// initViews must come first, since requestMembers shows the waitDialog created there.
		initViews();
		requestMembers();
		requestTerminalList();

		// Until a config is cached or fetched, terminalConfig stays null, and adding members and
		// transferring the admin role stay blocked.
		terminalConfig = AppState.terminalConfigs.get(terminal.terminalid);
		if (terminalConfig == null) {
			TerminalConfigParams params = new TerminalConfigParams(
					AppState.userKey, terminal.terminalid);
			ApiClient.request(requestCallback, params, this);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// All requests share requestCallback, so this one flag covers them all.
		requestCallback.cancelled = true;
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

}
