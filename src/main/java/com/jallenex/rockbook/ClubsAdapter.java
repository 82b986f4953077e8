/*
 * Binds clubs to club_card rows in a RecyclerView. Each row shows the club's name and its numeric
 * id. The base adapter's onBindViewHolder runs first, then the row's two text views are filled
 * from the club at that position.
 */
package com.jallenex.rockbook;

import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

public class ClubsAdapter extends RecyclerViewAdapter
{
    public ClubsAdapter(ArrayList<Club> data, OnRecyclerViewItemClickListener listener)
    {
        super(data, listener);
    }

    @Override
    public CardViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        CardView v = (CardView) LayoutInflater.from(parent.getContext()).inflate(R.layout.club_card, parent, false);
        return new CardViewHolder(v);
    }

    @Override
    public void onBindViewHolder(CardViewHolder holder, int position)
    {
        super.onBindViewHolder(holder, position);

        // The inherited data list is cast back to Club, the element type passed to the
        // constructor.
        final Club club = (Club)data.get(position);

        TextView clubNameText = (TextView)holder.cardView.findViewById(R.id.club_name_text);
        clubNameText.setText(club.getName());

        TextView clubIdText = (TextView)holder.cardView.findViewById(R.id.club_id_text);
        // The id is written as text so MainActivity's click handlers can parse it back from this
        // view.
        clubIdText.setText(Long.toString(club.getId()));
    }
}
