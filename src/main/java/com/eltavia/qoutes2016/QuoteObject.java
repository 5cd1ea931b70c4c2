/*
 * One parsed quote. The parser fills both fields, but only the description has a getter, so the
 * title is never read back.
 */
package com.eltavia.qoutes2016;

/**
 * One quote read from a category file: its title and its text.
 */
public class QuoteObject {
    private String title;
    private String description;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }
}
