/*
 * Holds one saved favorite. The id is the database row key that Favorites passes to
 * DatabaseClass.deleteQuote, and the author can be set but is never read back.
 */
package com.eltavia.qoutes2016;

/**
 * One row of the favorites table.
 */
public class FavoriteQuote {
    private int id;
    private String quote;
    private String author;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getQuote() {
        return quote;
    }

    public void setQuote(String quote) {
        this.quote = quote;
    }

    public void setAuthor(String author) {
        this.author = author;
    }
}
