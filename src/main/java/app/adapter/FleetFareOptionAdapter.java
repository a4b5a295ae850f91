/*
 * Shows fleet fare car options as rows that are either on or off, each with its own icon, title
 * and check mark. The list starts out null because the constructor takes none, so the list is
 * empty until setItems is called. onBindViewHolder chooses a title string and an on/off icon pair
 * from the option id, and bindOption paints the row from the option's value1. A click only reports
 * the option and its current state to the listener; the adapter never flips value1 itself, so the
 * caller must update the items and call setItems for the row to change.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.helper.Logger;
import app.resources2.ColorIds;
import app.resources2.DrawableIds;
import app.resources2.ResourceIds;
import app.resources2.ResourceIdsPrimary;
import app.resources2.ResourceIdsSecondary;

import com.syratro.syratro.model.FleetFareCarOptionItem;

import java.util.List;

public class FleetFareOptionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    public interface OnFleetOptionClickListener {
        void onOptionClick(FleetFareCarOptionItem item, boolean selected);
    }

    private Context context;
    private OnFleetOptionClickListener listener;
    /**
     * Null until setItems runs; getItemCount reports 0 in that state.
     */
    private List items;


    public FleetFareOptionAdapter(Context context, OnFleetOptionClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setItems(List items) {
        // The whole list is logged through its toString before it replaces the old one.
        Logger.getInstance().log("FleetPaymentDialogAdapter refreshList " + items);
        this.items = items;
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        if (items != null) {
            return items.size();
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        final FleetFareCarOptionItem option = (FleetFareCarOptionItem)items.get(position);
        FleetOptionViewHolder fleetFareDetailsViewHolder = (FleetOptionViewHolder)holder;


        // Only ids 66, 53, 64 and 65 are mapped to a title and icons; for any other id no view is
        // updated here, so the row keeps whatever it was inflated with or last bound to.
        if (option.getId() == 66) {
            bindOption(fleetFareDetailsViewHolder,
                    option.getValue1(),
                    context.getString(ResourceIds.D2),
                    DrawableIds.S,
                    DrawableIds.s);
        } else if (option.getId() == 53) {
            bindOption(fleetFareDetailsViewHolder,
                    option.getValue1(),
                    context.getString(ResourceIds.C2),
                    DrawableIds.octopusOn,
                    DrawableIds.octopusOff);
        }
        else if (option.getId() == 64) {
            bindOption(fleetFareDetailsViewHolder,
                    option.getValue1(),
                    context.getString(ResourceIds.A2),
                    DrawableIds.Q,
                    DrawableIds.q);
        }
        else if (option.getId() == 65) {
            bindOption(fleetFareDetailsViewHolder,
                    option.getValue1(),
                    context.getString(ResourceIds.E2),
                    DrawableIds.T,
                    DrawableIds.t);
        }



        fleetFareDetailsViewHolder.container.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The flag is the state before the tap, e.g. value1 1 reports true, and 0 or any
                // other value reports false.
                listener.onOptionClick(option, option.getValue1() == 1);
            }
        });
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = ((ViewGroup) LayoutInflater.from(parent.getContext())
                .inflate(ResourceIdsSecondary.E, parent, false));
        return new FleetOptionViewHolder(view);
    }


    /**
     * Holds the clickable container, the option icon, the title and the check mark for one row.
     */
    public class FleetOptionViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout container;
        public ImageView iconView;
        public TextView titleText;

        public ImageView checkIcon;

        public FleetOptionViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(ResourceIdsPrimary.i4);
            iconView = itemView.findViewById(ResourceIdsPrimary.g4);
            titleText = itemView.findViewById(ResourceIdsPrimary.b2);
            checkIcon  = itemView.findViewById(ResourceIdsPrimary.h4);
        }

    }


    /**
     * Paints one row: the title is always set, and value1 equal to 1 selects the on icon, colour b
     * and check drawable W, while any other value selects the off icon, colour p and check
     * drawable X. Every view is set in both branches, so recycled rows carry nothing over.
     */
    private void bindOption(FleetOptionViewHolder holder, int value1, String title, int iconOn, int iconOff) {

        holder.titleText.setText(title);

        if (value1 == 1) {
            holder.iconView.setImageDrawable(ContextCompat.getDrawable(context, iconOn));
            holder.titleText.setTextColor(ContextCompat.getColor(context, ColorIds.b));

            holder.checkIcon.setImageDrawable(ContextCompat.getDrawable(context, DrawableIds.W));
        } else {
            holder.iconView.setImageDrawable(ContextCompat.getDrawable(context, iconOff));
            holder.titleText.setTextColor(ContextCompat.getColor(context, ColorIds.p));

            holder.checkIcon.setImageDrawable(ContextCompat.getDrawable(context, DrawableIds.X));
        }
    }

}
