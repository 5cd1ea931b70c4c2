/*
 * Feeds a RecyclerView from one list that mixes quote objects and native ad views. getItemViewType
 * picks the row kind from each element's class, onCreateViewHolder inflates the matching layout,
 * and onBindViewHolder either moves the ad view into its card or sets the quote text and a click
 * handler. Clicks go to the OnItemClickListener passed in with the list, along with the quote and
 * its current adapter position.
 */
package com.eltavia.helperclasses;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.NativeExpressAdView;
import com.eltavia.qoutes2016.QuoteObject;
import com.eltavia.qoutes2016.R;

import java.util.ArrayList;

public class ListQuotesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final int QUOTE_TYPE = 0;
    private final int NATIVE_TYPE = 1;
    private OnItemClickListener listener;
    private Context context;
    /**
     * Raw list whose elements must each be a QuoteObject or a NativeExpressAdView; anything else
     * fails the cast in onBindViewHolder.
     */
    private ArrayList quotes;

    public ListQuotesAdapter(Context context, ArrayList quotes, OnItemClickListener listener) {
        this.context = context;
        this.quotes = quotes;
        this.listener = listener;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case NATIVE_TYPE:
                View n_view = LayoutInflater.from(parent.getContext()).inflate(R.layout.native_item, parent, false);
                holder = new NativeAdHolder(n_view);
                break;
            default:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.quote_list_item, parent, false);
                holder = new QuoteHolder(view);
        }

        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        // The class is compared exactly, so only a NativeExpressAdView itself becomes an ad row
        // and every other element is treated as a quote.
        return quotes.get(position).getClass() == NativeExpressAdView.class ? NATIVE_TYPE : QUOTE_TYPE;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            case NATIVE_TYPE:
                NativeExpressAdView nativeExpressAdView = (NativeExpressAdView)quotes.get(position);
                NativeAdHolder nativeAdHolder = (NativeAdHolder)holder;
                ViewGroup adCardView = (ViewGroup) nativeAdHolder.itemView;
                // The card may still hold an ad from an earlier bind, so it is emptied first.
                adCardView.removeAllViews();
                // A view can have only one parent, so the ad is detached from any card it sat in
                // before; addView would throw otherwise.
                if (nativeExpressAdView.getParent() != null) {
                    ((ViewGroup) nativeExpressAdView.getParent()).removeView(nativeExpressAdView);
                }
                adCardView.addView(nativeExpressAdView);
                break;
            default:
                final QuoteObject quoteObject = (QuoteObject)quotes.get(position);
                QuoteHolder quoteHolder = (QuoteHolder)holder;
                // The listener is attached again on each bind, replacing the one from the quote
                // this holder showed before.
                quoteHolder.bind(quoteObject, listener);
                quoteHolder.textView.setText(quoteObject.getDescription());

        }
    }



    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return quotes != null ? quotes.size():0;
    }

    public interface OnItemClickListener {
        void OnItemClick(QuoteObject quote, int position);
   }

    private class NativeAdHolder extends RecyclerView.ViewHolder {
        public NativeAdHolder(View itemView) {
            super(itemView);
        }
    }


    private class QuoteHolder extends RecyclerView.ViewHolder{
        TextView textView;
        public QuoteHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.quote_tv);
        }

        private void bind(final QuoteObject quoteObject, final OnItemClickListener listener){
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time rather than bind time, so it follows
                    // later moves; it is -1 (NO_POSITION) if the row has already been removed.
                    listener.OnItemClick(quoteObject, getAdapterPosition());
                }

            });
        }
    }

}
