/*
 * Fills the favorites table through DetailsPage, then checks the Favorites list, FullView's
 * stepping and sharing, removal by long press, and the table's upgrade. Every test starts from the
 * same two favorites, the first two quotes of file 1, unless it uses the database directly.
 */
package com.eltavia.qoutes2016;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FavoritesTest {
    private static final String FIRST = "Every evening with you feels like the first warm night of summer.";
    private static final String SECOND = "I would trade every sunset for one more quiet walk at your side.";

    /** Adds the first two quotes of file 1 from DetailsPage, then opens Favorites from its menu. */
    private static Favorites favoritesOfTwo() throws InterruptedException {
        DetailsPage page = Screens.openQuote(0);
        shadowOf(page).clickMenuItem(R.id.addtofav);
        page.findViewById(R.id.nextButton).performClick();
        shadowOf(page).clickMenuItem(R.id.addtofav);
        // Waits out the add confirmation before the menu is opened.
        Screens.waitForInfoToClose();
        shadowOf(page).clickMenuItem(R.id.favoritos);
        return Screens.follow(page, Favorites.class);
    }

    private static String row(ListView list, int position) {
        ListAdapter adapter = list.getAdapter();
        // Builds the row from the adapter with no recycled view and reads its text.
        return ((TextView) adapter.getView(position, null, list)).getText().toString();
    }

    @Test
    public void quotesAddedFromDetailsAreListed() throws Exception {
        ListView list = (ListView) favoritesOfTwo().findViewById(R.id.favoritesList);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(FIRST, row(list, 0));
        assertEquals(SECOND, row(list, 1));
    }

    @Test
    public void fullViewSwipesThroughFavoritesAndSharesTheShownOne() throws Exception {
        Favorites favorites = favoritesOfTwo();
        ListView list = (ListView) favorites.findViewById(R.id.favoritesList);
        // Row 1 opens FullView on SECOND, the last favorite.
        list.performItemClick(list.getChildAt(1), 1, 1);
        FullView full = Screens.follow(favorites, FullView.class);
        TextView text = (TextView) full.findViewById(R.id.full_view_sms);
        assertEquals(SECOND, text.getText().toString());

        // Swiping forward past the last favorite only shows a toast. Swiping back moves to FIRST,
        // and swiping back once more past the start shows a toast again.
        Screens.swipe(full.findViewById(R.id.scrollme), true);
        assertEquals("Scroll Right to go back", ShadowToast.getTextOfLatestToast());
        Screens.swipe(full.findViewById(R.id.scrollme), false);
        assertEquals(FIRST, text.getText().toString());
        Screens.swipe(full.findViewById(R.id.scrollme), false);
        assertEquals("Scroll Left to go forward", ShadowToast.getTextOfLatestToast());

        // Share sends FIRST, the favorite on screen after the swipes.
        shadowOf(full).clickMenuItem(R.id.sharefav);
        Intent sent = Screens.shared(full);
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals(FIRST, sent.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void longPressAndYesRemovesAFavorite() throws Exception {
        Favorites favorites = favoritesOfTwo();
        ListView list = (ListView) favorites.findViewById(R.id.favoritesList);
        // Calls the long-press listener directly on row 0, then answers the dialog with yes.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
        Screens.clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(SECOND, row(list, 0));
        // The row is gone from both the adapter and the database, leaving SECOND alone in each.
        assertEquals(1, DatabaseClass.getFavoriteQuotes().size());
        assertEquals(SECOND, DatabaseClass.getFavoriteQuotes().get(0).getQuote());
    }

    @Test
    public void upgradeRecreatesAnEmptyFavoritesTable() {
        DatabaseClass dc = new DatabaseClass(RuntimeEnvironment.getApplication());
        dc.addQuote(FIRST, null);
        // Moving the schema from version 1 to 2 on the open database leaves the favorites table
        // empty, so the row added just before is lost.
        dc.onUpgrade(DatabaseClass.sqLiteDatabase, 1, 2);
        assertTrue(DatabaseClass.getFavoriteQuotes().isEmpty());
    }
}
