/*
 * Turns a mixed list of fare-screen models into RecyclerView rows. getItemViewType sorts each
 * element into one of eight integer view types. onCreateViewHolder inflates the layout for that
 * type and wraps it in a holder that looks up its child views once. onBindViewHolder hands the
 * holder to one of the abstract bind methods a subclass supplies. The item list, context and
 * listener are protected fields this class only reads or ignores, so a subclass has to fill them
 * in. Address, more-option and fleet-option models map straight to a type, while input-type models
 * are split further by their input type string.
 */
package app.fenrinor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syratro.syratro.layout.FontTextView;
import com.syratro.syratro.model.AddressItem;
import com.syratro.syratro.model.FleetCarOptionItem;
import com.syratro.syratro.model.InputTypeItem;
import com.syratro.syratro.model.MoreOptionItem;

import java.util.List;

import app.resources2.ResourceIdsPrimary;
import app.resources2.ResourceIdsSecondary;

/**
 * This is a raw RecyclerView.Adapter, so holders arrive as the base ViewHolder type. The bind
 * methods must cast them to the concrete holder class created for that view type.
 */
public abstract class FareItemAdapter extends RecyclerView.Adapter {

    /**
     * This class never reads or writes the listener, so a subclass must assign it before any bind
     * method needs it.
     */
    protected FareRowAdapter.FareActionListener listener;
    /**
     * These view type ids are returned by getItemViewType and used as case labels in both switch
     * statements. That compiles because each one is a final field with a constant initializer.
     * They must stay distinct, or two row kinds would share one layout and holder.
     */
    protected final int typeAddress = 1;
    protected final int typeMoreOption = 2;
    protected final int typeTop = 3;
    protected final int typeTaxi = 4;
    protected final int typeCar = 5;
    protected final int typeBottom = 6;
    protected final int typeFleetOption = 7;
    protected final int typeDefault = 8;
    /**
     * Raw list of mixed models, one per row. getItemCount treats null as empty, and the class of
     * each element decides its row type.
     */
    protected List items;
    /**
     * Not read in this class; onCreateViewHolder inflates from the parent's context instead.
     */
    protected Context context;

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so RecyclerView never asks for a view type or a bind at a
        // position in a missing list.
        return items != null ? items.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // The checks run in order, so a model that matches more than one listed class gets the
        // first match. Unlisted classes, and null elements (instanceof is false for null), fall
        // through to typeDefault.
        if (items.get(position) instanceof AddressItem) {
            return typeAddress;
        } else if (items.get(position) instanceof MoreOptionItem) {
            return typeMoreOption;
        } else if (items.get(position) instanceof InputTypeItem) {
            // Input type strings are compared exactly and case-sensitively: "taxi" gives typeTaxi
            // (4), while "Taxi" or any unlisted string gives typeDefault (8). getInputType() is
            // dereferenced directly, so it must not be null for any InputTypeItem in the list.
            if (((InputTypeItem) items.get(position)).getInputType().equals("top")) {
                return typeTop;
            } else if (((InputTypeItem) items.get(position)).getInputType().equals("taxi")) {
                return typeTaxi;
            } else if (((InputTypeItem) items.get(position)).getInputType().equals("car")) {
                return typeCar;
            } else if (((InputTypeItem) items.get(position)).getInputType().equals("bottom")) {
                return typeBottom;
            } else {
                return typeDefault;
            }
        } else if (items.get(position) instanceof FleetCarOptionItem) {
            return typeFleetOption;
        } else {
            return typeDefault;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatch uses the type stored in the holder when it was created, not a fresh look at
        // items. typeDefault has no case, so default rows stay as inflated and are never bound.
        switch (holder.getItemViewType()) {
            case typeAddress:
                bindAddress(holder, position);
                break;
            case typeMoreOption:
                bindTaxi(holder, position);
                break;
            case typeTop:
                bindFleetOption(holder, position);
                break;
            case typeTaxi:
                bindBottom(holder, position);
                break;
            case typeCar:
                bindTop(holder, position);
                break;
            case typeBottom:
                bindMoreOption(holder, position);
                break;
            case typeFleetOption:
                bindCar(holder, position);
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewGroup itemView;
        RecyclerView.ViewHolder holder = null;
        // The parent is passed with attachToRoot false, so the new view gets the parent's layout
        // params while RecyclerView itself attaches the view.
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case typeAddress:
                // Each row layout's root must be a ViewGroup for these casts; a layout whose root
                // is a plain View would throw ClassCastException here.
                itemView = (ViewGroup) inflater.inflate(ResourceIdsSecondary.item_address, parent, false);
                holder = new AddressHolder(itemView);
                break;
            case typeMoreOption:
                itemView = (ViewGroup) inflater.inflate(ResourceIdsSecondary.item_more_option, parent, false);
                holder = new MoreOptionHolder(itemView);
                break;
            case typeTop:
                itemView = (ViewGroup) inflater.inflate(ResourceIdsSecondary.item_input_top, parent, false);
                holder = new TopHolder(itemView);
                break;
            case typeTaxi:
                itemView = (ViewGroup) inflater.inflate(ResourceIdsSecondary.item_input_taxi, parent, false);
                holder = new TaxiHolder(itemView);
                break;
            case typeCar:
                itemView = (ViewGroup) inflater.inflate(ResourceIdsSecondary.item_input_car, parent, false);
                holder = new CarHolder(itemView);
                break;
            case typeBottom:
                itemView = (ViewGroup) inflater.inflate(ResourceIdsSecondary.item_input_bottom, parent, false);
                holder = new BottomHolder(itemView);
                break;
            case typeFleetOption:
                itemView = (ViewGroup) inflater.inflate(ResourceIdsSecondary.item_fleet_car_option, parent, false);
                holder = new FleetOptionHolder(itemView);
                break;
            case typeDefault:
                itemView = (ViewGroup) inflater.inflate(ResourceIdsSecondary.item_default, parent, false);
                holder = new DefaultHolder(itemView);
                break;
        }
        return holder;
    }

