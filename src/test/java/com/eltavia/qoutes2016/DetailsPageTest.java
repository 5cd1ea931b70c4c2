/*
 * Drives DetailsPage in Robolectric over the first category file, which holds 14 quotes, through
 * the Screens helpers. It covers stepping by buttons and swipes, jumping by number, copying,
 * favoriting, sharing and the rating request. The three constants are the texts of quotes 1, 2 and
 * 14 of that file.
 */
package com.eltavia.qoutes2016;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DetailsPageTest {
    private static final String FIRST = "Every evening with you feels like the first warm night of summer.";
    private static final String SECOND = "I would trade every sunset for one more quiet walk at your side.";
    private static final String LAST = "With you, even silence feels like a serenade.";

    private static String shown(DetailsPage page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void buttonsAndSwipesStepThroughTheListToBothEnds() {
        // openQuote takes a zero-based index, while the page shows a one-based number: index 1
        // gives SECOND and the label 2 of 14.
        DetailsPage page = Screens.openQuote(1);
        assertEquals(SECOND, shown(page, R.id.textView));
        assertEquals("2", shown(page, R.id.textViewItemNumber));
        assertEquals("/14", shown(page, R.id.textViewListSize));

        page.findViewById(R.id.previousButton).performClick();
        assertEquals(FIRST, shown(page, R.id.textView));
        // Swiping backwards on the first quote only shows a toast and leaves the number at 1. Both
        // the text view and the outer container react to swipes.
        Screens.swipe(page.findViewById(R.id.textView), false);
        assertEquals("Swipe forward. You have reached start", ShadowToast.getTextOfLatestToast());
        assertEquals("1", shown(page, R.id.textViewItemNumber));

        Screens.swipe(page.findViewById(R.id.maincontainer), true);
        assertEquals(SECOND, shown(page, R.id.textView));
        // From index 1, twelve clicks reach index 13, the last quote, which is shown as 14.
        for (int i = 0; i < 12; i++) {
            page.findViewById(R.id.nextButton).performClick();
        }
        assertEquals(LAST, shown(page, R.id.textView));
        assertEquals("14", shown(page, R.id.textViewItemNumber));
        Screens.swipe(page.findViewById(R.id.textView), true);
        assertEquals("Swipe backwards. You have reached end", ShadowToast.getTextOfLatestToast());
        assertEquals("14", shown(page, R.id.textViewItemNumber));
    }

    /**
     * Opens the jump dialog from the more button, types the number into its field and presses OK.
     */
    private static void skipTo(DetailsPage page, String number) {
        page.findViewById(R.id.moreImageButton).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        Screens.find(dialog.getWindow().getDecorView(), EditText.class).setText(number);
        Screens.clickDialogButton(DialogInterface.BUTTON_POSITIVE);
    }

    @Test
    public void skipJumpsToATypedNumberAndRefusesZero() {
        DetailsPage page = Screens.openQuote(0);
        skipTo(page, "14");
        assertEquals(LAST, shown(page, R.id.textView));
        assertEquals("14", shown(page, R.id.textViewItemNumber));

        // Zero is refused with a toast. An empty entry leaves the page at 14 and shows no toast,
        // which is why the toast count stays at 1.
        skipTo(page, "0");
        assertEquals("You have entered a number greater than number of quotes or a zero. TRY AGAIN",
                ShadowToast.getTextOfLatestToast());
        skipTo(page, "");
        assertEquals("14", shown(page, R.id.textViewItemNumber));
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void copyButtonsPutTheQuoteOnTheClipboard() {
        DetailsPage page = Screens.openQuote(1);
        ClipboardManager clipboard = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);

        // The yes button copies the bare quote. The no button copies it with a download line
        // appended and closes the dialog.
        page.findViewById(R.id.menuImageButton).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        assertEquals(SECOND, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        page.findViewById(R.id.menuImageButton).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_no).performClick();
        assertEquals(SECOND + " DOWNLOAD app from http://play.google.com/store/apps/details?id=com.eltavia.qoutes2016",
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void addingTheSameQuoteTwiceSaysItIsAlreadyThere() throws Exception {
        DetailsPage page = Screens.openQuote(0);
        shadowOf(page).clickMenuItem(R.id.addtofav);
        assertEquals("Quote added to Favorites list", dialogMessage());
        shadowOf(page).clickMenuItem(R.id.addtofav);
        // The second add is refused, and the database still holds a single row.
        assertEquals("Quote ALREADY favorited", dialogMessage());
        assertEquals(1, DatabaseClass.getFavoriteQuotes().size());
        // The confirmation box closes by itself; the helper waits until it has.
        Screens.waitForInfoToClose();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Reads the message line of the latest dialog, the standard android.R.id.message view.
     */
    private static String dialogMessage() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void shareSendsTheShownQuote() {
        DetailsPage page = Screens.openQuote(0);
        // Moving to index 1 first shows that share sends the quote on screen, not the one the page
        // opened with.
        page.findViewById(R.id.nextButton).performClick();
        shadowOf(page).clickMenuItem(R.id.share);
        Intent sent = Screens.shared(page);
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals(SECOND, sent.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void ratingRequestShowsOncePastTheEleventhQuoteAndARatingIsThanked() {
        // Index 9 plus one click reaches the eleventh quote. The dialog count is taken there, so
        // the next click, to the twelfth, must add exactly one dialog.
        DetailsPage page = Screens.openQuote(9);
        page.findViewById(R.id.nextButton).performClick();
        int shown = ShadowDialog.getShownDialogs().size();
        page.findViewById(R.id.nextButton).performClick();
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
        assertEquals("HUMBLE REQUEST to Rate App", shownTitle());
        // Going forward, back and forward again over the twelfth quote must not show the request a
        // second time.
        page.findViewById(R.id.nextButton).performClick();
        page.findViewById(R.id.previousButton).performClick();
        page.findViewById(R.id.nextButton).performClick();
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());

        // Accepting starts the store activity, and feeding RESULT_OK back to the page produces the
        // thank-you toast.
        Screens.clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        Intent store = shadowOf(page).getNextStartedActivity();
        shadowOf(page).receiveResult(store, Activity.RESULT_OK, null);
        assertEquals("Thank you for rating this application", ShadowToast.getTextOfLatestToast());
    }

    private static String shownTitle() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The appcompat alert keeps its title in the alertTitle view.
        return ((TextView) dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString();
    }
}
