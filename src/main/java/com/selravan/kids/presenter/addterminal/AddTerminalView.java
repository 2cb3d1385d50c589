/*
 * Screen operations the presenter drives: messages, dialogs, input reset, progress display,
 * success display and closing.
 */
package com.selravan.kids.presenter.addterminal;

public interface AddTerminalView {
    void showMessage(int resId);
    void showDialog(String title, String message);
    void resetInput();
    void showProgress();
    void hideProgress();
    void showTerminalAdded(String globalTerminalId, String userTerminalId);
    void onFinish();
}
