/*
 * Supplies a stream of strings that FencingPicker shows in its address field.
 */
package com.selravan.kids.view.fencing;

import rx.Observable;

public interface FencingDataSource {

    Observable<String> nameStream();
}