    /**
     * These subclass hooks are called from onBindViewHolder with the row's holder and adapter
     * position. Each must cast the holder to the class onCreateViewHolder built for the view type
     * it is dispatched from.
     */
    protected abstract void bindAddress(RecyclerView.ViewHolder holder, int position);

    protected abstract void bindTaxi(RecyclerView.ViewHolder holder, int position);

    protected abstract void bindFleetOption(RecyclerView.ViewHolder holder, int position);

    protected abstract void bindBottom(RecyclerView.ViewHolder holder, int position);

    protected abstract void bindTop(RecyclerView.ViewHolder holder, int position);

    protected abstract void bindMoreOption(RecyclerView.ViewHolder holder, int position);

    protected abstract void bindCar(RecyclerView.ViewHolder holder, int position);

    /**
     * Holders resolve their child views once in the constructor, so binding a recycled row only
     * updates these cached references. findViewById returns null for any id missing from the
     * inflated layout.
     */
    public static class AddressHolder extends RecyclerView.ViewHolder {
        protected FontTextView rightText;
        protected FontTextView leftText;

        public AddressHolder(View itemView) {
            super(itemView);
            leftText = itemView.findViewById(ResourceIdsPrimary.address_left_text);
            rightText = itemView.findViewById(ResourceIdsPrimary.address_right_text);
        }
    }

    public static class MoreOptionHolder extends RecyclerView.ViewHolder {
        protected TextView amountText;
        protected TextView titleText, subtitleText, detailText, noteText;
        protected LinearLayout container;
        protected FontTextView priceText;

