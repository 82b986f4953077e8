/*
 * Holds one inflated CardView row so adapters can find its child views when binding.
 */
package com.jallenex.rockbook;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;

public class CardViewHolder extends RecyclerView.ViewHolder
{
    public CardView cardView;

    public CardViewHolder(CardView v)
    {
        super(v);
        cardView = v;

    }
}
