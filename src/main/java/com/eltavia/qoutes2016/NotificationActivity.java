/*
 * Shows the most recent notification's title and body, with an ad below. Values saved in default
 * shared preferences are read first and are replaced by intent extras when those are present. The
 * result is saved back, so opening the screen with no extras repeats the last notification. An
 * empty body opens a dialog instead of leaving a blank page, and leaving the screen returns to
 * FirstPage.
 */
package com.eltavia.qoutes2016;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.NativeExpressAdView;

public class NotificationActivity extends AppCompatActivity {
    public static String title = "";
    public static String body = "";
    TextView authorView;
    TextView quoteView;
    private LinearLayout linearLayout;
    private NativeExpressAdView nativeExpressAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);

        Toolbar toolbar = (Toolbar) findViewById(R.id.custom_toolbar);
        setSupportActionBar(toolbar);
        setTitle("Notification");
        toolbar.setNavigationIcon(R.drawable.backarrow);
        toolbar.setNavigationContentDescription("Back from notification");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        SharedPreferences pre = PreferenceManager.getDefaultSharedPreferences(this);
        title = pre.getString("title", "");
        body = pre.getString("body", "");

        Bundle bundle = getIntent().getExtras();

        if (bundle != null) {
            title = bundle.getString("title");
            body = bundle.getString("body");
        }
        authorView = (TextView) findViewById(R.id.author);
        quoteView = (TextView) findViewById(R.id.quote);
        authorView.setText(" ~" + title);
        quoteView.setText(body);

        // Empty means neither the extras nor the preferences held a body, since the stored default
        // is an empty string.
        if (body.isEmpty()) {
            alertDialog();
        }

        //storing shared prefs
        SharedPreferences.Editor pre_edit = PreferenceManager.getDefaultSharedPreferences(this).edit();
        pre_edit.putString("title", title);
        pre_edit.putString("body", body);
        pre_edit.apply();

        if (nativeExpressAdView != null) {
            nativeExpressAdView.clearAnimation();
        }

        linearLayout = (LinearLayout) findViewById(R.id.adPanel);
        nativeExpressAdView = new NativeExpressAdView(this);
        // Clearing the panel first leaves only the ad added below in it.
        linearLayout.removeAllViews();
        nativeExpressAdView = new NativeExpressAdView(this);
        // FULL_WIDTH stretches the ad across the panel at a height of 250 dp.
        nativeExpressAdView.setAdSize(new AdSize(AdSize.FULL_WIDTH, 250));
        nativeExpressAdView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        nativeExpressAdView.loadAd(new AdRequest.Builder().build());
        nativeExpressAdView.bringToFront();
        linearLayout.addView(nativeExpressAdView);
    }

    private void alertDialog() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(NotificationActivity.this);
        alertDialog.setTitle("Notifications Alert");
        alertDialog.setMessage("No notification at the moment. We will show notification at this panel when we send one.");
        alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Calls the superclass back handling directly, so this screen finishes without the
                // FirstPage launch in the override below.
                NotificationActivity.super.onBackPressed();
            }
        });
        alertDialog.show();
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(NotificationActivity.this, FirstPage.class);
        // CLEAR_TOP reuses an existing FirstPage in the task and drops the activities above it,
        // this one included.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }
}
