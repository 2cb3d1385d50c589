/*
 * Plain data record for one chat message. Integer codes give its kind, send status and read state.
 * Other fields are filled for display, such as the sender picture, the formatted time and whether
 * a date header shows.
 */
package com.selravan.kids.bean;

import android.net.Uri;

public class ChatMsg {

    /**
     * Allowed values for type.
     */
    public static final int TYPE_VOICE = 0;
    public static final int TYPE_TEXT = 1;
    public static final int TYPE_VOICE2 = 2;
    public static final int TYPE_IMAGE = 3;
    public static final int TYPE_IMAGE2 = 4;

    public static final int STATUS_LOADING = 0;
    public static final int STATUS_NET_ERROR = 1;
    public static final int STATUS_OK = 2;

    /**
     * Allowed values for isread.
     */
    public static final int ISREAD_UNREAD = 0;
    public static final int ISREAD_READ = 1;

    public String _id;

    public Uri headUri;
    public String content;
    public long time;
    public String from;
    public String to;
    public int type;
    //0：send/loading 1:send/neterror 2:send/ok
    public int status;
    public int isread;
    public int duration;
    public String picPath;

    //聊天条目标示，false :发出信息 ,true : 收到信息
    public boolean isReceived;

    //日期串   我们要显示时间串
    public String displayTime;

    //是否显示日期
    public boolean showDate;
}
