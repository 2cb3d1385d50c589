package com.selravan.kids.activities;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.selravan.kids.R;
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


import weather.WeatherApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class WeatherActivityTest {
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
		System.setProperty("kids.weather.host", api.url());
		WeatherActivity_ activity = open("w1");
		TextView city = (TextView) activity.findViewById(R.id.city_name_tv);
		StandIn.waitFor(() -> city.getText().length() > 0);
		// no position known: Beijing, by reverse geocoding
		assertEquals("北京", city.getText().toString());
		assertTrue(((TextView) activity.findViewById(R.id.tempreture_tv)).getText().toString().endsWith("℃"));
		assertTrue(((TextView) activity.findViewById(R.id.forecast_four_temp_tv)).getText().toString().contains("℃~"));
		assertTrue(((TextView) activity.findViewById(R.id.forecast_four_tv)).getText().toString().startsWith("周"));
		assertTrue(((TextView) activity.findViewById(R.id.clothes_tv)).getText().toString().startsWith("建议"));
		assertNotNull(new StepCache("w1").getHumidity());
		ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS);
		assertEquals(View.GONE, activity.findViewById(R.id.get_recent_data_failed_ll).getVisibility());
		activity.findViewById(R.id.title_bar_left_iv).performClick();
		assertTrue(activity.isFinishing());
	}
}
