/*
 * Base adapter that keeps a list of items and sends taps and long presses on each card to one
 * listener. Subclasses create the cards and fill them from `data`. `setData` swaps the list and
 * has the RecyclerView rebind every row.
 */
package com.jallenex.rockbook;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;

public abstract class RecyclerViewAdapter extends RecyclerView.Adapter<CardViewHolder> {

    /**
     * Wildcard list, so each subclass can hold its own item type and cast items when it reads
     * them.
     */
    protected ArrayList<?> data;
    protected OnRecyclerViewItemClickListener listener;

    public RecyclerViewAdapter(ArrayList<?> data, OnRecyclerViewItemClickListener listener) {
        this.data = data;
        this.listener = listener;
    }

    public void setData(ArrayList<?> data) {
        this.data = data;
        // Replaces the reference and redraws all rows, with no per-item change notices.
        this.notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(CardViewHolder holder, int position) {
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {listener.onRecyclerViewItemClick(v); }
            }
        });
        // Handlers are set again on each bind because RecyclerView reuses holders for other
        // positions.
        holder.cardView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                boolean rtn = false;
                // Returns true only when a listener handled it, so with no listener the long press
                // is not consumed.
                if (listener != null) {listener.onRecyclerViewItemLongClick(v); rtn = true; }
                return rtn;
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

}
