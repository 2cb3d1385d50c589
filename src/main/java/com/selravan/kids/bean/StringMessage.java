/*
 * Event object carrying a short string code and an optional device id. The constants are the
 * codes, each a distinct decimal string from "1" to "17". Instances are posted on an event bus, as
 * AddTerminalPresenter does with REFRESH_TERMINALLIST, and receivers compare msg against these
 * constants.
 */
package com.selravan.kids.bean;

public class StringMessage {
    public static final String REFRESH_TERMINALLIST = "1";
    public static final String EXIT = "2";
    public static final String INFO_UPDATED = "3";
    public static final String ICON_UPDATED = "4";
    public static final String RECEIVE_PUSH_MSG = "5";
    public static final String MSG_COUNT_CHANGE = "6";
    public static final String CHANGE_OWNER = "7";
    public static final String KICK_USER = "8";
    public static final String OWNER = "9";
    public static final String USER_INFO_UPDATED = "10";
    public static final String FAMILY_CHANGE = "11";

    /**
     * 审核通过亲人
     */
    public static final String PASS = "12";

    /**
     * 审核拒绝亲人
     */
    public static final String REFUSE = "13";

    /**
     * 新的申请来了
     */
    public static final String APPLY = "14";

    /**
     * 清除所有消息
     */
    public static final String CLEAR_DIALOG = "15";

    public static final String WATCHER_LIST_UPDATED = "16";

    public static final String LOCATION_FENCING = "17";

    public String msg;
    public String terminalid;

    /**
     * Leaves terminalid null, for events not tied to one device.
     */
    public StringMessage(String msg) {
        this.msg = msg;
    }

    public StringMessage(String msg, String terminalid) {
        this.msg = msg;
        this.terminalid = terminalid;
    }
}
