/*
 * Lets list rows report taps and long presses to their screen.
 */
package com.jallenex.rockbook;

import android.view.View;

public interface OnRecyclerViewItemClickListener
{
    void onRecyclerViewItemClick(View view);

    void onRecyclerViewItemLongClick(View view);
}
