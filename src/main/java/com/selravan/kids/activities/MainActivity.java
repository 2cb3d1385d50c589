/*
 * Home screen for the user's watch terminals. loadTerminals reads the terminal list from UserCache
 * and builds parallel per-terminal arrays: StepCache configs, TerminalInfoCache userTerminals,
 * WeatherTask weatherTasks and WeatherPresenter stepsControllers. Index i of each array matches
 * terminals.get(i) and the gallery position, and showTerminal copies one index into the
 * selected-terminal fields that drive the watch panel, buttons and badges. Location results reach
 * showLocation and are forwarded to the matching WeatherPresenter, whose callbacks update the
 * panel only when their terminal id is the selected one. EventBus StringMessage codes trigger
 * reloads, badge recounts, dialogs and chat sessions, and a long-press drag onto the delete area
 * removes a terminal.
 */
package com.selravan.kids.activities;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.os.Vibrator;
import android.support.v4.util.SimpleArrayMap;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.selravan.kids.R;
import com.selravan.kids.base.ActivityResultReceiver;
import com.selravan.kids.base.BaseActivity;
import com.selravan.kids.bean.RecentWeather;
import com.selravan.kids.bean.StringMessage;
import com.selravan.kids.component.HeartService;
import com.selravan.kids.component.InitContextIntentService;
import com.selravan.kids.component.MessageQueries;
import com.selravan.kids.component.MyContentProvider;
import com.selravan.kids.cache.AppConfig;
import com.selravan.kids.cache.MemoryCache;
import com.selravan.kids.cache.StepCache;
import com.selravan.kids.cache.TerminalInfoCache;
import com.selravan.kids.cache.UserCache;
import com.selravan.kids.network.socket.response.LocationResult;
import com.selravan.kids.network.socket.response.LocusResult;
import com.selravan.kids.network.socket.response.QueryUserTerminalInfoResult;
import com.selravan.kids.network.socket.response.TerminalConfigResult;
import com.selravan.kids.network.socket.response.TerminallistResult;
import com.selravan.kids.network.socket.response.UserReadResult;
import com.selravan.kids.presenter.Cancelable;
import com.selravan.kids.authorize.ChatSession;
import com.selravan.kids.authorize.ChatSessionImpl;
import com.selravan.kids.map.MapCallback;
import com.selravan.kids.map.WeatherTask;
import com.selravan.kids.owner.OwnerPresenter;
import com.selravan.kids.owner.OwnerPresenterImpl;
import com.selravan.kids.pedometer.PedometerManager;
import com.selravan.kids.pedometer.StepCalculator;
import com.selravan.kids.pedometer.StepUpdateListener;
import com.selravan.kids.silence.SilencePresenter;
import com.selravan.kids.silence.SilenceView;
import com.selravan.kids.presenter.weather.WeatherPresenter;
import com.selravan.kids.presenter.weather.WeatherView;
import com.selravan.kids.view.AvatarRenderer;
import com.selravan.kids.view.ChooseTerminalGallery.CustomGallery;
import com.selravan.kids.view.ChooseTerminalGallery.GalleryAdapter;
import com.selravan.kids.view.CircleImageView;
import com.selravan.kids.view.WatchPanelListener;
import com.selravan.kids.view.WatchPanelView;
import com.selravan.kids.view.dialog.PromptDialog;
import com.igexin.sdk.PushManager;
import com.tbruyelle.rxpermissions.RxPermissions;

