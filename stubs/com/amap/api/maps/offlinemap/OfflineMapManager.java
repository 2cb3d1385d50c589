// Stand-in for the AMap SDK (com.amap.api): offline maps. The provinces and cities with their
// sizes come from offlinemaps.txt beside this file (province, city, bytes; tab-separated). A
// download has nothing to fetch here: one worker thread takes the queued cities in turn and moves
// each through loading (percent by percent), unzipping and done, telling the listener at each
// step; what is done is kept in the app's preferences, so a new manager knows it.
package com.amap.api.maps.offlinemap;

import android.content.Context;
import android.content.SharedPreferences;

import com.amap.api.maps.AMapException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class OfflineMapManager {
	public interface OfflineMapDownloadListener {
		void onDownload(int status, int completeCode, String name);

		void onCheckUpdate(boolean hasNew, String name);

		void onRemove(boolean success, String name, String describe);
	}

	/** Time of one percent of a download. */
	static final long STEP_MS = 10;

	private final OfflineMapDownloadListener listener;
	private final SharedPreferences done;
	private final Map<String, OfflineMapProvince> provinces = new LinkedHashMap<String, OfflineMapProvince>();
	private final Map<String, OfflineMapCity> cities = new LinkedHashMap<String, OfflineMapCity>();
	private Thread worker;
	private boolean destroyed;

	public OfflineMapManager(Context context, OfflineMapDownloadListener listener) {
		this.listener = listener;
		done = context.getSharedPreferences("amap_offlinemap", Context.MODE_PRIVATE);
		try {
			BufferedReader in = new BufferedReader(new InputStreamReader(
					OfflineMapManager.class.getResourceAsStream("offlinemaps.txt"), "UTF-8"));
			for (String line; (line = in.readLine()) != null;) {
				if (line.isEmpty() || line.startsWith("#")) {
					continue;
				}
				String[] f = line.split("\t");
				OfflineMapProvince province = provinces.get(f[0]);
				if (province == null) {
					province = new OfflineMapProvince();
					province.setProvinceName(f[0]);
					provinces.put(f[0], province);
				}
				OfflineMapCity city = new OfflineMapCity();
				city.setCity(f[1]);
				city.setSize(Long.parseLong(f[2]));
				if (done.getBoolean(f[1], false)) {
					city.setState(OfflineMapStatus.SUCCESS);
					city.setCompleteCode(100);
				}
				province.getCityList().add(city);
				cities.put(f[1], city);
			}
			in.close();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/** A new list (callers change it) of the manager's provinces. */
	public ArrayList<OfflineMapProvince> getOfflineMapProvinceList() {
		return new ArrayList<OfflineMapProvince>(provinces.values());
	}

	public OfflineMapCity getItemByCityName(String name) {
		return cities.get(name);
	}

	public OfflineMapProvince getItemByProvinceName(String name) {
		return provinces.get(name);
	}

	public void downloadByCityName(String name) throws AMapException {
		OfflineMapCity city = cities.get(name);
		if (city == null) {
			throw new AMapException("no offline map of " + name);
		}
		queue(city);
	}

	public void downloadByProvinceName(String name) throws AMapException {
		OfflineMapProvince province = provinces.get(name);
		if (province == null) {
			throw new AMapException("no offline map of " + name);
		}
		for (OfflineMapCity city : province.getCityList()) {
			queue(city);
		}
	}

	/** The data here has no newer version than a downloaded one. */
	public void updateOfflineCityByName(String name) throws AMapException {
		if (cities.get(name) == null) {
			throw new AMapException("no offline map of " + name);
		}
		listener.onCheckUpdate(false, name);
	}

	private synchronized void queue(OfflineMapCity city) {
		if (city.getState() == OfflineMapStatus.SUCCESS || city.getState() == OfflineMapStatus.LOADING
				|| city.getState() == OfflineMapStatus.UNZIP) {
			return;
		}
		city.setState(OfflineMapStatus.WAITING);
		if (worker == null) {
			worker = new Thread(new Runnable() {
				public void run() {
					work();
				}
			}, "offlinemap");
			worker.start();
		}
	}

	private synchronized OfflineMapCity next() {
		for (OfflineMapCity city : destroyed ? new ArrayList<OfflineMapCity>() : cities.values()) {
			if (city.getState() == OfflineMapStatus.WAITING) {
				city.setState(OfflineMapStatus.LOADING);
				return city;
			}
		}
		worker = null;
		return null;
	}

	private void work() {
		for (OfflineMapCity city; (city = next()) != null;) {
			while (true) {
				int code;
				synchronized (this) {
					if (destroyed || city.getState() != OfflineMapStatus.LOADING) {
						break;
					}
					code = Math.min(100, city.getcompleteCode() + 1);
					city.setCompleteCode(code);
					if (code == 100) {
						city.setState(OfflineMapStatus.SUCCESS);
						done.edit().putBoolean(city.getCity(), true).apply();
					}
				}
				if (code == 100) {
					listener.onDownload(OfflineMapStatus.UNZIP, 100, city.getCity());
					listener.onDownload(OfflineMapStatus.SUCCESS, 100, city.getCity());
					break;
				}
				listener.onDownload(OfflineMapStatus.LOADING, code, city.getCity());
				try {
					Thread.sleep(STEP_MS);
				} catch (InterruptedException e) {
					return;
				}
			}
		}
	}

	/** Pauses the download under way and those waiting. */
	public synchronized void pause() {
		for (OfflineMapCity city : cities.values()) {
			if (city.getState() == OfflineMapStatus.LOADING || city.getState() == OfflineMapStatus.WAITING) {
				city.setState(OfflineMapStatus.PAUSE);
			}
		}
	}

	public void remove(String name) {
		OfflineMapCity city;
		synchronized (this) {
			city = cities.get(name);
			if (city != null) {
				city.setState(OfflineMapStatus.CHECKUPDATES);
				city.setCompleteCode(0);
				done.edit().remove(name).apply();
			}
		}
		listener.onRemove(city != null, name, city != null ? "" : "no offline map of " + name);
	}

	public synchronized void destroy() {
		destroyed = true;
	}
}
