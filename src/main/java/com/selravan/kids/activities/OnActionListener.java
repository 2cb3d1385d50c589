/*
 * A single no-argument callback for code that reacts to an action.
 */
package com.selravan.kids.activities;

public interface OnActionListener {
    public void onAction();
}
