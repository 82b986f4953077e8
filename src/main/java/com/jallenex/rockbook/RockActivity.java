/*
 * Lists the rocks of one club, whose id arrives in the intent extra "club_id", and lets the user
 * add, edit, delete and share them. `init` loads the club and its rocks from the inherited `db`
 * into a RockAdapter and registers this activity as the rocks-updated listener. Taps open the
 * add/edit dialog, long presses offer edit or delete, and the action button adds a rock. Every
 * change is written straight to `db`. The list only refreshes through `onDataUpdated`, the one
 * place that calls `setData`.
 */
package com.jallenex.rockbook;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatDialog;
import android.support.v7.widget.ShareActionProvider;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;

public class RockActivity extends RecyclerViewActivity implements OnDataUpdatedListener {

    /**
     * -1 means no club. It stays -1 when the extra is absent, since `getLongExtra` returns the
     * given default.
     */
    private long clubId = -1;
    private RockAdapter rocksAdapter;
    private Club club;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        init();
    }

    @Override
    public void init() {
        super.init();
        Intent intent = this.getIntent();
        if (intent != null) {
            clubId = intent.getLongExtra("club_id", -1);
        }

        // Without a club id, `club` and `rocksAdapter` stay null, so `onDataUpdated` does nothing
        // and the options menu is not shown.
        if (clubId > -1) {
            club = db.getClub(clubId);
            ArrayList<Rock> rocks = db.getAllRocksForClub(clubId);

            rocksAdapter = new RockAdapter(rocks, this);
            recyclerView.setAdapter(rocksAdapter);
            setTitle(club.getName());
        }
        // Registered even with no club loaded.
        db.setOnRocksUpdatedListener(this);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        boolean rtn = false;
        // The share intent needs the club name, so it is built only once the club is loaded.
        // Returning false keeps the menu hidden.
        if (club != null) {
            createShareIntent();
            rtn = super.onPrepareOptionsMenu(menu);
        }
        return rtn;
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // Rebuilds the share text on resume so it matches the rocks as they are now.
        createShareIntent();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // Inflate menu to add items to action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_share, menu);

        // Locate MenuItem with ShareActionProvider
        MenuItem shareMenuItem = menu.findItem(R.id.shareMenuItem);
        if (shareMenuItem != null) {
            // Stored in the inherited field that `createShareIntent` reads; it stays null until
            // the menu is created.
            shareActionProvider = (ShareActionProvider)MenuItemCompat.getActionProvider(shareMenuItem);
        }
        return true;
    }

    @Override
    protected void createShareIntent() {
        // Subject is the app name and club name joined by ": ". The body is the text `db` builds
        // for this club.
        String shareSubject = getString(R.string.app_name) + ": " + club.getName();
        String shareData = db.getShareStringForClub(this, clubId);

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, shareSubject);
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareData);

        // Before the menu exists the provider is null and this intent is dropped;
        // `onPrepareOptionsMenu` builds it again.
        if (shareActionProvider!= null) {
            // Connect the dots: give the ShareActionProvider its Share Intent
            shareActionProvider.setShareIntent(shareIntent);
        }
    }

    @Override
    public void onDataUpdated() {
        // Reloads the whole list from `db` rather than patching single rows.
        if (rocksAdapter != null) {
            ArrayList<Rock> rocks = db.getAllRocksForClub(clubId);
            rocksAdapter.setData(rocks);
        }
    }

    @Override
    protected void doActionButton() {
        // An id of -1 makes `addEditRock` start from a new Rock for this club.
        addEditRock(MainActivity.AddEditMode.add, -1);
    }

    @Override
    public void onRecyclerViewItemClick(View v) {
        // RockAdapter writes the rock's id into this hidden card text, and it is parsed back here;
        // `parseLong` throws if the text is not a number.
        TextView rockIdText = (TextView)v.findViewById(R.id.rock_id_text);
        long id = Long.parseLong(rockIdText.getText().toString());
        addEditRock(MainActivity.AddEditMode.edit, id);
    }

    @Override
    public void onRecyclerViewItemLongClick(View v) {
        TextView rockIdText = (TextView)v.findViewById(R.id.rock_id_text);
        // Final so both the edit and delete callbacks can capture it.
        final long id = Long.parseLong(rockIdText.getText().toString());

        OnEditOrDeleteListener clickListener = new OnEditOrDeleteListener() {
            @Override
            public void onEditClicked() {
                addEditRock(MainActivity.AddEditMode.edit, id);
            }

            @Override
            public void onDeleteClicked() {
                deleteRock(id);
            }
        };
        showEditOrDeleteMenu(clickListener);
    }

    /**
     * Nothing is deleted until the user confirms. The list then updates through `onDataUpdated`,
     * not here.
     */
    private void deleteRock(final long id) {
        ConfirmDenyDialog dlg = new ConfirmDenyDialog(this,
                getString(R.string.delete), getString(R.string.delete_rock),
                getString(R.string.ok), getString(R.string.cancel));
        dlg.setListener(new ConfirmDenyDialog.OnConfirmDenyListener() {
            @Override
            public void onConfirmDeny(boolean confirm) {
                if (confirm) {
                    db.deleteRock(id);
                }
            }
        });
        dlg.show();
    }

    /**
     * Opens the rock dialog. An id of -1 starts a fresh Rock tied to this club; any other id loads
     * the rock from `db`. `addOrEdit` alone chooses insert or update on OK, and update uses `id`.
     */
    private void addEditRock(final MainActivity.AddEditMode addOrEdit, final long id) {
        final AppCompatDialog dialog = new AppCompatDialog(this);
        View view = LayoutInflater.from(this).inflate(R.layout.rock_edit, null);
        dialog.setContentView(view);
        dialog.setTitle(R.string.rock);

        Rock rock;
        if (id == -1) {
            rock = new Rock();
            rock.setClubId(clubId);
        } else {
            rock = db.getRockById(id);
        }

        final EditText sheetNumberText = (EditText)dialog.findViewById(R.id.sheet_number);
        int sheetNumber = rock.getSheetNumber();
        // A number of 0, the value of a new rock, leaves the field empty instead of showing "0".
        if (sheetNumber > 0 && sheetNumberText != null) {
            sheetNumberText.setText(Integer.toString(sheetNumber));
        }

        final EditText rockNumberText = (EditText)dialog.findViewById(R.id.rock_number);
        int rockNumber = rock.getRockNumber();
        if (rockNumber > 0 && rockNumberText != null) {
            rockNumberText.setText(Integer.toString(rockNumber));
        }

        final EditText noteEdit = (EditText)dialog.findViewById(R.id.note_edit);
        if (noteEdit != null) {
            noteEdit.setText(rock.getNote());
        }

        Colour.Colours colour = rock.getColour();
        // Only an existing rock presets the spinner. A new rock's colour is still null and keeps
        // the spinner's default selection.
        if (id > -1) {
            Spinner colourSpinner = (Spinner)dialog.findViewById(R.id.colourSpinner);
            if (colourSpinner != null) {
                colourSpinner.setSelection(Colour.convertColourToInt(colour));
            }
        }

        Button cancelButton = (Button)dialog.findViewById(R.id.cancelButton);
        if (cancelButton != null) {
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }

        Button okButton = (Button)dialog.findViewById(R.id.okButton);
        if (okButton != null) {
            // Final alias so the click listener can capture the rock it will save.
            final Rock rockToSave = rock;
            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Turns the selected spinner label back into the colour value through the
                    // context's strings.
                    Spinner colourSpinner = (Spinner)dialog.findViewById(R.id.colourSpinner);
                    if (colourSpinner != null) {
                        String colourValue = colourSpinner.getSelectedItem().toString();
                        Colour.Colours colour = Colour.convertStringToColour(v.getContext(), colourValue);
                        rockToSave.setColour(colour);
                    }

                    if (sheetNumberText != null) {
                        Editable sheetNumberTextValue = sheetNumberText.getText();
                        if (sheetNumberTextValue != null) {
                            String sheetNumberValue = sheetNumberTextValue.toString();
                            // An empty field keeps the previous value, so a new rock stays at 0.
                            // Text that is no int, e.g. "99999999999", keeps the dialog open.
                            if (sheetNumberValue.length() > 0) {
                                try {
                                    rockToSave.setSheetNumber(Integer.parseInt(sheetNumberValue));
                                } catch (NumberFormatException e) {
                                    sheetNumberText.setError(getString(R.string.invalid_number));
                                    return;
                                }
                            }
                        }
                    }

                    if (rockNumberText != null) {
                        Editable rockNumberTextValue = rockNumberText.getText();
                        if (rockNumberTextValue != null) {
                            String rockNumberValue = rockNumberTextValue.toString();
                            if (rockNumberValue.length() > 0) {
                                try {
                                    rockToSave.setRockNumber(Integer.parseInt(rockNumberValue));
                                } catch (NumberFormatException e) {
                                    rockNumberText.setError(getString(R.string.invalid_number));
                                    // Returning keeps the dialog open without saving. Colour and
                                    // sheet number already set on `rockToSave` stay set for the
                                    // next OK press.
                                    return;
                                }
                            }
                        }
                    }

                    if (noteEdit != null) {
                        Editable noteEditValue = noteEdit.getText();
                        if (noteEditValue != null) {
                            String noteValue = noteEditValue.toString();
                            // The note is stored as typed, including an empty string.
                            rockToSave.setNote(noteValue);
                        }
                    }

                    // Add inserts a new row; edit overwrites the row with this id.
                    if (addOrEdit == MainActivity.AddEditMode.add) {
                        db.addRock(rockToSave);
                    } else {
                        db.updateRock(id, rockToSave);
                    }

                    // Reached only after both numbers parsed, so a failed field never closes the
                    // dialog.
                    dialog.dismiss();
                }
            });
        }
        dialog.show();
    }

}
