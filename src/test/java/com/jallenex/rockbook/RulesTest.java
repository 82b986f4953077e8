/*
 * Robolectric checks of colour conversion between the enum, its int index and the names in the
 * colours string array, with the Blue fallback, and of what Db returns for ids it does not hold.
 */
package com.jallenex.rockbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RulesTest
{
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void colourConvertsBothWaysAndFallsBackToBlue()
    {
        String[] names = context.getResources().getStringArray(R.array.colours);
        for(Colour.Colours colour : Colour.Colours.values())
        {
            int index = Colour.convertColourToInt(colour);
            // The int form of a colour is its enum ordinal, which also indexes the colours name
            // array.
            assertEquals(colour.ordinal(), index);
            assertEquals(colour, Colour.convertIntToColour(index));
            assertEquals(names[index], Colour.convertColourToString(context, colour));
            assertEquals(colour, Colour.convertStringToColour(context, names[index]));
        }
        // The test treats 6 and "Purple" as matching no colour and expects both to fall back to
        // Blue.
        assertEquals(Colour.Colours.Blue, Colour.convertIntToColour(6));
        assertEquals(Colour.Colours.Blue, Colour.convertStringToColour(context, "Purple"));
    }

    @Test
    public void unknownIdsGiveNoClubAndABlankRock()
    {
        Db db = new Db(context, Db.DB_NAME, Db.DB_VERSION);
        db.addClub("Avonlea");
        long id = db.getAllClubs().get(0).getId();

        // Only one club was added, so no club holds id + 1 and getClub returns null.
        assertNull(db.getClub(id + 1));
        // An unknown rock id gives a blank Rock with zero id and sheet, not null; a club with no
        // rocks shares an empty string.
        Rock rock = db.getRockById(1);
        assertEquals(0, rock.getId());
        assertEquals(0, rock.getSheetNumber());
        assertEquals("", db.getShareStringForClub(context, id));
    }
}
