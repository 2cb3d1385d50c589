/*
 * Maps a terminal read reply: a Result naming the terminal and its userterminalname, plus five
 * lists of timestamped events, one list per event type. Charging and low-battery entries carry a
 * boolean. Detached, fencing and SOS entries carry four int coordinates (origilat, origilng,
 * gaodelat, gaodelng), and fencing and SOS entries also carry a pushdesc string.
 */
package com.selravan.kids.network.socket.response;

import java.util.List;

public class TerminalReadResult extends BasicResult {


    public Result result;

    public static class Result {
        public String terminalid;
        public String userterminalname;
        public List<IsChager> ischager;
        public List<IsDetached> isdetached;
        public List<IsLowbat> islowbat;
        public List<PushFencing> pushfencing;
        public List<Sosmsg> sosmsg;
    }

    public static class IsChager {
        public String time;
        public boolean ischager;
    }

    /**
     * Unlike IsChager and IsLowbat, the flag here is an int, isdetached, not a boolean.
     */
    public static class IsDetached {
        public String time;
        public int origilat;
        public int origilng;
        public int gaodelat;
        public int gaodelng;
        public int isdetached;
    }

    public static class IsLowbat {
        public String time;
        public boolean islowbat;
    }

    public static class PushFencing {
        public String time;
        public String fencingid;
        public String fencingname;
        public int notice;
        public int origilat;
        public int origilng;
        public int gaodelat;
        public int gaodelng;
        public String pushdesc;
    }

    public static class Sosmsg {
        public String time;
        public int origilat;
        public int origilng;
        public int gaodelat;
        public int gaodelng;
        public String pushdesc;
    }
}
