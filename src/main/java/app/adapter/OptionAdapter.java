/*
 * Shows a read-only list that mixes two kinds of rows: option rows with a title and a drawable,
 * and fleet service rows with a car icon, translated name and description, seat counts and a
 * payment block. getItemViewType sorts each entry by class, onCreateViewHolder inflates the
 * matching layout, and onBindViewHolder casts the entry and fills the holder. Fleet rows hide
 * their check icon and take no clicks here. Pay mode and cg together decide whether the cash
 * block, the card block or neither is shown.
 */
package app.adapter;

import android.content.Context;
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

public class OptionAdapter extends RecyclerView.Adapter {
    /**
     * Starts empty so the adapter can be attached before data arrives; setItems must not pass
     * null, because getItemCount reads the size directly.
     */
    private List items = new ArrayList();
    private Context context;

    public OptionAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Returns 0 for option items, 1 for fleet items and -1 for any other entry.
     */
    @Override
    public int getItemViewType(int position) {
        Object item = items.get(position);
        if (item instanceof OrderDetailOptionItem) return 0;
        if (item instanceof FleetFareServiceItem) return 1;
        return -1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        int type = getItemViewType(i);
        // Type -1 entries bind nothing; they still get a fleet row, because onCreateViewHolder
        // maps every type other than 0 to that layout.
        if (type == 0) {
            OptionViewHolder cell = (OptionViewHolder) viewHolder;
            OrderDetailOptionItem item = (OrderDetailOptionItem) items.get(i);

            cell.titleText.setText(item.getTitle());
            cell.iconView.setImageDrawable(item.getImage());
        } else if (type == 1) {
            FleetOptionViewHolder cell = (FleetOptionViewHolder) viewHolder;
            FleetFareServiceItem item = (FleetFareServiceItem) items.get(i);

            // Exact co_id matches become flags that are handed to the icon renderer.
            boolean isOwnFleet = item.getCo_id() == -1;
            boolean isRedTaxi = item.getCo_id() == 15;
            boolean isGreedTaxi = item.getCo_id() == 16;

            String carOptions = item.getCar_option_list();
            // Null lists become empty strings. A list of only commas splits into no elements, so
            // index 0 of the type list is checked before use.
            String vtypes = (String) ObjectUtils.firstNonNull(item.getCt_list(), "");

            String[] ctTypeArr = vtypes.split(",");
            String[] carOptionArr = ((String) ObjectUtils.firstNonNull(carOptions, "")).split(",");


            // A set item color marks the icon as customized. Otherwise the color comes from the
            // first vehicle type, or from "" when the type list is only commas.
            if (carOptionArr.length > 0) {
                boolean customize = false;
                String color = "";
                if (!TextUtils.isEmpty(item.getColor())) {
                    customize = true;
                    color = item.getColor();
                } else {
                    color = FleetIconRenderer.getInstance().colorForStatus(
                            ctTypeArr.length > 0 ? ctTypeArr[0] : "");
                }

                // The seat must be a numeric string or parseInt throws. The final argument is null
                // here, where the selection list passes a gray color. A null bitmap falls back to
                // the option placeholder.
                Bitmap iconBitmap = FleetIconRenderer.getInstance().renderFleetIcon(
                        context,
                        cell.carImage,
                        item.getCg(),
                        carOptionArr[0],
                        Integer.parseInt(item.getSeat()),
                        color,
                        true,
                        customize,
                        isOwnFleet,
                        isRedTaxi,
                        isGreedTaxi,
                        null
                );

                if (iconBitmap != null) {
                    cell.carImage.setImageBitmap(iconBitmap);
                } else {
                    cell.carImage.setImageDrawable(ContextCompat.getDrawable(context, DrawableIds.option_car_placeholder));
                }
            } else {
                cell.carImage.setImageDrawable(ContextCompat.getDrawable(context, DrawableIds.option_car_placeholder));
            }


            Logger.getInstance().log("FleetFareServiceItem " + item.toString());

            // Cash (71) shows the cash block with the cash label and the price truncated to whole
            // units, so 12.9 gives $12; priceText is written only in this case. For any other
            // mode, cg 1 is tested first and shows the card block without setting the label, even
            // when the mode is 81. Only mode 81 with another cg sets the card label, and any other
            // combination hides both blocks.
            if (item.getPay_mode() == 71) {
                cell.cashLayout.setVisibility(View.VISIBLE);
                cell.cardLayout.setVisibility(View.GONE);

                cell.payModeText.setText(context.getString(StringIds.order_payment_cash));
                cell.priceText.setText("$" + (int)item.getAmount_total());
            } else {
                if (item.getCg() == 1) {
                    cell.cashLayout.setVisibility(View.GONE);
                    cell.cardLayout.setVisibility(View.VISIBLE);
                } else if (item.getPay_mode() == 81) {
                    cell.cashLayout.setVisibility(View.GONE);
                    cell.cardLayout.setVisibility(View.VISIBLE);

                    cell.payModeText.setText(context.getString(StringIds.order_payment_card));
                } else {
                    cell.cashLayout.setVisibility(View.GONE);
                    cell.cardLayout.setVisibility(View.GONE);

                    cell.payModeText.setText("");
                }
            }

            // A missing translation logs and clears the name or description view, with no
            // fallback to name1.
            LanguageKeyValueItem name = LanguageKeyValueDao.getInstance().findKeyValue("fleet_co_service", "name", String.valueOf(item.getId()));
            // A missing translation logs the id and clears the view, with no fallback to name1.
            if (name != null) {
                cell.nameText.setText(name.getLang_desc());
            } else {
                cell.nameText.setText("");
                Logger.getInstance().log("A@@@ fleet_co_service name " + item.getId());
            }

            LanguageKeyValueItem desc = LanguageKeyValueDao.getInstance().findKeyValue("fleet_co_service", "desc", String.valueOf(item.getId()));
            if (desc != null) {
                cell.descText.setText(desc.getLang_desc());
            } else {
                cell.descText.setText("");
                Logger.getInstance().log("B@@@ fleet_co_service desc " + item.getId());
            }

            // Fleet rows here are display-only, so the check icon is always hidden.
            cell.checkIcon.setVisibility(View.GONE);

            // Both seat views receive the same raw seat string.
            cell.seatText.setText(item.getSeat());
            cell.seatCountText.setText(item.getSeat());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);

        // Any type other than 0, including -1, gets the fleet layout.
        if (viewType == 0) {
            View view = inflater.inflate(LayoutIds.option_adapter_item, parent, false);
            return new OptionViewHolder(view);
        } else {
            View view = inflater.inflate(LayoutIds.fleet_option_adapter_item, parent, false);
            return new FleetOptionViewHolder(view);
        }
    }

