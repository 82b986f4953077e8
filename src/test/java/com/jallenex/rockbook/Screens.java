package com.jallenex.rockbook;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.SubMenu;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** What a user sees and taps on the app's screens, for the tests. */
final class Screens
{
    private Screens()
    {
    }

    static void addRock(Db db, long clubId, int sheet, Colour.Colours colour, int number, String note)
    {
        Rock rock = new Rock();
        rock.setClubId(clubId);
        rock.setSheetNumber(sheet);
        rock.setColour(colour);
        rock.setRockNumber(number);
        rock.setNote(note);
        db.addRock(rock);
    }

    /** The cards the list shows now, laid out as on a phone screen. */
    static List<View> cards(RecyclerViewActivity activity)
    {
        shadowOf(Looper.getMainLooper()).idle();
        activity.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        activity.recyclerView.layout(0, 0, 480, 4000);
        List<View> cards = new ArrayList<>();
        for(int i = 0; i < activity.recyclerView.getChildCount(); i++)
            cards.add(activity.recyclerView.getChildAt(i));
        return cards;
    }

    static String text(View parent, int viewId)
    {
        return ((TextView) parent.findViewById(viewId)).getText().toString();
    }

    static Dialog dialog()
    {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    static void press(int whichButton)
    {
        ((AlertDialog) dialog()).getButton(whichButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Long-presses a card and picks Edit (0) or Delete (1) from the menu that opens. */
    static void longPressAndPick(View card, int item)
    {
        card.performLongClick();
        ((AlertDialog) dialog()).getListView().performItemClick(null, item, item);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Installs an app that takes shared text; a screen started after this offers it. */
    static void installShareApp() throws Exception
    {
        ComponentName app = new ComponentName("org.example.mail", "org.example.mail.Send");
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND, "text/plain");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(app);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(app, filter);
    }

    /** Opens the share item's list of apps, picks the one app there, and returns what it was sent. */
    static Intent share(RecyclerViewActivity activity)
    {

        SubMenu apps = new PopupMenu(activity, activity.recyclerView).getMenu().addSubMenu(R.string.share);
        activity.shareActionProvider.onPrepareSubMenu(apps);
        apps.performIdentifierAction(apps.getItem(0).getItemId(), 0);
        return shadowOf(activity).getNextStartedActivity();
    }
}
