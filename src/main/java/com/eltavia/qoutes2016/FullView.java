/*
 * Shows one entry of the static Favorites.favs list at a time, starting at the "position" extra,
 * and moves between neighbouring entries with left and right swipes on the scroll view. Every move
 * reads the quote from Favorites.favs at index, so that list must stay filled while this screen is
 * open. A native ad fills the ad slot, and the menu shares the shown quote.
 */
package com.eltavia.qoutes2016;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.NativeExpressAdView;
import com.eltavia.helperclasses.OnSwipeTouchListener;

public class FullView extends AppCompatActivity {
    /**
     * Zero-based position in Favorites.favs; it stays 0 when there are no extras.
     */
    private int index;
    private TextView textView;
    private NativeExpressAdView nativeExpressAdView;
    private LinearLayout linearLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_view);
        setTitle(null);

        Toolbar toolbar = (Toolbar) findViewById(R.id.custom_toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationContentDescription("Back to favorites");
        toolbar.setNavigationIcon(R.drawable.backarrow);
        toolbar.setNavigationOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onBackPressed();
                    }
                });
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            index = bundle.getInt("position");
        }

        ScrollView scrollView = (ScrollView) findViewById(R.id.scrollme);
        // A left swipe moves forward and a right swipe moves back.
        scrollView.setOnTouchListener(new OnSwipeTouchListener(this) {
            @Override
            public void onSwipeLeft() {
                GoForward();
            }

            @Override
            public void onSwipeRight() {
                GoBack();
            }
        });
        textView = (TextView) findViewById(R.id.full_view_sms);
        // The passed position must be inside Favorites.favs, since the first entry is read here
        // without a bound check.
        textView.setText(Favorites.favs.get(index).getQuote());

        if (nativeExpressAdView != null) {
            nativeExpressAdView.clearAnimation();
        }
        // The slot is emptied before the new ad view is added, so it holds only this one ad.
        linearLayout = (LinearLayout) findViewById(R.id.native_place);
        linearLayout.removeAllViews();
        nativeExpressAdView = new NativeExpressAdView(this);
        nativeExpressAdView.setAdSize(new AdSize(AdSize.FULL_WIDTH, 250));
        nativeExpressAdView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        nativeExpressAdView.loadAd(new AdRequest.Builder().build());
        nativeExpressAdView.bringToFront();
        linearLayout.addView(nativeExpressAdView);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.favorites, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        // Offers the shown favorite as plain text in a "Share" chooser, then still returns the
        // superclass result.
        if (id == R.id.sharefav) {
            String sms= Favorites.favs.get(index).getQuote();
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT, sms);
            sendIntent.setType("text/plain");
            startActivity(Intent.createChooser(sendIntent,"Share"));
        }

        return super.onOptionsItemSelected(item);

    }

    /**
     * Stops at the last entry: with 5 favorites, index 4 fails 4 < 4 and only the toast appears.
     */
    private void GoForward(){
        if(index<Favorites.favs.size()-1){
            index++;
            textView.setText(Favorites.favs.get(index).getQuote());
        }
        else{
            Toast.makeText(this, "Scroll Right to go back", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * At index 0 it stays put and only shows the toast.
     */
    private void GoBack(){
        if(index>0){
            index--;
            textView.setText(Favorites.favs.get(index).getQuote());
        }
        else{
            Toast.makeText(this, "Scroll Left to go forward", Toast.LENGTH_SHORT).show();
        }
    }

}
