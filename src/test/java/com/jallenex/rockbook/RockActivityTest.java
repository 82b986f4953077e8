/*
 * Robolectric tests of one club's rock list, reached as a user reaches it: tapping a club card on
 * the main screen and starting RockActivity from the intent that tap fired. Every test starts from
 * the same two clubs and three rocks written straight to the database, then adds, edits, deletes
 * or shares through the screen's dialogs. rows flattens each card into one string, so one
 * assertion compares both the order and the contents of the list.
 */
package com.jallenex.rockbook;

import static com.jallenex.rockbook.Screens.addRock;
import static com.jallenex.rockbook.Screens.cards;
import static com.jallenex.rockbook.Screens.dialog;
import static com.jallenex.rockbook.Screens.longPressAndPick;
import static com.jallenex.rockbook.Screens.press;
import static com.jallenex.rockbook.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RockActivityTest
{
    private Db db;
    private long avonlea;
    private long thistle;

    /** Two clubs; Thistle has two rocks, added out of sheet order, and Avonlea one. */
    @Before
    public void twoClubsWithRocks()
    {
        // The application context reaches the same database the activities open under this name
        // and version.
        db = new Db(RuntimeEnvironment.getApplication(), Db.DB_NAME, Db.DB_VERSION);
        db.addClub("Thistle");
        db.addClub("Avonlea");
        // getAllClubs comes back sorted by name, so Avonlea, though added second, is index 0.
        avonlea = db.getAllClubs().get(0).getId();
        thistle = db.getAllClubs().get(1).getId();
        // Thistle's rocks go in as sheet 4 before sheet 1, so a list ordered by sheet has to swap
        // them.
        addRock(db, thistle, 4, Colour.Colours.Yellow, 3, "heavy");
        addRock(db, thistle, 1, Colour.Colours.Blue, 8, "");
        addRock(db, avonlea, 2, Colour.Colours.Red, 5, "curls late");
    }

    /** RockActivity as MainActivity starts it when its club card is tapped. */
    private RockActivity open(int clubCard)
    {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        cards(main).get(clubCard).performClick();
        // Robolectric records the intent the tap fired without starting it; building RockActivity
        // from that intent passes on its extras, such as club_id.
        Intent started = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(RockActivity.class, started).setup().get();
    }

    /** Each rock card as "sheet colour number note". */
    private List<String> rows(RockActivity rocks)
    {
        // An empty note leaves a trailing space, as in "1 Blue 8 ".
        List<String> rows = new ArrayList<>();
        for(View card : cards(rocks))
            rows.add(text(card, R.id.sheet_number) + " " + text(card, R.id.colour_label) + " "
                    + text(card, R.id.rock_number) + " " + text(card, R.id.note_text));
        return rows;
    }

    private String field(Dialog dialog, int id)
    {
        return ((EditText) dialog.findViewById(id)).getText().toString();
    }

    /**
     * colour is a spinner position; these tests read position 1 as Yellow, 4 as Black and 5 as
     * Green.
     */
    private void fill(Dialog dialog, String sheet, int colour, String number, String note)
    {
        ((EditText) dialog.findViewById(R.id.sheet_number)).setText(sheet);
        ((Spinner) dialog.findViewById(R.id.colourSpinner)).setSelection(colour);
        ((EditText) dialog.findViewById(R.id.rock_number)).setText(number);
        ((EditText) dialog.findViewById(R.id.note_edit)).setText(note);
    }

    @Test
    public void tappingAClubOpensItsRocksBySheet()
    {
        RockActivity rocks = open(1);

        // The -1 default makes a missing extra fail instead of matching a real id.
        assertEquals(thistle, rocks.getIntent().getLongExtra("club_id", -1));
        assertEquals("Thistle", rocks.getTitle().toString());
        // Rocks come back by sheet: 1 before 4, though sheet 4 was added first.
        assertEquals(Arrays.asList("1 Blue 8 ", "4 Yellow 3 heavy"), rows(rocks));
    }

    @Test
    public void addRockShowsItsCardAndCancelSavesNothing()
    {
        RockActivity rocks = open(0);

        rocks.findViewById(R.id.actionButton).performClick();
        // This dialog is cancelled, so the sheet-3 rock must never appear.
        fill(dialog(), "3", 2, "9", "never");
        dialog().findViewById(R.id.cancelButton).performClick();
        rocks.findViewById(R.id.actionButton).performClick();
        // 99999999999 is larger than the int maximum 2147483647 and is expected to be rejected
        // with an error on the sheet field, leaving the dialog open for the retry below.
        fill(dialog(), "99999999999", 5, "", "wide");
        dialog().findViewById(R.id.okButton).performClick();
        assertEquals("Not a valid number", ((EditText) dialog().findViewById(R.id.sheet_number)).getError().toString());
        // The rock number is left empty, and the saved row shows 0, so a blank number is stored as
        // zero.
        fill(dialog(), "1", 5, "", "wide");
        dialog().findViewById(R.id.okButton).performClick();

        // The new sheet-1 rock sorts above Avonlea's existing sheet-2 rock.
        assertEquals(Arrays.asList("1 Green 0 wide", "2 Red 5 curls late"), rows(rocks));
        // A fresh open re-reads the database and finds two rocks, so only the confirmed add was
        // saved.
        assertEquals(2, cards(open(0)).size());
    }

    @Test
    public void tapOrLongPressEditShowsTheRockAndSavesChanges()
    {
        RockActivity rocks = open(1);

        // Long-press Edit on card 1 (sheet 4) opens the same filled dialog as a tap; it is
        // cancelled so the tap below starts fresh.
        longPressAndPick(cards(rocks).get(1), 0);
        assertEquals("4", field(dialog(), R.id.sheet_number));
        dialog().findViewById(R.id.cancelButton).performClick();

        cards(rocks).get(1).performClick();
        Dialog dialog = dialog();
        assertEquals("4", field(dialog, R.id.sheet_number));
        assertEquals("3", field(dialog, R.id.rock_number));
        assertEquals("heavy", field(dialog, R.id.note_edit));
        // Yellow is spinner position 1, so the dialog selects the stored colour.
        assertEquals(1, ((Spinner) dialog.findViewById(R.id.colourSpinner)).getSelectedItemPosition());
        fill(dialog, "6", 4, "11", "chipped");
        dialog.findViewById(R.id.okButton).performClick();

        // The edited rock is now sheet 6 and still sorts after sheet 1.
        assertEquals(Arrays.asList("1 Blue 8 ", "6 Black 11 chipped"), rows(rocks));
    }

    @Test
    public void deleteRockAsksAndRemovesOnlyOnOk()
    {
        RockActivity rocks = open(1);

        // Card 0 is the sheet-1 Blue rock.
        longPressAndPick(cards(rocks).get(0), 1);
        assertEquals("Delete this rock?", text(dialog().getWindow().getDecorView(), android.R.id.message));
        press(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(Arrays.asList("1 Blue 8 ", "4 Yellow 3 heavy"), rows(rocks));

        longPressAndPick(cards(rocks).get(0), 1);
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(Arrays.asList("4 Yellow 3 heavy"), rows(rocks));
    }

    @Test
    public void shareSendsThisClubsRocks() throws Exception
    {
        Screens.installShareApp();
        Intent shared = Screens.share(open(1));

        assertEquals(Intent.ACTION_SEND, shared.getAction());
        assertEquals("text/plain", shared.getType());
        assertEquals("Rock Book: Thistle", shared.getStringExtra(Intent.EXTRA_SUBJECT));
        // Only this club's rocks are sent, by sheet and with no club heading; the first rock's
        // empty note leaves three newlines in a row after "Blue #8".
        assertEquals("Sheet #1\nBlue #8\n\n\nSheet #4\nYellow #3\nheavy\n\n", shared.getStringExtra(Intent.EXTRA_TEXT));
    }
}
