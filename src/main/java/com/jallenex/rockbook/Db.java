/*
 * Stores clubs and their rocks in a local SQLite database with two tables, clubs and rocks, where
 * each rock row points to its club through club_id. Read methods run a query, map each row to a
 * Club or Rock, and close the cursor in finally. Write methods wrap their change in a transaction,
 * close the database, then call the matching update listener so a screen can reload. Rock colours
 * are stored as integers through Colour's mapping, and the share methods build a plain-text
 * summary of every club and its rocks.
 */
package com.jallenex.rockbook;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

import java.util.ArrayList;

public class Db extends SQLiteOpenHelper
{
    public static final String TABLE_CLUB = "clubs";
    public static final String TABLE_ROCK = "rocks";

    public static final int DB_VERSION = 1;
    public static final String DB_NAME = "rock_book";

    /**
     * Platform line separator, used between the lines of the shared text.
     */
    private final String NEW_LINE = System.getProperty("line.separator");

    /**
     * Both listeners are optional. Each is called after a write to its own table, and a later set
     * call replaces the earlier listener.
     */
    private OnDataUpdatedListener onClubsUpdatedListener;
    private OnDataUpdatedListener onRocksUpdatedListener;

    public void setOnClubsUpdatedListener(OnDataUpdatedListener listener)
    {
        onClubsUpdatedListener = listener;
    }

    public void setOnRocksUpdatedListener(OnDataUpdatedListener listener)
    {
        onRocksUpdatedListener = listener;
    }

