/*
 * Maps a reply listing terminals. Each Terminal implements Parcelable so it can pass through a
 * Parcel, and holds an Icon of three int counters, which does not implement Parcelable.
 */
package com.selravan.kids.network.socket.response;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.List;

public class TerminallistResult extends BasicResult {

    public List<Terminal> result;

    public static class Terminal implements Parcelable {

        public int isowner;
        public String terminalid;
        public String userterminalid;
        public Icon icon;
        public int msgCount;
        public int chatCount;

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes isowner, terminalid, userterminalid, msgCount and chatCount in that order. icon
         * is not written, so a Terminal rebuilt by CREATOR has a null icon. A field added to the
         * parcel must go here and in createFromParcel at the same position.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.isowner);
            dest.writeString(this.terminalid);
            dest.writeString(this.userterminalid);
            dest.writeInt(msgCount);
            dest.writeInt(chatCount);
        }

        public static final Creator<Terminal> CREATOR = new Creator<Terminal>() {

            @Override
            public Terminal createFromParcel(Parcel source) {
                Terminal terminal = new Terminal();
                terminal.isowner = source.readInt();
                terminal.terminalid = source.readString();
                terminal.userterminalid = source.readString();
                terminal.msgCount = source.readInt();
                terminal.chatCount = source.readInt();
                return terminal;
            }

            @Override
            public Terminal[] newArray(int size) {
                return null;
            }
        };
    }

    public static class Icon {

        public int alarm;
        public int fencing;
        public int silence;

    }
}
