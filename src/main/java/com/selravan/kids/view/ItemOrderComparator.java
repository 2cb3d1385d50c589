/*
 * Sorts SortItem objects by ascending order field, computed as first minus second. Arguments of
 * any other type throw ClassCastException.
 */
package com.selravan.kids.view;

import java.util.Comparator;

final class ItemOrderComparator implements Comparator {
    @Override
    public int compare(Object first, Object second) {
        return this.compareOrder(((SortItem)first), ((SortItem)second));
    }

    public int compareOrder(SortItem first, SortItem second) {
        return first.order - second.order;
    }
}
