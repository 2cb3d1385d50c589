/*
 * Maps a user read reply: a Result for one terminalid holding four lists of timestamped events
 * (kick, owner change, phone authorisation and pass authorisation), each entry naming the imei it
 * concerns.
 */
package com.selravan.kids.network.socket.response;

import java.util.List;

public class UserReadResult extends BasicResult {

    public Result result;

    public static class Result {
        public String terminalid;
        public List<KickUser> kickuser;
        public List<OwnerChange> ownerchange;
        public List<AuthPhone> authphone;
        public List<AuthPass> authpass;
    }

    public static class KickUser {
        public String time;
        public String imei;
        public String terminalid;
    }

    public static class OwnerChange {
        public String time;
        public String imei;
    }

    /**
     * AuthPhone alone carries a logid and the phone number alongside its isauth flag, and its
     * version field is a boolean.
     */
    public static class AuthPhone {
        public String time;
        public String imei;
        public String logid;
        public String phone;
        public boolean isauth;
        public boolean version;
    }

    public static class AuthPass {
        public String time;
        public String imei;
        public boolean ispass;
    }
}
