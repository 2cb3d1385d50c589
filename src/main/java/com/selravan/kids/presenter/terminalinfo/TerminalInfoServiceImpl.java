/*
 * Builds socket requests for terminal-info queries and updates, attaching QueryCallback or
 * SaveCallback to translate the replies. Requests are queued through the inherited RequestHolder,
 * which must also supply cancel, since this class does not declare it.
 */
package com.selravan.kids.presenter.terminalinfo;

import com.selravan.kids.network.SocketRequest;
import com.selravan.kids.network.socket.request.QueryUserTerminalInfoParams;
import com.selravan.kids.network.socket.request.UpdateUserTerminalInfoParams;
import com.selravan.kids.network.socket.response.QueryUserTerminalInfoResult;
import com.selravan.kids.presenter.RequestHolder;

public class TerminalInfoServiceImpl extends RequestHolder implements
        TerminalInfoService {
    @Override
    public void fetchTerminalInfo(String phone, String terminalId,
                                  TerminalInfoCallback callback) {
        QueryUserTerminalInfoParams params = new QueryUserTerminalInfoParams(
                phone, terminalId);
        SocketRequest req = new SocketRequest(params, new QueryCallback(this,
                callback));
        enqueueSocket(req);

    }

    @Override
    public void saveTerminalInfo(String phone, String terminalId,
                                 QueryUserTerminalInfoResult.Data data, TerminalInfoCallback callback) {
        // Copies the fields of data in the order the params constructor takes them; data is
        // dereferenced here, so it cannot be null.
        UpdateUserTerminalInfoParams params = new UpdateUserTerminalInfoParams(
                phone, terminalId, data.birthday, data.grade, data.mobile,
                data.name, data.relation, data.height, data.weight, data.gender);
        SocketRequest req = new SocketRequest(params, new SaveCallback(this,
                callback));
        enqueueSocket(req);
    }

}
