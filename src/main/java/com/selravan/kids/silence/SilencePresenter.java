/*
 * Shows or hides an icon according to whether the selected terminal is inside one of its silence
 * windows right now. start builds an RxJava chain on an IO thread that fetches the terminal list,
 * queries settings for terminals flagged with silence and records today's remaining windows in
 * silenceTimes. The ids that are silent now are gathered into silentTerminals on the main thread.
 * After loading, a timer calls refreshSilence every minute to rebuild silentTerminals from the
 * stored windows. bindIcon must come before any non-null onTerminalSelected.
 */
package com.selravan.kids.silence;

import android.view.View;
import android.widget.ImageView;

import com.selravan.kids.base.BaseActivity;
import com.selravan.kids.bean.SilenceTime;
import com.selravan.kids.cache.AppConfig;
import com.selravan.kids.component.MyApplication;
import com.selravan.kids.network.Parser;
import com.selravan.kids.network.SocketRequest;
import com.selravan.kids.network.socket.request.BasicParams;
import com.selravan.kids.network.socket.response.QuerySilenceResult;
import com.net.io.SocketNetwork;
import com.net.io.SocketQueueFactory;
import common.util.NetworkUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func0;
import rx.schedulers.Schedulers;

public class SilencePresenter implements SilenceView {
	BaseActivity repository;
	SocketNetwork socketClient;

	public SilencePresenter(BaseActivity repository) {
		this.repository = repository;
		socketClient = SocketQueueFactory.createNetwork(repository);
	}

	final <T> T sendRequest(BasicParams params, Class<T> clazz) {
		// Stays null when the network is unavailable or when the request or parsing throws. The
		// later filters drop null results.
		T result = null;
		if (NetworkUtil.isNetworkAvailable(MyApplication.getInstance()))
			try {
				result = Parser.parse(
						socketClient.performRequest(new SocketRequest(params,
								null)), clazz);
			} catch (Exception e) {
				e.printStackTrace();
			}
		return result;
	}

	String recordSilence(QuerySilenceResult data) {
		Calendar calendar = Calendar.getInstance();
		int now = minutesOfDay(calendar);
		int day = weekdayBit(calendar);
		ArrayList<SilenceTime> silences = new ArrayList<SilenceTime>();
		for (QuerySilenceResult.Data silence : data.result) {
			// Keeps windows that are open, include today's bit in the week mask and have not yet
			// ended. At 14:05 (1405), a window ending 13:30 (1330) is dropped and one ending 18:00
			// is kept.
			if (silence.isopen == 1 && (silence.week & day) == day) {
				int end = parseTime(silence.endtime);
				if (end >= now) {
					int start = parseTime(silence.begintime);
					silences.add(new SilenceTime(start, end));
				}
			}
		}
		// The map is written on the IO thread and read from both the IO and main threads, so each
		// access to its entries takes this lock.
		synchronized (silenceTimes) {
			silenceTimes.put(data.terminalid, silences);
		}
		return data.terminalid;
	}

	ArrayList<String> silentTerminals;
	HashMap<String, List<SilenceTime>> silenceTimes;

	// time of day as HHmm, comparable with parseTime
	private int minutesOfDay(Calendar calendar) {
		return calendar.get(Calendar.HOUR_OF_DAY) * 100
				+ calendar.get(Calendar.MINUTE);
	}

	private int weekdayBit(Calendar calendar) {
		// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so Sunday gives bit 1, Monday
		// gives 2 and Saturday gives 64.
		return (int) Math.pow(2, calendar.get(Calendar.DAY_OF_WEEK) - 1);
	}

	boolean isSilentNow(String terminalid) {
		List<SilenceTime> silences;
		synchronized (silenceTimes) {
			silences = silenceTimes.get(terminalid);
		}
		if (silences != null && silences.size() > 0) {
			int now = minutesOfDay(Calendar.getInstance());
			for (SilenceTime time : silences) {
				// Both ends count, so a 1200 to 1330 window is silent at 1330 but not at 1331.
				if (time.start <= now && time.end >= now) {
					return true;
				}
			}
		}
		return false;
	}

	private int parseTime(String time) {
		// Removing colons turns 08:30 into 830, the same HHmm form minutesOfDay returns.
		// Non-numeric text throws NumberFormatException.
		return Integer.parseInt(time.replace(":", ""));
	}

	void refreshSilence() {
		if (silenceTimes != null) {
			// Cancels any unfinished pass so that it stops adding to silentTerminals.
			if (filterSubscription != null) {
				filterSubscription.unsubscribe();
				filterSubscription = null;
			}
			filterSubscription = Observable.defer(new Func0<Observable<String>>() {
						@Override
						public Observable<String> call() {
							// Clearing happens at subscription on the main thread, the same thread
							// the update subscriber adds on. The keys are copied under the lock so
							// that later puts cannot disturb iteration.
							silentTerminals.clear();
							synchronized (silenceTimes) {
								return Observable.from(new ArrayList<String>(silenceTimes.keySet()));
							}
						}
					})
					.subscribeOn(AndroidSchedulers.mainThread())
					.filter(new SilenceKeyFilter(this))
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(new SilenceUpdateSubscriber(this));
		}
	}

	Timer checkTimer;

	void scheduleCheck() {
		if (checkTimer != null) {
			checkTimer.cancel();
		}
		checkTimer = new Timer("check_silence");
		// Aligns checks to minute boundaries. At 10:15:42 the delay is 18 s, so the first check
		// runs at 10:16:00 and the next ones follow every 60 s.
		int delay = 60 - Calendar.getInstance().get(Calendar.SECOND);
		checkTimer.schedule(new SilenceCheckTask(this), delay * 1000, 60 * 1000);
	}

	private Subscription filterSubscription;

	Subscription loadSubscription;

	@Override
	public void start() {
		if (loadSubscription != null) {
			loadSubscription.unsubscribe();
			loadSubscription = null;
		}
		AppConfig config = new AppConfig();
		String userId = config.getUserId();
		String userKey = config.getUserKey();
		silentTerminals = new ArrayList<String>();
		silenceTimes = new HashMap<String, List<SilenceTime>>();
		loadSubscription = Observable.create(new TerminalListSource(this, userKey, userId))
				.filter(new TerminalListValidFilter(this))
				.flatMap(new TerminalListFlattener(this))
				.filter(new SilentTerminalFilter(this))
				.map(new SilenceQueryMapper(this, userKey))
				.filter(new SilenceResultValidFilter(this))
				.map(new SilenceResultMapper(this))
				.filter(new SilenceKeyCheckFilter(this))
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new SilenceLoadSubscriber(this));
	}

	ImageView icon;

	String selectedTerminal;

	@Override
	public void bindIcon(ImageView icon) {
		this.icon = icon;
	}

	@Override
	public void onTerminalSelected(String terminalid) {
		if (terminalid != null) {
			selectedTerminal = terminalid;
			// Before start runs, silentTerminals is null and the icon is hidden.
			if (silentTerminals != null && silentTerminals.contains(terminalid)) {
				icon.setVisibility(View.VISIBLE);
			} else {
				icon.setVisibility(View.INVISIBLE);
			}
		}
	}

	@Override
	public void stop() {
		if (loadSubscription != null) {
			loadSubscription.unsubscribe();
			loadSubscription = null;
		}
		if (filterSubscription != null) {
			filterSubscription.unsubscribe();
			filterSubscription = null;
		}
		if (checkTimer != null) {
			checkTimer.cancel();
			checkTimer = null;
		}
	}

}
