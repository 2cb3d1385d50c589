/*
 * Drives the weather screen and WeatherPresenter against a local WeatherApi service, whose address
 * each test puts in the kids.weather.host property. open caches a watch name and IMEI for a
 * terminal id and opens WeatherActivity_ with it. Each test uses its own id, so weather cached by
 * one test is not read by another. Failure is produced by pointing the host at port 1, and the
 * main looper is idled five seconds so delayed work has run before panel visibility is checked.
 */
package com.selravan.kids.activities;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.selravan.kids.R;
import com.selravan.kids.bean.RecentWeather;
import com.selravan.kids.presenter.weather.WeatherPresenter;
import com.selravan.kids.presenter.weather.WeatherView;
import com.selravan.kids.StandIn;
import com.selravan.kids.cache.StepCache;
import com.selravan.kids.cache.TerminalInfoCache;
import com.selravan.kids.network.socket.response.QueryUserTerminalInfoResult;
import com.selravan.kids.network.socket.response.TerminalConfigResult;
import com.selravan.kids.network.socket.response.TerminallistResult;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;


import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import weather.WeatherApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class WeatherActivityTest {
	/**
	 * Shared by every test in the class; the null check keeps it from being started a second time.
	 */
	private static WeatherApi api;

	@BeforeClass
	public static void startWeatherService() throws Exception {
		if (api == null) {
			api = new WeatherApi(0).start();
		}
	}

	/** Opens the screen as the main screen does, for a watch whose info the start cached. */
	static WeatherActivity_ open(String terminalid) throws Exception {
		StandIn.start();
		TerminallistResult.Terminal terminal = new TerminallistResult.Terminal();
		terminal.terminalid = terminalid;
		// The userterminalid is derived from the terminal id, and the name cached under it is what
		// the screen finds.
		terminal.userterminalid = "u" + terminalid;
		QueryUserTerminalInfoResult.Data info = new QueryUserTerminalInfoResult.Data();
		info.name = "小明";
		new TerminalInfoCache(terminal.userterminalid).setTerminalInfo(info);
		TerminalConfigResult.Data config = new TerminalConfigResult.Data();
		config.imei = "86000000000001";
		new StepCache(terminalid).setTerminalConfig(config);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WeatherActivity_.class);
		intent.putExtra("terminal", terminal);
		return Robolectric.buildActivity(WeatherActivity_.class, intent).setup().get();
	}

	@Test
	public void showsTheRecentWeatherOfTheWatchsCity() throws Exception {
		// Set before open, since the screen asks for weather as it starts.
		System.setProperty("kids.weather.host", api.url());
		WeatherActivity_ activity = open("w1");
		// Weather loads asynchronously, so a non-empty city name marks its arrival.
		StandIn.waitFor(() -> text(activity, R.id.city_name_tv).length() > 0);
		// no position known: Beijing, by reverse geocoding
		assertEquals("北京", text(activity, R.id.city_name_tv));
		assertTrue(((TextView) activity.findViewById(R.id.tempreture_tv)).getText().toString().endsWith("℃"));
		assertTrue(((TextView) activity.findViewById(R.id.forecast_four_temp_tv)).getText().toString().contains("℃~"));
		assertTrue(((TextView) activity.findViewById(R.id.forecast_four_tv)).getText().toString().startsWith("周"));
		assertTrue(((TextView) activity.findViewById(R.id.clothes_tv)).getText().toString().startsWith("建议"));
		// A successful load also stores the raw response under the terminal id.
		assertNotNull(new StepCache("w1").getWeatherJson());
		// Five seconds of main looper time pass without the failure panel appearing.
		ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
		assertEquals(View.GONE, activity.findViewById(R.id.get_recent_data_failed_ll).getVisibility());
		activity.findViewById(R.id.title_bar_left_iv).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void theFailurePanelShowsWhenTheServiceDoesNotAnswer() throws Exception {
		// Port 1 refuses connections, so the weather request fails.
		System.setProperty("kids.weather.host", "http://127.0.0.1:1");
		WeatherActivity_ activity = open("w2");
		ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.get_recent_data_failed_ll).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.weather_sv).getVisibility());
	}

	@Test
	public void storedWeatherShowsAtOnceWithItsAirQualityBandAndShortWeekdays() throws Exception {
		System.setProperty("kids.weather.host", "http://127.0.0.1:1");
		// With the host unreachable, everything the screen shows must come from this stored JSON,
		// and it is checked with no wait.
		new StepCache("w3").setWeatherJson("{errNum:0,retData:{city:'杭州',today:{date:'2026-12-16',week:'星期三',"
				+ "curTemp:'5℃',aqi:120,type:'晴',hightemp:'9℃',lowtemp:'1℃',index:[{name:'运动指数',details:'适宜'}]},"
				+ "forecast:[{week:'星期四',type:'多云',lowtemp:'2℃',hightemp:'8℃'},{week:'星期五',type:'小雨',lowtemp:'3℃',hightemp:'7℃'}]}}");
		WeatherActivity_ activity = open("w3");
		assertEquals("杭州", text(activity, R.id.city_name_tv));
		// An AQI of 120 is shown together with the air-quality band asserted next.
		assertEquals("120", text(activity, R.id.aqi_tv));
		assertEquals("轻度污染", text(activity, R.id.air_quality_tv));
		// Today's range is low then high: lowtemp 1 and hightemp 9 give "1℃~9℃".
		assertEquals("1℃~9℃", text(activity, R.id.forecast_today_temp_tv));
		// Row one shows the first forecast entry and row two the second, whose weekday appears in
		// its short form.
		assertEquals("2℃~8℃", text(activity, R.id.forecast_one_temp_tv));
		assertEquals("周五", text(activity, R.id.forecast_two_tv));
		// a forecast shorter than four days leaves the later rows empty
		assertEquals("", text(activity, R.id.forecast_three_temp_tv));
		// The sport row takes the details text of the index entry.
		assertEquals("适宜", text(activity, R.id.sport_tv));
		// The failure panel stays hidden after the looper idles, although the host cannot be
		// reached.
		ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
		assertEquals(View.GONE, activity.findViewById(R.id.get_recent_data_failed_ll).getVisibility());
	}

	@Test
	public void theMainScreensPanelGetsTheCurrentWeatherWhoseCityTheWeatherScreenThenAsksFor() throws Exception {
		System.setProperty("kids.weather.host", api.url());
		StandIn.start();
		List<String> shown = new ArrayList<>();
		// The presenter is keyed by terminal id; the view records each callback in order so the
		// results can be compared with the cache.
		WeatherPresenter presenter = new WeatherPresenter("w4");
		presenter.attachView(new WeatherView() {
			public void showCity(String city, String cityId) {
				shown.add(cityId + " " + city);
			}

			public void showCondition(String condition, String cityId) {
				shown.add(condition);
			}

			public void showTemperatureRange(String min, String max, String cityId) {
				shown.add(min + "~" + max);
			}

			public void showCurrentTemp(String temp, String cityId) {
				shown.add(temp);
			}

			public void onRecentWeather(RecentWeather recent) {
				shown.add("recent");
			}
		});
		// the watch in Shanghai, as the main screen asks
		presenter.locateWeather(31.2304, 121.4737);
		// Four callbacks are awaited: city with its id, condition, temperature range and current
		// temperature; the first three are then matched against what the presenter cached under
		// w4.
		StandIn.waitFor(() -> shown.size() == 4);
		StepCache watch = new StepCache("w4");
		assertEquals("w4 上海", shown.get(0));
		assertEquals(shown.get(1), watch.getWeatherCondition());
		assertEquals(shown.get(2), watch.getLowTemp() + "~" + watch.getHighTemp());
		assertEquals("上海", watch.getCity());

		// The screen opened afterwards for w4 is expected to show the city the presenter cached.
		WeatherActivity_ activity = open("w4");
		StandIn.waitFor(() -> text(activity, R.id.city_name_tv).length() > 0);
		assertEquals("上海", text(activity, R.id.city_name_tv));
	}

	private static String text(WeatherActivity_ activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
