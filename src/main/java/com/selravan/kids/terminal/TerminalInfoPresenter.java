package com.selravan.kids.terminal;

import com.selravan.kids.cache.AppConfig;
import com.selravan.kids.network.SocketRequest;
import com.selravan.kids.network.socket.request.UpdateUserTerminalInfoParams;
import com.selravan.kids.presenter.Cancelable;
import com.selravan.kids.presenter.RequestHolder;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Drives the watch-info form. State 1 means the form is showing. State 2 means a pause has already
 * moved the view on to the relation page; the next pause sends the update.
 */
public class TerminalInfoPresenter implements Cancelable<FillWatchInfoView> {
    private FillWatchInfoView view;
    private final AppConfig userSession;
    private String userToken;
    private String terminalId;
    private AtomicInteger state;
    private RequestHolder socketClient;
    private boolean pendingFirst;
    private boolean pendingSecond;

    public TerminalInfoPresenter(String token, String terminalId) {
        this.userToken = token;
        this.terminalId = terminalId;
        userSession = new AppConfig();
        socketClient = new RequestHolder();
    }

    /**
     * The phone comes from AppConfig. The two empty strings and the two zeros are sent as fixed
     * values on every update.
     */
    private void sendUpdate() {
        UpdateUserTerminalInfoParams params = new UpdateUserTerminalInfoParams(userSession.getUserKey(), terminalId, "", "", view.getPhone(), view.getName(), view.getRelationName(), 0, 0, view.getGender());
        socketClient.enqueueSocket(new SocketRequest(params, new TerminalInfoListener(this)));
    }

    public void attach(FillWatchInfoView view) {
        this.view = view;
        // The state counter is created here, so attach must run before resume or pause.
        this.state = new AtomicInteger(1);
        // Only one pending flag is ever set. The oldman check wins if both session checks are
        // true.
        if (userSession.isOldman()) {
            pendingFirst = true;
            view.showElderMode();
        } else if (userSession.isPet()) {
            pendingSecond = true;
            view.onNoop();
        } else {
            view.showChildMode();
        }
    }

    public void resume() {
        // Only a return from state 2 shows the form again. Any other state calls onNoopThird,
        // which does nothing.
        if (state.compareAndSet(2, 1)) {
            if (pendingFirst) {
                view.showElderMode();
            } else if (pendingSecond) {
                view.onNoop();
            } else {
                view.showChildMode();
            }
        } else {
            view.onNoopThird();
        }
    }

    public void pause() {
        // The first pause moves state 1 to 2 and moves the view on to the relation page that
        // matches the pending flag (onNoopAlt, for a pet, does nothing).
        if (state.compareAndSet(1, 2)) {
            if (view.validateInput()) {
                if (pendingFirst) {
                    view.openRelationPage();
                } else if (pendingSecond) {
                    view.onNoopAlt();
                } else {
                    view.showRelationDescription();
                }
            } else {
                // An incomplete form goes back to state 1, so the next pause checks it again.
                state.set(1);
            }
        } else {
            // A pause that finds state already past 1 sends the update to the server.
            sendUpdate();
            view.goToFencingEdit();
        }
    }

    @Override
    public void cancel() {
        // After cancel the view is null, so pause, resume and sendUpdate must not be called again.
        view = null;
    }
}
