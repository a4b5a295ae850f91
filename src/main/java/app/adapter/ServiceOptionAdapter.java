/*
 * Fills a ListView-style BaseAdapter with a mixed list of order-option entries and fleet fare
 * entries, each with its own layout and tag-stored holder. getItemViewType sorts elements by
 * class, and getView uses that type to inflate or reuse the matching layout. Fleet rows get a
 * rendered vehicle icon from FleetIconRenderer, a pay-mode label, and a name and description
 * looked up in the language table by the entry's id. setItems replaces the list reference and asks
 * the list to redraw.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.syratro.syratro.model.FleetFareServiceItem;
import com.syratro.syratro.model.LanguageKeyValueItem;
import com.syratro.syratro.model.OrderDetailOptionItem;

import java.util.ArrayList;
import java.util.List;

import app.fleet.FleetIconRenderer;
import app.helper.Logger;
import app.dao.LanguageKeyValueDao;
import app.resources2.DrawableIds;
import app.resources2.LayoutIds;
import app.resources2.StringIds;
import app.resources2.ViewIds;

public class ServiceOptionAdapter extends BaseAdapter {

    private Context context;
    /**
     * Raw list that may mix OrderDetailOptionItem and FleetFareServiceItem elements.
     */
    private List items = new ArrayList<>();

    public ServiceOptionAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, but getItem and getView still call the list directly, so
        // they are only safe while a list is set.
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the id, so ids are not stable across setItems calls.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Two layouts are recycled separately, so the ListView never passes one type's view as
        // convertView for the other.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        Object item = items.get(position);
        if (item instanceof OrderDetailOptionItem) {
            return 0;
        }
        if (item instanceof FleetFareServiceItem) {
            return 1;
        }
        // Elements of any other class get -1. That matches no case in getView, so the given
        // convertView is returned as is.
        return -1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        View view = convertView;

        switch (type) {
            case 0: {
                OrderOptionViewHolder orderViewHolder = null;
                // On a fresh view the holder is built once and kept in the tag; a reused view
                // reads it back.
                if (convertView == null) {
                    view = LayoutInflater.from(context).inflate(LayoutIds.order_detail_option_item, parent, false);

                    orderViewHolder = new OrderOptionViewHolder();
                    orderViewHolder.iconView = view.findViewById(ViewIds.option_icon);
                    orderViewHolder.titleView = view.findViewById(ViewIds.option_title);
                    view.setTag(orderViewHolder);
                } else {
                    view = convertView;
                    orderViewHolder = (OrderOptionViewHolder) view.getTag();
                }
                OrderDetailOptionItem orderItem = (OrderDetailOptionItem) items.get(position);
                orderViewHolder.titleView.setText(orderItem.getTitle());
                orderViewHolder.iconView.setImageDrawable(orderItem.getImage());
                break;
            }

            case 1: {
                FleetViewHolder fleetViewHolder = null;
                if (convertView == null) {
                    view = LayoutInflater.from(context).inflate(LayoutIds.fleet_fare_service_item, parent, false);
                    fleetViewHolder = new FleetViewHolder();
                    fleetViewHolder.container = view.findViewById(ViewIds.fleet_container);
                    fleetViewHolder.iconView = view.findViewById(ViewIds.fleet_icon);
                    fleetViewHolder.nameView = view.findViewById(ViewIds.fleet_name);
                    fleetViewHolder.descriptionView = view.findViewById(ViewIds.fleet_desc);
                    fleetViewHolder.badgeIcon = view.findViewById(ViewIds.fleet_badge);
                    fleetViewHolder.meterLayout = view.findViewById(ViewIds.meter_layout);
                    fleetViewHolder.seatView = view.findViewById(ViewIds.fleet_seat);
                    fleetViewHolder.payModeView = view.findViewById(ViewIds.fleet_pay_mode);
                    fleetViewHolder.amountView = view.findViewById(ViewIds.fleet_amount);
                    fleetViewHolder.flatLayout = view.findViewById(ViewIds.flat_layout);
                    fleetViewHolder.seatLabelView = view.findViewById(ViewIds.fleet_seat_label);
                    view.setTag(fleetViewHolder);
                } else {
                    view = convertView;
                    fleetViewHolder = (FleetViewHolder) view.getTag();
                }
                FleetFareServiceItem fare = (FleetFareServiceItem) items.get(position);
                // Three flags from the company id, passed unchanged to the icon renderer.
                boolean equip_225 = fare.getCo_id() == -1;
                boolean equip_226 = fare.getCo_id() == 15;
                boolean equip_227 = fare.getCo_id() == 16;
                // Only cg 1 (flat layout) and cg 5 (meter layout with the total amount) change the
                // layouts. Any other cg keeps what the recycled view last showed.
                if (fare.getCg() == 1) {
                    fleetViewHolder.meterLayout.setVisibility(View.GONE);
                    fleetViewHolder.flatLayout.setVisibility(View.VISIBLE);
                }
                if (fare.getCg() == 5) {
                    fleetViewHolder.meterLayout.setVisibility(View.VISIBLE);
                    fleetViewHolder.flatLayout.setVisibility(View.GONE);
                    fleetViewHolder.amountView.setText(String.valueOf(fare.getAmount_total()));
                }

                // A null type list becomes an empty string. Splitting "" gives one empty entry, so
                // the first branch still runs. A string of only commas splits to nothing and falls
                // to the default icon.
                String[] ctList = ((String) ObjectUtils.firstNonNull(fare.getCt_list(), "")).split(",");
                if (ctList.length > 0) {
                    // The item's own colour, otherwise the colour for its first car type
                    String color = !TextUtils.isEmpty(fare.getColor()) ? fare.getColor()
                            : FleetIconRenderer.getInstance().colorForStatus(ctList[0]);

                    // The last-but-four flag is true only when the item has its own colour. Seat
                    // must be a numeric string, or parseInt throws NumberFormatException.
                    Bitmap bitmap = FleetIconRenderer.getInstance().renderFleetIcon(context,
                            fleetViewHolder.iconView, fare.getCg(), fare.getCt_list(),
                            Integer.parseInt(fare.getSeat()), color, true, TextUtils.isEmpty(fare.getColor()) ? false : true, equip_225, equip_226, equip_227, null);

                    if (bitmap != null) {
                        fleetViewHolder.iconView.setImageBitmap(bitmap);
                    } else {
                        fleetViewHolder.iconView
                                .setImageDrawable(ContextCompat.getDrawable(context, DrawableIds.default_fleet_icon));
                    }
                } else {
                    fleetViewHolder.iconView
                            .setImageDrawable(ContextCompat.getDrawable(context, DrawableIds.default_fleet_icon));
                }

                // Pay modes 71 and 81 map to their own string resources. Other codes clear the
                // label, so a recycled view cannot show a stale mode.
                if (fare.getPay_mode() == 71) {
                    fleetViewHolder.payModeView.setText(context.getString(StringIds.pay_mode_71));
                } else if (fare.getPay_mode() == 81) {
                    fleetViewHolder.payModeView.setText(context.getString(StringIds.pay_mode_81));
                } else {
                    fleetViewHolder.payModeView.setText("");
                }

                // Name and description come from the language table, keyed by the item id as a
                // string. A missing entry is logged, and the text view is cleared.
                LanguageKeyValueItem name = LanguageKeyValueDao.getInstance().findKeyValue("fleet_co_service", "name", String.valueOf(fare.getId()));
                if (name != null) {
                    fleetViewHolder.nameView.setText(name.getLang_desc());
                } else {
                    fleetViewHolder.nameView.setText("");
                    Logger.getInstance().log("@@ fleet_co_service name " + fare.getId());
                }

                LanguageKeyValueItem desc = LanguageKeyValueDao.getInstance().findKeyValue("fleet_co_service", "desc", String.valueOf(fare.getId()));
                if (desc != null) {
                    fleetViewHolder.descriptionView.setText(desc.getLang_desc());
                } else {
                    fleetViewHolder.descriptionView.setText("");
                    Logger.getInstance().log("@@ fleet_co_service desc " + fare.getId());
                }

                // The badge is always hidden for fleet rows, and the seat count is shown in both
                // seat views.
                fleetViewHolder.badgeIcon.setVisibility(View.GONE);
                fleetViewHolder.seatView.setText(fare.getSeat());
                fleetViewHolder.seatLabelView.setText(fare.getSeat());
                break;
            }
        }

        // Returns the view for case 0 or 1, or the untouched convertView for any other type.
        return view;
    }

    static class OrderOptionViewHolder {
        public ImageView iconView;
        public TextView titleView;
    }

    static class FleetViewHolder {
        public LinearLayout container;
        public ImageView iconView;
        public TextView nameView;
        public TextView descriptionView;
        public ImageView badgeIcon;
        public LinearLayout meterLayout;
        public TextView seatView;
        public TextView payModeView;
        public TextView amountView;
        public LinearLayout flatLayout;
        public TextView seatLabelView;
    }

}
