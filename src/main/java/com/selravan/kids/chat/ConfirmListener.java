package com.selravan.kids.chat;

/**
 * Callback for ChatConfirmDialog taps: the message view confirms, the other view cancels.
 */
public interface ConfirmListener {
    void onConfirm();

    void onCancel();
}
