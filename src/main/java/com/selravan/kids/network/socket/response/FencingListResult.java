/*
 * Holds a list of fence records that implement Parcelable, so they can be passed between Android
 * components. writeToParcel and CREATOR.createFromParcel must handle the fields in the same order
 * and with the same types. A new field has to be added at the same position in both, or every
 * value after it is read into the wrong field.
 */
package com.selravan.kids.network.socket.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class FencingListResult extends BasicResult {
	public List<Data> result;

	public static class Data implements Parcelable

	{
		public String fencingdesc, fencingid, fencingname;
		public String relationId, address;
		public int fencingtype, maptype;
		public int notice, radius, width, height;
		public double centerLat, centerLng;
		public boolean semiFinished;

		@Override
		public int describeContents() {
			// Returns 0 because no field holds a file descriptor.
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeString(fencingdesc);
			dest.writeString(fencingid);
			dest.writeString(fencingname);
			dest.writeInt(fencingtype);
			dest.writeInt(notice);
			dest.writeString(relationId);

			dest.writeInt(maptype);

			dest.writeString(address);
			dest.writeInt(radius);
			dest.writeInt(width);
			dest.writeInt(height);
			dest.writeDouble(centerLat);
			dest.writeDouble(centerLng);

			// The flag travels as an int: true writes 1 and false writes 0.
			dest.writeInt(semiFinished ? 1 : 0);

		}

		public static final Creator<Data> CREATOR = new Creator<FencingListResult.Data>() {

			@Override
			public Data createFromParcel(Parcel source) {

				Data data = new Data();
				data.fencingdesc = source.readString();
				data.fencingid = source.readString();
				data.fencingname = source.readString();
				data.fencingtype = source.readInt();
				data.notice = source.readInt();
				data.relationId = source.readString();

				data.maptype = source.readInt();

				data.address = source.readString();

				data.radius = source.readInt();
				data.width = source.readInt();
				data.height = source.readInt();
				data.centerLat = source.readDouble();
				data.centerLng = source.readDouble();
				// Only 1 reads back as true. 0 or any other int gives false.
				data.semiFinished = (source.readInt() == 1);
				return data;
			}

			@Override
			public Data[] newArray(int size) {
				// Returns an array of the requested length with every slot null, for the caller to
				// fill.
				return new Data[size];
			}
		};
	}
}
