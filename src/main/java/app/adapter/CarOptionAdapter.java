/*
 * Displays a list of car option entries as rows with an icon and a caption, and reports any tap on
 * a row to one shared listener. getItemViewType assigns type 1 only to DortaliaFeaturesItem
 * entries, onCreateViewHolder inflates the option row layout for that type, and onBindViewHolder
 * sends type-1 holders to bindOption. bindOption picks the icon and caption from the item's type
 * string and hides rows whose type it does not recognise. The list, context and listener come in
 * through the constructor and are held for the adapter's lifetime.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.teldevik.syratro.R;
import com.syratro.syratro.layout.FontTextView;
import com.syratro.syratro.model.DortaliaFeaturesItem;

import java.util.List;

/**
 * Shows the option entries of a mixed list. Only DortaliaFeaturesItem entries map to view type 1 and
 * get a row layout.
 */
public class CarOptionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type used for option rows; getItemViewType, onBindViewHolder and onCreateViewHolder all
     * compare against 1.
     */
    protected final int viewType = 1;
    /**
     * Mixed list of objects; only DortaliaFeaturesItem entries are drawn as option rows.
     */
    private List<Object> items;
    private Context context;
    private OptionClickListener listener;

    public CarOptionAdapter(Context context, List<Object> items, OptionClickListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows no rows.
        if (items != null) {
            return items.size();
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        if (items.get(position) instanceof DortaliaFeaturesItem) {
            return viewType;
        }
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The local variable hides the field; the type comes from the holder, which matches what
        // getItemViewType returned for the item that was bound to it.
        int viewType = holder.getItemViewType();
        if (viewType == 1) {
            bindOption(holder, position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case 1:
                ViewGroup v1 = (ViewGroup) inflater.inflate(R.layout.world_car_option_layout, parent, false);
                viewHolder = new OptionViewHolder(v1);
                break;
            default:
                viewHolder = null;
                break;
        }
        return viewHolder;
    }

    /**
     * Recycled holders keep the icon, text and visibility from earlier items, so each recognised
     * branch sets all of them again. For example, a holder last used for "wifi" and then reused
     * for "pickup_eta" gets its icon hidden and cleared and its caption replaced.
     */
    private void bindOption(RecyclerView.ViewHolder holder, int position) {
        DortaliaFeaturesItem dortaliaFeaturesItem = (DortaliaFeaturesItem) items.get(position);
        OptionViewHolder itemHolder = (OptionViewHolder) holder;
        if (dortaliaFeaturesItem.getType().equals("pickup_eta")) {
            itemHolder.icon.setVisibility(View.GONE);
            itemHolder.icon.setImageDrawable(null);
            // The caption is the value, a space, then a localised string; a value of "5" gives "5
            // " followed by that string.
            String title = dortaliaFeaturesItem.getValue() + " " + context.getString(R.string.world_away_time_message);
            itemHolder.title.setText(title);
            itemHolder.container.setVisibility(View.VISIBLE);
        } else if (dortaliaFeaturesItem.getType().equals("max-number-of-passengers")) {
            itemHolder.icon.setVisibility(View.VISIBLE);
            itemHolder.icon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.dortalia_options_passengers));
            // Same pattern as the pickup caption: a value of "4" gives "4 " followed by the seats
            // string.
            String title = dortaliaFeaturesItem.getValue() + " " + context.getString(R.string.world_car_seats_message);
            itemHolder.title.setText(title);
            itemHolder.container.setVisibility(View.VISIBLE);
        } else if (dortaliaFeaturesItem.getType().equals("max-suitcases")) {
            itemHolder.icon.setVisibility(View.VISIBLE);
            itemHolder.icon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.dortalia_options_suitcases));
            itemHolder.title.setText(dortaliaFeaturesItem.getValue());
            itemHolder.container.setVisibility(View.VISIBLE);
        } else if (dortaliaFeaturesItem.getType().equals("wheelchair-accessible")) {
            itemHolder.icon.setVisibility(View.VISIBLE);
            itemHolder.icon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.dortalia_options_wheelchair));
            // Only the icon is shown for this type; the caption is emptied so text from a recycled
            // row does not remain.
            itemHolder.title.setText(null);
            itemHolder.container.setVisibility(View.VISIBLE);
        } else if (dortaliaFeaturesItem.getType().equals("wifi")) {
            itemHolder.icon.setVisibility(View.VISIBLE);
            itemHolder.icon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.dortalia_options_wifi));
            itemHolder.title.setText(null);
            itemHolder.container.setVisibility(View.VISIBLE);
        } else if (dortaliaFeaturesItem.getType().equals("rating")) {
            itemHolder.icon.setVisibility(View.VISIBLE);
            itemHolder.icon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.dortalia_options_rating));
            itemHolder.title.setText(dortaliaFeaturesItem.getValue());
            itemHolder.container.setVisibility(View.VISIBLE);
        } else if (dortaliaFeaturesItem.getType().equals("spacer")) {
            itemHolder.icon.setVisibility(View.VISIBLE);
            itemHolder.icon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.dortalia_options_ellipse));
            itemHolder.title.setText(null);
            itemHolder.container.setVisibility(View.VISIBLE);
        } else {
            // Unknown types hide the whole row, but the click listener below is still attached to
            // it.
            itemHolder.container.setVisibility(View.GONE);
        }
        // A new listener is set on every bind and replaces the one from the holder's previous
        // item; each row calls the same callback, which gets no position.
        itemHolder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onOptionClick();
            }
        });
    }

    public interface OptionClickListener {
        void onOptionClick();
    }

    /**
     * Looks up the container, icon and title views once when the holder is created, so binding
     * does not search the view tree again.
     */
    public class OptionViewHolder extends RecyclerView.ViewHolder {
        LinearLayout container;
        ImageView icon;
        FontTextView title;

        public OptionViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.car_option_layout);
            icon = itemView.findViewById(R.id.car_option_image);
            title = (FontTextView) itemView.findViewById(R.id.car_option_title);
        }
    }
}
