/*
 * Callback that Db calls after a write so a screen can reload.
 */
package com.jallenex.rockbook;

public interface OnDataUpdatedListener
{
    public void onDataUpdated();
}
