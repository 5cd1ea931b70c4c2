/*
 * Reads an XML stream of item elements into the shared ListQuotesActivity.quotes list, which it
 * empties first. A start tag named item creates a new QuoteObject. Each text event keeps the
 * latest text, and the end tags of title and description copy it into the current quote with
 * whitespace collapsed. The end of an item appends the quote. Any exception is printed and stops
 * parsing, leaving the items read so far in the list.
 */
package com.eltavia.helperclasses;

import com.eltavia.qoutes2016.ListQuotesActivity;
import com.eltavia.qoutes2016.QuoteObject;

import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class XmlPullParserHandler {
    int indexme;
    private String text;
    private QuoteObject quote;

    public Void parse(InputStream is) {

        ListQuotesActivity.quotes.clear();
        try{
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XmlPullParser parser = factory.newPullParser();

            parser.setInput(is, null);

            int eventType = parser.getEventType();

            while(eventType != XmlPullParser.END_DOCUMENT){

                // getName is null for text events; tagname is only read in the tag cases.
                String tagname = parser.getName();

                switch(eventType){
                    case XmlPullParser.START_TAG:
                        if(tagname.equalsIgnoreCase("item")){
                            quote = new QuoteObject();
                        }
                        break;
                    case XmlPullParser.TEXT:
                        text = parser.getText();

                        break;
                    case XmlPullParser.END_TAG:
                        if(tagname.equalsIgnoreCase("item")){
                            ListQuotesActivity.quotes.add(quote);

                        }else if(tagname.equalsIgnoreCase("description")){
                            indexme++;
                            // Trimming and collapsing whitespace runs turn "  Love\n  is  kind "
                            // into "Love is kind".
                            quote.setDescription(text.trim().replaceAll("\\s+"," ") );
                        }
                else if(tagname.equalsIgnoreCase("title")){
                quote.setTitle(text.trim().replaceAll("\\s+"," ") );
            }
                break;

                    default:
                        break;
                }

                eventType = parser.next();
            }
    }
         catch(Exception e){
        e.printStackTrace();
    }

    // The return type is Void, so null is the only value returned; results reach callers only
    // through the shared list.
    return null;
    }
}
