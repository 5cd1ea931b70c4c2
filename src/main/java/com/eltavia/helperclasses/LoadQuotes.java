/*
 * Reads one asset file through XmlPullParserHandler off the main thread, then calls back into the
 * screen that started it, which redraws its list.
 */
package com.eltavia.helperclasses;

import android.content.Context;
import android.os.AsyncTask;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads one category file from the assets into ListQuotesActivity.quotes in the background, then
 * tells the listener on the main thread.
 */
public class LoadQuotes extends AsyncTask<Void, Void, Void> {
    private Context context;
    private UpdateRecyclerViewListener listener;
    private String filename;

    public LoadQuotes(Context context, UpdateRecyclerViewListener listener, String filename) {
        this.context = context;
        this.listener = listener;
        this.filename = filename;
    }

    @Override
    protected Void doInBackground(Void... params) {
        // Try-with-resources closes the stream whether parsing ends normally or not.
        try (InputStream is = context.getAssets().open(filename)) {
            return new XmlPullParserHandler().parse(is);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        // This runs even when the file could not be opened, because a failed read also ends in
        // return null. The listener therefore has to cope with whatever the list holds.
        listener.updateAdapter();
    }

    public interface UpdateRecyclerViewListener {
        void updateAdapter();
    }
}
