/*
 * Maps a silence-period query reply: the terminalid plus a list of Data entries, each with an id,
 * begin and end time strings and two int flags. Data is Parcelable, so entries can travel through
 * a Parcel, for example inside an Intent or Bundle.
 */
package com.selravan.kids.network.socket.response;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.List;

public class QuerySilenceResult extends BasicResult {

    public String terminalid;
    public List<Data> result;

    public static class Data implements Parcelable {

        public String silenceid;
        public String begintime;
        public String endtime;
        public int isopen;
        public int week;

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes three strings and then two ints in a fixed order. createFromParcel reads them
         * back in exactly this order; any change to one side without the other shifts values into
         * the wrong fields.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.silenceid);
            dest.writeString(this.begintime);
            dest.writeString(this.endtime);
            dest.writeInt(this.isopen);
            dest.writeInt(this.week);
        }

        public static final Creator<Data> CREATOR = new Creator<Data>() {

            @Override
            public Data createFromParcel(Parcel source) {
                Data data = new Data();
                data.silenceid = source.readString();
                data.begintime = source.readString();
                data.endtime = source.readString();
                data.isopen = source.readInt();
                data.week = source.readInt();
                return data;
            }

            @Override
            public Data[] newArray(int size) {
                return null;
            }
        };
    }
}
