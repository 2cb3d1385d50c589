/*
 * Holds one point of a position track as a Parcelable, with pre and next references to other
 * LocusResult objects. Only the fourteen values written in writeToParcel cross a parcel; rotate,
 * isFirst, both map coordinates and the pre and next links do not.
 */
package com.selravan.kids.extra.net;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;

public class LocusResult implements Parcelable {
	public int positiontype;
	public int positionmethod;
	public int baidulat;
	public int baidulng;
	public int origilat;
	public int origilng;
	
	/**
	 * Starts at 361. A copy built by createFromParcel keeps 361, because rotate is not in the
	 * parcel.
	 */
	public float rotate = 361;
	public float speed;
	
	public int satellitecount;
	public int movetype;
	public int direction;
	public int battery;
	public String dateTime;
	public int accuracy;
	
	public boolean isFirst;
	public String address;
	public LatLng googleLatLng;
	public com.baidu.mapapi.model.LatLng latlng;
	/**
	 * A parcelled copy has both links null.
	 */
	public LocusResult pre,next;

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * This order starts with address and differs from LocationResult's. It must match
	 * createFromParcel exactly, or every later value is read into the wrong member.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flag) {
		dest.writeString(address);
		dest.writeInt(baidulat);
		dest.writeInt(baidulng);
		dest.writeInt(battery);
		dest.writeString(dateTime);
		dest.writeInt(direction);
		dest.writeInt(origilat);
		dest.writeInt(origilng);
		dest.writeInt(positiontype);
		dest.writeInt(positionmethod);
		dest.writeInt(satellitecount);
		dest.writeFloat(speed);
		dest.writeInt(movetype);
		dest.writeInt(accuracy);
	}
	public static final Creator<LocusResult> CREATOR = new Creator<LocusResult>() {
		@Override
		public LocusResult createFromParcel(Parcel source) {
			LocusResult result = new LocusResult();
			result.address = source.readString();
			result.baidulat = source.readInt();
			result.baidulng = source.readInt();
			result.battery = source.readInt();
			result.dateTime = source.readString();
			result.direction = source.readInt();
			result.origilat = source.readInt();
			result.origilng = source.readInt();
			result.positiontype = source.readInt();
			result.positionmethod = source.readInt();
			result.satellitecount = source.readInt();
			result.speed = source.readFloat();
			result.movetype = source.readInt();
			result.accuracy = source.readInt();
			return result;
		}

		@Override
		public LocusResult[] newArray(int size) {
			return null;
		}
	};
}
