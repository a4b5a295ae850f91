/*
 * Shows a list of fleet fare services as selectable RecyclerView rows. setItems replaces the list
 * and redraws every row. onCreateViewHolder inflates one row layout, and FleetViewHolder caches
 * its views for onBindViewHolder to fill from a FleetFareServiceItem: translated name and
 * description, pay mode, truncated price, warning, a rendered car icon and selection colors. Taps
 * on the row or check icon go to the SelectionListener with the toggled state, while a tap on the
 * car image opens the service detail screen with the entry bundled as extras. The adapter never
 * writes the selection flag itself, so a change shows only after the entry is updated and the row
 * is bound again.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.syratro.syratro.activity.other.serviceDetailInfo.ServiceDetailInfoActivity;
import com.syratro.syratro.model.FleetFareServiceItem;
import com.syratro.syratro.model.LanguageKeyValueItem;

import java.util.List;

import app.bundle.BundleFactory;
import app.fleet.FleetIconRenderer;
import app.helper.Logger;
import app.dao.LanguageKeyValueDao;
import app.resources2.ColorIds;
import app.resources2.DrawableIds;
import app.resources2.LayoutIds;
import app.resources2.StringIds;
import app.resources2.ViewIds;

public class FleetServiceAdapter extends RecyclerView.Adapter {

    /**
     * Holds FleetFareServiceItem entries; it is null until setItems is called, and getItemCount
     * treats that as zero rows.
     */
    private List items;
    private Context context;
    /**
     * Receives every selection toggle; clicks call it directly, so it must be non-null once rows
     * are shown.
     */
    private SelectionListener listener;

    public FleetServiceAdapter(Context context, SelectionListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Swaps in the new list by reference and redraws all rows with no diffing; passing null
     * empties the view.
     */
    public void setItems(List items) {
        Logger.getInstance().log("FleetServiceDialogAdapter refreshList " + items);
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {

        // Entries are cast, so the list must hold only FleetFareServiceItem objects.
        final FleetFareServiceItem entry = (FleetFareServiceItem) items.get(i);
        final FleetViewHolder holder = (FleetViewHolder) viewHolder;

        // These exact co_id matches against -1, 15 and 16 become three flags that are passed
        // unchanged to the icon renderer.
        boolean isOwnFleet = entry.getCo_id() == -1;
        boolean isRedTaxi = entry.getCo_id() == 15;
        boolean isGreedTaxi = entry.getCo_id() == 16;

        holder.nameText.setText(entry.getName1());
        // Translations are looked up by table "fleet_co_service", field name and the entry id as a
        // string. A missing name falls back to name1. A missing description clears the view, so a
        // recycled row shows no stale text.
        LanguageKeyValueItem name = LanguageKeyValueDao.getInstance().findKeyValue("fleet_co_service", "name", String.valueOf(entry.getId()));
        if (name != null) {
            holder.nameText.setText(name.getLang_desc());
        } else {
            holder.nameText.setText(entry.getName1());
        }

        LanguageKeyValueItem desc = LanguageKeyValueDao.getInstance().findKeyValue("fleet_co_service", "desc", String.valueOf(entry.getId()));
        if (desc != null) {
            holder.descText.setText(desc.getLang_desc());
        } else {
            holder.descText.setText("");
        }

        // Listeners are set again on every bind so they capture this entry; otherwise a recycled
        // holder would act on the row it showed before.
        holder.carImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), ServiceDetailInfoActivity.class);
                intent.putExtras(BundleFactory.getInstance().createBundle(entry));
                getContext().startActivity(intent);
            }
        });

        holder.selectLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the inverse of the current flag, so tapping an unselected entry reports
                // true; the entry itself is left as it is.
                listener.onSelectionChanged(entry, !entry.isSelected());
            }
        });

        holder.checkIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onSelectionChanged(entry, !entry.isSelected());
            }
        });

        // Any pay mode other than these two clears the label.
        if (entry.getPay_mode() == 71) { //cash
            holder.payModeText.setText(context.getString(StringIds.order_payment_cash));
        } else if (entry.getPay_mode() == 81) { //card
            holder.payModeText.setText(context.getString(StringIds.order_payment_card));
        } else {
            holder.payModeText.setText("");
        }

        // The cast drops the fraction rather than rounding, so 12.9 shows as $12.
        holder.priceText.setText("$" + (int) entry.getAmount_total());

        // A null or empty warning hides the whole warning block.
        if (!TextUtils.isEmpty(entry.getWarning())) {
            holder.warningLayout.setVisibility(View.VISIBLE);
            holder.warningText.setText(entry.getWarning());
        } else {
            holder.warningLayout.setVisibility(View.GONE);
        }

        // Null option and type lists become empty strings. "" splits into [""], but a list of
        // only commas splits into no elements, so index 0 of the type list is checked.
        String carOptions = entry.getCar_option_list();
        String vtypes = (String) ObjectUtils.firstNonNull(entry.getCt_list(), "");

        String[] ctTypeArr = vtypes.split(",");
        String[] carOptionArr = ((String) ObjectUtils.firstNonNull(carOptions, "")).split(",");


        // A set entry color marks the icon as customized. Otherwise the color comes from the
        // status of the first vehicle type, or from "" when the type list has no elements.
        if (carOptionArr.length > 0) {
            boolean customize = false;
            String color = "";
            if (!TextUtils.isEmpty(entry.getColor())) {
                customize = true;
                color = entry.getColor();
            } else {
                color = FleetIconRenderer.getInstance().colorForStatus(
                        ctTypeArr.length > 0 ? ctTypeArr[0] : "");
            }

            // The seat string is parsed here, so it must be numeric or binding throws
            // NumberFormatException. A null bitmap from the renderer falls back to the
            // placeholder.
            Bitmap iconBitmap = FleetIconRenderer.getInstance().renderFleetIcon(
                    context,
                    holder.carImage,
                    entry.getCg(),
                    carOptionArr[0],
                    Integer.parseInt(entry.getSeat()),
                    color,
                    true,
                    customize,
                    isOwnFleet,
                    isRedTaxi,
                    isGreedTaxi,
                    "#6B7280"
            );

            if (iconBitmap != null) {
                holder.carImage.setImageBitmap(iconBitmap);
            } else {
                holder.carImage.setImageDrawable(ContextCompat.getDrawable(context, DrawableIds.car_placeholder));
            }
        } else {
            holder.carImage.setImageDrawable(ContextCompat.getDrawable(context, DrawableIds.car_placeholder));
        }

        holder.seatText.setText(entry.getSeat());

        // Seat counts above 4 show the large-seat block: 5 shows it and 4 hides it.
        if (Integer.parseInt(entry.getSeat()) > 4) {
            holder.largeSeatLayout.setVisibility(View.VISIBLE);
        } else {
            holder.largeSeatLayout.setVisibility(View.GONE);

        }

        //update selection
        if (entry.isSelected()) {
            // Selected rows highlight the name and price and use the primary color for the rest.
            // Unselected rows use the secondary color for everything but the name. Every color and
            // the check icon are set in both branches, so a recycled row never keeps the other
            // state.
            holder.nameText.setTextColor(ContextCompat.getColor(context, ColorIds.text_highlight));
            holder.descText.setTextColor(ContextCompat.getColor(context, ColorIds.text_primary));
            holder.seatText.setTextColor(ContextCompat.getColor(context, ColorIds.text_primary));
            holder.payModeText.setTextColor(ContextCompat.getColor(context, ColorIds.text_primary));
            holder.priceText.setTextColor(ContextCompat.getColor(context, ColorIds.text_highlight));

            holder.checkIcon.setImageDrawable(ContextCompat.getDrawable(context, DrawableIds.check_on));
        } else {
            holder.nameText.setTextColor(ContextCompat.getColor(context, ColorIds.text_primary));
            holder.descText.setTextColor(ContextCompat.getColor(context, ColorIds.text_secondary));
            holder.seatText.setTextColor(ContextCompat.getColor(context, ColorIds.text_secondary));
            holder.payModeText.setTextColor(ContextCompat.getColor(context, ColorIds.text_secondary));
            holder.priceText.setTextColor(ContextCompat.getColor(context, ColorIds.text_secondary));

            holder.checkIcon.setImageDrawable(ContextCompat.getDrawable(context, DrawableIds.check_off));
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated with the parent for layout params but not attached, because RecyclerView
        // attaches it itself.
        ViewGroup mView = (ViewGroup) LayoutInflater.from(viewGroup.getContext()).inflate(LayoutIds.fleet_service_adapter_item, viewGroup, false);
        return new FleetViewHolder(mView);
    }

    /**
     * Lets the anonymous click listeners reach the adapter's context.
     */
    private Context getContext() {
        return context;
    }

    /**
     * Looks up each row view once, so binding does not search the view tree again.
     */
    public class FleetViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout selectLayout;
        public ImageView carImage;
        public TextView nameText;
        public TextView descText;
        public LinearLayout largeSeatLayout;
        public TextView seatText;
        public TextView payModeText;
        public TextView priceText;
        public LinearLayout warningLayout;
        public TextView warningText;
        public ImageView checkIcon;

        public FleetViewHolder(View view) {
            super(view);

            selectLayout = view.findViewById(ViewIds.select_layout);

            carImage = view.findViewById(ViewIds.car_image);
            nameText = view.findViewById(ViewIds.name_text);
            descText = view.findViewById(ViewIds.desc_text);
            largeSeatLayout = view.findViewById(ViewIds.large_seat_layout);
            seatText = view.findViewById(ViewIds.seat_text);
            payModeText = view.findViewById(ViewIds.pay_mode_text);
            priceText = view.findViewById(ViewIds.price_text);
            warningLayout = view.findViewById(ViewIds.warning_layout);
            warningText = view.findViewById(ViewIds.warning_text);
            checkIcon = view.findViewById(ViewIds.check_icon);
        }
    }



    /**
     * Implemented by the owner of the list; isChecked is the state being requested, not one
     * already applied.
     */
    public interface SelectionListener {

        void onSelectionChanged(FleetFareServiceItem item, boolean isChecked);

    }

}