    /**
     * Passes a null cursor factory, so SQLite's default cursors are used.
     */
    public Db(Context context, String name, int version)
    {
        super(context, name, null, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db)
    {
        // Autoincrement keeps ids of deleted rows from being reused. The rocks table has no
        // foreign key, so deleteClub removes a club's rocks itself.
        String sql = "create table " + TABLE_CLUB + " (_id integer primary key autoincrement, club_name text)";
        db.execSQL(sql);

        sql = "create table " + TABLE_ROCK + " (_id integer primary key autoincrement, club_id integer, " +
                "sheet integer, color integer, num integer, note text)";
        db.execSQL(sql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        for(int index = oldVersion;index < newVersion;index++)
        {

        }
    }

    /*
     * CLUB TABLE
     */

    private final String[] clubColumns = {
            BaseColumns._ID,
            "club_name"};

    /**
     * These are indexes into clubColumns, so they match cursor positions only for queries that
     * pass clubColumns as the projection.
     */
    private final int clubColumnId = 0;
    private final int clubColumnClubName = 1;

    public ArrayList<Club> getAllClubs()
    {
        ArrayList<Club> clubs = new ArrayList<>();
        Cursor cursor = null;

        try
        {
            SQLiteDatabase db = getReadableDatabase();
            // Results are sorted by club name. With no rows, the count check skips the loop and an
            // empty list is returned.
            cursor = db.query(TABLE_CLUB, clubColumns, null, null, null, null, clubColumns[clubColumnClubName]);
            cursor.moveToFirst();
            if(cursor.getCount() > 0)
            {
                do
                {
                    long id = cursor.getInt(clubColumnId);
                    String clubName = cursor.getString(clubColumnClubName);

                    Club club = new Club();
                    club.setId(id);
                    club.setName(clubName);

                    clubs.add(club);
                } while(cursor.moveToNext());
            }
        } finally
        {
            if(cursor != null)
                cursor.close();
        }

        return clubs;
    }

    public void addClub(String name)
    {
        long id;
        SQLiteDatabase db = null;

        try
        {
            db = this.getWritableDatabase();
            db.beginTransaction();

            ContentValues values = new ContentValues();
            values.put(clubColumns[clubColumnClubName], name);

            id = db.insert(TABLE_CLUB, null, values);
            db.setTransactionSuccessful();
        } finally
        {
            if(db != null)
            {
                db.endTransaction();
                db.close();
            }
        }

        // insert returns -1 on failure, so the listener hears only of a row that was actually
        // added. An exception instead propagates after the finally block has rolled back and
        // closed the database.
        if(onClubsUpdatedListener != null && id != -1)
            onClubsUpdatedListener.onDataUpdated();
    }

    public Club getClub(long id)
    {
        Cursor cursor = null;
        Club club = null;

        try
        {
            SQLiteDatabase db = getReadableDatabase();
            String selection = BaseColumns._ID + " = " + id;
            cursor = db.query(TABLE_CLUB, clubColumns, selection, null, null, null, null);

            // Returns null when no club has this id, or when the query throws an SQLException,
            // which is printed rather than rethrown.
            if(cursor != null && cursor.getCount() > 0)
            {
                cursor.moveToFirst();
                String name = cursor.getString(clubColumnClubName);

                club = new Club();
                club.setId(id);
                club.setName(name);
            }
        } catch(SQLException sqle)
        {
            System.out.println(sqle.getMessage());
        } finally
        {
            if(cursor != null)
            {
                cursor.close();
            }
        }

        return club;
    }

    public void updateClub(long id, String name)
    {
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();

        ContentValues values = new ContentValues();
        values.put(clubColumns[clubColumnClubName], name);

        try
        {
            // An exception is printed and swallowed, setTransactionSuccessful is skipped, and
            // endTransaction rolls the update back. The listener below is called either way.
            db.update(TABLE_CLUB, values, BaseColumns._ID + " = " + id, null);
            db.setTransactionSuccessful();
        } catch(Exception e)
        {
            System.out.println(e.getMessage());
        } finally
        {
            db.endTransaction();
            db.close();
        }

        if(onClubsUpdatedListener != null)
            onClubsUpdatedListener.onDataUpdated();
    }

    public void deleteClub(long id)
    {
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();

        try
        {
            // Both deletes share one transaction, so a club and its rocks are removed together; if
            // either delete throws, neither is kept.
            db.delete(TABLE_CLUB, BaseColumns._ID + " = " + id, null);
            db.delete(TABLE_ROCK, rockColumns[rockColumnClubId] + " = ?", new String[] { Long.toString(id) });
            db.setTransactionSuccessful();
        } catch(Exception e)
        {
            System.out.println(e.getMessage());
        } finally
        {
            db.endTransaction();
            db.close();
        }

        if(onClubsUpdatedListener != null)
            onClubsUpdatedListener.onDataUpdated();
    }

    /*
     * ROCK TABLE
     *
     */

    private final String[] rockColumns = { BaseColumns._ID,
            "club_id", "sheet", "color", "num", "note"};

    /**
     * These are indexes into rockColumns and follow its order, so they are valid only for queries
     * that project rockColumns.
     */
    private final int rockColumnId = 0;
    private final int rockColumnClubId = 1;
    private final int rockColumnSheet = 2;
    private final int rockColumnColor = 3;
    private final int rockColumnNumber = 4;
    private final int rockColumnNote = 5;

    public ArrayList<Rock> getAllRocksForClub(long clubId)
    {
        ArrayList<Rock> rocks = new ArrayList<>();

        Cursor cursor = null;

        try
        {
            String where =
                    rockColumns[rockColumnClubId] + " = " + clubId;

            SQLiteDatabase db = getReadableDatabase();
            // Rocks come back ordered by sheet number, and rocks on the same sheet have no defined
            // order among themselves.
            cursor = db.query(TABLE_ROCK, rockColumns, where, null, null, null,
                    rockColumns[rockColumnSheet]);

            if(cursor != null)
            {
                if(cursor.getCount() > 0)
                {
                    cursor.moveToFirst();

                    do
                    {
                        long id = cursor.getInt(rockColumnId);
                        int sheet = cursor.getInt(rockColumnSheet);
                        int colour = cursor.getInt(rockColumnColor);
                        int num = cursor.getInt(rockColumnNumber);
                        String note = cursor.getString(rockColumnNote);

                        Rock rock = new Rock();
                        rock.setId(id);
                        // clubId comes from the argument rather than the row, because the where
                        // clause only returns rows whose club_id equals it.
                        rock.setClubId(clubId);
                        rock.setColour(Colour.convertIntToColour(colour));
                        rock.setSheetNumber(sheet);
                        rock.setRockNumber(num);
                        rock.setNote(note);

                        rocks.add(rock);

                    } while(cursor.moveToNext());
                }
            }
        } finally
        {
            if(cursor != null)
                cursor.close();
        }

        return rocks;
    }

    public void deleteRock(long id)
    {
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();

        try
        {
            db.delete(TABLE_ROCK, BaseColumns._ID + " = " + id, null);
            db.setTransactionSuccessful();
        } catch(Exception e)
        {
            System.out.println(e.getMessage());
        } finally
        {
            db.endTransaction();
            db.close();
        }

        if(onRocksUpdatedListener != null)
            onRocksUpdatedListener.onDataUpdated();
    }

    public Rock getRockById(long id)
    {
        Cursor cursor = null;
        // Starts from a default Rock, so a missing id or a query error returns this unfilled
        // object rather than null, unlike getClub.
        Rock rock = new Rock();

        try
        {
            String where = BaseColumns._ID + " = " + id;

            SQLiteDatabase db = getReadableDatabase();
            cursor = db.query(TABLE_ROCK, rockColumns, where, null, null, null, null);

            if(cursor != null)
            {
                if(cursor.getCount() > 0)
                {
                    cursor.moveToFirst();

                    long clubId = cursor.getInt(rockColumnClubId);
                    int sheet = cursor.getInt(rockColumnSheet);
                    int colour = cursor.getInt(rockColumnColor);
                    int num = cursor.getInt(rockColumnNumber);
                    String note = cursor.getString(rockColumnNote);

                    rock.setId(id);
                    rock.setClubId(clubId);
                    rock.setColour(Colour.convertIntToColour(colour));
                    rock.setSheetNumber(sheet);
                    rock.setRockNumber(num);
                    rock.setNote(note);
                }
            }
        } catch(Exception e)
        {
            System.out.println(e.getMessage());
        }
        finally
        {
            if(cursor != null)
                cursor.close();
        }

        return rock;
    }

    public void addRock(Rock rock)
    {
        long id;
        SQLiteDatabase db = null;

        try
        {
            db = this.getWritableDatabase();
            db.beginTransaction();

            // Only the data columns are set, so any id already on the rock is ignored and SQLite
            // assigns a new one.
            ContentValues values = getContentValuesForRock(rock);

            id = db.insert(TABLE_ROCK, null, values);
            db.setTransactionSuccessful();
        }
        finally
        {
            if(db != null)
            {
                db.endTransaction();
                db.close();
            }
        }

        // As in addClub, a failed insert returning -1 sends no update.
        if(onRocksUpdatedListener != null && id != -1)
            onRocksUpdatedListener.onDataUpdated();
    }

    public void updateRock(long id, Rock rock)
    {
        SQLiteDatabase db = this.getWritableDatabase();

        try
        {
            db.beginTransaction();
            ContentValues values = getContentValuesForRock(rock);
            // The row is chosen by the id argument, not by rock's own id, and all five data
            // columns are overwritten.
            db.update(TABLE_ROCK, values, BaseColumns._ID + " = " + id, null);
            db.setTransactionSuccessful();
        }
        catch(Exception e)
        {
            System.out.println(e.getMessage());
        }
        finally
        {
            db.endTransaction();
            db.close();
        }

        if(onRocksUpdatedListener != null)
            onRocksUpdatedListener.onDataUpdated();
    }

    /**
     * Builds values for every column except _id. The colour is stored as its int from
     * Colour.convertColourToInt, so Red, for example, is stored as 2.
     */
    private ContentValues getContentValuesForRock(Rock rock)
    {
        ContentValues values = new ContentValues();

        values.put(rockColumns[rockColumnClubId], rock.getClubId());
        values.put(rockColumns[rockColumnSheet], rock.getSheetNumber());
        values.put(rockColumns[rockColumnColor], Colour.convertColourToInt(rock.getColour()));
        values.put(rockColumns[rockColumnNumber], rock.getRockNumber());
        values.put(rockColumns[rockColumnNote], rock.getNote());

        return values;
    }

    public String getShareString(Context context)
    {
        // Loads clubs sorted by name, then runs one rocks query per club in the loop below.
        ArrayList<Club> clubs = getAllClubs();
        StringBuilder result = new StringBuilder();
        long clubId;

        // Each club adds its name, a blank line, its rocks text, then two more line breaks.
        for(Club club : clubs)
        {
            result.append(club.getName());
            result.append(NEW_LINE);
            result.append(NEW_LINE);
            clubId = club.getId();
            result.append(getShareStringForClub(context, clubId));
            result.append(NEW_LINE);
            result.append(NEW_LINE);
        }

        return result.toString();
    }

    public String getShareStringForClub(Context context, long clubId)
    {
        ArrayList<Rock> rocks = getAllRocksForClub(clubId);
        String sheetString = context.getString(R.string.sheet);
        String numberLabelString = context.getString(R.string.numberLabel);
        StringBuilder shareStringBuilder = new StringBuilder();

        // Each rock adds three lines and a blank line. For example, a Red rock 7 on sheet 3 gives
        // the sheet label with the number label and 3, then the colour name with the number label
        // and 7, then its note.
        for(Rock rock : rocks)
        {
            shareStringBuilder.append(sheetString).append(" ").
                    append(numberLabelString).append(rock.getSheetNumber()).
                    append(NEW_LINE);

            shareStringBuilder.append(Colour.convertColourToString(context, rock.getColour())).
                    append(" ").append(numberLabelString).append(rock.getRockNumber()).
                    append(NEW_LINE);

            shareStringBuilder.append(rock.getNote()).
                    append(NEW_LINE).
                    append(NEW_LINE);
        }

        return shareStringBuilder.toString();
    }
}
