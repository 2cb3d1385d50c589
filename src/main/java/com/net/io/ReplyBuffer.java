/*
 * Drives a multi-round exchange: setText stores the next request bytes and sets pending; receive
 * clears pending and passes the decoded reply to onText, which may call setText to continue.
 */
package com.net.io;

/**
 * 有的网络请求会有多次交互，本类封装接口
 */
public abstract class ReplyBuffer {
    private boolean pending;
    private byte[] data;

    protected void setText(String text) {
        this.data = text.getBytes();
        pending = true;
    }

    /**
     * 收到服务端答复时回调本方法
     */
    public void receive(byte[] data) {
        pending = false;
        onText(new String(data));
    }

    /**
     * 是否需要再次写入数据
     */
    public boolean isPending() {
        return pending;
    }

    /**
     * 子类只需要实现本方法，解析服务端答复
     */
    protected abstract void onText(String value);


    public byte[] getData() {
        return data;
    }
}
