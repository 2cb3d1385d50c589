/*
 * Holds a list of alarm records that implement Parcelable, so they can move between Android
 * components. writeToParcel and createFromParcel process alarmid, time, isopen, ringid, week and
 * name in one shared order. Both methods must keep that order.
 */
package com.selravan.kids.network.socket.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * <pre>
 * "result":[
				{
					"alarmid":"1", //闹钟id
					"time":"19:00",//闹钟时间
					"isopen":0,//是否打开，0不打开，1打开
					"ringid":0,//铃声id：0=1，1=2，2=3
					"week":0,//周
					"name":"闹钟"//闹钟名称
				}
		]
 * </pre>
 */
public class QueryAlarmResult extends BasicResult {
	public List<Data> result;

	public static class Data implements Parcelable {
		public String alarmid;
		public String time;
		public int isopen, ringid, week;
		public String name;

		@Override
		public int describeContents() {
			// Returns 0 because no field holds a file descriptor.
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeString(alarmid);
			dest.writeString(time);
			dest.writeInt(isopen);
			dest.writeInt(ringid);
			dest.writeInt(week);
			dest.writeString(name);
		}

		public static final Parcelable.Creator<Data> CREATOR = new Parcelable.Creator<Data>() {

			@Override
			public Data createFromParcel(Parcel source) {

				// Reads the fields in exactly the order writeToParcel wrote them. Reading an int
				// where a string was written would shift every later field.
				Data mData = new Data();
				mData.alarmid = source.readString();
				mData.time = source.readString();
				mData.isopen = source.readInt();
				mData.ringid = source.readInt();
				mData.week = source.readInt();
				mData.name = source.readString();
				return mData;
			}

			@Override
			public Data[] newArray(int size) {
				return null;
			}

		};
	}

}
