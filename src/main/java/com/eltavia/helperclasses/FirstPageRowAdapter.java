/*
 * Shows a fixed list of category titles as list rows, each with the title and a lowercase "Click
 * to enjoy" subtitle under it. The static names and filenames arrays are parallel: entry i of one
 * matches entry i of the other, ten of each.
 */
package com.eltavia.helperclasses;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.eltavia.qoutes2016.QuoteObject;
import com.eltavia.qoutes2016.R;

import java.util.List;

public class FirstPageRowAdapter extends ArrayAdapter<String> {
    public static String [] names = {"Romance Status","Loving Status",
            "I love You Status","Unrequited Love Status","True Love Status",
            "Real Love Status","Love Hurt Status","Inspirational Love Status",
            "Falling In Love Status","Being In Love Status"};
    public static final String [] filenames = {"1","2","3","4","5","6","7","8","9","10"};
    List<QuoteObject> employees;
    public FirstPageRowAdapter(Context context, String[] names) {
        super(context, R.layout.custom_firstpage_row, names);

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is never reused, so each row's text
        // is set from scratch.
        View customview = LayoutInflater
                .from(getContext())
                .inflate(R.layout.custom_firstpage_row,parent,false);
        final String singlename = getItem(position);
        TextView textView = (TextView)customview.findViewById(R.id.textView);
        TextView smallView = (TextView)customview.findViewById(R.id.smalltextview);
        textView.setText(singlename);
        // For "Loving Status" the subtitle reads "Click to enjoy loving status".
        smallView.setText("Click to enjoy "+ singlename.toLowerCase());
        return customview;
    }
}
