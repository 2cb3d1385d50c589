/*
 * Sends a location command for a terminal, reporting through SendCallback, and can cancel it.
 */
package com.selravan.kids.map;

public interface LocationCommander {
    void cancel();

    void send(String userToken, String phone, String terminalId, int sendType, SendCallback callback);
}
