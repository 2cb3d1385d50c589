/*
 * Contract for objects that can drop their pending work on request.
 */
package com.selravan.kids.presenter;

public interface Cancelable<V> {
    void cancel();
}
