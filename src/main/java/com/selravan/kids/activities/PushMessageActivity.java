/*
 * Shows the push-message centre for one terminal as two tabs built from content-provider rows: tab
 * 1 holds the terminal's own events (charging, low battery, fence, SOS and detach notices) and tab
 * 2 holds user events (auth results, phone-auth requests and admin changes). Each tab's rows are
 * queried per table, merged and sorted newest first, then handed to a MessageFragment. Showing a
 * tab marks its unread rows as read in the database. Tabs switch by click or by a horizontal swipe
 * caught in dispatchTouchEvent. Phone-auth replies go out through a RequestHolder socket queue,
 * and updateAuthState writes the result back and reloads tab 2.
 */
package com.selravan.kids.activities;

import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selravan.kids.R;
import com.selravan.kids.base.ActivityHandler;
import com.selravan.kids.base.BaseActivity;
import com.selravan.kids.bean.CustomData;
import com.selravan.kids.bean.StringMessage;
import com.selravan.kids.cache.AppConfig;
import com.selravan.kids.cache.TerminalInfoCache;
import com.selravan.kids.component.CmdIntentService;
import com.selravan.kids.component.MessageQueries;
import com.selravan.kids.component.MyContentProvider;
import com.selravan.kids.network.SocketRequest;
import com.selravan.kids.network.socket.request.AuthPhoneParams;
import com.selravan.kids.network.socket.response.QueryUserTerminalInfoResult;
import com.selravan.kids.network.socket.response.TerminallistResult;
import com.selravan.kids.presenter.RequestHolder;
import com.selravan.kids.view.MessageFragment;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered as the click listener for the back and delete icons and both tab headers, so every
 * click is routed through onClick.
 */