        public MoreOptionHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(ResourceIdsPrimary.more_option_title_text);
            container = itemView.findViewById(ResourceIdsPrimary.more_option_container);
            priceText = itemView.findViewById(ResourceIdsPrimary.more_option_price_text);
            subtitleText = itemView.findViewById(ResourceIdsPrimary.more_option_subtitle_text);
            detailText = itemView.findViewById(ResourceIdsPrimary.more_option_detail_text);
            amountText = itemView.findViewById(ResourceIdsPrimary.more_option_amount_text);
            noteText = itemView.findViewById(ResourceIdsPrimary.more_option_note_text);
        }
    }

    /**
     * Looks up no child views; BottomHolder and DefaultHolder follow the same pattern.
     */
    public static class TopHolder extends RecyclerView.ViewHolder {

        public TopHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * The three rows of icon, text and layout are public and the rest are protected. The service
     * header, route, time and price views use the same ids as CarHolder, so each layout needs
     * those ids for the lookups to return views.
     */
    public static class TaxiHolder extends RecyclerView.ViewHolder {
        public ImageView row1Icon, row2Icon, row3Icon;
        public TextView row1Text, row2Text, row3Text;
        public LinearLayout row1Layout, row2Layout, row3Layout;
        protected ImageView iconImage, arrowImage;
        protected LinearLayout headerLayout;
        protected TextView fromText, toText, timeText;
        protected LinearLayout timeLayout;
        protected TextView priceText, surchargeText;

        public TaxiHolder(View itemView) {
            super(itemView);
            iconImage = itemView.findViewById(ResourceIdsPrimary.service_icon_image);
            headerLayout = itemView.findViewById(ResourceIdsPrimary.service_header_layout);
            row1Layout = itemView.findViewById(ResourceIdsPrimary.taxi_row1_layout);
            row1Text = itemView.findViewById(ResourceIdsPrimary.taxi_row1_text);
            row1Icon = itemView.findViewById(ResourceIdsPrimary.taxi_row1_icon);

            row2Layout = itemView.findViewById(ResourceIdsPrimary.taxi_row2_layout);
            row2Text = itemView.findViewById(ResourceIdsPrimary.taxi_row2_text);
            row2Icon = itemView.findViewById(ResourceIdsPrimary.taxi_row2_icon);

            row3Layout = itemView.findViewById(ResourceIdsPrimary.taxi_row3_layout);
            row3Text = itemView.findViewById(ResourceIdsPrimary.taxi_row3_text);
            row3Icon = itemView.findViewById(ResourceIdsPrimary.taxi_row3_icon);
            fromText = itemView.findViewById(ResourceIdsPrimary.service_from_text);
            toText = itemView.findViewById(ResourceIdsPrimary.service_to_text);
            timeLayout = itemView.findViewById(ResourceIdsPrimary.service_time_layout);
            timeText = itemView.findViewById(ResourceIdsPrimary.service_time_text);
            arrowImage = itemView.findViewById(ResourceIdsPrimary.service_arrow_image);
            priceText = itemView.findViewById(ResourceIdsPrimary.service_price_text);
            surchargeText = itemView.findViewById(ResourceIdsPrimary.service_surcharge_text);
        }
    }

    public static class CarHolder extends RecyclerView.ViewHolder {
        protected ImageView iconImage, arrowImage;
        protected LinearLayout containerLayout;
        protected TextView fromText, toText, timeText;
        protected LinearLayout timeLayout;
        protected TextView priceText, surchargeText;

        public CarHolder(View itemView) {
            super(itemView);
            iconImage = itemView.findViewById(ResourceIdsPrimary.service_icon_image);
            // containerLayout uses the service header id, the same view TaxiHolder stores as
            // headerLayout.
            containerLayout = itemView.findViewById(ResourceIdsPrimary.service_header_layout);
            fromText = itemView.findViewById(ResourceIdsPrimary.service_from_text);
            toText = itemView.findViewById(ResourceIdsPrimary.service_to_text);
            timeLayout = itemView.findViewById(ResourceIdsPrimary.service_time_layout);
            timeText = itemView.findViewById(ResourceIdsPrimary.service_time_text);
            arrowImage = itemView.findViewById(ResourceIdsPrimary.service_arrow_image);
            priceText = itemView.findViewById(ResourceIdsPrimary.service_price_text);
            surchargeText = itemView.findViewById(ResourceIdsPrimary.service_surcharge_text);
        }
    }

    public static class BottomHolder extends RecyclerView.ViewHolder {

        public BottomHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Caches every text view of the fleet option row, plus its option container and its input
     * field.
     */
    public static class FleetOptionHolder extends RecyclerView.ViewHolder {
        protected TextView nameText, labelText, valueText, feeText, discountText, totalText, unitText,
                hintText, rateText, minText, maxText, baseText, extraText, extraTwoText, noteText,
                footerText,
                tagText, badgeText, startText, endText, middleText, categoryText;
        protected LinearLayout optionLayout;
        protected EditText inputEdit;
        public FleetOptionHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(ResourceIdsPrimary.fleet_option_name_text);
            labelText = itemView.findViewById(ResourceIdsPrimary.fleet_option_label_text);
            valueText = itemView.findViewById(ResourceIdsPrimary.fleet_option_value_text);
            feeText = itemView.findViewById(ResourceIdsPrimary.fleet_option_fee_text);
            discountText = itemView.findViewById(ResourceIdsPrimary.fleet_option_discount_text);
            totalText = itemView.findViewById(ResourceIdsPrimary.fleet_option_total_text);
            unitText = itemView.findViewById(ResourceIdsPrimary.fleet_option_unit_text);
            hintText = itemView.findViewById(ResourceIdsPrimary.fleet_option_hint_text);
            rateText = itemView.findViewById(ResourceIdsPrimary.fleet_option_rate_text);
            minText = itemView.findViewById(ResourceIdsPrimary.fleet_option_min_text);
            maxText = itemView.findViewById(ResourceIdsPrimary.fleet_option_max_text);
            baseText = itemView.findViewById(ResourceIdsPrimary.fleet_option_base_text);
            extraText = itemView.findViewById(ResourceIdsPrimary.fleet_option_extra_text);
            extraTwoText = itemView.findViewById(ResourceIdsPrimary.fleet_option_extra_two_text);
            noteText = itemView.findViewById(ResourceIdsPrimary.fleet_option_note_text);
            footerText = itemView.findViewById(ResourceIdsPrimary.fleet_option_footer_text);
            tagText = itemView.findViewById(ResourceIdsPrimary.fleet_option_tag_text);
            badgeText = itemView.findViewById(ResourceIdsPrimary.fleet_option_badge_text);
            startText = itemView.findViewById(ResourceIdsPrimary.fleet_option_start_text);
            endText = itemView.findViewById(ResourceIdsPrimary.fleet_option_end_text);
            middleText = itemView.findViewById(ResourceIdsPrimary.fleet_option_middle_text);
            categoryText = itemView.findViewById(ResourceIdsPrimary.fleet_option_category_text);

            optionLayout = itemView.findViewById(ResourceIdsPrimary.fleet_option_layout);
            // inputEdit is the only editable view in any of these holders. Text a user types stays
            // in this view object when the row is recycled, unless binding overwrites it.
            inputEdit  = itemView.findViewById(ResourceIdsPrimary.fleet_option_input_edit);
        }
    }

    public static class DefaultHolder extends RecyclerView.ViewHolder {

        public DefaultHolder(View itemView) {
            super(itemView);
        }
    }
}
