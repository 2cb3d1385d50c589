/*
 * Contract for a control that is set to a fence type and reports later type changes as a stream.
 */
package com.selravan.kids.view.fencing;

import rx.Observable;

public interface TypeSelector {

    void setType(int type);

    Observable<Integer> getType();
}
