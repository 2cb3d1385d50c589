/*
 * Drives the voice chat screen for one terminal: it reads the terminal from the starting intent,
 * loads stored messages into a pull-to-refresh list, and turns press-and-hold gestures on the
 * record button into voice recordings. initialize must run before any other method, since it
 * creates the player, recorder, adapter and head images the rest depend on. Touch events, tasks
 * posted with a delay on the button and list, and recorder callbacks all move the same hint views
 * between recording, cancel, too-short and processing states. Timed work is posted to the outer
 * handler as messages 101 and 102, which stop, error, state 4 and release remove again.
 */
package com.selravan.kids.chat;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.selravan.kids.R;
import com.selravan.kids.activities.ChatActivity;
import com.selravan.kids.bean.ChatMsg;
import com.selravan.kids.paths.UriHelper;
import com.selravan.kids.cache.AppConfig;
import com.selravan.kids.cache.StepCache;
import com.selravan.kids.cache.TerminalInfoCache;
import com.selravan.kids.cache.UserCache;
import com.selravan.kids.network.SocketRequest;
import com.selravan.kids.network.socket.request.GetChatImageMsgParams;
import com.selravan.kids.network.socket.response.QueryUserTerminalInfoResult;
import com.selravan.kids.network.socket.response.TerminalConfigResult;
import com.selravan.kids.network.socket.response.TerminallistResult;
import com.selravan.kids.view.AvatarRenderer;
import com.selravan.kids.view.PullRefreshListView;
import com.selravan.kids.view.dialog.ConfirmDialog;

import common.util.NetworkUtil;

import java.io.File;
import java.util.ArrayList;

public class ChatPage extends BaseChatPage implements View.OnClickListener, View.OnTouchListener, RecorderListener {
	private View recordHintLayout;
	private TextView recordHintText;
	private View recordingLayout;
	private View volumeIcon;
	private View cancelIcon;
	private View durationLessView;
	private View progressView;
	private Button recordButton;
	PullRefreshListView listView;
	ChatAdapter adapter;
	AudioPlayer player;
	VoiceRecorder recorder;
	AudioManager audioManager;
	private TerminalInfoCache terminalInfoLoader;
	/**
	 * Handler supplied by the caller; recorder states post messages 101 and 102 to it, and it is
	 * also passed to the adapter and to the download and upload calls.
	 */
	private Handler handler;// 外部 hanlder
	/**
	 * True from a press on the record button until release, cancel or recorder state 4; delayed
	 * tasks check it so they skip their work once the finger has lifted.
	 */
	boolean isPressing;
	/**
	 * Time of the last press, used to ignore moves during the first 400 ms and to reject
	 * recordings released within 1200 ms.
	 */
	private long pressTime;
	/**
	 * Number of messages in the adapter, used as the offset for loading older history; for
	 * example, after 10 are shown, the next pull asks for 10 starting at offset 10.
	 */
	int messageCount;
	private View earIcon;
	AppConfig session;
	TerminallistResult.Terminal terminal;
	private TerminalConfigResult.Data terminalConfig;
	/**
	 * Countdown text from updateCountdown, kept so the slide-to-cancel hint can show it again
	 * after the finger comes back from the cancel zone; showRecordingHint clears it for each new
	 * recording.
	 */
	private String hintText;
	private Uri otherHeadUri;
	private Uri selfHeadUri;
	private String otherHeadPath;
	private String selfHeadPath;
	private QueryUserTerminalInfoResult.Data terminalInfo;
	View rightIcon;

	public ChatPage(Activity activity, Handler handler) {
		super(activity, R.layout.activity_chat);
		this.handler = handler;
	}

