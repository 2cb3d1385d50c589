/*
 * Callback that receives the tapped row view and its position in the city list.
 */
package com.selravan.kids.presenter.city;

import android.view.View;

public interface OnCityClickListener {
    public void onItemClick(View v, int position);
}
