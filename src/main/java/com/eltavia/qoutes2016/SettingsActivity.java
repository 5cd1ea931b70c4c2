/*
 * Shows the daily-notification switch from the stored "dailysms" preference. On each change it
 * subscribes to or unsubscribes from the Firebase topic of the same name and saves the new state.
 */
package com.eltavia.qoutes2016;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CompoundButton;

import com.google.firebase.messaging.FirebaseMessaging;

/**
 * One switch for the daily notifications: on keeps the "dailysms" topic subscription that
 * FirstPage makes on first launch, off drops it.
 */
public class SettingsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        Toolbar toolbar = (Toolbar) findViewById(R.id.custom_toolbar);
        setSupportActionBar(toolbar);
        setTitle("Settings");
        toolbar.setNavigationIcon(R.drawable.backarrow);
        toolbar.setNavigationContentDescription("Go Back");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        SwitchCompat dailySwitch = (SwitchCompat) findViewById(R.id.dailySwitch);
        // The state is set before the listener is attached, so restoring it does not itself
        // subscribe or unsubscribe. The default of true matches a user who never opened this
        // screen, since the first launch subscribes.
        dailySwitch.setChecked(PreferenceManager.getDefaultSharedPreferences(this).getBoolean("dailysms", true));
        dailySwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    FirebaseMessaging.getInstance().subscribeToTopic("dailysms");
                } else {
                    FirebaseMessaging.getInstance().unsubscribeFromTopic("dailysms");
                }
                // Saved after the topic call so the switch reopens in the last chosen position;
                // apply writes in the background.
                PreferenceManager.getDefaultSharedPreferences(SettingsActivity.this).edit()
                        .putBoolean("dailysms", isChecked).apply();
            }
        });
    }
}
