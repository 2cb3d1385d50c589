// Stand-in for the AMap SDK (com.amap.api): a province's offline maps; its size, state and
// percent done are those of its cities taken together.
package com.amap.api.maps.offlinemap;

import java.util.ArrayList;

public class OfflineMapProvince {
	private String provinceName;
	private ArrayList<OfflineMapCity> cityList = new ArrayList<OfflineMapCity>();

	public String getProvinceName() {
		return provinceName;
	}

	public void setProvinceName(String name) {
		provinceName = name;
	}

	public ArrayList<OfflineMapCity> getCityList() {
		return cityList;
	}

	public long getSize() {
		long size = 0;
		for (OfflineMapCity c : cityList) {
			size += c.getSize();
		}
		return size;
	}

	public int getcompleteCode() {
		if (cityList.isEmpty()) {
			return 0;
		}
		long done = 0;
		for (OfflineMapCity c : cityList) {
			done += c.getState() == OfflineMapStatus.SUCCESS ? 100 : c.getcompleteCode();
		}
		return (int) (done / cityList.size());
	}

	/** The busiest state of its cities (loading, unzipping, waiting, paused); else done when all are, else not downloaded. */
	public int getState() {
		int[] busy = {OfflineMapStatus.LOADING, OfflineMapStatus.UNZIP, OfflineMapStatus.WAITING, OfflineMapStatus.PAUSE};
		for (int state : busy) {
			for (OfflineMapCity c : cityList) {
				if (c.getState() == state) {
					return state;
				}
			}
		}
		for (OfflineMapCity c : cityList) {
			if (c.getState() != OfflineMapStatus.SUCCESS) {
				return OfflineMapStatus.CHECKUPDATES;
			}
		}
		return cityList.isEmpty() ? OfflineMapStatus.CHECKUPDATES : OfflineMapStatus.SUCCESS;
	}

	public String getUrl() {
		return "";
	}
}
