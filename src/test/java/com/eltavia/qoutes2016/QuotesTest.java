/*
 * Checks the start page's category list and first-launch subscription, the quote list offline and
 * online, its menu, and the XML parser. The online case runs the connection check against a local
 * HTTP server so the ad rows appear.
 */
package com.eltavia.qoutes2016;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.eltavia.helperclasses.XmlPullParserHandler;
import com.google.android.gms.ads.NativeExpressAdView;
import com.google.firebase.messaging.FirebaseMessaging;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class QuotesTest {

    @Test
    public void firstPageListsCategoriesAndOpensTheTappedOne() {
        FirstPage first = Screens.start(new Intent());
        ListView rows = (ListView) first.findViewById(R.id.listView);
        assertEquals(10, rows.getAdapter().getCount());
        TextView small = (TextView) rows.getAdapter().getView(2, null, rows).findViewById(R.id.smalltextview);
        assertEquals("Click to enjoy i love you status", small.getText().toString());

        // Tapping position 6 sends the file name 7 as a string, together with that row's title.
        rows.performItemClick(rows.getChildAt(6), 6, 6);
        Intent next = shadowOf(first).getNextStartedActivity();
        assertEquals(ListQuotesActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("7", next.getStringExtra("filename"));
        assertEquals("Love Hurt Status", next.getStringExtra("title"));
    }

    @Test
    public void firstLaunchAloneSubscribesToDailyTopic() {
        FirebaseMessaging messaging = FirebaseMessaging.getInstance();
        // Unsubscribing first makes the check prove that the start itself subscribed.
        messaging.unsubscribeFromTopic("dailysms");
        Screens.start(new Intent());
        assertTrue(messaging.getSubscribedTopics().contains("dailysms"));

        messaging.unsubscribeFromTopic("dailysms");
        // After the first start the neverset preference is true, and a second start leaves the
        // topic alone.
        Screens.start(new Intent());
        assertFalse(messaging.getSubscribedTopics().contains("dailysms"));
        assertTrue(PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .getBoolean("neverset", false));
    }

    @Test
    public void listShowsEveryQuoteOfTheFileWithoutAdsWhenOffline() {
        // Offline, isConnected stays false and the list holds only the 14 quotes of the file.
        ListQuotesActivity list = Screens.openCategory(0);
        assertEquals("Romance Status", list.getTitle().toString());
        RecyclerView quotes = (RecyclerView) list.findViewById(R.id.quotes_recyclerview);
        assertEquals(14, quotes.getAdapter().getItemCount());
        TextView row = (TextView) quotes.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Every evening with you feels like the first warm night of summer.", row.getText().toString());
        assertFalse(ListQuotesActivity.isConnected);
    }

    @Test
    public void listMenuOpensFavoritesAndTheStoreSearch() {
        ListQuotesActivity list = Screens.openCategory(0);
        shadowOf(list).clickMenuItem(R.id.moreapps);
        // The more-apps entry asks first; only yes opens the store search.
        Screens.clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        Intent store = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/search?q=pub:samplestudio", store.getDataString());

        shadowOf(list).clickMenuItem(R.id.favoritos);
        Screens.follow(list, Favorites.class);
    }

    @Test
    public void listPutsAnAdRowAtEveryEighthPlaceWhenTheCheckIsAnswered() throws Exception {
        // Port 0 lets the system pick a free port, and the handler answers 200 with no body, which
        // is all the check needs.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        String closed = System.getProperty("connection.check.url");
        // The check reads this property when it runs, so it must be set before the category opens
        // and restored afterwards for the other tests.
        System.setProperty("connection.check.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        try {
            Screens.openCategory(0);
        } finally {
            System.setProperty("connection.check.url", closed);
            server.stop(0);
        }
        // 14 quotes plus an ad at index 0 and another at index 8 give 16 entries: indices 1 to 7
        // and 9 to 15 hold seven quotes each.
        assertEquals(16, ListQuotesActivity.quotes.size());
        assertTrue(ListQuotesActivity.quotes.get(0) instanceof NativeExpressAdView);
        assertTrue(ListQuotesActivity.quotes.get(8) instanceof NativeExpressAdView);
        assertTrue(ListQuotesActivity.quotes.get(9) instanceof QuoteObject);
    }

    @Test
    public void parserCollapsesWhitespaceAndKeepsTitleApartFromText() {
        // The title is kept apart from the text. In the description, newlines, tabs and repeated
        // spaces fold into single spaces, and the ends are trimmed.
        String xml = "<quotes><item><title> A\n title </title><description>\n  one\t two  \n three </description>"
                + "</item><item><title>B</title><description>four</description></item></quotes>";
        new XmlPullParserHandler().parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
        // Two items give two entries, so the title is not stored as a quote of its own.
        assertEquals(2, ListQuotesActivity.quotes.size());
        assertEquals("one two three", ((QuoteObject) ListQuotesActivity.quotes.get(0)).getDescription());
        assertEquals("four", ((QuoteObject) ListQuotesActivity.quotes.get(1)).getDescription());
    }
}
