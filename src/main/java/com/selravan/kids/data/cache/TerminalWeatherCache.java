package com.selravan.kids.data.cache;

import com.selravan.kids.cache.StepCache;

/**
 * A watch's current weather, kept in its StepCache where the main screen reads it: the city as
 * location, the condition as temperature, low and high as heartbeat and sleep.
 */
public class TerminalWeatherCache {
	private final StepCache cache;

	public TerminalWeatherCache(String terminalId) {
		cache = new StepCache(terminalId);
	}

	public void setCity(String city) {
		cache.setLocation(city);
	}

	public void setWeather(String weather) {
		cache.setTemperature(weather);
	}

	public void setLowTemp(String temp) {
		cache.setHeartbeat(temp);
	}

	public void setHighTemp(String temp) {
		cache.setSleep(temp);
	}

	public void setCurrentTemp(String temp) {
		cache.setDevice(temp);
	}
}