import common.util.DensityUtil;
import common.util.ToastUtil;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_main)
public class MainActivity
		extends BaseActivity
		implements MapCallback,
		StepUpdateListener,
		WeatherView,
		WatchPanelListener {

	@ViewById(R.id.discover_ll)
	View discoverLl;

	@ViewById(R.id.fencing_ll)
	View fencingLl;

	@ViewById(R.id.silence_iv)
	ImageView silenceIv;

	@ViewById(R.id.bg_iv)
	ImageView bgIv;

	@ViewById(R.id.bg_iv_old)
	ImageView bgIvOld;

	/**
	 * Gets the terminal list in loadTerminals and again in onResume when not syncing. It stops
	 * syncing in onPause, is destroyed in onStop and is cancelled in onDestroy.
	 */
	PedometerManager locator;

	OwnerPresenter terminalPresenter;

	SilenceView silencePresenter;

	/**
	 * Set by showDragDeleteMode and cleared on the next ACTION_UP or ACTION_CANCEL. While it is
	 * true, dispatchTouchEvent moves the floating avatar with the finger.
	 */
	private boolean dragging;

	private GalleryAdapter galleryAdapter;

	boolean loaded;

	/**
	 * Created on the first "14" event and keyed by terminal id, so each terminal gets at most one
	 * session, which later events reuse. Every session is destroyed in onDestroy.
	 */
	private SimpleArrayMap<String, ChatSession> chatSessions;

	/**
	 * Records whether the most recent ACTION_MOVE was inside the delete view. Only an ACTION_UP
	 * while this is true removes the terminal.
	 */
	private boolean deleteHover;

	/**
	 * Replaced with a new AppConfig on every loadTerminals call. loadTerminals runs from
	 * initViews, which sets this before any click handler can read it.
	 */
	AppConfig session;

	UserCache terminalRepo;

	/**
	 * Same length and order as terminals. createTerminalControllers cancels the old entries before
	 * replacing the array.
	 */
	WeatherTask[] weatherTasks;

	WeatherPresenter[] stepsControllers;

	/**
	 * Null until a non-empty list has been loaded. After that it is set to the first terminal by
	 * createTerminalControllers and to the chosen one by showTerminal. The weather and step
	 * callbacks compare their terminal id with its id and ignore any mismatch.
	 */
	TerminallistResult.Terminal selectedTerminal;

	/**
	 * StepCache of the selected terminal, copied from configs by showTerminal. Its terminal config
	 * supplies the imei used for removal and for the role type.
	 */
	StepCache config;

	@ViewById(R.id.terminal_gallery)
	CustomGallery gallery;

	@ViewById(R.id.terminal_name)
	TextView terminalName;

	@ViewById(R.id.chatting_tv)
	TextView chattingTv;

	@ViewById(R.id.chatting_iv)
	Button chattingBtn;

	@ViewById(R.id.discover_iv)
	Button discoverBtn;

	@ViewById(R.id.calling_iv)
	View callingIv;

	@ViewById(R.id.calling_tv)
	View callingTv;

	@ViewById(R.id.push_red_point)
	TextView pushRedPoint;

	@ViewById(R.id.chat_red_point)
	TextView chatRedPoint;

	@ViewById(R.id.default_header_iv)
	CircleImageView headerIv;

	@ViewById(R.id.head_bg_iv)
	ImageView headBgIv;

	@ViewById(R.id.watch_panel_view)
	WatchPanelView watchPanel;

	@ViewById(R.id.long_touch_mode_head_iv)
	ImageView longTouchHeadIv;

	@ViewById(R.id.long_touch_mode_delete_view)
	View longTouchDeleteView;

	@ViewById(R.id.long_touch_mode_delete_ll)
	View longTouchDeleteLl;

	TerminalInfoCache userTerminal;

	/**
	 * Null or empty means no watch is bound. Toolbar and panel clicks then open the add-watch
	 * screen instead.
	 */
	List<TerminallistResult.Terminal> terminals;

	TerminalInfoCache[] userTerminals;

	StepCache[] configs;

	/**
	 * Maps a weather condition string to a drawable id. A condition with no entry returns null,
	 * and unboxing that null throws, which the callers catch.
	 */
	HashMap<String, Integer> weatherIcons = new WeatherIconMap(this);

	/**
	 * Starts at 0, so the first back press normally only shows the exit toast.
	 */
	private long lastBackPressTime = 0;

	/**
	 * Only the first kick record is shown, and an empty list shows nothing. The dialog cannot be
	 * dismissed with back, so the user must answer it, and RefreshCallback handles the answer.
	 */
	private void showKickDialog(final List<UserReadResult.KickUser> beans,
			String terminalName) {
		if (!beans.isEmpty()) {
			UserReadResult.KickUser bean = beans.get(0);
			PromptDialog dialog = new PromptDialog(this, bean.time,
					terminalName + getString(R.string.kick_from_memberlist), new RefreshCallback(this));
			dialog.setCancelable(false);
			dialog.show();
		}
	}

	/**
	 * A null array is skipped, which happens before any terminal has been loaded. Every element
	 * must be non-null.
	 */
	private void releaseTasks(Cancelable[] tasks) {
		if (tasks != null) {
			for (Cancelable task : tasks) {
				task.cancel();
			}
		}
	}

	private void releaseWeatherTasks(WeatherTask[] tasks) {
		if (tasks != null) {
			for (WeatherTask task : tasks) {
				task.stopRequests();
			}
		}
	}

	private void releaseStepsControllers(WeatherPresenter[] controllers) {
		if (controllers != null) {
			for(WeatherPresenter controller : controllers) {
				controller.release();
			}
		}
	}

	/**
	 * Fills a Rect with the delete view's visible bounds in global coordinates and tests the touch
	 * point against it. The event's x and y are cut to ints before the test.
	 */
	private boolean isTouchInDeleteArea(MotionEvent event) {
		Rect rect = new Rect();
		longTouchDeleteView.getGlobalVisibleRect(rect);
		return rect.contains((int) event.getX(), (int) event.getY());
	}

	/**
	 * A position outside the list is ignored. For example, -1 from a gallery with no selection
	 * changes nothing. The selected-terminal fields must be updated first because the panel, the
	 * buttons and updateBadges all read them.
	 */
	void showTerminal(int position) {
		if (position >= 0 && position < terminals.size()) {
			config = configs[position];
			userTerminal = userTerminals[position];
			selectedTerminal = terminals.get(position);

			QueryUserTerminalInfoResult.Data beanT = userTerminal
					.getTerminalInfo();
			terminalName.setText(beanT.name);

			silencePresenter.onTerminalSelected(selectedTerminal.terminalid);
			final TerminalConfigResult.Data beanTC = config
					.getTerminalConfig();
			// A pedometer flag of 1 shows the step panel (panel 1) with the cached step count and
			// the calories derived from it. Any other value switches to panel 2.
			if (beanTC.pedometer == 1) {
				watchPanel.switchPanel(1);
				String stepCount = config.getStepCount();
				if (stepCount != null) {
					watchPanel.setSteps(stepCount);
					QueryUserTerminalInfoResult.Data ut = userTerminal.getTerminalInfo();
					// stepCount must hold a decimal integer, or Integer.valueOf throws.
					float calorie = StepCalculator.calcCalories(ut.height, ut.weight, Integer.valueOf(stepCount));
					// The calorie float is placed between the fixed label texts, so 12.5 appears
					// as that number inside the label.
					watchPanel.setCalorie("消耗" + calorie + "千卡");
				} else {
					watchPanel.setSteps("0");
					watchPanel.setCalorie("消耗0千卡");
				}
			} else {
				watchPanel.switchPanel(2);
			}
			// A cached condition is shown straight away. Without one the panel gets placeholders
			// and this terminal's WeatherTask asks for a location again, and the result comes back
			// through showLocation.
			String weather = config.getWeatherCondition();
			if (weather != null) {
				watchPanel.setCityName(config.getCity());
				try {
					// An unknown condition gives a null lookup, and unboxing it throws. The catch
					// leaves the previous icon in place.
					int resId = weatherIcons.get(weather);
					watchPanel.setWeather(resId, weather);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				// For example, low 12 and high 20 give "12~20°C".
				String tempreture = config.getLowTemp() + "~" + config.getHighTemp() + "°C";
				watchPanel.setTempreture(tempreture);
			} else {
				watchPanel.setCityName("");
				watchPanel.setWeather(R.drawable.w_cloudy, "");
				watchPanel.setTempreture("");
				weatherTasks[position].requestLocation();
			}

			// The chat and call buttons are enabled only when their feature flag is exactly 1.
			boolean enabled = beanTC.wechat == 1;
			chattingBtn.setEnabled(enabled);
			chattingTv.setEnabled(enabled);

			enabled = beanTC.make_call == 1;
			callingIv.setEnabled(enabled);
			callingTv.setEnabled(enabled);

			// The role type must be set from this terminal's imei before isOldman is read, because
			// that choice picks which background image is visible.
			session.setRoleType(config.getTerminalConfig().imei);

			if (session.isOldman()) {
				bgIvOld.setVisibility(View.VISIBLE);
				bgIv.setVisibility(View.INVISIBLE);
			} else {
				bgIv.setVisibility(View.VISIBLE);
				bgIvOld.setVisibility(View.INVISIBLE);
			}
			updateBadges();
		}
	}

	/**
	 * The argument is put in quotes in the message. The caller here passes the terminal's display
	 * name. The dialog cannot be cancelled, and its callback does nothing further.
	 */
	private void showAdminChangedDialog(String terminalId) {
		String message = "您被任命为手表 \"" + terminalId + "\" 的管理员";
		PromptDialog dialog = new PromptDialog(this, "管理员变更", message, new NoopCallback(this));
		dialog.setCancelable(false);
		dialog.show();
	}

	/**
	 * Shows the result dialog, whose ConditionalRefreshCallback receives the success flag. It then
	 * marks this user's unread auth-pass rows for the terminal as read, matching the id against
	 * the imei column. It recounts afterwards so the badges drop the rows it just marked.
	 */
	private void showFollowResultDialog(String terminalId, boolean success) {
		String message = success ? "管理员同意您关注手表 " : "管理员拒绝您关注手表 ";
		PromptDialog dialog = new PromptDialog(this, getString(R.string.apply_result), message + terminalId,
				new ConditionalRefreshCallback(this, success));
		dialog.setCancelable(false);
		dialog.show();
		ContentValues values = new ContentValues();
		values.put("isread", 1);
		ContentResolver resolver = getContentResolver();
		String[] args = new String[] {terminalId, session.getUserId()};
		resolver.update(MyContentProvider.authPassUri, values, "imei = ? and userid = ? and isread = 0", args);

		if (terminals != null) {
			for (TerminallistResult.Terminal terminal : terminals) {
				MessageQueries.fillMessageCounts(this, terminal);
			}
			updateBadges();
		}
	}

	/**
	 * Linear search that returns the first terminal with an equal id. It returns null when the
	 * list is null or nothing matches. terminalId must be non-null, because equals is called on
	 * it.
	 */
	private TerminallistResult.Terminal findTerminal(String terminalId) {
		if (terminals != null) {
			for (TerminallistResult.Terminal terminal : terminals) {
				if (terminalId.equals(terminal.terminalid)) {
					return terminal;
				}
			}
		}
		return null;
	}

	/**
	 * ACTION_DIAL only opens the dialer with the number filled in and does not place the call. A
	 * null number does nothing, and a missing dialer app throws, which is caught and printed.
	 */
	private void dialPhone(String phone) {
		if (phone != null) {
			Uri uri = Uri.parse("tel:" + phone);
			Intent intent = new Intent(Intent.ACTION_DIAL, uri);
			try {
				startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Runtime permission requests exist only from API 23. Older versions grant these permissions
	 * at install, and the result is handled by PermissionResultAction.
	 */
	private void requestStoragePermissions() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			RxPermissions.getInstance(this).request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION)
					.subscribe(new PermissionResultAction(this));
		}
	}

	/**
	 * Re-reads the user id through a fresh AppConfig, so it reflects a login or an init-service
	 * run. The pedometer gets the list even when it is null or empty. A non-empty list builds the
	 * controllers before the gallery, because the gallery's avatar paths read the configs and
	 * userTerminals arrays.
	 */
	private void loadTerminals() {
		session = new AppConfig();
		terminalRepo = new UserCache(session.getUserId());
		terminals = terminalRepo.getTerminalList();

		locator.setTerminals(terminals);

		if (terminals != null && !terminals.isEmpty()) {
			createTerminalControllers();
			refreshGallery();
			terminalPresenter.setTerminals(terminals);

			gallery.setVisibility(View.VISIBLE);
			headerIv.setVisibility(View.INVISIBLE);
		} else {
			// With no terminal, the add-watch screen opens and the home screen resets to
			// placeholders.
			onAddWatchClick();
			//清理之前
			if(galleryAdapter!=null)
			{
				// galleryAdapter is non-null only if a gallery was built earlier, meaning
				// terminals existed before. Its names, buttons and avatars are then cleared.
				terminalName.setText("");
				chattingTv.setEnabled(true);
				chattingBtn.setEnabled(true);
				callingIv.setEnabled(true);
				callingTv.setEnabled(true);
				galleryAdapter.setPaths(null);
				galleryAdapter.notifyDataSetChanged();
			}


			watchPanel.switchPanel(1);
			watchPanel.setCityName("天气");
			watchPanel.setTempreture("");
			watchPanel.setSteps("");
			watchPanel.setCalorie("");
			watchPanel.setWeather(R.drawable.w_cloudy, "");
			try {
				// Loads the default avatar from assets. The stream is closed in finally even if
				// decoding throws.
				InputStream iconStream = getAssets().open("default_icon.png");
				try {
					headerIv.setImageBitmap(BitmapFactory.decodeStream(iconStream));
				} finally {
					iconStream.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}

			gallery.setVisibility(View.INVISIBLE);
			headerIv.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Rebuilds every per-terminal array at the new size and resets the selection to index 0. Each
	 * WeatherTask requests a location at once, and each terminal's unread counts are filled so
	 * updateBadges has values to show.
	 */
	private void createTerminalControllers() {
		int size = terminals.size();
		releaseTasks(weatherTasks);
		releaseTasks(stepsControllers);
		weatherTasks = new WeatherTask[size];
		stepsControllers = new WeatherPresenter[size];
		selectedTerminal = terminals.get(0);
		configs = new StepCache[size];
		userTerminals = new TerminalInfoCache[size];
		for (int i = 0; i < size; i++) {
			TerminallistResult.Terminal terminal = terminals.get(i);
			final StepCache config = new StepCache(terminal.terminalid);
			configs[i] = config;
			final TerminalInfoCache info = new TerminalInfoCache(
					terminal.userterminalid);
			userTerminals[i] = info;
			// Keeps userTerminal paired with selectedTerminal, which was just set to
			// terminals.get(0).
			if (i == 0) {
				userTerminal = userTerminals[0];
			}
			stepsControllers[i] = new WeatherPresenter(terminal.terminalid);
			stepsControllers[i].attachView(this);

			weatherTasks[i] = new WeatherTask(terminal.terminalid);
			weatherTasks[i].attachView(this);
			weatherTasks[i].requestLocation();

			MessageQueries.fillMessageCounts(this, terminal);
		}
	}

	/**
	 * The first call creates the adapter and attaches the click, select and long-click listeners.
	 * Later calls keep the current gallery position, swap in the new avatar paths and call
	 * showTerminal on that position. If the list shrank so the old index is now past its end,
	 * showTerminal ignores it.
	 */
	private void refreshGallery() {
		List<String> filePath = buildTerminalNames();
		if (galleryAdapter == null) {
			galleryAdapter = new GalleryAdapter(filePath, getApplicationContext());
			gallery.setOnItemClickListener(new CityItemClickListener(this));
			gallery.setOnItemSelectedListener(new CityItemSelectListener(this));
			gallery.setOnItemLongClickListener(new CityItemLongClickListener(this));
			gallery.setAdapter(galleryAdapter);
		} else {
			int index = gallery.getSelectedItemPosition();
			galleryAdapter.setPaths(filePath);
			galleryAdapter.notifyDataSetChanged();
			gallery.setSelection(index);
			showTerminal(index);
		}
	}

	/**
	 * Needs a non-null selectedTerminal. Counts above 99 show as "99+", so 150 shows "99+" while 7
	 * shows "7". A count of 0 or less hides the badge.
	 */
	private void updateBadges() {
		if (selectedTerminal.chatCount > 0) {
			chatRedPoint.setText(selectedTerminal.chatCount > 99 ? "99+" : String.valueOf(selectedTerminal.chatCount));
			chatRedPoint.setVisibility(View.VISIBLE);
		} else {
			chatRedPoint.setVisibility(View.INVISIBLE);
		}
		if (selectedTerminal.msgCount > 0) {
			pushRedPoint.setText(selectedTerminal.msgCount > 99 ? "99+" : String.valueOf(selectedTerminal.msgCount));
			pushRedPoint.setVisibility(View.VISIBLE);
		} else {
			pushRedPoint.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * The receiver carries a Handler made on this thread together with this activity.
	 * onResultReceived then hides the progress and reloads the terminals on code 200, or shows a
	 * no-connection toast for any other code.
	 */
	final void startInitService() {
		showProgress();
		Intent service = new Intent(this,
				InitContextIntentService.class);
		ActivityResultReceiver receiver = new ActivityResultReceiver(new Handler(), this);
		service.putExtra("RECEIVER", receiver);
		startService(service);
	}

	/**
	 * Builds one avatar path per terminal in gallery order from configs and userTerminals.
	 * createTerminalControllers must have filled those arrays first.
	 */
	private List<String> buildTerminalNames() {
		List<String> filePath = new ArrayList<>();
		filePath.clear();
		for (int j = 0; j < userTerminals.length; j++) {
			String filename = AvatarRenderer.getAvatarPath(this,
					configs[j].getTerminalId(), userTerminals[j].getUserTerminalId(), userTerminals[j].getTerminalInfo().gender);
			filePath.add(filename);
		}
		return filePath;
	}

	/**
	 * Hides the gallery and shows the selected avatar as a floating image, centred horizontally.
	 * Its x offset is half the gallery width minus 50dp, so a width of 1080px at density 3 gives
	 * 540 - 150 = 390. The 50 ms vibration marks the start of the drag.
	 */
	final void showDragDeleteMode() {
		dragging = true;
		Bitmap bitmap = AvatarRenderer.getAvatarBitmap(getApplicationContext(),
				selectedTerminal.terminalid, selectedTerminal.userterminalid, userTerminal.getTerminalInfo().gender);
		longTouchHeadIv.setImageBitmap(bitmap);
		longTouchHeadIv.setTranslationX(gallery.getWidth() / 2 - DensityUtil.dpToPx(this, 50.0F));
		longTouchHeadIv.setTranslationY(gallery.getTranslationY());
		longTouchHeadIv.setVisibility(View.VISIBLE);
		longTouchDeleteView.setBackgroundResource(R.drawable.delete_log_pressed_btn_normal);
		longTouchDeleteLl.setVisibility(View.VISIBLE);
		gallery.setVisibility(View.INVISIBLE);
		((Vibrator) getSystemService(VIBRATOR_SERVICE)).vibrate(50L);
	}

	/**
	 * Compares each controller's getCityId with the id. Controllers are built with the terminal id
	 * in createTerminalControllers. It returns null when nothing matches, and stepsControllers
	 * must already exist.
	 */
	public WeatherPresenter findStepsController(String terminalId) {
		for (WeatherPresenter controller : stepsControllers) {
			if (controller.getCityId().equals(terminalId)) {
				return controller;
			}
		}
		return null;
	}

	/**
	 * The pedometer manager and the presenters are created before loadTerminals, because
	 * loadTerminals and showTerminal use them. loaded is reset before the layout listener is
	 * added.
	 */
	@AfterViews
	void initViews() {
		requestStoragePermissions();

		if("样例手表应用".equals("定制版_DEMO"))
		{
			discoverLl.setVisibility(View.GONE);
			fencingLl.setVisibility(View.VISIBLE);
		}

		PushManager.getInstance().initialize(getApplicationContext());
		Intent service = new Intent(this, HeartService.class);
		service.setAction("start");
		startService(service);

		locator = new PedometerManager();
		locator.attachView(this);

		watchPanel.setListener(this);

		terminalPresenter = new OwnerPresenterImpl(this);
		silencePresenter = new SilencePresenter(this);
		silencePresenter.bindIcon(silenceIv);

		EventBus bus = EventBus.getDefault();
		// EventBus throws if the same subscriber is registered twice, so registration is checked
		// first.
		if (!bus.isRegistered(this)) {
			bus.register(this);
		}

		loadTerminals();

		loaded = false;
		gallery.getViewTreeObserver().addOnGlobalLayoutListener(new HeaderLayoutListener(this));
	}

	@Override
	public void setLocationType(int type) {

	}

	@Override
	protected void onResultReceived(int resultCode, Bundle resultData) {
		hideProgress();
		if (resultCode == 200) {
			loadTerminals();
		} else {
			ToastUtil.show(getApplicationContext(), R.string.app_no_connection);
		}
	}

	@Override
	@UiThread
	public void onStepCountChanged(int steps, String terminalId) {
		if (selectedTerminal.terminalid.equals(terminalId)) {
			watchPanel.setSteps(String.valueOf(steps));
			QueryUserTerminalInfoResult.Data ut = userTerminal.getTerminalInfo();
			float calorie = StepCalculator.calcCalories(ut.height, ut.weight, steps);
			watchPanel.setCalorie("消耗" + calorie + "千卡");
		}
	}

	@Click({R.id.manage_iv, R.id.location_iv, R.id.push_message_iv, R.id.fencing_iv,
			R.id.discover_iv, R.id.chatting_iv, R.id.calling_iv})
	void onToolbarClick(final View v) {
		// With no terminal, every toolbar button opens the add-watch flow instead of its own
		// screen.
		if (terminals == null || terminals.isEmpty()) {
			onAddWatchClick();
			return;
		}
		switch (v.getId()) {
			case R.id.location_iv:
				openActivityWithTerminal(AMapActivity_.class,
						selectedTerminal);
				break;
			case R.id.discover_iv:
				openActivityWithTerminal(DiscoveryActivity_.class,
						selectedTerminal);
				break;
			case R.id.push_message_iv:
				openActivityWithTerminal(PushMessageActivity.class,
						selectedTerminal);
				break;
			case R.id.calling_iv:
				dialPhone(userTerminal.getTerminalInfo().mobile);
				break;
			case R.id.manage_iv:
				openActivityWithTerminal(TerminalSettingActivity_.class,
						selectedTerminal);
				break;
			case R.id.chatting_iv:
				openActivityWithTerminal(ChatActivity.class, selectedTerminal);
				break;
			case R.id.fencing_iv:
				openActivityWithTerminal(FencingActivity.class,
						selectedTerminal);
				break;

			default:
				break;
		}
	}

	@Override
	public void moveCameraTo(LatLng latLng) {

	}

	@Override
	public void onRecentWeather(RecentWeather bean) {

	}

	@Override
	public void showLocation(LocationResult.Data data) {
		// Fall back to fixed default coordinates when no position is known
		if (data.googleLat == 0 && data.googleLng == 0) {
			data.googleLat = 39909736;
			data.googleLng = 116395340;
		}
		// Coordinates are integers scaled by one million, so 39909736 becomes 39.909736 degrees.
		// The result of findStepsController is used directly, so data.terminalid must belong to a
		// loaded terminal.
		findStepsController(data.terminalid).locateWeather(data.googleLat / 1000000.0d, data.googleLng / 1000000.0d);
	}

	@Override
	public void showCity(String cityName, String terminalId) {
		// Results for a terminal that is not selected are dropped. showTerminal reads the cached
		// values from StepCache when that terminal is selected.
		if (selectedTerminal.terminalid.equals(terminalId)) {
			watchPanel.setCityName(cityName);
		}
	}

	@Override
	public void showTemperatureRange(String minTemp, String maxTemp, String terminalId) {
		if (selectedTerminal.terminalid.equals(terminalId)) {
			String tempreture = minTemp + "~" + maxTemp + "°C";
			watchPanel.setTempreture(tempreture);
		}
	}

	@Override
	public void showAddress(String address, boolean focusToResult) {

	}

	@Override
	public void showLocus(List<LocusResult.Data> locusData) {

	}

	@Override
	public void setLocusVisible(boolean visible) {

	}

	@Click(R.id.add_watch_iv)
	void onAddWatchClick() {
		switch (session.getProducts()) {
			case "1":
				openActivity(AddWatchWithWidActivity.class);
				break;
			case "2":
				openActivity(AddWatchWithCidActivity.class);
				break;
			case "3":
				openActivity(AddWatchActivity.class);
				break;

			default:
				openActivity(AddWatchActivity.class);
				break;
		}
	}

	@Override
	public void showCondition(String condition, String terminalId) {
		// An unknown condition unboxes null and throws, and the catch keeps the current icon.
		if (selectedTerminal.terminalid.equals(terminalId)) {
			try {
				int resId = weatherIcons.get(condition).intValue();
				watchPanel.setWeather(resId, condition);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	@Click(R.id.settings_iv)
	void onSettingsClick() {
		if (selectedTerminal != null) {
			openActivityWithTerminal(AppSettingActivity_.class, selectedTerminal);
		} else {
			openActivity(AppSettingActivity_.class);
		}
	}

	@Override
	public void showCurrentTemp(String temp, String terminalId) {

	}

	@Click(R.id.silence_iv)
	void onSilenceClick() {
		if (selectedTerminal != null) {
			openActivityWithTerminal(SilenceActivity.class,
					selectedTerminal);
		} else {
			openActivity(AppSettingActivity_.class);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		if (dragging) {
			switch (event.getAction()) {
				case MotionEvent.ACTION_MOVE:
					float f1 = event.getX() - longTouchHeadIv.getWidth() / 2;
					float f2 = event.getY() - longTouchHeadIv.getHeight() / 2;
					longTouchHeadIv.setTranslationX(f1);
					longTouchHeadIv.setTranslationY(f2);
					if (isTouchInDeleteArea(event)) {
						deleteHover = true;
						longTouchDeleteView.setBackgroundResource(R.drawable.delete_log_pressed_btn_pressed);
					} else {
						deleteHover = false;
						longTouchDeleteView.setBackgroundResource(R.drawable.delete_log_pressed_btn_normal);
					}
					break;
				case MotionEvent.ACTION_CANCEL:
				case MotionEvent.ACTION_UP:
					dragging = false;
					longTouchHeadIv.setVisibility(View.INVISIBLE);
					longTouchDeleteLl.setVisibility(View.INVISIBLE);
					gallery.setVisibility(View.VISIBLE);
					// Deletion only happens when the finger is lifted while it is over the delete
					// area. A cancel event clears the drag but never deletes.
					if (deleteHover) {
						deleteHover = false;
						if (event.getAction() == MotionEvent.ACTION_UP) {
							// Removal gets the selected terminal, its shown name and the imei from
							// the selected config.
							terminalPresenter.removeTerminal(selectedTerminal, terminalName.getText().toString(), config.getTerminalConfig().imei);
						}
					}
					break;
			}
		}
		return super.dispatchTouchEvent(event);
	}

	@Override
	public void onWeatherClick() {
		if (terminals == null || terminals.isEmpty()) {
			onAddWatchClick();
			return;
		}
		openActivityWithTerminal(WeatherActivity_.class, selectedTerminal);
	}

	@Override
	public void onPedometerClick() {
		if (terminals == null || terminals.isEmpty()) {
			onAddWatchClick();
			return;
		}
		openActivityWithTerminal(PedometerActivity.class, selectedTerminal);
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		MemoryCache.clear();
		releaseTasks(weatherTasks);
		releaseTasks(stepsControllers);
		locator.cancel();
		Intent service = new Intent(this, HeartService.class);
		stopService(service);
		if (chatSessions != null) {
			int count = chatSessions.size();
			for (int i = 0; i < count; i++) {
				chatSessions.valueAt(i).destroy();
			}
		}
		super.onDestroy();
	}

	/**
	 * EventBus calls this on the main thread for each StringMessage, and codes not listed here are
	 * ignored. "1" reruns the init service, "3" and "4" refresh the gallery, and "5" and "6"
	 * recount unread messages. Codes "7" to "9" handle ownership and kicks, "12" and "13" follow
	 * results, "14" and "15" chat sessions, and "11" and "16" watcher queries.
	 */
	public void onEventMainThread(StringMessage event) {
		switch (event.msg) {
			case "1":
				startInitService();
				break;
			// Clears the stored user id and key before returning to login, so the next start asks
			// for login again.
			case "2":
				session.setUserId(null);
				session.setUserKey(null);
				openActivity(LoginActivity.class);
				finish();
				break;
			case "3":
				refreshGallery();
				break;
			case "4":
				refreshGallery();
				break;
			case "5":
			case "6":
				if (terminals != null) {
					for (TerminallistResult.Terminal terminal : terminals) {
						MessageQueries.fillMessageCounts(this, terminal);
					}
					updateBadges();
				}
				break;
			case "7":
				TerminallistResult.Terminal terminal = findTerminal(event.terminalid);
				if (terminal != null) {
					Uri uri = MyContentProvider.ownerChangeUri;
					// The admin dialog appears only when this user has unread owner-change rows
					// for the terminal. In that case the terminal is flagged as owned and its
					// watcher list is fetched again.
					int newCount = MessageQueries.countUnread(
							this, session.getUserId(), terminal.terminalid, uri);
					if (newCount > 0) {
						TerminalInfoCache info = new TerminalInfoCache(terminal.userterminalid);
						String terminalId = info.getTerminalInfo().name;
						showAdminChangedDialog(terminalId);
						terminal.isowner = 1;
						terminalPresenter.queryWatcherList(terminal.terminalid);
					}
				}
				break;
			case "8":
				terminal = findTerminal(event.terminalid);
				if (terminal != null) {
					ContentResolver resolver = getContentResolver();
					String userId = session.getUserId();
					TerminalInfoCache info =
							new TerminalInfoCache(terminal.userterminalid);
					String terminalId = info.getTerminalInfo().name;
					// Reads the kick records for this user and terminal. The dialog shows the
					// first one, titled with the terminal's display name.
					List<UserReadResult.KickUser> beans = MessageQueries.takeKickUsers(
							resolver, userId, terminal.terminalid);
					showKickDialog(beans, terminalId);
				}
				break;
			case "9":
				terminal = findTerminal(event.terminalid);
				if (terminal != null) {
					terminal.isowner = 0;
				}
				break;
			case "11":
				terminalPresenter.queryOwnedWatchers();
				break;
			case "12":
				showFollowResultDialog(event.terminalid, true);
				break;
			case "13":
				showFollowResultDialog(event.terminalid, false);
				break;
			case "14":
				terminal = findTerminal(event.terminalid);
				if (terminal != null) {
					TerminalInfoCache info = new TerminalInfoCache(terminal.userterminalid);
					String terminalId = info.getTerminalInfo().name;
					if (chatSessions == null) {
						chatSessions = new SimpleArrayMap<>();
					}
					ChatSession chat = chatSessions.get(event.terminalid);
					if (chat == null) {
						chat = new ChatSessionImpl(event.terminalid);
						chat.attachView(this);
						chatSessions.put(event.terminalid, chat);
					}
					// Reuses an existing session for the terminal or creates and attaches a new
					// one, then queries with the user id and the terminal's display name.
					chat.queryData(session.getUserId(), terminalId);
				}
				break;
			case "15":
				if (chatSessions != null) {
					// This local variable hides the session field only inside this case.
					ChatSession session = chatSessions.get(event.terminalid);
					if (session != null) {
						session.cancelRequests();
					}
				}
				break;
			case "16":
				terminalPresenter.queryWatcherList(event.terminalid);
				break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			long currentTime = SystemClock.elapsedRealtime();
			if ((currentTime - lastBackPressTime) > 2000) {
				ToastUtil.show(getApplicationContext(), R.string.press_to_exit);
				lastBackPressTime = currentTime;
			} else {
				finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Syncing stops while the screen is hidden. onResume restarts it by setting the terminals
		// again, but only if it is not already syncing.
		locator.stopSync();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (!locator.isSyncing())
			locator.setTerminals(terminals);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// The silence presenter runs between onStart and onStop.
		silencePresenter.start();
	}

	@Override
	protected void onStop() {
		// Stops weather requests, releases the weather presenters, destroys the pedometer manager
		// and releases both presenters whenever the screen leaves view.
		releaseWeatherTasks(weatherTasks);
		releaseStepsControllers(stepsControllers);
		locator.destroy();
		terminalPresenter.release();
		silencePresenter.stop();
		super.onStop();
	}

}
