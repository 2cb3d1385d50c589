/*
 * Receives the trimmed, non-empty text the dialog accepted.
 */
package com.selravan.kids.presenter.terminalinfo;

public interface InputListener {
    public void onInput(String input);
}
