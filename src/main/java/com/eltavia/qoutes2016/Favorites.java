/*
 * Loads all favorites from DatabaseClass into the static favs list and builds the rows from it in
 * the same order, so a row position is also an index into favs. A tap passes that shared index to
 * FullView, and a long press uses it to pick the quote to remove. After a removal, both the list
 * and the adapter are rebuilt from the database.
 */
package com.eltavia.qoutes2016;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;

/**
 * Lists the favorite quotes. A tap opens FullView on one; a long press offers to remove it.
 */
public class Favorites extends AppCompatActivity {
    /**
     * Read by FullView, which steps through it by index.
     */
    public static ArrayList<FavoriteQuote> favs = new ArrayList<>();
    private ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorites);

        Toolbar toolbar = (Toolbar) findViewById(R.id.custom_toolbar);
        setSupportActionBar(toolbar);
        setTitle("Favorites");
        toolbar.setNavigationIcon(R.drawable.backarrow);
        toolbar.setNavigationContentDescription("Go Back");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // DatabaseClass's static methods need an instance to have opened the database.
        new DatabaseClass(this);
        listView = (ListView) findViewById(R.id.favoritesList);
        showFavorites();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the position travels in the intent. FullView looks the quote up in favs, so
                // favs must still hold the list shown here.
                startActivity(new Intent(Favorites.this, FullView.class).putExtra("position", position));
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                removeDialog(favs.get(position));
                // Returning true consumes the long press, so the ordinary item click does not also
                // open FullView.
                return true;
            }
        });
    }

    private void showFavorites() {
        // favs is replaced with a new list rather than edited, so its positions stay in step with
        // the adapter built just below.
        favs = DatabaseClass.getFavoriteQuotes();
        ArrayList<String> texts = new ArrayList<>();
        for (FavoriteQuote fav : favs) {
            texts.add(fav.getQuote());
        }
        listView.setAdapter(new ArrayAdapter<>(this, R.layout.quote_list_item, R.id.quote_tv, texts));
    }

    private void removeDialog(final FavoriteQuote fav) {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle("Remove from favorites?");
        alert.setMessage(fav.getQuote());
        // The handler is empty: the button closes the dialog and nothing is deleted.
        alert.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        alert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                DatabaseClass.deleteQuote(fav.getId());
                // Reloads from the database so the deleted row disappears and the indices in favs
                // match the new rows.
                showFavorites();
            }
        });
        alert.show();
    }
}
