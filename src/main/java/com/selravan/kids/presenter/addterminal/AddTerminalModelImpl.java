/*
 * Builds add-device requests and queues them on the socket queue through RequestHolder. Each
 * carries an AddTerminalListener that reports back and, on an owner success, calls
 * sendDefaultNotices here.
 */
package com.selravan.kids.presenter.addterminal;

import com.selravan.kids.cache.AppConfig;
import com.selravan.kids.network.SocketRequest;
import com.selravan.kids.network.socket.request.AddTerminalParams;
import com.selravan.kids.network.socket.request.SaveDetachNoticeParams;
import com.selravan.kids.network.socket.request.SaveSilenceParams;
import com.selravan.kids.presenter.RequestHolder;

public class AddTerminalModelImpl extends RequestHolder implements AddTerminalModel {

    private void sendAddTerminal(AddTerminalParams updateTerminalParams, AddTerminalCallback callback) {
        enqueueSocket(new SocketRequest(updateTerminalParams, new AddTerminalListener(this, callback)));
    }

    /**
     * Queues default settings for a newly added device. The requests have no listener, so their
     * outcome is not reported. Credentials come from AppConfig.
     */
    void sendDefaultNotices(String gid) {
        AppConfig cache = new AppConfig();
        String userId = cache.getUserId();
        String userKey = cache.getUserKey();
        // One notice span covering the whole day, 00:00 to 23:59, with mask 1|2|...|64 = 127, so
        // seven bits are set.
        enqueueSocket(new SocketRequest(new SaveDetachNoticeParams(userKey, userId, gid, "00:00", "23:59", 1, 1 | 2 | 4 | 8 | 16 | 32 | 64), null));

        //silence periods are skipped in oldman mode
        if (!cache.isOldman()) {
            // Two spans, 08:00-12:00 and 14:00-17:00, each with mask 2|4|8|16|32 = 62.
            enqueueSocket(new SocketRequest(new SaveSilenceParams(userKey, userId, gid, "08:00", "12:00", 0, 2 | 4 | 8 | 16 | 32), null));
            enqueueSocket(new SocketRequest(new SaveSilenceParams(userKey, userId, gid, "14:00", "17:00", 0, 2 | 4 | 8 | 16 | 32), null));
        }
    }

    @Override public void cancel() {
        super.cancel();
    }

    @Override public void addByCid(String cid, String phone, String userId, AddTerminalCallback callback) {
        // Passes an empty first argument and the cid second; addByWid mirrors this with the wid
        // first and an empty second argument.
        sendAddTerminal(new AddTerminalParams("", cid, userId, phone), callback);
    }

    @Override public void addByWid(String wid, String phone, String userId, AddTerminalCallback callback) {
        sendAddTerminal(new AddTerminalParams(wid, "", userId, phone), callback);
    }
}
