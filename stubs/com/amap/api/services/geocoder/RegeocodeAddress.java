// Stand-in for the AMap SDK (com.amap.api): the address found for a position.
package com.amap.api.services.geocoder;

public class RegeocodeAddress {
	private final String province, city, district, formatAddress;

	RegeocodeAddress(String province, String city, String district, String formatAddress) {
		this.province = province;
		this.city = city;
		this.district = district;
		this.formatAddress = formatAddress;
	}

	public String getProvince() {
		return province;
	}

	/** Empty for the municipalities (Beijing, Shanghai ...), whose province is the city, as in the SDK. */
	public String getCity() {
		return city;
	}

	public String getDistrict() {
		return district;
	}

	public String getFormatAddress() {
		return formatAddress;
	}
}
