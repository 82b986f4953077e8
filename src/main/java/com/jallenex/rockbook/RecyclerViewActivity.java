/*
 * Shared groundwork for the list screens: onCreate opens the database, init gives the list a
 * vertical layout and routes the action button to the subclass's doActionButton, and
 * showEditOrDeleteMenu shows a two-item dialog whose pick goes to a listener. init looks views up
 * by id, so it must run after the content view holding recyclerView and actionButton is set;
 * before that findViewById returns null and the setLayoutManager call throws.
 */
package com.jallenex.rockbook;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.ShareActionProvider;
import android.view.View;

/**
 * Base of the two list screens: both show activity_main, a card list and an action button.
 */
public abstract class RecyclerViewActivity extends AppCompatActivity
        implements RockBookRecyclerActivity, OnRecyclerViewItemClickListener
{
    /**
     * Opened in onCreate, so subclasses can use it only once super.onCreate has run.
     */
    protected Db db;
    protected RecyclerView recyclerView;
    /**
     * Not assigned in this class; subclasses fill it, and the test helpers read it to open the
     * share list.
     */
    protected ShareActionProvider shareActionProvider;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        db = new Db(this, Db.DB_NAME, Db.DB_VERSION);
    }

    @Override
    public void init()
    {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // A RecyclerView with no layout manager lays out no children, so without this the list
        // would stay blank.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        findViewById(R.id.actionButton).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                doActionButton();
            }
        });
    }

    protected abstract void doActionButton();

    protected abstract void createShareIntent();

    protected void showEditOrDeleteMenu(final OnEditOrDeleteListener listener)
    {
        // Position 0 is Edit and 1 is Delete; the which check below and the tests' 0/1 picks rely
        // on this order.
        String[] items = {getString(R.string.edit), getString(R.string.delete)};

        AlertDialog.Builder menu = new AlertDialog.Builder(this);
        menu.setItems(items, new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                // Any index other than 0 counts as Delete; with two items that can only be 1.
                if(which == 0)
                    listener.onEditClicked();
                else
                    listener.onDeleteClicked();
            }
        });
        menu.show();
    }
}
