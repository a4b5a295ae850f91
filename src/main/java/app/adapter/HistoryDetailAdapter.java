/*
 * Shows history entries in a RecyclerView, one row per entry with its introduction text, and
 * reports taps through OnHistoryActionListener. The caller hands over a list with setItems. The
 * adapter keeps that same list object and removes entries from it itself when a row's delete icon
 * is tapped. It then tells the RecyclerView and the listener, in that order. A tap elsewhere on
 * the row only passes the entry to the listener.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.syratro.syratro.layout.FontTextView;
import com.syratro.syratro.model.HistoryDetailTopItem;

import java.util.ArrayList;
import java.util.List;

import app.helper.Logger;
import app.resources2.LayoutIds;
import app.resources2.ViewIds;

public class HistoryDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnHistoryActionListener {
        void onItemClick(HistoryDetailTopItem item);

        /**
         * Gets the entry already removed from the adapter's list, and the position it had when the
         * tap happened.
         */
        void onRemoveItem(HistoryDetailTopItem item, int position);
    }

    private Context context;
    private OnHistoryActionListener listener;
    /**
     * Raw list; every element must be a HistoryDetailTopItem, since onBindViewHolder casts without
     * checking.
     */
    private List items = new ArrayList<>();

    public HistoryDetailAdapter(Context context, OnHistoryActionListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setItems(List items) {
        // Stores the caller's list itself, so later deletions here also change that list.
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewGroup group = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(LayoutIds.history_detail_top_item,
                parent, false);
        return new HistoryViewHolder(group);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The item is captured per bind, so a row tap reports the entry bound at that moment.
        HistoryDetailTopItem item = (HistoryDetailTopItem) items.get(position);
        HistoryViewHolder historyViewHolder = (HistoryViewHolder) holder;
        historyViewHolder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(item);
                }
            }
        });

        historyViewHolder.introView.setText(item.getIntroduction());

        historyViewHolder.deleteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The position is read at tap time, because earlier deletions shift rows and
                    // the position given to onBindViewHolder may be stale.
                    int adapterPosition = holder.getBindingAdapterPosition();
                    if (adapterPosition != RecyclerView.NO_POSITION) {

                        if (adapterPosition >= 0 && adapterPosition < items.size()) {
                            // The list is changed before notifyItemRemoved, so the RecyclerView
                            // sees the new count when it lays out.
                            HistoryDetailTopItem removed = (HistoryDetailTopItem) items.remove(adapterPosition);
                            notifyItemRemoved(adapterPosition);
                            // Gets the item actually removed and its position at click time.
                            listener.onRemoveItem(removed, adapterPosition);
                        } else {
                            // A position outside the list is only logged, and nothing is removed
                            // or reported.
                            Logger.getInstance().log("Invalid position: " + adapterPosition + ", size=" + items.size());
                        }
                    }
                }

            }
        });
    }

    public class HistoryViewHolder extends RecyclerView.ViewHolder {

        LinearLayout container;
        FontTextView introView;
        ImageView deleteIcon;

        public HistoryViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(ViewIds.history_container);
            introView = itemView.findViewById(ViewIds.history_intro);
            deleteIcon = itemView.findViewById(ViewIds.history_delete);
        }
    }
}
