/*
 * Turns a list of items into spinner rows built from view holders. Subclasses create and bind one
 * holder kind for the closed spinner and another for its drop-down, and getView and
 * getDropDownView hand back each holder's itemView.
 */
package com.galrotro.android.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.List;

/**
 * A spinner's adapter whose rows are view holders: one kind for the spinner itself, one for its
 * drop-down list.
 */
public abstract class MaterialSpinnerAdapter<T, NVH extends RecyclerView.ViewHolder, DVH extends RecyclerView.ViewHolder> extends BaseAdapter {

    /**
     * Never null: it starts empty, and setData turns null into an empty list.
     */
    protected List<T> data = Collections.emptyList();

    public void setData(List<T> data) {
        // The given list is kept as is, not copied.
        this.data = data == null ? Collections.emptyList() : data;
        notifyDataSetChanged();
    }

    public abstract NVH onCreateNormalViewHolder(ViewGroup parent);

    public abstract DVH onCreateDropDownViewHolder(ViewGroup parent);

    public abstract void onBindNormalViewHolder(NVH viewHolder, int position);

    public abstract void onBindDropDownViewHolder(DVH viewHolder, int position);

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each call creates a new holder and binds it at the given position.
        NVH holder = onCreateNormalViewHolder(parent);
        onBindNormalViewHolder(holder, position);
        return holder.itemView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // Each call builds a new drop-down holder the same way getView builds its holder.
        DVH holder = onCreateDropDownViewHolder(parent);
        onBindDropDownViewHolder(holder, position);
        return holder.itemView;
    }
}
