/*
 * Lists every club from the database and lets the user add, rename, open or delete one. After each
 * club write the database calls onDataUpdated, which reloads the list into the adapter, so the
 * dialogs here only write to the database and never touch the adapter. Tapping a row opens
 * RockActivity for that club, and a long press offers edit or delete. The share intent is rebuilt
 * with the full text from Db.getShareString each time the menu is prepared and each time the
 * activity resumes.
 */
package com.jallenex.rockbook;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.ShareActionProvider;
import android.text.Editable;
import android.text.InputType;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;

public class MainActivity extends RecyclerViewActivity implements OnDataUpdatedListener
{
    /**
     * Created once in init; onDataUpdated swaps its data rather than building a new adapter.
     */
    private ClubsAdapter clubsAdapter;

    /**
     * Chooses whether addEditClub inserts a new club or renames an existing one.
     */
    public enum AddEditMode
    {
        add, edit
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        init();
    }

    @Override
    public void init()
    {
        super.init();

        // Registered before the first load, so every later club write refreshes the list through
        // onDataUpdated.
        db.setOnClubsUpdatedListener(this);

        ArrayList<Club> clubs = db.getAllClubs();
        clubsAdapter = new ClubsAdapter(clubs, this);
        recyclerView.setAdapter(clubsAdapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        super.onCreateOptionsMenu(menu);
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_share, menu);

        MenuItem shareMenuItem = menu.findItem(R.id.shareMenuItem);
        // The provider is kept for createShareIntent, which skips setting the intent while the
        // provider is still null.
        if(shareMenuItem != null)
            shareActionProvider = (ShareActionProvider) MenuItemCompat.getActionProvider(shareMenuItem);

        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu)
    {
        // Rebuilds the share text so it reflects clubs added, changed or removed since the last
        // build.
        createShareIntent();

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void onPostResume()
    {
        super.onPostResume();

        createShareIntent();
    }

    @Override
    protected void doActionButton()
    {
        // The id of -1 is a placeholder; add mode never reads it.
        addEditClub(AddEditMode.add, -1);
    }

    @Override
    public void onDataUpdated()
    {
        // Reloads the whole list from the database, sorted by name, instead of updating single
        // rows.
        ArrayList<Club> clubs = db.getAllClubs();

        clubsAdapter.setData(clubs);
    }

    @Override
    public void onRecyclerViewItemClick(View v)
    {
        TextView clubIdText = (TextView) v.findViewById(R.id.club_id_text);
        // The id comes from the club_id_text view that ClubsAdapter fills with the club's id, so
        // that view must keep holding a plain number.
        long id = Long.parseLong(clubIdText.getText().toString());
        Intent intent = new Intent(this, RockActivity.class);
        intent.putExtra("club_id", id);
        startActivity(intent);
    }

    @Override
    public void onRecyclerViewItemLongClick(View v)
    {
        TextView clubIdText = (TextView) v.findViewById(R.id.club_id_text);
        final long clubId = Long.parseLong(clubIdText.getText().toString());

        // clubId is final so that this anonymous listener can capture it.
        OnEditOrDeleteListener clickListener = new OnEditOrDeleteListener()
        {
            @Override
            public void onEditClicked()
            {
                addEditClub(AddEditMode.edit, clubId);
            }

            @Override
            public void onDeleteClicked()
            {
                deleteClub(clubId);
            }
        };

        showEditOrDeleteMenu(clickListener);
    }

    private void addEditClub(final AddEditMode addOrEdit, final long id)
    {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle(getString(R.string.name));

        final EditText nameEdit = new EditText(this);
        // Capitalises each word and turns on autocorrect for the club name.
        nameEdit.setInputType(InputType.TYPE_TEXT_FLAG_CAP_WORDS | InputType.TYPE_TEXT_FLAG_AUTO_CORRECT);
        if(addOrEdit == AddEditMode.edit)
        {
            // In edit mode the field is pre-filled with the current name. If the club no longer
            // exists, getClub returns null and the field stays empty.
            Club club = db.getClub(id);

            if(club != null)
                nameEdit.setText(club.getName());
        }
        alert.setView(nameEdit);

        alert.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int whichButton)
            {
                Editable nameText = nameEdit.getText();
                // Any text, even an empty one, is saved. The database call then triggers
                // onDataUpdated, which refreshes the list.
                if(nameText != null)
                {
                    String name = nameText.toString();
                    if(addOrEdit == AddEditMode.add)
                        db.addClub(name);
                    else
                        db.updateClub(id, name);
                }
            }
        });

        alert.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener()
        {
            // Cancel only closes the dialog.
            public void onClick(DialogInterface dialog, int whichButton)
            {
            }
        });

        alert.show();
    }

    private void deleteClub(final long id)
    {
        // Deletion waits for the user to confirm, and Db.deleteClub also removes the club's rocks.
        ConfirmDenyDialog dlg = new ConfirmDenyDialog(this, getString(R.string.delete),
                getString(R.string.delete_club), getString(R.string.ok), getString(R.string.cancel));

        dlg.setListener(new ConfirmDenyDialog.OnConfirmDenyListener()
        {
            @Override
            public void onConfirmDeny(boolean confirm)
            {
                if(confirm)
                    db.deleteClub(id);
            }
        });

        dlg.show();
    }

    @Override
    protected void createShareIntent()
    {
        String shareSubject = getString(R.string.app_name);
        // Reads every club and rock, so each menu preparation or resume runs one query per club.
        String shareData = db.getShareString(this);

        Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, shareSubject);
        shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareData);

        if(shareActionProvider != null)
            shareActionProvider.setShareIntent(shareIntent);
    }
}
