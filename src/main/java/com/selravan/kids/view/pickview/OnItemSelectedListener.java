package com.selravan.kids.view.pickview;

/**
 * Told the index a LoopView settled on after the user scrolled it.
 */
public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
