// Stand-in for the AMap SDK (com.amap.api): a forward-geocoding answer (no caller asks for one).
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
