/*
 * Holds a list of detach notice records that implement Parcelable. writeToParcel and
 * createFromParcel must keep the same order: three strings, then two ints.
 */
package com.selravan.kids.network.socket.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class QueryDetachNoticeResult extends BasicResult {


	public List<Data> result;

	public static class Data implements Parcelable {
		public String detachId,beginTime,endTime;
		public int isOpen;
		public int week;

		@Override
		public int describeContents() {
			// Returns 0 because no field holds a file descriptor.
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeString(detachId);
			dest.writeString(beginTime);
			dest.writeString(endTime);
			dest.writeInt(isOpen);
			dest.writeInt(week);
		}

		public static final Parcelable.Creator<Data> CREATOR = new Parcelable.Creator<Data>() {

			@Override
			public Data createFromParcel(Parcel source) {

				// Reads detachId, beginTime, endTime, isOpen and week in write order. Swapping two
				// same-typed reads would silently load the wrong values.
				Data mData = new Data();
				mData.detachId = source.readString();
				mData.beginTime = source.readString();
				mData.endTime = source.readString();
				mData.isOpen = source.readInt();
				mData.week = source.readInt();

				return mData;
			}

			@Override
			public Data[] newArray(int size) {
				return null;
			}

		};
	}

}