public class PushMessageActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * 1 means the terminal tab is shown and 2 the user tab; deleteMessages, removeMessage and
	 * switchTabBySwipe choose which list to change from this value.
	 */
	int listMode;
	private QueryUserTerminalInfoResult.Data terminalInfo;
	/**
	 * Both lists are replaced, not refilled, by the load methods, so the fragment only sees a new
	 * list when showTab or onResume passes it in again.
	 */
	List<CustomData> terminalMessages;
	List<CustomData> userMessages;
	private AppConfig user;
	private TerminallistResult.Terminal terminal;
	private View terminalReadCountLayout;
	private View userReadCountLayout;
	private TextView terminalReadCountText;
	private TextView userReadCountText;
	private View terminalReadButton;
	private View userReadButton;

	private MessageFragment listFragment;
	private NotificationManager notificationManager;
	private ImageView noMessageIcon;
	private TextView noMessageText;
	private ImageView deleteButton;
	/**
	 * Set by requestRefresh and run from onMessage when delayed message 100 arrives; cleared in
	 * onDestroy.
	 */
	OnActionListener callback;
	/**
	 * Created on the first requestAuth and cancelled in onStop.
	 */
	private RequestHolder requestSender;
	/**
	 * True until the first onResume, so the observer registration and the initial refresh service
	 * start happen once per activity instance.
	 */
	private boolean firstResume;
	/**
	 * Touch-down point, compared in ACTION_MOVE against the current point to tell a swipe from a
	 * scroll.
	 */
	private float downX;
	private float downY;
	private View contentView;

	/**
	 * Declared before messageObserver because Java runs field initialisers in textual order, so
	 * the handler is already built when the observer receives it.
	 */
	ActivityHandler handler = new ActivityHandler(this);

	/**
	 * Only what == 100 has an action; any other message is ignored.
	 */
	@Override
	protected void onMessage(Message msg) {

		int what = msg.what;
		switch (what) {
		case 100:
			if (this.callback != null) {
				this.callback.onAction();
			}
			break;
		}
	}

	/**
	 * Starts the refresh command in the service, then posts message 100 after 1500 ms so the
	 * callback runs whether or not the refresh has finished. A second call inside that window
	 * replaces the stored callback, so both pending messages invoke the newer one.
	 */
	public void requestRefresh(OnActionListener callback) {
		Intent intent = new Intent(this, CmdIntentService.class);
		intent.setAction("200");
		startService(intent);

		this.callback = callback;
		handler.sendEmptyMessageDelayed(100, 1500);
	}

	/**
	 * Counts rows whose isread is 0; an empty list gives 0.
	 */
	private int countUnread(List<CustomData> messages) {
		int result = 0;
		for (CustomData m : messages) {
			if (m.isread == 0) {
				result++;
			}
		}
		return result;
	}

	/**
	 * Reads this.terminal and this.terminalInfo, so it must run only after onCreate has set both.
	 */
	private void initTitleBar() {
		findViewById(R.id.title_bar_left_iv).setOnClickListener(this);
		this.deleteButton = ((ImageView) findViewById(R.id.title_bar_right_iv));
		this.deleteButton.setVisibility(View.VISIBLE);
		this.deleteButton.setBackgroundResource(R.drawable.select_delete_log);
		this.deleteButton.setOnClickListener(this);
		showTerminalTitle(this.terminalInfo, this.terminal.terminalid,
				this.terminal.userterminalid, getString(R.string.msg_center));
	}

	// 4: idle, 3: tracking a possible swipe, 2: horizontal swipe handled, 5: vertical scroll
	private int touchState = 4;
	private ContentObserver messageObserver = new PushMessageObserver(this,
			handler);

	/**
	 * 0 hides the badge, 1 to 99 show the number, and larger counts are capped; for example 150
	 * shows "99+".
	 */
	private void setTerminalReadCount(int count) {
		if (count == 0) {
			this.terminalReadCountLayout.setVisibility(View.GONE);
		} else {
			this.terminalReadCountLayout.setVisibility(View.VISIBLE);
			if (count < 100) {
				this.terminalReadCountText.setText("" + count);
			} else {
				this.terminalReadCountText.setText("99+");
			}
		}
	}

	/**
	 * Same badge rule as setTerminalReadCount, applied to the user tab.
	 */
	private void setUserReadCount(int count) {
		if (count == 0) {
			this.userReadCountLayout.setVisibility(View.GONE);
		} else {
			this.userReadCountLayout.setVisibility(View.VISIBLE);
			if (count < 100) {
				this.userReadCountText.setText("" + count);
			} else {
				this.userReadCountText.setText("99+");
			}
		}
	}

	/**
	 * Must run after setContentView and before any method that touches these views or the delete
	 * button.
	 */
	private void initViews() {
		initTitleBar();
		this.terminalReadButton = findViewById(R.id.security_terminalread_btn);
		findViewById(R.id.security_terminalread_rl).setOnClickListener(this);
		this.userReadButton = findViewById(R.id.security_userread_btn);
		findViewById(R.id.security_userread_rl).setOnClickListener(this);
		this.terminalReadCountLayout = findViewById(R.id.security_terminalread_count_rl);
		this.userReadCountLayout = findViewById(R.id.security_userread_count_rl);
		this.terminalReadCountText = ((TextView) findViewById(R.id.security_terminalread_count_tv));
		this.userReadCountText = ((TextView) findViewById(R.id.security_userread_count_tv));
		this.noMessageIcon = ((ImageView) findViewById(R.id.no_message_iv));
		this.noMessageText = ((TextView) findViewById(R.id.no_message_tv));
		this.contentView = findViewById(R.id.content);
	}

	/**
	 * Rebuilds both tab lists from the provider; it does not refresh the fragment.
	 */
	final void loadMessages() {
		loadTerminalMessages();
		loadUserMessages();
	}

	/**
	 * Message types 1 to 7 map to their own tables, and every other type is deleted from the
	 * detach-notice table. An empty list returns before any view changes. The list that gets
	 * cleared is chosen by listMode, not by the argument, so callers should pass the list of the
	 * tab being shown.
	 */
	void deleteMessages(List<CustomData> messages) {
		if (messages.isEmpty()) {
			return;
		}
		List<CustomData> temp = new ArrayList<CustomData>();
		temp.addAll(messages);
		for (CustomData m : temp) {
			Uri uri;
			if (m.type == 1)
				uri = MyContentProvider.authPassUri;
			else if (m.type == 2)
				uri = MyContentProvider.authPhoneUri;
			else if (m.type == 3)
				uri = MyContentProvider.ownerChangeUri;
			else if (m.type == 4)
				uri = MyContentProvider.isChagerUri;
			else if (m.type == 5)
				uri = MyContentProvider.isLowBatUri;
			else if (m.type == 6)
				uri = MyContentProvider.pushFencingUri;
			else if (m.type == 7)
				uri = MyContentProvider.sosMsgUri;
			else {
				uri = MyContentProvider.detachNoticeUri;
			}
			// Each row is removed by its _id, one provider call per message.
			getContentResolver().delete(uri, "_id = ?", new String[] { m._id });
		}
		this.deleteButton.setVisibility(View.GONE);
		this.noMessageText.setVisibility(View.VISIBLE);
		this.noMessageIcon.setVisibility(View.VISIBLE);
		if (this.listMode == 1) {
			this.terminalMessages.clear();
			this.listFragment.refreshMessages(this.terminalMessages);
		} else {
			this.userMessages.clear();
			this.listFragment.refreshMessages(this.userMessages);
		}
	}

	/**
	 * Builds type-1 rows for this terminal and user; the text depends on whether the ispass column
	 * is 0, with the imei column appended. A null cursor yields an empty list.
	 */
	private List<CustomData> queryAuthMessages() {
		Cursor cursor = getContentResolver().query(MyContentProvider.authPassUri,
				new String[] { "_id", "isread", "ispass", "imei", "time",
						"date" }, "terminalid = ? and userid = ?",
				new String[] { this.terminal.terminalid, this.user.getUserId() }, null);
		List<CustomData> result = new ArrayList<>();
		if (cursor != null) {
			while (cursor.moveToNext()) {
				CustomData m = new CustomData();
				m.type = 1;
				m._id = cursor.getString(0);
				m.isread = cursor.getInt(1);
				if (cursor.getInt(2) == 0)
					m.content = "管理员已拒绝您关注手表 " + cursor.getString(3);
				else {
					m.content = "管理员已同意您关注手表 " + cursor.getString(3);
				}
				m.time = cursor.getString(4);
				m.date = cursor.getLong(5);
				result.add(m);
			}
			cursor.close();
		}
		return result;
	}

	/**
	 * Type-3 rows; the text comes from string resources around the cached terminal name, and the
	 * time and date are read from columns 3 and 4 of this projection.
	 */
	private List<CustomData> queryAppointedMessages() {
		Cursor cursor = getContentResolver().query(MyContentProvider.ownerChangeUri,
				new String[] { "_id", "isread", "imei", "time", "date" },
				"terminalid = ? and userid = ?",
				new String[] { this.terminal.terminalid, this.user.getUserId() }, null);
		List<CustomData> result = new ArrayList<>();
		if (cursor != null) {
			while (cursor.moveToNext()) {
				CustomData m = new CustomData();
				m.type = 3;
				m._id = cursor.getString(0);
				m.isread = cursor.getInt(1);
				m.content = (getString(R.string.appointed_amin1)
						+ this.terminalInfo.name + getString(R.string.appointed_admin2));
				m.time = cursor.getString(3);
				m.date = cursor.getLong(4);
				result.add(m);
			}
			cursor.close();
		}
		return result;
	}

	/**
	 * Type-4 rows; the text is the cached terminal name plus a string resource, with time and date
	 * from columns 4 and 5.
	 */
	private List<CustomData> queryNeedChangerMessages() {
		Cursor cursor = getContentResolver().query(
				MyContentProvider.isChagerUri,
				new String[] { "_id", "isread", "userterminalname", "ischager",
						"time", "date" }, "terminalid = ? and userid = ?",
				new String[] { this.terminal.terminalid, this.user.getUserId() }, null);

		List<CustomData> result = new ArrayList<>();
		if (cursor != null) {
			while (cursor.moveToNext()) {
				CustomData m = new CustomData();
				m.type = 4;
				m._id = cursor.getString(0);
				m.isread = cursor.getInt(1);

				m.content = (this.terminalInfo.name + getString(R.string.need_chager));
				m.time = cursor.getString(4);
				m.date = cursor.getLong(5);
				result.add(m);
			}
			cursor.close();
		}
		return result;
	}

	/**
	 * Type-5 rows built the same way as the charging rows, using the low-battery string.
	 */
	private List<CustomData> queryLowBatteryMessages() {
		Cursor cursor = getContentResolver().query(MyContentProvider.isLowBatUri,
				new String[] { "_id", "isread", "userterminalname", "islowbat",
						"time", "date" }, "terminalid = ? and userid = ?",
				new String[] { this.terminal.terminalid, this.user.getUserId() }, null);

		List<CustomData> result = new ArrayList<>();
		if (cursor != null) {
			while (cursor.moveToNext()) {
				CustomData m = new CustomData();
				m.type = 5;
				m._id = cursor.getString(0);
				m.isread = cursor.getInt(1);

				m.content = (this.terminalInfo.name
						+ getString(R.string.lowbattery));
				m.time = cursor.getString(4);
				m.date = cursor.getLong(5);
				result.add(m);
			}
			cursor.close();
		}
		return result;
	}

	/**
	 * Type-6 rows keep the fence id, the origin coordinates read as ints and the notice flag, so
	 * the list can act on the fence later.
	 */
	private List<CustomData> queryFencingMessages() {
		Cursor cursor = getContentResolver().query(
				MyContentProvider.pushFencingUri,
				new String[] { "_id", "isread", "userterminalname", "notice",
						"time", "pushdesc", "fencingid", "fencingname",
						"date", "origilng", "origilat" },
				"terminalid = ? and userid = ?",
				new String[] { this.terminal.terminalid, this.user.getUserId() }, null);
		List<CustomData> result = new ArrayList<>();
		if (cursor != null) {
			while (cursor.moveToNext()) {
				CustomData m = new CustomData();
				m.type = 6;
				m._id = cursor.getString(0);
				m.isread = cursor.getInt(1);
				m.fencingid = cursor.getString(6);
				m.origilat = cursor.getInt(10);
				m.origilng = cursor.getInt(9);
				m.notice = cursor.getInt(3);
				// A notice of 1 produces the arrived text, and any other value the left text, both
				// ending with the fence name from column 7.
				if (cursor.getInt(3) == 1) {
					m.content = (this.terminalInfo.name
							+ getString(R.string.arrived) + cursor.getString(7));
				} else {
					m.content = (this.terminalInfo.name
							+ getString(R.string.leaved) + cursor.getString(7));
				}
				m.time = cursor.getString(4);
				m.date = cursor.getLong(8);
				result.add(m);
			}
			cursor.close();
		}
		return result;
	}

	/**
	 * Type-7 rows carry the origin coordinates from columns 3 and 4 alongside the cached-name
	 * text.
	 */
	private List<CustomData> querySosMessages() {
		Cursor cursor = getContentResolver().query(
				MyContentProvider.sosMsgUri,

				new String[] { "_id", "isread", "userterminalname", "origilng",
						"origilat", "pushdesc", "time", "date" },
				"terminalid = ? and userid = ?",
				new String[] { this.terminal.terminalid, this.user.getUserId() }, null);
		List<CustomData> result = new ArrayList<>();
		if (cursor != null) {
			while (cursor.moveToNext()) {
				CustomData m = new CustomData();
				m.type = 7;
				m._id = cursor.getString(0);
				m.isread = cursor.getInt(1);
				m.content = (this.terminalInfo.name + getString(R.string.sos_notice_desc));
				m.time = cursor.getString(6);
				m.date = cursor.getLong(7);
				m.origilat = cursor.getInt(4);
				m.origilng = cursor.getInt(3);
				result.add(m);
			}
			cursor.close();
		}
		return result;
	}

	/**
	 * Merges the four terminal-event queries and the detach notices; the order of appending only
	 * breaks ties, because the sort puts the newest date first.
	 */
	private void loadTerminalMessages() {
		this.terminalMessages = new ArrayList<>();
		List<CustomData> list1 = queryNeedChangerMessages();
		if (!list1.isEmpty()) {
			this.terminalMessages.addAll(list1);
		}

		List<CustomData> list2 = queryLowBatteryMessages();
		if (!list2.isEmpty()) {
			this.terminalMessages.addAll(list2);
		}

		List<CustomData> list3 = queryFencingMessages();
		if (!list3.isEmpty()) {
			this.terminalMessages.addAll(list3);
		}

		List<CustomData> list4 = querySosMessages();
		if (!list4.isEmpty()) {
			this.terminalMessages.addAll(list4);
		}

		List<CustomData> list5 = MessageQueries.getDetachNotices(getContentResolver(),
				this.user.getUserId(), this.terminal.terminalid);
		if (!list5.isEmpty()) {
			this.terminalMessages.addAll(list5);
		}

		// sortByDateDesc empties the list it is given and returns a new one, so the field has to
		// be reassigned.
		this.terminalMessages = sortByDateDesc(this.terminalMessages);
	}

	/**
	 * Auth results, phone-auth requests and admin-change rows make up the user tab, built the same
	 * way as the terminal tab.
	 */
	private void loadUserMessages() {
		this.userMessages = new ArrayList<>();
		List<CustomData> authMsgs = queryAuthMessages();
		if (!authMsgs.isEmpty()) {
			this.userMessages.addAll(authMsgs);
		}

		List<CustomData> list1 = MessageQueries.getAuthPhoneRequests(getContentResolver(),
				this.user.getUserId(), this.terminal.terminalid, this.terminalInfo.name);
		if (!list1.isEmpty()) {
			this.userMessages.addAll(list1);
		}

		List<CustomData> list2 = queryAppointedMessages();
		if (!list2.isEmpty()) {
			this.userMessages.addAll(list2);
		}

		this.userMessages = sortByDateDesc(this.userMessages);
	}

	// Selection sort that empties the given list; newest first.
	private List<CustomData> sortByDateDesc(List<CustomData> messages) {
		List<CustomData> result = new ArrayList<>();
		while (!messages.isEmpty()) {
			// Only a strictly newer date replaces max, so among equal dates the earlier-listed
			// item comes out first; for example with dates [5, 9, 9], the first 9 is taken, then
			// the second 9, then 5.
			CustomData max = messages.get(0);
			for (int i = 1; i < messages.size(); i++) {
				CustomData cd = messages.get(i);
				if (isNewer(cd, max))
					max = cd;
			}
			result.add(max);
			messages.remove(max);
		}
		return result;
	}

	/**
	 * Compares only the date field; equal dates count as not newer.
	 */
	private boolean isNewer(CustomData d1, CustomData d2) {
		if (d1.date > d2.date)
			return true;
		return false;
	}

	/**
	 * Uses the content view's on-screen rectangle as the swipe area, tested against the event's x
	 * and y.
	 */
	private boolean isTouchInContent(MotionEvent event) {
		Rect rect = new Rect();
		this.contentView.getGlobalVisibleRect(rect);
		int x = (int) event.getX();
		int y = (int) event.getY();
		return rect.contains(x, y);
	}

	/**
	 * Watches the raw touch stream before any child sees it. A swipe starting in the content area,
	 * more than 40 px from the left edge, that moves over 120 px sideways switches tabs once.
	 * Moving over 120 px vertically first locks the gesture as a scroll until ACTION_UP.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP: {
			this.touchState = 4;
			break;
		}
		case MotionEvent.ACTION_DOWN: {
			if (isTouchInContent(event)) {
				this.downX = event.getX();
				this.downY = event.getY();
				// A touch starting at x of 40 or less never enters tracking, so a gesture from the
				// left edge passes straight through.
				if (this.downX > 40) {
					this.touchState = 3;
				}
			}
			break;
		}
		case MotionEvent.ACTION_MOVE: {
			if (this.touchState == 3) {
				float upX = event.getX();
				float upY = event.getY();
				float deltaX = upX - this.downX;
				float deltaY = upY - this.downY;
				// The vertical check comes first, so a move of deltaX 130 and deltaY 130 becomes a
				// scroll, not a tab switch.
				if ((deltaY > 120) || (deltaY < -120)) {
					this.touchState = 5;
				} else if ((deltaX > 120) || (deltaX < -120)) {
					this.touchState = 2;
					// The event is turned into a cancel before super dispatches it, so the list
					// stops its own gesture; once state is 2 the later moves are ignored.
					event.setAction(MotionEvent.ACTION_CANCEL);
					switchTabBySwipe(deltaX);
				}
			}
			break;
		}
		}
		// Every event still reaches the normal dispatch; only a swipe-triggering move has been
		// rewritten as a cancel.
		return super.dispatchTouchEvent(event);
	}

	/**
	 * Sets isread to 1 in the matching table for each unread item, one update per row. Types other
	 * than 1 to 7 and 9 are skipped, and the in-memory isread values are left unchanged.
	 */
	private void markAsRead(List<CustomData> messages) {
		ContentValues values = new ContentValues();
		values.put("isread", 1);
		for (CustomData cd : messages) {
			if (cd.isread == 0) {
				switch (cd.type) {
				case 1:
					getContentResolver()
							.update(MyContentProvider.authPassUri, values,
									"_id = ?", new String[] { cd._id });
					break;
				case 2:
					getContentResolver()
							.update(MyContentProvider.authPhoneUri, values,
									"_id = ?", new String[] { cd._id });
					break;
				case 3:
					getContentResolver().update(MyContentProvider.ownerChangeUri,
							values, "_id = ?", new String[] { cd._id });
					break;
				case 4:
					getContentResolver()
							.update(MyContentProvider.isChagerUri, values, "_id = ?",
									new String[] { cd._id });
					break;
				case 5:
					getContentResolver()
							.update(MyContentProvider.isLowBatUri, values, "_id = ?",
									new String[] { cd._id });
					break;
				case 6:
					getContentResolver()
							.update(MyContentProvider.pushFencingUri, values, "_id = ?",
									new String[] { cd._id });
					break;
				case 7:
					getContentResolver()
							.update(MyContentProvider.sosMsgUri, values, "_id = ?",
									new String[] { cd._id });
					break;
				// Type 9 is written to the detach-notice table.
				case 9:
					getContentResolver()
							.update(MyContentProvider.detachNoticeUri, values, "_id = ?",
									new String[] { cd._id });
				}
			}
		}
	}

	/**
	 * Stores the mode, marks the tab's unread rows as read, hands the list to the fragment and
	 * toggles the empty-state views and the delete button. An empty tab hides the delete icon.
	 */
	void showTab(int mode) {
		this.listMode = mode;
		if (this.listMode == 1) {
			markAsRead(this.terminalMessages);
			this.listFragment.refreshMessages(this.terminalMessages);
			if (this.terminalMessages.isEmpty()) {
				this.noMessageIcon.setVisibility(View.VISIBLE);
				this.noMessageText.setVisibility(View.VISIBLE);
				this.deleteButton.setVisibility(View.GONE);
			} else {
				this.noMessageIcon.setVisibility(View.INVISIBLE);
				this.noMessageText.setVisibility(View.INVISIBLE);
				this.deleteButton.setVisibility(View.VISIBLE);
			}
		} else {
			markAsRead(this.userMessages);
			this.listFragment.refreshMessages(this.userMessages);
			if (this.userMessages.isEmpty()) {
				this.noMessageIcon.setVisibility(View.VISIBLE);
				this.noMessageText.setVisibility(View.VISIBLE);
				this.deleteButton.setVisibility(View.GONE);
			} else {
				this.noMessageIcon.setVisibility(View.INVISIBLE);
				this.noMessageText.setVisibility(View.INVISIBLE);
				this.deleteButton.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * The disabled tab button marks the active tab; its badge is cleared before showTab marks the
	 * rows as read.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.title_bar_left_iv:
			finish();
			break;
		case R.id.title_bar_right_iv:
			showDeleteDialog();
			break;
		case R.id.security_terminalread_rl:
			this.terminalReadButton.setEnabled(false);
			this.userReadButton.setEnabled(true);
			setTerminalReadCount(0);
			showTab(1);
			break;
		case R.id.security_userread_rl:
			this.terminalReadButton.setEnabled(true);
			this.userReadButton.setEnabled(false);
			setUserReadCount(0);
			showTab(2);
		}
	}

	/**
	 * A leftward swipe (negative distance) from tab 1 opens tab 2, and a rightward swipe from tab
	 * 2 opens tab 1; any other combination leaves the tab unchanged.
	 */
	private void switchTabBySwipe(float distanceX) {
		if ((distanceX < 0.0F) && (this.listMode == 1)) {
			this.terminalReadButton.setEnabled(true);
			this.userReadButton.setEnabled(false);
			setUserReadCount(0);
			showTab(2);
		} else if ((distanceX > 0.0F) && (this.listMode == 2)) {
			this.terminalReadButton.setEnabled(false);
			this.userReadButton.setEnabled(true);
			setTerminalReadCount(0);
			showTab(1);
		}
	}

	/**
	 * The order matters: user, terminal and terminalInfo must exist before initViews and
	 * loadMessages, which read them for the title and the query arguments.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_push_message);
		this.user = new AppConfig();
		this.terminal = getTerminal();
		this.terminalInfo = new TerminalInfoCache(this.terminal.userterminalid)
				.getTerminalInfo();
		this.notificationManager = ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE));
		initViews();
		loadMessages();
		this.firstResume = true;
		this.listMode = 1;
		// The fragment receives its first list in onResume, not here.
		this.listFragment = new MessageFragment();
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.security_listview_frame, this.listFragment)
				.commit();
		// Only the user badge is set, because tab 1 opens as the active tab and its rows are
		// marked read on the first resume.
		setUserReadCount(countUnread(this.userMessages));
		if (this.terminalMessages.size() == 0) {
			this.deleteButton.setVisibility(View.GONE);
			this.noMessageIcon.setVisibility(View.VISIBLE);
			this.noMessageText.setVisibility(View.VISIBLE);
		}
		this.terminalReadButton.setEnabled(false);
		this.userReadButton.setEnabled(true);
	}

	/**
	 * Unregisters the observer added in the first onResume and posts a StringMessage on the
	 * EventBus.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		getContentResolver().unregisterContentObserver(this.messageObserver);
		EventBus.getDefault().post(new StringMessage("6"));
		this.callback = null;
		// Dropping message 100 and the callback keeps the onAction listener from running after
		// the activity is destroyed.
		handler.removeMessages(100);
	}

	/**
	 * On the first resume only, marks tab-1 rows as read, shows them, registers the observer for
	 * baseUri without descendants, and starts the same refresh command as requestRefresh.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (this.firstResume) {
			this.firstResume = false;
			markAsRead(this.terminalMessages);
			this.listFragment.refreshMessages(this.terminalMessages);
			getContentResolver().registerContentObserver(
					MyContentProvider.baseUri, false, this.messageObserver);
			Intent intent = new Intent(this, CmdIntentService.class);
			intent.setAction("200");
			startService(intent);
		}
	}

	/**
	 * The dialog gets this activity twice, as context and as the owner it calls back.
	 */
	private void showDeleteDialog() {
		new DeleteConfirmDialog(this, this).show();
	}

	/**
	 * Deletes one row from the given table and drops the item from the list of the current tab;
	 * the fragment is not refreshed here.
	 */
	public void removeMessage(Uri type, String id, CustomData message) {
		getContentResolver().delete(type, "_id = ?", new String[] { id });
		if (this.listMode == 1)
			this.terminalMessages.remove(message);
		else
			this.userMessages.remove(message);
	}

	public String getTerminalId() {
		return this.terminal.terminalid;
	}

	public String getUserTerminalId() {
		return this.terminal.userterminalid;
	}

	/**
	 * Shows progress and posts an EventBus event with the terminal id, then queues a socket
	 * request carrying the user key, the message's phone, imei and log id, and the flag. Its
	 * listener holds the message and flag for the reply.
	 */
	public void requestAuth(CustomData m, int flag) {
		showProgress();
		EventBus.getDefault().post(
				new StringMessage("15", this.terminal.terminalid));
		if (this.requestSender == null) {
			this.requestSender = new RequestHolder();
		}
		SocketRequest req = new SocketRequest(
				new AuthPhoneParams(this.user.getUserKey(), this.user.getUserId(), m.phone, m.imei,
						flag, m.logid), new PushMessageSendListener(this, m,
						flag));

		this.requestSender.enqueueSocket(req);
	}

	/**
	 * Writes the outcome of a phone-auth request, then rebuilds tab 2 and redraws it if it is
	 * shown.
	 */
	public void updateAuthState(String logid, String imei, String phone,
			int isAllowed) {
		// 3 removes the request row by logid instead of updating it.
		if (isAllowed == 3) {
			getContentResolver().delete(MyContentProvider.authPhoneUri,
					"logid = ?", new String[] { logid });
		} else {
			ContentValues values = new ContentValues();
			// 0 is stored as isauth 2; any other value except 3 is stored as given and also posts
			// an EventBus event. Only rows still at isauth "0" with the same imei and phone are
			// updated.
			if (isAllowed == 0) {
				isAllowed = 2;
			} else {
				EventBus.getDefault().post(
						new StringMessage("16", this.terminal.terminalid));
			}
			values.put("isauth", Integer.valueOf(isAllowed));
			getContentResolver().update(
					MyContentProvider.authPhoneUri, values,
					"isauth = ? and imei = ? and phone = ?",
					new String[] { "0", imei, phone });
		}
		// Showing tab 2 again also marks the reloaded rows as read.
		loadUserMessages();
		if (this.listMode == 2)
			showTab(2);
	}

	/**
	 * Cancels queued auth requests when the activity is no longer visible.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		if (this.requestSender != null)
			this.requestSender.cancel();
	}

}
