/*
 * Maps a terminal configuration reply into one flat Data object of settings. Most settings are
 * ints; workmode, mobile, imei, terminalname, qrcode, camera and language are strings.
 */
package com.selravan.kids.network.socket.response;

public class TerminalConfigResult extends BasicResult {


    public Data result;

    /**
     * Holds values only, with nothing that checks their ranges, so callers get whatever numbers
     * the reply carried.
     */
    public static class Data {
        public int silent;
        public int call_vol;
        public int ring_vol;
        public int volume;
        public int interval;
        public int wifi;
        public int schpower;
        public String workmode;
        public int smsopen;
        public int search_terminal;
        public int shake;
        public int alarm;
        public String mobile;
        public String imei;
        public String terminalname;
        public int antioff;
        public int check_bill;
        public int emergencynum;
        public int monitornum;
        public String qrcode;
        public String camera;
        public String language;
        public int monitor;
        public int whitenum;
        public int wechat;
        public int time_set;
        public int make_call;
        public int end_call;
        public int keynum;
        public int pedometer;
        public int confirmstate;
        public int machinetype;
    }
}
