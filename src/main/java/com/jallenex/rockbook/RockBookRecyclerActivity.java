/*
 * Contract for activities that set up their views and data in `init`.
 */
package com.jallenex.rockbook;

public interface RockBookRecyclerActivity {

    public void init();

}
