/*
 * Callback fired on a dismissal.
 */
package com.selravan.kids.view;

public interface DismissListener {
    void onDismiss();
}
