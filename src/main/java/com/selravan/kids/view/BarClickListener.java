/*
 * Callback for a click on a chart bar, with the bar's position.
 */
package com.selravan.kids.view;

public interface BarClickListener {
    void onBarClick(ChartBarView bar, int pos);
}
