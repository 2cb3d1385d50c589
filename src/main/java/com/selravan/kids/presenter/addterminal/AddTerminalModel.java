/*
 * Sends add-device requests keyed by either a cid or a wid and reports through the callback.
 * cancel drops the pending requests.
 */
package com.selravan.kids.presenter.addterminal;

public interface AddTerminalModel {
    void addByCid(String cid, String phone, String userId, AddTerminalCallback callback);

    void addByWid(String wid, String phone, String userId, AddTerminalCallback callback);

    void cancel();
}
