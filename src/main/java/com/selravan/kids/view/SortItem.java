/*
 * A value with an order key for ItemOrderComparator and a selected flag.
 */
package com.selravan.kids.view;

class SortItem {
    int order;
    boolean selected;
    Object value;
}
