package com.selravan.kids.data.cache;

import com.selravan.kids.cache.StepCache;

/**
 * A watch's current weather, kept in its StepCache where the main screen reads it.
 */
public class TerminalWeatherCache {
	private final StepCache cache;

	public TerminalWeatherCache(String terminalId) {
		cache = new StepCache(terminalId);
	}

	public void setCity(String city) {
		cache.setCity(city);
	}

	public void setWeather(String weather) {
		cache.setWeatherCondition(weather);
	}

	public void setLowTemp(String temp) {
		cache.setLowTemp(temp);
	}

	public void setHighTemp(String temp) {
		cache.setHighTemp(temp);
	}

	public void setCurrentTemp(String temp) {
		cache.setCurrentTemp(temp);
	}
}