	/**
	 * Returns false when external storage is not mounted; then only a storage hint is shown, and
	 * player, recorder and adapter stay null, which release allows for. The terminal extra must be
	 * present, because its ids are read right away.
	 */
	public boolean initialize() {
		terminal = getActivityIntent().getParcelableExtra("terminal");
		terminalConfig = new StepCache(terminal.terminalid).getTerminalConfig();
		session = new AppConfig();
		terminalInfoLoader = new TerminalInfoCache(terminal.userterminalid);
		terminalInfo = terminalInfoLoader.getTerminalInfo();
		initTitleBar();
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			player = new MediaAudioPlayer();
			recorder = new MediaVoiceRecorder();
			recorder.setRecorderListener(this);
			initViews();
			initChatList();
			return true;
		} else {
			findView(R.id.recorder_hint_rl).setVisibility(View.VISIBLE);
			findView(R.id.recorder_hint_duration_less).setVisibility(View.VISIBLE);
			recordHintText = (TextView) findView(R.id.recorder_hint_desc_tv);
			recordHintText.setVisibility(View.VISIBLE);
			recordHintText.setText(getStringRes(R.string.check_sdcard));
			return false;
		}
	}

	private void initTitleBar() {
		findView(R.id.title_bar_left_iv).setOnClickListener(this);
		((TextView) findView(R.id.title_bar_title_tv)).setText(terminalInfo.name);
		rightIcon = findView(R.id.title_bar_right_iv);
		rightIcon.setOnClickListener(this);
	}

	private void initViews() {
		recordButton = (Button) findView(R.id.recorder_btn);
		recordButton.setOnTouchListener(this);
		listView = (PullRefreshListView) findView(R.id.listview);
		recordHintLayout = findView(R.id.recorder_hint_rl);
		recordHintText = (TextView) findView(R.id.recorder_hint_desc_tv);
		progressView = findView(R.id.recorder_hint_progress);
		recordingLayout = findView(R.id.recorder_hint_recording_ll);
		volumeIcon = findView(R.id.recorder_hint_volume_iv);
		cancelIcon = findView(R.id.recorder_hint_cancel_iv);
		durationLessView = findView(R.id.recorder_hint_duration_less);
		earIcon = findView(R.id.chat_title_ear_iv);
		View capture = findView(R.id.wcapture_lb);
		if (TextUtils.isEmpty(terminalConfig.camera) || "0@0".equals(terminalConfig.camera)) {
			capture.setVisibility(View.GONE);
		} else {
			capture.setOnClickListener(this);
		}
	}

	/**
	 * Head images must be resolved before processMessages, which copies them onto each message.
	 * The other side's head comes from the user's picture id as a remote uri; without one, the
	 * relationship icon is used, read as a local file when it exists and as an asset otherwise.
	 */
	private void initChatList() {
		otherHeadPath = new UserCache(session.getUserId()).getPictureId();
		if (otherHeadPath != null) {
			otherHeadUri = UriHelper.remoteUri(otherHeadPath);
		} else {
			otherHeadPath = terminalInfoLoader.getRelationshipIcon();
			if (new File(otherHeadPath).exists()) {
				otherHeadUri = UriHelper.localUri(otherHeadPath);
			} else {
				otherHeadUri = UriHelper.assetUri(otherHeadPath);
			}
		}
		selfHeadPath = AvatarRenderer.getAvatarPath(activity, terminal.terminalid, terminal.userterminalid, terminalInfo.gender);
		selfHeadUri = UriHelper.localUri(selfHeadPath);
		audioManager = (AudioManager) activity.getSystemService(Activity.AUDIO_SERVICE);
		// Loads 10 messages at offset 0 from history; selecting the last index scrolls to the
		// bottom, and with no messages the selection is -1.
		ArrayList<ChatMsg> messages = ChatHelper.getChatHistory(session.getUserId(), terminal.terminalid, 10, 0, activity);
		processMessages(messages);
		adapter = new ChatAdapter(activity, messages);
		adapter.attachPlayer(player, handler, this, audioManager);
		listView.setAdapter(adapter);
		listView.setSelection(messages.size() - 1);
		listView.setCanRefresh(true);
		listView.setPullRefreshListener(new PullRefreshListener(this));
		messageCount = messages.size();
		updateClearButton(messageCount);
	}

	final void scheduleLoadMore() {
		// Older messages load 1000 ms after a pull is released; LoadMoreTask then closes the
		// header.
		listView.postDelayed(new LoadMoreTask(this), 1000);
	}

	/**
	 * Saves the message's status through ChatHelper before the adapter refreshes its row.
	 */
	public void addMessage(ChatMsg message) {
		ChatHelper.updateStatus(message, activity);
		adapter.updateMessage(message);
	}

	public void onNewMessage(ChatMsg message) {
		ChatHelper.updateContent(message, activity);
		// Type 3 messages are marked read at once, both in storage and on the object the adapter
		// shows.
		if (message.type == 3) {
			ChatHelper.markRead(message._id, activity);
			message.isread = 1;
		}
		adapter.updateMessageStatus(message);
	}

	/**
	 * Prepares loaded messages for the adapter: unread type 3 messages with status 2 are marked
	 * read in storage, each message gets the head image chosen by isReceived, and every message
	 * whose status is not 2 gets a transfer. With a network its status becomes 0 and received
	 * messages start a download while the others start an upload; without a network the status
	 * becomes 1.
	 */
	public void processMessages(ArrayList<ChatMsg> messages) {
		for (ChatMsg message : messages) {
			if (message.type == 3 && message.status == 2 && message.isread == 0) {
				ChatHelper.markRead(message._id, activity);
			}
			// A message counts as received when it is addressed to the logged-in user id.
			message.isReceived = message.to.equals(session.getUserId());
			if (message.isReceived) {
				message.picPath = selfHeadPath;
				message.headUri = selfHeadUri;
				if (message.status != 2) {
					if (NetworkUtil.isNetworkAvailable(activity)) {
						message.status = 0;
						ChatHelper.downloadFile(activity, message, handler);
					} else {
						message.status = 1;
					}
				}
			} else {
				message.picPath = otherHeadPath;
				message.headUri = otherHeadUri;
				if (message.status != 2) {
					if (NetworkUtil.isNetworkAvailable(activity)) {
						message.status = 0;
						ChatHelper.uploadFile(activity, message, handler);
					} else {
						message.status = 1;
					}
				}
			}
		}
	}

	/**
	 * True once the finger is more than 60 dp above the top of the record button; for example, at
	 * density 2 the touch y must be below -120 px.
	 */
	private boolean isInCancelZone(float y) {
		return y + 60 * activity.getResources().getDisplayMetrics().density < 0;
	}

	/**
	 * Restores the recording hint, preferring the last countdown text over the default slide-up
	 * prompt.
	 */
	private void showSlideToCancelHint() {
		cancelIcon.setVisibility(View.GONE);
		recordingLayout.setVisibility(View.VISIBLE);
		if (hintText != null) {
			recordHintText.setText(hintText);
		} else {
			recordHintText.setText(getStringRes(R.string.slide_up_to_cancel));
		}
	}

	/**
	 * Builds the text from two string resources around the seconds value and shows it only while
	 * the recording layout is visible; otherwise it waits in hintText for showSlideToCancelHint.
	 */
	public void updateCountdown(int seconds) {
		hintText = getStringRes(R.string.seconds_left1) + seconds + getStringRes(R.string.seconds_left2);
		if (recordingLayout.getVisibility() == View.VISIBLE) {
			recordHintText.setText(hintText);
		}
	}

	/**
	 * Maps the recorder's amplitude, in steps of 1000, to seven icons; for example, 5500 gives 5
	 * and volume3, and 26000 or more falls to the default, volume7.
	 */
	public void updateVolumeIcon() {
		int amplitude = recorder.getAmplitude();
		switch (amplitude / 1000) {
		case 0:
			volumeIcon.setBackgroundResource(R.drawable.volume1);
			break;
		case 1:
		case 2:
		case 3:
			volumeIcon.setBackgroundResource(R.drawable.volume2);
			break;
		case 4:
		case 5:
		case 6:
		case 7:
			volumeIcon.setBackgroundResource(R.drawable.volume3);
			break;
		case 8:
		case 9:
		case 10:
		case 11:
		case 12:
			volumeIcon.setBackgroundResource(R.drawable.volume4);
			break;
		case 13:
		case 14:
		case 15:
		case 16:
		case 17:
		case 18:
			volumeIcon.setBackgroundResource(R.drawable.volume5);
			break;
		case 19:
		case 20:
		case 21:
		case 22:
		case 23:
		case 24:
		case 25:
			volumeIcon.setBackgroundResource(R.drawable.volume6);
			break;
		default:
			volumeIcon.setBackgroundResource(R.drawable.volume7);
			break;
		}
	}

	/**
	 * Stores a message from the user to the terminal, already marked read, through
	 * ChatHelper.insertMsg; a null content, such as a missing recording path, stores nothing.
	 */
	private void sendTextMessage(String content) {
		if (content != null) {
			ChatMsg message = new ChatMsg();
			message.from = session.getUserId();
			message.to = terminal.terminalid;
			message.time = System.currentTimeMillis();
			message.content = content;
			message.isread = 1;
			ChatHelper.insertMsg(message, activity.getContentResolver());
		}
	}

	/**
	 * Shows the clear-history button only when at least one message exists; INVISIBLE keeps its
	 * space in the title bar.
	 */
	public void updateClearButton(int size) {
		if (size > 0) {
			rightIcon.setVisibility(View.VISIBLE);
		} else {
			rightIcon.setVisibility(View.INVISIBLE);
		}
	}

	public void showEarIcon() {
		earIcon.setVisibility(View.VISIBLE);
	}

	public void hideEarIcon() {
		earIcon.setVisibility(View.INVISIBLE);
	}

	/**
	 * Resets every hint view; used by HideHintTask after a recording ends and by recorder state 4
	 * when the finger is in the cancel zone.
	 */
	final void hideRecordHint() {
		recordHintLayout.setVisibility(View.GONE);
		recordHintText.setVisibility(View.GONE);
		recordingLayout.setVisibility(View.GONE);
		progressView.setVisibility(View.GONE);
		cancelIcon.setVisibility(View.GONE);
		durationLessView.setVisibility(View.GONE);
	}

	/**
	 * Fetches messages after the adapter's last message id and appends them, or, with an empty
	 * adapter, fetches from id -1 and replaces the list; either way the list scrolls to the last
	 * row. The clear button is shown afterwards even when nothing was found.
	 */
	public void loadMoreMessages() {
		String lastMessageId = adapter.getLastMessageId();
		if (lastMessageId != null) {
			ArrayList<ChatMsg> messages = ChatHelper.getChatMsgsAfter(session.getUserId(), terminal.terminalid, lastMessageId, activity);
			if (!messages.isEmpty()) {
				processMessages(messages);
				adapter.appendMessages(messages);
				listView.setSelection(adapter.getCount() - 1);
			}
		} else {
			ArrayList<ChatMsg> messages = ChatHelper.getChatMsgsAfter(session.getUserId(), terminal.terminalid, String.valueOf(-1), activity);
			if (!messages.isEmpty()) {
				processMessages(messages);
				adapter.setMessages(messages);
				listView.setSelection(adapter.getCount() - 1);
			}
		}
		messageCount = adapter.getCount();
		rightIcon.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		// Back finishes the page, capture sends an image request for the terminal through the
		// hosting ChatActivity, and the clear button asks for confirmation before
		// ConfirmClearListener deletes the conversation.
		switch (v.getId()) {
		case R.id.title_bar_left_iv:
			finishPage();
			break;
		case R.id.wcapture_lb:
			GetChatImageMsgParams params = new GetChatImageMsgParams(session.getUserKey(), session.getUserId(), terminal.terminalid, session.getUsername());
			((ChatActivity) activity).sendRequest(new SocketRequest(params, null));
			break;
		case R.id.title_bar_right_iv:
			ConfirmDialog confirmDialog = new ConfirmDialog(activity, getStringRes(R.string.delete), getStringRes(R.string.confirm_clear_message), new ConfirmClearListener(this));
			confirmDialog.show();
			break;
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			recordButton.setBackgroundResource(R.drawable.recorder_btn_bg_pressed);
			recordButton.setText(getStringRes(R.string.release_to_finish));
			// Recording starts 200 ms later, and only if the finger is still down, so a quick tap
			// never starts the recorder.
			recordButton.postDelayed(new StartRecordTask(this), 200);
			isPressing = true;
			pressTime = System.currentTimeMillis();
			return false;
		case MotionEvent.ACTION_MOVE:
			// Moves within 400 ms of the press are ignored; after that, crossing into or out of
			// the cancel zone switches the hint once, judged by which view is already visible.
			if (!isPressing || System.currentTimeMillis() - pressTime <= 400) {
				return false;
			}
			if (isInCancelZone(event.getY())) {
				if (cancelIcon.getVisibility() != View.VISIBLE) {
					recordButton.setText(getStringRes(R.string.release_to_cancel));
					showReleaseToCancelHint();
				}
			} else {
				if (recordingLayout.getVisibility() != View.VISIBLE) {
					recordButton.setText(getStringRes(R.string.release_to_finish));
					showSlideToCancelHint();
				}
			}
			return false;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (isPressing) {
				recordButton.setText(getStringRes(R.string.hold_to_talk));
				recordButton.setBackgroundResource(R.drawable.recorder_btn_bg_normal);
				isPressing = false;
				if (recordingLayout.getVisibility() == View.VISIBLE) {
					// A release within 1200 ms of the press counts as too short; with the 200 ms
					// start delay that leaves under one second of audio. Such a recording is
					// cancelled; a longer one is stopped and its path stored as a message.
					if (System.currentTimeMillis() - pressTime < 1200) {
						showDurationLessHint();
						recorder.cancelRecording();
					} else {
						showProcessingHint();
						sendTextMessage(recorder.stopRecording());
					}
					// The hint stays for 400 ms; HideHintTask leaves it up if a new press began
					// meanwhile.
					recordButton.postDelayed(new HideHintTask(this), 400);
				} else if (cancelIcon.getVisibility() == View.VISIBLE) {
					// Released in the cancel zone: the recording is discarded.
					recorder.cancelRecording();
					recordButton.postDelayed(new HideHintTask(this), 400);
				}
			}
			return false;
		default:
			return false;
		}
	}

	private void showReleaseToCancelHint() {
		recordingLayout.setVisibility(View.GONE);
		cancelIcon.setVisibility(View.VISIBLE);
		recordHintText.setText(getStringRes(R.string.release_to_cancel));
	}

	private void showDurationLessHint() {
		recordingLayout.setVisibility(View.GONE);
		durationLessView.setVisibility(View.VISIBLE);
		recordHintText.setText(getStringRes(R.string.duration_less));
	}

	private void showProcessingHint() {
		recordingLayout.setVisibility(View.GONE);
		recordHintText.setVisibility(View.GONE);
		progressView.setVisibility(View.VISIBLE);
	}

	/**
	 * Clears any countdown left from the last recording and grows the hint panel from nothing to
	 * full size with a fade over 200 ms.
	 */
	final void showRecordingHint() {
		hintText = null;
		progressView.setVisibility(View.GONE);
		cancelIcon.setVisibility(View.GONE);
		durationLessView.setVisibility(View.GONE);
		recordHintLayout.setVisibility(View.VISIBLE);
		recordingLayout.setVisibility(View.VISIBLE);
		volumeIcon.setBackgroundResource(R.drawable.volume1);
		recordHintText.setText(getStringRes(R.string.slide_up_to_cancel));
		recordHintText.setVisibility(View.VISIBLE);
		AnimatorSet animatorSet = new AnimatorSet();
		animatorSet.playTogether(ObjectAnimator.ofFloat(recordHintLayout, "alpha", 0f, 1f), ObjectAnimator.ofFloat(recordHintLayout, "scaleX", 0f, 1f),
				ObjectAnimator.ofFloat(recordHintLayout, "scaleY", 0f, 1f));
		animatorSet.setDuration(200);
		animatorSet.start();
	}

	/**
	 * Removes pending 101 and 102 messages so the handler stops driving this page, frees player
	 * and recorder, and restores normal audio mode with the speaker on unless the adapter is in
	 * call mode.
	 */
	public void release() {
		handler.removeMessages(101);
		handler.removeMessages(102);
		if (player != null) {
			player.release();
		}
		if (recorder != null) {
			recorder.release();
		}
		if (adapter != null && !adapter.isCallMode()) {
			audioManager.setMode(AudioManager.MODE_NORMAL);
			audioManager.setSpeakerphoneOn(true);
		}
	}

	// states: 1 recording started, 2 stopped, 3 error, 4 maximum duration reached
	@Override
	public void onRecorderState(int state, VoiceRecorder recorder) {
		// On start the volume icon is set at once, then message 101 is posted for 200 ms later and
		// message 102 with obj 3 for 12000 ms later. Stop and error remove both messages and
		// switch audio to in-call mode with the speaker off, unless the adapter is in call mode.
		switch (state) {
		case 1:
			updateVolumeIcon();
			handler.sendEmptyMessageDelayed(101, 200L);
			Message message = Message.obtain();
			message.what = 102;
			message.obj = 3;
			handler.sendMessageDelayed(message, 12000L);
			break;
		case 2:
			handler.removeMessages(101);
			handler.removeMessages(102);
			if (!adapter.isCallMode()) {
				audioManager.setMode(AudioManager.MODE_IN_CALL);
				audioManager.setSpeakerphoneOn(false);
			}
			break;
		case 3:
			handler.removeMessages(101);
			handler.removeMessages(102);
			if (!adapter.isCallMode()) {
				audioManager.setMode(AudioManager.MODE_IN_CALL);
				audioManager.setSpeakerphoneOn(false);
			}
			break;
		// State 4 ends the press as a release would: a recording in progress is stored by its
		// path, while one in the cancel zone has its hint hidden and its file deleted.
		case 4:
			handler.removeMessages(101);
			handler.removeMessages(102);
			recordButton.setBackgroundResource(R.drawable.recorder_btn_bg_normal);
			recordButton.setText(getStringRes(R.string.hold_to_talk));
			isPressing = false;
			if (recordingLayout.getVisibility() == View.VISIBLE) {
				showProcessingHint();
				sendTextMessage(this.recorder.getOutputPath());
				recordButton.postDelayed(new HideHintTask(this), 400L);
			} else if (cancelIcon.getVisibility() == View.VISIBLE) {
				hideRecordHint();
				this.recorder.deleteFile();
			}
			if (!adapter.isCallMode()) {
				audioManager.setMode(AudioManager.MODE_IN_CALL);
				audioManager.setSpeakerphoneOn(false);
			}
			break;
		default:
			break;
		}
	}

}
