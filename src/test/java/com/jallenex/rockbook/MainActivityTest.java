/*
 * Robolectric tests of the club list screen, driven the way a user drives it: pressing the action
 * button, typing into the name dialog, long-pressing cards for the edit or delete menu, and
 * sharing. The local helpers build on Screens, and startWithClubs adds clubs through the UI so
 * each test starts from data the app itself saved. Several checks start a second activity, which
 * re-reads the database, to show a change was stored and not only displayed.
 */
package com.jallenex.rockbook;

import static com.jallenex.rockbook.Screens.cards;
import static com.jallenex.rockbook.Screens.dialog;
import static com.jallenex.rockbook.Screens.longPressAndPick;
import static com.jallenex.rockbook.Screens.press;
import static com.jallenex.rockbook.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest
{
    /**
     * setupActivity takes the activity through create, start and resume and makes it visible, so
     * the list and buttons are ready to read.
     */
    private MainActivity start()
    {
        return Robolectric.setupActivity(MainActivity.class);
    }

    /**
     * Reads the name label of each card from top to bottom, so comparing these lists also checks
     * display order.
     */
    private List<String> clubNames(MainActivity activity)
    {
        List<String> names = new ArrayList<>();
        for(View card : cards(activity))
            names.add(text(card, R.id.club_name_text));
        return names;
    }

    /** The name field of the open name dialog. */
    private EditText nameField()
    {
        // The AlertDialog's custom frame holds the view the activity set, and its first child is
        // taken as the name field; the cast fails if that view changes shape.
        return (EditText) ((ViewGroup) dialog().findViewById(android.support.v7.appcompat.R.id.custom)).getChildAt(0);
    }

    /** Types into the open name dialog and presses one of its buttons. */
    private void typeName(String name, int whichButton)
    {
        nameField().setText(name);
        press(whichButton);
    }

    private MainActivity startWithClubs(String... names)
    {
        // Each name opens the add dialog and confirms it, so clubs are saved in the order given;
        // sorting is checked separately.
        MainActivity activity = start();
        for(String name : names)
        {
            activity.findViewById(R.id.actionButton).performClick();
            typeName(name, DialogInterface.BUTTON_POSITIVE);
        }
        return activity;
    }

    @Test
    public void startShowsTheEmptyClubListTheButtonAndTheActionBar()
    {
        MainActivity activity = start();

        assertTrue(cards(activity).isEmpty());
        assertEquals("Add", ((TextView) activity.findViewById(R.id.actionButton)).getText().toString());
        Toolbar bar = activity.findViewById(android.support.v7.appcompat.R.id.action_bar);
        assertEquals("Rock Book", bar.getTitle());
        assertEquals("Share", bar.getMenu().findItem(R.id.shareMenuItem).getTitle());
        assertNotNull(activity.shareActionProvider);
    }

    @Test
    public void addClubShowsItsCardInNameOrderAndCancelSavesNothing()
    {
        // Clubs go in out of order, and the expected lists show the screen sorting them by name:
        // Avonlea, Granite, Thistle.
        MainActivity activity = startWithClubs("Granite", "Avonlea", "Thistle");

        activity.findViewById(R.id.actionButton).performClick();
        // Negative button, so Kinross must appear in neither list below.
        typeName("Kinross", DialogInterface.BUTTON_NEGATIVE);

        assertEquals(Arrays.asList("Avonlea", "Granite", "Thistle"), clubNames(activity));
        // A fresh activity re-reads the database, showing the three adds were saved and the
        // cancelled one was not.
        assertEquals(Arrays.asList("Avonlea", "Granite", "Thistle"), clubNames(start()));
    }

    @Test
    public void editClubShowsItsNameAndSavesTheNewOne()
    {
        MainActivity activity = startWithClubs("Avonlea", "Granite", "Thistle");

        // After sorting, card 1 is Granite; item 0 is Edit, whose dialog is expected to come
        // filled with the current name.
        longPressAndPick(cards(activity).get(1), 0);
        assertEquals("Granite", nameField().getText().toString());
        typeName("Highland", DialogInterface.BUTTON_POSITIVE);

        assertEquals(Arrays.asList("Avonlea", "Highland", "Thistle"), clubNames(activity));
    }

    @Test
    public void deleteClubAsksAndRemovesOnlyOnOk()
    {
        MainActivity activity = startWithClubs("Avonlea", "Granite", "Thistle");
        // A second Db with the same name and version reaches the data the activity stored.
        Db db = new Db(activity, Db.DB_NAME, Db.DB_VERSION);
        long granite = db.getAllClubs().get(1).getId();
        // Granite gets a rock so the end of the test can check that deleting a club also removes
        // its rocks.
        Screens.addRock(db, granite, 2, Colour.Colours.Red, 7, "");

        longPressAndPick(cards(activity).get(1), 1);
        // The confirm text sits in the dialog window's standard message view.
        assertEquals("Delete this club?", text(dialog().getWindow().getDecorView(), android.R.id.message));
        // Cancel first: all three clubs must remain.
        press(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(Arrays.asList("Avonlea", "Granite", "Thistle"), clubNames(activity));

        longPressAndPick(cards(activity).get(1), 1);
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(Arrays.asList("Avonlea", "Thistle"), clubNames(activity));
        assertTrue(db.getAllRocksForClub(granite).isEmpty());
    }

    @Test
    public void shareSendsEveryClubWithItsRocks() throws Exception
    {
        // Added as Thistle then Avonlea; sorted by name, Avonlea is index 0, so get(1) is Thistle,
        // which gets the one rock.
        MainActivity first = startWithClubs("Thistle", "Avonlea");
        Db db = new Db(first, Db.DB_NAME, Db.DB_VERSION);
        Screens.addRock(db, db.getAllClubs().get(1).getId(), 2, Colour.Colours.Red, 7, "runs straight");

        Screens.installShareApp();
        // The share app is installed before this new activity starts so that its share provider
        // can list the app.
        Intent shared = Screens.share(start());

        assertEquals(Intent.ACTION_SEND, shared.getAction());
        assertEquals("text/plain", shared.getType());
        assertEquals("Rock Book", shared.getStringExtra(Intent.EXTRA_SUBJECT));
        // Each club is its name and two newlines, then each rock as "Sheet #s", "Colour #n" and
        // the note on their own lines plus a blank line, then two more newlines; Avonlea has no
        // rocks, so its block is just "Avonlea" and four newlines.
        assertEquals("Avonlea\n\n\n\nThistle\n\nSheet #2\nRed #7\nruns straight\n\n\n\n",
                shared.getStringExtra(Intent.EXTRA_TEXT));
    }
}
