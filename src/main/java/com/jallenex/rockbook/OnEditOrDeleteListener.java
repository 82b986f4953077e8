/*
 * Callback for the two choices of an edit-or-delete menu.
 */
package com.jallenex.rockbook;

public interface OnEditOrDeleteListener
{

    void onEditClicked();

    void onDeleteClicked();
}
