/*
 * Shows one quote at a time from the static ListQuotesActivity.quotes list, starting at the
 * "position" extra. The user steps through the list by swiping the container or the text, by the
 * next and previous buttons, or by typing a number. Every move goes through setTexts, which
 * updates txtView and desc, and then itemNumber, which updates the counter; copy and share later
 * read desc. Forward steps from index 11 on raise a one-time rating dialog tracked in the "rated"
 * preferences, and each forward step shows the interstitial ad if it has loaded.
 */
package com.eltavia.qoutes2016;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.text.method.ScrollingMovementMethod;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;
import com.eltavia.helperclasses.OnSwipeTouchListener;

import java.util.Timer;
import java.util.TimerTask;

public class DetailsPage extends AppCompatActivity {

    /**
     * The same on-screen view as textView, since both are looked up by R.id.textView.
     */
    TextView txtView;   // textview

    // these variables hold incoming value from previous activity
    Bundle getBund;
    /**
     * Store search page opened when the user picks Yes in the more-apps dialog.
     */
    public static final String storepathurl= "https://play.google.com/store/search?q=pub:ExampleDev";
    /**
     * Request code sent with the store intents, so onActivityResult can recognise their result.
     */
    int REQUESTCODE= 299;
    /**
     * desc holds the text of the quote on screen; setTexts sets it, and the copy dialog and share
     * chooser read it.
     */
    String desc, author;
    static String filename;
    /**
     * index_position is the zero-based index of the shown quote in ListQuotesActivity.quotes; the
     * counter shows it plus one.
     */
    int index_position,ii;  // various variables
    SharedPreferences settings;
    TextView textView;
    ImageButton nextButton, previousButton;
    ImageButton copyButton, skipButton;
    private RelativeLayout mainCont;
    private NativeExpressAdView nativeExpressAdView;        // exp ad view
    /**
     * Loaded once in onCreate and shown by nextItem whenever it is loaded.
     */
    private InterstitialAd interstitialAd;
    private LinearLayout linearLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details_page);

        Toolbar toolbar = (Toolbar) findViewById(R.id.custom_toolbar);
        setSupportActionBar(toolbar);

        toolbar.setNavigationIcon(R.drawable.backarrow);
        toolbar.setNavigationContentDescription("Go Back");
        toolbar.setNavigationOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                }
        );
        // Without extras, index_position keeps its default 0, so the first quote is shown.
        getBund= getIntent().getExtras();

        if(getBund!=null){
            index_position= getBund.getInt("position");
        }
        this.setTitle(ListQuotesActivity.title);

        mainCont= (RelativeLayout) findViewById(R.id.maincontainer);
        // Swipes anywhere on the container move between quotes; the text view gets its own copy of
        // this listener further down.
        mainCont.setOnTouchListener(new OnSwipeTouchListener(DetailsPage.this){
            @Override
            public void onSwipeLeft() {
                nextItem();
            }
            @Override
            public void onSwipeRight() {
                previousItem();
            }

        });
        ii=1;
        nextButton= (ImageButton) findViewById(R.id.nextButton);
        previousButton= (ImageButton) findViewById(R.id.previousButton);
        copyButton= (ImageButton) findViewById(R.id.menuImageButton);
        skipButton= (ImageButton) findViewById(R.id.moreImageButton);
        previousButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                previousItem();
            }
        });
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nextItem();
            }
        });
        copyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                copyClick(v);
            }
        });

        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                skipToNumber(v);
            }
        });
        // txtView is looked up here, before the first setTexts call, because setTexts writes into
        // it.
        txtView= (TextView) findViewById(R.id.textView);
        TextView listSize = (TextView) findViewById(R.id.textViewListSize );
        // The total is shown after the slash, e.g. "/40" for a 40-item list; it is set once here
        // and never refreshed.
        listSize.setText("/" + ListQuotesActivity.quotes.size());
        
        // to display contents of that index
        itemNumber();
        setTexts(index_position);
        textView = (TextView) findViewById(R.id.textView);
        // Lets long quotes scroll inside the view; nextItem and previousItem reset that scroll to
        // the top.
        textView.setMovementMethod(new ScrollingMovementMethod());

        // capability to swipe left and right
        textView.setOnTouchListener(new OnSwipeTouchListener(DetailsPage.this){
            @Override
            public void onSwipeLeft() {
                nextItem();
            }
            @Override
            public void onSwipeRight() {
                previousItem();
            }
        });

        // The private "rated" file only records whether the one-time rating request has
        // already been shown.
        settings = getSharedPreferences("rated", MODE_PRIVATE);    // shared prefs

        if (nativeExpressAdView != null) {
            nativeExpressAdView.clearAnimation();
        }
        // The ad slot is emptied before the native ad is added, so the slot holds only this one ad
        // view.
        linearLayout = (LinearLayout) findViewById(R.id.adLayout);
        linearLayout.removeAllViews();
        nativeExpressAdView = new NativeExpressAdView(this);
        // Full width and 250 dp tall.
        nativeExpressAdView.setAdSize(new AdSize(AdSize.FULL_WIDTH, 250));
        nativeExpressAdView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        nativeExpressAdView.loadAd(new AdRequest.Builder().build());
        nativeExpressAdView.bringToFront();
        linearLayout.addView(nativeExpressAdView);

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        interstitialAd.loadAd(new AdRequest.Builder().build());
        // Closing the interstitial calls the base class back handling directly, so the page closes
        // and returns to the previous screen instead of staying on the quote.
        interstitialAd.setAdListener(new AdListener(){
            @Override
            public void onAdClosed() {
                DetailsPage.super.onBackPressed();
            }
        });
    }

    /**
     * Moves to the next quote, or undoes the increment at the end: with 20 quotes at index 19, the
     * index becomes 20, fails the bound check, drops back to 19 and a toast appears.
     */
    public void nextItem(){

        index_position++;
        if(index_position<ListQuotesActivity.quotes.size()){
            setTexts(index_position);
            // From index 11 (shown as quote 12) the rating request appears once;
            // shareSavingPreferences writes the "rated" key, so later contains checks skip it.
            if(index_position > 10 ){
                if (!settings.contains("rated")) {
                    shareSavingPreferences();
                }
            }
        }
        else{
            // stay on the last quote
            index_position--;
            Toast.makeText(this, "Swipe backwards. You have reached end", Toast.LENGTH_SHORT).show();
        }
        itemNumber();
        textView.scrollTo(0,0);
        // The interstitial is shown on every forward attempt while it is loaded, including at the
        // end of the list.
        if (interstitialAd.isLoaded()) {interstitialAd.show();}
    }

    /**
     * Any exception, such as an out-of-range index, is swallowed, and the previous text and desc
     * stay in place.
     */
    private void setTexts(int position){
        // this sets text on the details page, used for left/ right swipe
        try {
            QuoteObject quoteObject = (QuoteObject) ListQuotesActivity.quotes.get(position);  // gets the current instance of the quoteobject from arraylist
            desc = quoteObject.getDescription();
            txtView.setText(desc);
        }catch (Exception e){
        }
    }


    /**
     * Steps back one quote. At index 0 it stays put and shows a toast; the counter and scroll are
     * refreshed in both cases.
     */
    public void previousItem(){

        if(index_position>0) {
            index_position--;
            setTexts(index_position);
        }
        else{Toast.makeText(this, "Swipe forward. You have reached start", Toast.LENGTH_SHORT).show();}
        itemNumber();
        textView.scrollTo(0,0);
    }
    /**
     * Writes index_position plus one, so index 0 shows "1".
     */
    private void itemNumber(){
        // just indicates the number of the current position vs total number of sms
        int itemnumber= index_position+1;
        TextView itemNumber= (TextView) findViewById(R.id.textViewItemNumber);
        itemNumber.setText(""+itemnumber);
    }

    private void skipToNumber(View view){
        // function to skip to a number. This will help people find a number fast.
        AlertDialog.Builder alert= new AlertDialog.Builder(this);
        final EditText edittext = new EditText(this);
        edittext.setInputType(InputType.TYPE_CLASS_NUMBER);
        alert.setMessage("Please enter number to skip to ");
        alert.setTitle("To Skip Quotes");

        alert.setView(edittext);
        alert.setPositiveButton("Skip", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                try{
                if(edittext.getText().toString()!=""){
                    // The entry is one-based: typing 5 gives index 4, which shows the fifth quote
                    // with a counter of 5.
                    int number= Integer.parseInt(edittext.getText().toString())-1;
                    // Typing 0 gives -1, and a number above the list size fails the upper bound;
                    // both only show the toast. Empty or overlong input makes parseInt throw, and
                    // the catch below ignores it.
                    if(number<ListQuotesActivity.quotes.size()&& number>=0){
                        index_position= number;
                        setTexts(index_position);
                        itemNumber();
                    }
                    else{
                        Toast.makeText(DetailsPage.this, "You have entered a number greater than number of" +
                                " quotes or a zero. TRY AGAIN", Toast.LENGTH_LONG).show();
                    }
                }}
                catch(Exception e){}
            }
        });

        alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // Canceled.
            }
        });
        alert.show();
    }

    /**
     * Opens CustomDialogClass with the current desc, on a transparent window background.
     */
    private void copyClick(View view){

        CustomDialogClass cdd=new CustomDialogClass(DetailsPage.this, desc ); // custom dialog
        cdd.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        cdd.show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.detailspage, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        // Each handled item returns true; any other id goes to the superclass.
        if (id == R.id.share) {
            shareMethod();
        }
        else if( id== R.id.rateme){
            rate();
        }
        else if(id== R.id.favoritos) {
            Intent favo = new Intent(this, Favorites.class);
            startActivity(favo);
        }
        else if(id==R.id.addtofav){
            favMethod();

        }
        else if(id==R.id.moreapps){
            moreAppsMethod();
        }
        else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    private void favMethod(){
        // method to add item to favorite items list
        // contains the logic that replicates one-time-add feature
        DatabaseClass dc = new DatabaseClass(this);
        // The lookup and the insert both use the description of the quote at index_position. A
        // true result from checkIfExists leads to the insert; a false one leads to the "already"
        // message.
        boolean check = DatabaseClass.checkIfExists(((QuoteObject) ListQuotesActivity.quotes.get(index_position)).getDescription());
        if (check) {
            dc.addQuote(((QuoteObject) ListQuotesActivity.quotes.get(index_position)).getDescription(), author);
            String message= "Quote added to Favorites list";
            showAlert(message);
        } else {
            String message= "Quote ALREADY favorited";
            showAlert(message);
        }
    }

    private void showAlert(String message){

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Info:");
        builder.setMessage(message);
        builder.setCancelable(true);

        final AlertDialog closedialog = builder.create();

        closedialog.show();
        // After 3000 ms the timer task dismisses the dialog and cancels the timer, which ends the
        // timer's thread; because the dialog is cancelable, the user can close it sooner.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                closedialog.dismiss();
                timer.cancel(); //this will cancel the timer of the system
            }
        }, 3000);
    }
    private void moreAppsMethod() {

        // method to offer more apps from the same publisher
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle("MORE APPS?");
        alert.setMessage("Check more of ExampleDev apps");

        alert.setNegativeButton("No, Thanks", new DialogInterface.OnClickListener(){
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        alert.setPositiveButton("Yes", new DialogInterface.OnClickListener(){
            @Override
            public void onClick(DialogInterface dialog, int which) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(storepathurl)));
            }
        });
        alert.create();
        alert.show();
    }

    /**
     * Tries the market: scheme first. If no app handles it, the ActivityNotFoundException leads to
     * the web page for the same package id. Both start for a result under REQUESTCODE.
     */
    private void humbleRequest() {

        // method to ask humble request to rate app
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle("HUMBLE REQUEST to Rate App");
        alert.setMessage("We have interrupted your app usage to humbly request you to rate our " +
                "application. This is a one-time request irrespective of option you take below. " +
                "Click RATE APP now to rate application.");

        alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        alert.setPositiveButton("RATE APP", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivityForResult(goToMarket, REQUESTCODE);
                } catch (ActivityNotFoundException e) {
                    startActivityForResult(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())),
                            REQUESTCODE);
                }
            }
        });
        alert.create();
        alert.show();
    }
    /**
     * Same store flow as humbleRequest, but reached from the menu and not tied to the "rated"
     * preference.
     */
    private void rate() {
        // method to let the user rate the app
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
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivityForResult(goToMarket, REQUESTCODE);
                } catch (ActivityNotFoundException e) {
                    startActivityForResult(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())),
                            REQUESTCODE);
                }
            }

        });
        alert.create();
        alert.show();
    }

    @Override
    protected void onActivityResult(int requestcode , int resultCode, Intent data) {
        super.onActivityResult(requestcode,  resultCode, data);
        // The thanks toast needs both the store request code and RESULT_OK; a cancelled or other
        // result shows nothing.
        if(requestcode == REQUESTCODE && resultCode == RESULT_OK) {
            Toast.makeText(this, "Thank you for rating this application", Toast.LENGTH_LONG).show();

        }

    }

    /**
     * Offers the current quote text as plain text in a "Share" chooser.
     */
    private void shareMethod(){
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        // desc is the last text that setTexts set.
        sendIntent.putExtra(Intent.EXTRA_TEXT, desc);
        sendIntent.setType("text/plain");
        startActivity(Intent.createChooser(sendIntent,"Share"));
    }

    /**
     * show() does not wait for a choice, so the "rated" key is written at once, whatever button is
     * picked, which keeps the request to one time.
     */
    private void shareSavingPreferences() {
        humbleRequest();
        SharedPreferences.Editor edit = settings.edit();
        edit.putString("rated", "rated");
        edit.commit();
    }

}
