/*
 * Connects an add-device screen to AddTerminalModel. addTerminal checks the entered code, shows
 * progress and starts the request, and the model's callbacks hide progress and show the outcome.
 * cancel only detaches the view, so later callbacks return early, while cancelAdd drops the
 * pending network requests. User id and key are read once from AppConfig at construction.
 */
package com.selravan.kids.presenter.addterminal;

import com.selravan.kids.R;
import com.selravan.kids.bean.StringMessage;
import com.selravan.kids.cache.AppConfig;
import com.selravan.kids.presenter.Cancelable;

import de.greenrobot.event.EventBus;

public class AddTerminalPresenter implements AddTerminalCallback, Cancelable<AddTerminalView> {

    private AddTerminalView view;
    private final boolean isCid;
    private final AppConfig session;
    private final String userId;
    private final String userKey;
    private AddTerminalModel model = new AddTerminalModelImpl();

    public AddTerminalPresenter(boolean isCid) {
        this.isCid = isCid;
        session = new AppConfig();
        userId = session.getUserId();
        userKey = session.getUserKey();
    }

    @Override public void cancel() {
        view = null;
    }

    /**
     * Maps error codes to dialogs. -1 is the listener's code for an add that was not confirmed,
     * and that dialog includes ownerPhone. Any code not listed, such as 3, falls to the
     * invalid-number dialog worded for cid or wid.
     */
    @Override public void onAddFailed(int errCode, String ownerPhone) {
        if (view == null) return;
        view.hideProgress();
        switch (errCode) {
            case -1:
                view.showDialog("添加失败", "请联系" + ownerPhone + "打开添加成员开关");
                break;
            case 5:
                view.showDialog("添加失败", "您已成功添加该手表，请不要重复添加");
                break;
            case 8:
                view.showDialog("申请成功", "申请成功，请等待管理员确认");
                break;
            case 101:
                view.showDialog("添加失败", "手表绑定人数到达上限");
                break;
            default:
                view.showDialog("添加失败", isCid ? "非法的CID号码，无法添加" : "非法的WID号码，无法添加");
        }
    }

    public void attachView(AddTerminalView view) {
        this.view = view;
    }

    @Override public void onAddSucceeded(String globalTerminalId, String userTerminalId) {
        if (view == null) return;
        view.hideProgress();
        view.showTerminalAdded(globalTerminalId, userTerminalId);
    }

    /**
     * attachView must be called first, because this method uses view without a null check. With
     * validateFormat, a cid must be exactly 16 word characters and a wid exactly 15 digits. For
     * example, a 14-digit wid shows the format error and clears the input.
     */
    public void addTerminal(String terminalCode, boolean validateFormat) {
        if (isCid) {
            if (validateFormat && !terminalCode.matches("\\w{16}")) {
                view.showMessage(R.string.cid_format_error);
                view.resetInput();
            } else {
                view.showProgress();
                // On the cid path, the code is also stored in the session through setRoleType
                // before sending.
                session.setRoleType(terminalCode);
                model.addByCid(terminalCode, userKey, userId, this);
            }
        } else {
            if (validateFormat && !terminalCode.matches("\\d{15}")) {
                view.showMessage(R.string.wid_format_error);
                view.resetInput();
            } else {
                view.showProgress();
                model.addByWid(terminalCode, userKey, userId, this);
            }
        }
    }

    public void cancelAdd() {
        model.cancel();
    }

    @Override public void onWaitConfirm() {
        if (view != null) {
            view.hideProgress();
            view.onFinish();
        }
        // Posted even when no view is attached, so device lists elsewhere still refresh.
        EventBus.getDefault().post(new StringMessage(StringMessage.REFRESH_TERMINALLIST));
    }

    @Override public void onNetworkFailure() {
        if (view == null) return;
        view.hideProgress();
        view.showMessage(R.string.network_error);
        view.resetInput();
    }
}
