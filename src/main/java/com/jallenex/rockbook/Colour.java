/*
 * Converts among the Colours enum, the integer stored in the database and the display name from
 * string resources. The int mapping follows the enum's declaration order, Blue 0 through Green 5.
 * Db stores these ints, so changing the order or the numbers here changes what stored rows mean.
 * Unmatched input falls back to Blue, and a null colour turned into text gives an empty string.
 */
package com.jallenex.rockbook;

import android.content.Context;

public class Colour
{
    public enum Colours
    {
        Blue, Yellow, Red, White, Black, Green
    }

    public static int convertColourToInt(Colours colourValue)
    {
        // A null argument matches no branch and yields 0, the value for Blue.
        int colour = 0;

        if(colourValue == Colours.Blue)
            colour = 0;
        else if(colourValue == Colours.Yellow)
            colour = 1;
        else if(colourValue == Colours.Red)
            colour = 2;
        else if(colourValue == Colours.White)
            colour = 3;
        else if(colourValue == Colours.Black)
            colour = 4;
        else if(colourValue == Colours.Green)
            colour = 5;

        return colour;
    }

    public static Colours convertIntToColour(int colourValue)
    {
        // Values outside 0 to 5, such as 7 or -1, leave this default of Blue.
        Colours colour = Colours.Blue;

        if(colourValue == 0)
            colour = Colours.Blue;
        else if(colourValue == 1)
            colour = Colours.Yellow;
        else if(colourValue == 2)
            colour = Colours.Red;
        else if(colourValue == 3)
            colour = Colours.White;
        else if(colourValue == 4)
            colour = Colours.Black;
        else if(colourValue == 5)
            colour = Colours.Green;

        return colour;
    }

    public static Colours convertStringToColour(Context context, String colourString)
    {
        Colours colour = Colours.Blue;

        // The names come from the current resources, so only text in the same locale as these
        // strings will match.
        String blue = context.getString(R.string.blue);
        String yellow = context.getString(R.string.yellow);
        String red = context.getString(R.string.red);
        String white = context.getString(R.string.white);
        String black = context.getString(R.string.black);
        String green = context.getString(R.string.green);

        // Calling equals on the resource string lets a null colourString match nothing and fall
        // through to Blue.
        if(blue.equals(colourString))
            colour = Colours.Blue;
        else if(yellow.equals(colourString))
            colour = Colours.Yellow;
        else if(red.equals(colourString))
            colour = Colours.Red;
        else if(white.equals(colourString))
            colour = Colours.White;
        else if(black.equals(colourString))
            colour = Colours.Black;
        else if(green.equals(colourString))
            colour = Colours.Green;

        return colour;
    }

    public static String convertColourToString(Context context, Colours colourValue)
    {
        // A null colour matches no branch and returns this empty string.
        String colour = "";

        if(colourValue == Colours.Blue)
            colour = context.getString(R.string.blue);
        else if(colourValue == Colours.Yellow)
            colour = context.getString(R.string.yellow);
        else if(colourValue == Colours.Red)
            colour = context.getString(R.string.red);
        else if(colourValue == Colours.White)
            colour = context.getString(R.string.white);
        else if(colourValue == Colours.Black)
            colour = context.getString(R.string.black);
        else if(colourValue == Colours.Green)
            colour = context.getString(R.string.green);

        return colour;
    }
}
