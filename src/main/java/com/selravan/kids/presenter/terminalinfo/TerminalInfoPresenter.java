/*
 * Loads one terminal's info for a view, using the cached copy when there is one and otherwise
 * asking the service. It also sends edits to the service, then caches and redisplays them once the
 * save succeeds. The view is held between attach and detach, and each callback checks it for null,
 * so results that arrive after detach are not shown. A successful save still updates the cache and
 * posts an event.
 */
package com.selravan.kids.presenter.terminalinfo;

import com.selravan.kids.bean.StringMessage;
import com.selravan.kids.cache.AppConfig;
import com.selravan.kids.cache.TerminalInfoCache;
import com.selravan.kids.network.socket.response.QueryUserTerminalInfoResult;

import de.greenrobot.event.EventBus;

public class TerminalInfoPresenter implements TerminalInfoCallback {

    private TerminalInfoView view;
    private String terminalId;
    private TerminalInfoCache dataStore;
    private AppConfig userSession;
    private TerminalInfoService service;
    /**
     * Set by updateTerminalInfo and read by onSaved, which caches and displays what was sent.
     */
    QueryUserTerminalInfoResult.Data terminalInfo;

    public TerminalInfoPresenter(String terminalId) {
        this.terminalId = terminalId;
        dataStore = new TerminalInfoCache(terminalId);
        userSession = new AppConfig();
        service = new TerminalInfoServiceImpl();
    }

    public void detach() {
        view = null;
    }

    public void attach(TerminalInfoView view) {

        this.view = view;
        QueryUserTerminalInfoResult.Data terminalInfo = this.dataStore.getTerminalInfo();
        // A cache miss triggers a fetch whose result goes to onLoaded; a hit is shown at once with
        // no request.
        if (terminalInfo == null) {
            this.service.fetchTerminalInfo(this.userSession.getUserKey(), this.terminalId, this);
        } else {
            view.showTerminalInfo(terminalInfo);
        }
    }

    public void updateTerminalInfo(QueryUserTerminalInfoResult.Data terminalInfo) {

        // The user key is passed as the service's phone argument.
        this.service.saveTerminalInfo(this.userSession.getUserKey(), this.terminalId, terminalInfo, this);
        this.terminalInfo = terminalInfo;
    }

    @Override
    public void onLoadFailed(String error) {
        if (this.view != null) {
            // The view gets a fixed network message whatever error text arrives.
            this.view.showError("请检查网络连接");
        }
    }

    @Override
    public void onSaved() {
        if (this.view != null) {
            // The success text also goes through showError.
            this.view.showError("设置成功");
        }
        this.dataStore.setTerminalInfo(this.terminalInfo);
        if (this.view != null) {
            this.view.showTerminalInfo(this.terminalInfo);
        }
        // Posted on the default EventBus after the cache has been written, so the cache already
        // holds the new data when subscribers run.
        EventBus.getDefault().post(new StringMessage("3"));
    }

    @Override
    public void onLoaded(QueryUserTerminalInfoResult.Data terminalInfo) {
        if (this.view != null) {
            this.view.showTerminalInfo(terminalInfo);
        }
    }

    @Override
    public void onSaveFailed(String error) {
        if (this.view != null) {
            this.view.showError("请检查网络连接");
        }
    }

    public void cancelRequests() {
        service.cancel();
    }
}
