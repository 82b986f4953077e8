/*
 * Inflates a rock card for each row and writes one Rock's sheet number, colour label, rock number,
 * note and id into it. Binding first calls the base class so the card gets its tap and long-press
 * handlers. The id goes into a card text view so RockActivity can read it back on tap.
 */
package com.jallenex.rockbook;

import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

public class RockAdapter extends RecyclerViewAdapter {

    public RockAdapter(ArrayList<Rock> rocks, OnRecyclerViewItemClickListener listener) {
        super(rocks, listener);
    }

    @Override
    public CardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        CardView v = (CardView)LayoutInflater.from(parent.getContext())
                .inflate(R.layout.rock_card, parent, false);
        return new CardViewHolder(v);
    }

    @Override
    public void onBindViewHolder(CardViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        // Assumes the list holds Rock objects; `setData` accepts any list, so callers must pass
        // rocks.
        Rock rock = (Rock)data.get(position);

        TextView sheetNumber = (TextView)holder.cardView.findViewById(R.id.sheet_number);
        if (sheetNumber != null) {
            // Numbers are shown as stored, so an unset 0 appears as "0", unlike in the edit
            // dialog.
            sheetNumber.setText(Integer.toString(rock.getSheetNumber()));
        }

        TextView colourLabel = (TextView)holder.cardView.findViewById(R.id.colour_label);
        if (colourLabel != null) {
            colourLabel.setText(Colour.convertColourToString(holder.cardView.getContext(), rock.getColour()));
        }

        TextView rockNumber = (TextView)holder.cardView.findViewById(R.id.rock_number);
        if (rockNumber != null) {
            rockNumber.setText(Integer.toString(rock.getRockNumber()));
        }

        TextView note = (TextView)holder.cardView.findViewById(R.id.note_text);
        if (note != null) {
            note.setText(rock.getNote());
        }

        TextView rockIdText = (TextView)holder.cardView.findViewById(R.id.rock_id_text);
        if (rockIdText != null) {
            rockIdText.setText(Long.toString(rock.getId()));
        }
    }
}
