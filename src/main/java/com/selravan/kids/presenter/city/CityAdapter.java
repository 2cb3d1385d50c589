/*
 * Feeds a RecyclerView with city names supplied through setCities, and creates one CityViewHolder
 * per row, all sharing the single click listener. The overridden framework hooks delegate to
 * createHolder and bindHolder, which inflate the row layout and then fill in the name and the
 * divider.
 */
package com.selravan.kids.presenter.city;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selravan.kids.R;

public class CityAdapter extends RecyclerView.Adapter {
    private LayoutInflater inflater;
    OnCityClickListener listener;
    /**
     * Null until setCities runs; getItemCount treats null as an empty list.
     */
    private String[] cities;

    public CityAdapter(LayoutInflater inflater, OnCityClickListener listener) {
        this.inflater = inflater;
        this.listener = listener;
    }

    public CityViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_choose_city, null);
        CityViewHolder holder = new CityViewHolder(view, listener);
        return holder;
    }

    public void bindHolder(CityViewHolder holder, int position) {
        holder.nameView.setText(cities[position]);
        // Only the final row hides its divider; with three cities, position 2 gets INVISIBLE. The
        // else branch is needed because recycled holders may still carry the hidden state.
        if (position == cities.length - 1) {
            holder.divider.setVisibility(View.INVISIBLE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }
    }

    public void setCities(String[] cities) {
        this.cities = cities;
        // Forces every visible row to rebind against the new array.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return cities == null ? 0 : cities.length;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The cast holds because createHolder is the only place holders are made.
        bindHolder((CityViewHolder) holder, position);
    }
}