    /**
     * Holds the two views of an option row, its icon and its title.
     */
    static class OptionViewHolder extends RecyclerView.ViewHolder {
        ImageView iconView;
        TextView titleText;

        OptionViewHolder(View view) {
            super(view);
            iconView = view.findViewById(ViewIds.image_view);
            titleText = view.findViewById(ViewIds.title_text);
        }
    }

    /**
     * Caches the fleet row's views; the cash block holds the pay mode and price, and the card
     * block sits beside it.
     */
    static class FleetOptionViewHolder extends RecyclerView.ViewHolder {
        LinearLayout container;
        ImageView carImage;
        TextView nameText;
        TextView descText;
        ImageView checkIcon;
        LinearLayout cashLayout;
        TextView seatText;
        TextView payModeText;
        TextView priceText;
        LinearLayout cardLayout;
        TextView seatCountText;


        FleetOptionViewHolder(View view) {
            super(view);

            container = view.findViewById(ViewIds.container);
            carImage = view.findViewById(ViewIds.fleet_car_image);
            nameText = view.findViewById(ViewIds.name_text);
            descText = view.findViewById(ViewIds.desc_text);
            checkIcon = view.findViewById(ViewIds.check_icon);

            cashLayout = view.findViewById(ViewIds.cash_layout);
            seatText = view.findViewById(ViewIds.seat_text);
            payModeText = view.findViewById(ViewIds.pay_mode_text);
            priceText = view.findViewById(ViewIds.price_text);

            cardLayout = view.findViewById(ViewIds.card_layout);
            seatCountText = view.findViewById(ViewIds.seat_count_text);
        }
    }
}
