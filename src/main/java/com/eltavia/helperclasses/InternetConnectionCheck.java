/*
 * Probes one address on a background thread and writes the outcome into the static
 * ListQuotesActivity.isConnected flag, which other code reads later. The system property lets a
 * test point the probe at a local server.
 */
package com.eltavia.helperclasses;

import android.os.AsyncTask;

import com.eltavia.qoutes2016.ListQuotesActivity;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Sets ListQuotesActivity.isConnected to whether the address answers. The address is the system
 * property connection.check.url, by default Google's home page.
 */
public class InternetConnectionCheck extends AsyncTask<Void, Void, Void> {

    @Override
    protected Void doInBackground(Void... params) {
        String address = System.getProperty("connection.check.url", "https://www.google.com");
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
            // Each wait is capped at three seconds, so an unreachable host ends in a timeout. A
            // timeout is an IOException, so it lands in the catch as not connected.
            connection.setConnectTimeout(3000);
            connection.setReadTimeout(3000);
            ListQuotesActivity.isConnected = connection.getResponseCode() == HttpURLConnection.HTTP_OK;
            connection.disconnect();
        } catch (IOException e) {
            ListQuotesActivity.isConnected = false;
        }
        return null;
    }
}
