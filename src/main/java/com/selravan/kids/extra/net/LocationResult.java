/*
 * Holds one location report for a terminal and passes it between components as a Parcelable.
 * Equality and hashing depend on terminalid alone, so two reports for the same terminal count as
 * equal whatever their position or time. The two map coordinate objects are not written to the
 * parcel, so a copy read back through CREATOR has both set to null until they are filled again.
 */
package com.selravan.kids.extra.net;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;

public class LocationResult implements Parcelable {
	/**
	 * 百度坐标
	 */
	public int baidulat;
	/**
	 * 百度坐标
	 */
	public int baidulng;
	/**
	 * 电量
	 */
	public int battery;
	/**
	 * 当前时间
	 */
	public String curdatetime;
	public String datetime;
	/**
	 * 方向
	 */
	public int direction;
	/**
	 * 移动状态
	 */
	public int movetype;
	/**
	 * 原始纬度
	 */
	public int origilat;
	/**
	 * 原始经度
	 */
	public int origilng;
	/**
	 * 定位方式
	 */
	public int positionmethod;
	public int positiontype;
	/**
	 * 位置是否更新
	 */
	public int posupdate;
	/**
	 * 卫星个数
	 */
	public int satellitecount;
	/**
	 * 速度
	 */
	public float speed;
	/**
	 * 状态
	 */
	public int status;
	/**
	 * This is the only field equals and hashCode look at; two null ids count as equal.
	 */
	public String terminalid;
	public LatLng googleLatLng;
	public com.baidu.mapapi.model.LatLng latlng;
	public String address;//对应的地址
	public int accuracy;//定位精度


	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Any LocationResult, a subclass included, is compared by id; any other type, and null, gives
	 * false.
	 */
	@Override
	public  boolean equals(Object o) {
		if (o instanceof LocationResult) {
			LocationResult r = (LocationResult) o;
			return terminalid == null ? r.terminalid == null : terminalid.equals(r.terminalid);
		}
		return false;
	}

	/**
	 * A null id hashes to 0, which matches equals treating two null ids as equal.
	 */
	@Override
	public int hashCode() {
		return terminalid == null ? 0 : terminalid.hashCode();
	}

	/**
	 * The write order fixes the parcel layout. createFromParcel reads the same eighteen values in
	 * the same order, so adding or moving a field means changing both methods.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flag) {
		dest.writeInt(baidulat);
		dest.writeInt(baidulng);
		dest.writeInt(battery);
		dest.writeString(curdatetime);
		dest.writeString(datetime);
		dest.writeInt(direction);
		dest.writeInt(movetype);
		dest.writeInt(origilat);
		dest.writeInt(origilng);
		dest.writeInt(positionmethod);
		dest.writeInt(positiontype);
		dest.writeInt(posupdate);
		dest.writeInt(satellitecount);
		dest.writeFloat(speed);
		dest.writeInt(status);
		dest.writeString(terminalid);
		dest.writeString(address);
		dest.writeInt(accuracy);
	}

	public static final Creator<LocationResult> CREATOR = new Creator<LocationResult>() {
		@Override
		public LocationResult createFromParcel(Parcel source) {
			LocationResult result = new LocationResult();
			result.baidulat = source.readInt();
			result.baidulng = source.readInt();
			result.battery = source.readInt();
			result.curdatetime = source.readString();
			result.datetime = source.readString();
			result.direction = source.readInt();
			result.movetype = source.readInt();
			result.origilat = source.readInt();
			result.origilng = source.readInt();
			result.positionmethod = source.readInt();
			result.positiontype = source.readInt();
			result.posupdate = source.readInt();
			result.satellitecount = source.readInt();
			result.speed = source.readFloat();
			result.status = source.readInt();
			result.terminalid = source.readString();
			result.address = source.readString();
			result.accuracy = source.readInt();
			return result;
		}

		@Override
		public LocationResult[] newArray(int size) {
			return null;
		}
	};

}
