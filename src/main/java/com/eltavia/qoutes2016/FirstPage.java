/*
 * Home screen that lists the quote categories from FirstPageRowAdapter and opens
 * ListQuotesActivity with the chosen category's filename and title. On a fresh start it first
 * checks its launch intent for notification extras and, if present, joins them into one message
 * for NotificationActivity. The first launch also subscribes to the "dailysms" messaging topic and
 * records that in default preferences. Back asks the user to rate or exit, and the menu leads to
 * favorites, notifications, settings and a store page.
 */
package com.eltavia.qoutes2016;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.eltavia.helperclasses.FirstPageRowAdapter;

public class FirstPage extends AppCompatActivity {
    public static final String storepathurl= "https://play.google.com/store/search?q=pub:ExampleDev";
    private FirebaseAnalytics mFirebaseAnalytics;
    String filename;

    /**
     * Filled by checkIntent from the launch extras and passed on to NotificationActivity.
     */
    String title = "";
    String content = "";
    String comment = "";
    /**
     * Read from the "neverset" default preference; it is false only until a launch has run the
     * topic subscription.
     */
    boolean neverset;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs on a fresh start only, so a recreated screen does not reopen the notification. It
        // runs before the layout is set; NotificationActivity opens on top while this screen still
        // builds its list.
        if(savedInstanceState==null) checkIntent();
        setContentView(R.layout.activity_first_page);

        // The default is false, so the first launch subscribes and then stores true; apply saves
        // in the background, and later launches skip the block.
        neverset = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("neverset", false);
        if(!neverset){
            FirebaseMessaging.getInstance().subscribeToTopic("dailysms");
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
            editor.putBoolean("neverset", true);
            editor.apply();
        }
        Toolbar toolbar = (Toolbar) findViewById(R.id.custom_toolbar);
        setSupportActionBar(toolbar);

        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        ListAdapter listAdapter = new FirstPageRowAdapter(this, FirstPageRowAdapter.names);
        ListView listView = (ListView) findViewById(R.id.listView);
        listView.setAdapter(listAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes both filenames and names, so the two arrays must line up entry
                // for entry.
                filename = FirstPageRowAdapter.filenames[position];
                Intent intent = new Intent(FirstPage.this, ListQuotesActivity.class);
                intent.putExtra("filename",  filename);
                intent.putExtra("title",  FirstPageRowAdapter.names[position]);
                startActivity(intent);
            }
        });

    }

    /**
     * Acts only when a "title" or "body" extra is present.
     */
    private void checkIntent() {
        Intent intent= getIntent();
        if((intent.getStringExtra("title")!=null)||( intent.getStringExtra("body"))!=null)
        {
            try {
                title= intent.getStringExtra("title");
                // body and then body0 to body7 are joined, each followed by a space. Null parts
                // are skipped, while an empty part is added and ends the loop. Example: body "A",
                // body0 "B" and body1 "" give "A B  " before the newline.
                content= intent.getStringExtra("body")!=null ? intent.getStringExtra("body")+" " : "";

                String part;
                for(int i=0; i<= 7; i++){
                    part = intent.getStringExtra("body"+i);
                    if(part!=null){
                        content= content+ part+" ";
                        if(part.isEmpty()){
                            break;
                        }
                    }
                }
                content= content+"\n";
                // The comment is built the same way from "other" and other0 to other15.
                comment = intent.getStringExtra("other")!=null ? intent.getStringExtra("other")+" " : "";
                for(int i=0; i<=15; i++){
                    part= intent.getStringExtra("other"+i);
                    if(part!=null){
                        comment= comment+ part+" ";
                        if (part.isEmpty()){
                            break;
                        }
                    }
                }
            }catch (Exception e){}
            // The newline is always appended, so content is non-empty whenever the try block
            // reached that step; title can still be null if only body was sent.
            if(!content.isEmpty()){
                Intent inte= new Intent(this, NotificationActivity.class);
                inte.putExtra("title", title);
                inte.putExtra("body", content);
                inte.putExtra("other", comment);
                // CLEAR_TOP finishes any activities above an existing NotificationActivity in the
                // task and brings it forward.
                inte.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // keep the notification screen out of the history stack
                inte.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                startActivity(inte);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back never leaves directly: the dialog offers to rate, stay, or exit.
        AlertDialog.Builder alert= new AlertDialog.Builder(this);
        alert.setTitle(R.string.app_name);
        alert.setMessage("Please rate us!");

        alert.setNeutralButton("RATE APP", new DialogInterface.OnClickListener(){
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Tries the market: scheme first, then the web page if no store app handles it;
                // finish runs either way.
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                }
                dialog.dismiss();
                finish();
            }
        });
        // No just closes the dialog and keeps the screen open.
        alert.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        alert.setPositiveButton("Exit", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        });
        alert.create();
        alert.show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        // Favorites and settings start with NO_HISTORY, so they leave the back stack once the user
        // navigates away from them.
        if (id == R.id.favoritos) {
            Intent favo= new Intent(FirstPage.this, Favorites.class);
            favo.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            startActivity(favo);
        }else {
            // notif and settings start their screens and then still return the superclass result;
            // only favoritos and moreapps return true directly.
            if(id==R.id.notif){
                Intent inte= new Intent(this, NotificationActivity.class);
                startActivity(inte);
            }else if(id== R.id.moreapps){
                moreAppsMethod();
                return true;
            }
            else if(id== R.id.settings){
                Intent settings = new Intent(this, SettingsActivity.class);
                settings.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                startActivity(settings);
            }
            return super.onOptionsItemSelected(item);
        }

        return true;
    }
    /**
     * Only Yes opens storepathurl; No, Thanks just closes the dialog.
     */
    private void moreAppsMethod() {
        // method to offer more apps from the same publisher
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle("MORE APPS?");
        alert.setMessage("Check our other applications");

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

}
