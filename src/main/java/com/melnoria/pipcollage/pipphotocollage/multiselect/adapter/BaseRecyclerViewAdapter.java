/*
 * Base for RecyclerView adapters that keeps a context and an item list. Subclasses create the
 * holders and fill them in onBindView, which receives each holder already cast to their own holder
 * type.
 */
package com.melnoria.pipcollage.pipphotocollage.multiselect.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerViewAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<T> items = new ArrayList<>();

    public BaseRecyclerViewAdapter(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Keeps the caller's list itself and redraws every row; passing null makes getItemCount throw.
     */
    public void setItems(List<T> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // This unchecked cast holds only while the subclass creates holders of type VH.
        onBindView((VH) holder, position);
    }

    public abstract void onBindView(VH holder, int position);
}
