/*
 * Holds the row views for the city list, caching the name text and the divider, and forwards a tap
 * on the whole row to the listener with the row's current layout position.
 */
package com.selravan.kids.presenter.city;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.selravan.kids.R;

class CityViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    TextView nameView;
    View divider;
    OnCityClickListener listener;

    public CityViewHolder(View itemView, OnCityClickListener listener) {
        super(itemView);
        this.listener = listener;
        nameView = itemView.findViewById(R.id.city_name_tv);
        divider = itemView.findViewById(R.id.divider);
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // With a null listener, taps do nothing.
        if (listener != null) {
            listener.onItemClick(v, getLayoutPosition());
        }
    }


}
