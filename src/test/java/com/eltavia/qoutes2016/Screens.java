/*
 * Drives the app under Robolectric as a user would, each helper building on the last: openQuote
 * uses openCategory, which starts FirstPage and follows its click into ListQuotesActivity. follow
 * builds whichever screen the previous click queued as the next started activity. Steps that post
 * UI work end with idle, so callers assert on settled screens.
 */
package com.eltavia.qoutes2016;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import org.robolectric.Robolectric;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Walks the app the way a user does: start, tap, follow the started screen, swipe.
 */
final class Screens {
    private Screens() {
    }

    /** The send intent inside the "Share" chooser that "screen" started last. */
    static Intent shared(Activity screen) {
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    static FirstPage start(Intent intent) {
        return Robolectric.buildActivity(FirstPage.class, intent).setup().get();
    }

    /** Builds the screen that the last tap on "from" started, and checks that it is "cls". */
    static <T extends Activity> T follow(Activity from, Class<T> cls) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        T activity = Robolectric.buildActivity(cls, next).setup().get();
        idle();
        return activity;
    }

    /** Taps a category row and waits for the connection check and LoadQuotes. */
    static ListQuotesActivity openCategory(int row) {
        FirstPage first = start(new Intent());
        ListView rows = (ListView) first.findViewById(R.id.listView);
        rows.performItemClick(rows.getChildAt(row), row, row);
        // The executor is swapped after the click but before follow builds the list screen, so
        // AsyncTasks started during its setup queue here; runAll then runs them and idle delivers
        // their main-thread results.
        PausedExecutorService background = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(background);
        ListQuotesActivity list = follow(first, ListQuotesActivity.class);
        background.runAll();
        idle();
        return list;
    }

    /** Opens file 1's list and taps the quote at position. */
    static DetailsPage openQuote(int position) {
        ListQuotesActivity list = openCategory(0);
        RecyclerView quotes = (RecyclerView) list.findViewById(R.id.quotes_recyclerview);
        // Scrolling and idling first lets the RecyclerView bind the row, since
        // findViewHolderForAdapterPosition gives null for a position with no bound holder.
        quotes.scrollToPosition(position);
        idle();
        quotes.findViewHolderForAdapterPosition(position).itemView.performClick();
        return follow(list, DetailsPage.class);
    }

    static void swipe(View view, boolean left) {
        long time = SystemClock.uptimeMillis();
        // A left swipe goes from x 600 to 100, passing 350 on the move, and a right swipe the
        // reverse, at y 300 over 40 ms; all three events share one down time, so they form one
        // gesture.
        float from = left ? 600 : 100;
        float to = left ? 100 : 600;
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, from, 300, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_MOVE, (from + to) / 2, 300, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 40, MotionEvent.ACTION_UP, to, 300, 0));
        idle();
    }

    /** Clicks a button of the dialog shown last. */
    static void clickDialogButton(int which) {
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        idle();
    }

    /** DetailsPage's info dialog closes itself from a timer thread after 3 s. */
    static void waitForInfoToClose() throws InterruptedException {
        // A real sleep, 500 ms past the timer, because a separate thread does not follow
        // Robolectric's looper clock; idle then runs whatever main-thread work it queued.
        Thread.sleep(3500);
        idle();
    }

    static <T extends View> T find(View root, Class<T> cls) {
        // Depth-first with the parent checked before its children, so the first match in tree
        // order wins; null when nothing under root is a cls.
        if (cls.isInstance(root)) {
            return cls.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), cls);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static void idle() {
        // Runs the main-looper tasks due at the current clock time; delayed ones stay queued.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
