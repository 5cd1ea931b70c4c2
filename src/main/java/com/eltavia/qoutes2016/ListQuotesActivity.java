/*
 * Shows one list of quotes, chosen by the filename and title extras, in a RecyclerView, and mixes
 * native ad views into the same rows. onCreate builds the adapter around the static quotes list
 * and then starts LoadQuotes, which reports back through updateAdapter. That callback refreshes
 * the rows and then calls loadAds, so the adapter must exist before loading starts. Because quotes
 * is static and raw, it holds quote objects and ad views together, and other screens reach rows by
 * position. The toolbar menu opens rating, favorites and a more-apps dialog.
 */
package com.eltavia.qoutes2016;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.NativeExpressAdView;
import com.eltavia.helperclasses.InternetConnectionCheck;
import com.eltavia.helperclasses.ListQuotesAdapter;
import com.eltavia.helperclasses.LoadQuotes;

import java.util.ArrayList;

public class ListQuotesActivity extends AppCompatActivity implements LoadQuotes.UpdateRecyclerViewListener {
    private int REQUESTCODE = 437;
    private static final String storepathurl = "https://play.google.com/store/search?q=pub:samplestudio";

    /**
     * loadAds inserts ads only while this is true.
     */
    public static boolean isConnected;

    /**
     * Raw and static, so it holds quote objects and ad views together and outlives a single screen
     * instance.
     */
    public static ArrayList quotes = new ArrayList<>();
    private String filename;
    private RecyclerView quotesRecyclerView;
    private ListQuotesAdapter listQuotesAdapter;
    private LinearLayoutManager mylayoutManager;
    /**
     * Static, so a launch without extras reuses the previous title.
     */
    public static String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_quotes);
        new InternetConnectionCheck().execute();
        Toolbar toolbar = (Toolbar) findViewById(R.id.custom_toolbar);
        setSupportActionBar(toolbar);

        Bundle bundle = getIntent().getExtras();

        if (bundle != null) {
            filename = bundle.getString("filename");
            title = bundle.getString("title");
        }

        setTitle(title);


        quotesRecyclerView = (RecyclerView) findViewById(R.id.quotes_recyclerview);
        listQuotesAdapter = new ListQuotesAdapter(this, quotes, new ListQuotesAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(QuoteObject quoteObject, int position) {

                // Only the adapter position is sent, and positions count ad rows too, because ads
                // share the list.
                startActivity(new Intent(ListQuotesActivity.this, DetailsPage.class).putExtra("position", position));
            }
        });
        mylayoutManager = new LinearLayoutManager(this);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, mylayoutManager.getOrientation());
        quotesRecyclerView.addItemDecoration(dividerItemDecoration);
        quotesRecyclerView.setLayoutManager(mylayoutManager);
        quotesRecyclerView.setAdapter(listQuotesAdapter);

        // Started after the adapter is attached, because its updateAdapter callback refreshes that
        // adapter.
        new LoadQuotes(this, this, filename).execute();
    }


    /**
     * Inserts an ad view at every eighth index, counted after each insert, so seven quotes sit
     * between ads. With 14 quotes it inserts at 0 (size 15), then at 8 (size 16), and then x is 16
     * and the loop stops, leaving ads at 0 and 8. The size check reads the growing list, so the
     * tail is covered too.
     */
    private void loadAds() {
        if (isConnected) {
            for (int x = 0; x < quotes.size(); x += 8) {
                NativeExpressAdView nativeExpressAdView = new NativeExpressAdView(ListQuotesActivity.this);
                nativeExpressAdView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
                quotes.add(x, nativeExpressAdView);
            }
            // Posting defers sizing until after layout, when getWidth reports the list's real
            // width.
            quotesRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    final float scale = getResources().getDisplayMetrics().density;
                    // Pixels divided by density give dp: 1080 px at density 3.0 gives 360 dp, so
                    // each ad is 360 dp by 100 dp.
                    AdSize adSize = new AdSize((int) (quotesRecyclerView.getWidth() / scale), 100); // In Dp

                    // Walks the same every-eighth indexes the insert loop used, so each cast meets
                    // an ad view.
                    for (int y = 0; y < quotes.size(); y += 8) {
                        NativeExpressAdView adView = (NativeExpressAdView) quotes.get(y);
                        if (adView.getAdSize() == null) {
                            adView.setAdSize(adSize);
                        }
                        adView.loadAd(new AdRequest.Builder().build());
                    }
                }
            });
            // Runs at once, before the posted sizing, so the ad rows appear while their ads load.
            listQuotesAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.list, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.rateme) {
            rate();
            return true;
        } else if (id == R.id.favoritos) {
            startActivity(new Intent(ListQuotesActivity.this, Favorites.class));
            return true;
        } else if (id == R.id.moreapps) {
            moreAppsMethod();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    private void moreAppsMethod() {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle("MORE APPS?");
        alert.setMessage("Check more of SampleStudio apps");
        alert.setNegativeButton("No, Thanks", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        alert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(storepathurl)));
            }
        });
        alert.create();
        alert.show();
    }

    private void rate() {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle("Rate App");
        alert.setMessage("Thank you deciding to take your time to rate our application!");
        alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        alert.setPositiveButton("RATE APP", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The market scheme asks the store app to open this package's page; if no app
                // handles it, startActivityForResult throws ActivityNotFoundException and the web
                // page for the same package opens instead.
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivityForResult(goToMarket, REQUESTCODE);
                } catch (ActivityNotFoundException e) {
                    startActivityForResult(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())), REQUESTCODE);
                }
            }
        });
        alert.create();
        alert.show();

    }

    /**
     * Leaving the list drops its rows, so the static list holds no ad view of a finished screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A configuration change destroys the screen without finishing it, so the rows stay for
        // the recreated screen.
        if (isFinishing()) {
            quotes.clear();
        }
    }

    /**
     * Called by LoadQuotes once the list is filled; the plain quotes show first, then ads are
     * added.
     */
    @Override
    public void updateAdapter() {
        listQuotesAdapter.notifyDataSetChanged();
        loadAds();
    }
}
