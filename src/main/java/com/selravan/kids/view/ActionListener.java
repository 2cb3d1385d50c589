/*
 * Callback pair for a confirm or a cancel choice.
 */
package com.selravan.kids.view;

public interface ActionListener {
    void onConfirm();
    
    void onCancel();
}
