/*
 * Shows a search result list made of mixed objects in a RecyclerView. refreshList swaps in the
 * list and the address mode; getItemViewType maps each object's class to a number;
 * onCreateViewHolder inflates the matching row; and onBindViewHolder sends it to a bind method.
 * Taps are passed back through SearchActionListener together with the current mode. The mode field
 * decides how the location row looks and which callback it fires: START and END give different
 * rows, and any other mode leaves that row as it was.
 */
package search.result;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.teldevik.syratro.R;
import com.syratro.syratro.model.AddressItem;
import com.syratro.syratro.model.AutoCompleteItem;
import com.syratro.syratro.model.EmptyItem;
import com.syratro.syratro.model.LoadingItem;
import com.syratro.syratro.model.LocationItem;
import com.syratro.syratro.model.TitleItem;

import java.util.List;

import app.resources2.AddressType;
import app.util2.DeviceHelper;
import app.util2.Logger;

public class SearchResultAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Callbacks for row taps. Each receives the mode held at the moment of the tap, because the
     * click listeners read the mode field rather than a copy taken at bind time.
     */
    public interface SearchActionListener {
        void onMapClick(AddressType mode);
        void onAddressClick(AddressType mode, AddressItem item);
        void onAutoCompleteClick(AddressType mode,AutoCompleteItem autoCompleteItem);
        void onCurrentLocationClick(AddressType mode);
    }

    private Context context;
    private SearchActionListener listener;
    /**
     * Set only by refreshList and held by reference; it stays null until then, which getItemCount
     * reports as zero rows.
     */
    private List<Object> items;

    /**
     * Being final with literal values makes these compile-time constants, which lets them serve as
     * case labels in both switch statements below.
     */
    private final int viewTypeAddress = 1;
    private final int viewTypeAutoComplete = 2;
    private final int viewTypeEmpty = 3;
    private final int viewTypeLocation = 4;
    private final int viewTypeTitle = 5;
    private final int viewTypeLoading = 6;
    /**
     * Current search side; refreshList keeps the old value when it is passed null.
     */
    private AddressType mode;

    /**
     * Items are not set here, so the adapter shows no rows until refreshList is called.
     */
    public SearchResultAdapter2(Context context, SearchActionListener listener) {
        this.context = context;
        this.listener = listener;
    }


    /**
     * Autocomplete rows use TitleRowViewHolder. The divider is set to visible or gone on every
     * bind, because recycled holders keep the previous row's state.
     */
    private void bindAutoCompleteItem(final RecyclerView.ViewHolder holderView, int position) {

        final AutoCompleteItem item = (AutoCompleteItem) items.get(position);
        final TitleRowViewHolder holder = (TitleRowViewHolder) holderView;

        if (item != null) {
            if (item.isDivider()) {
                holder.divider.setVisibility(View.VISIBLE);
            } else {
                holder.divider.setVisibility(View.GONE);
            }

            holder.titleText.setText(item.getDescription());
            holder.titleText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Logger.getInstance().log("setupAutoCompleteType setOnClickListener " + listener + " " + mode + " " + item);
                    listener.onAutoCompleteClick(mode, item);
                }
            });
        }
    }

    private void bindEmptyItem(final RecyclerView.ViewHolder holderView, int position) {
        final EmptyViewHolder holder = (EmptyViewHolder) holderView;
    }

    private void bindAddressItem(final RecyclerView.ViewHolder holderView, int position) {
        final AddressItem item = (AddressItem) items.get(position);
        final TitleRowViewHolder holder = (TitleRowViewHolder) holderView;

        if (item != null) {

            String addressName = item.getAddressName();


            // Address names are rendered as HTML. API 24 and up has the overload with flags; older
            // versions have only the single-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                holder.titleText.setText(Html.fromHtml(addressName, Html.FROM_HTML_MODE_LEGACY));
            } else {
                holder.titleText.setText(Html.fromHtml(addressName));
            }

            holder.titleText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onAddressClick(mode, item);
                }
            });

            if (item.isDivider()) {
                holder.divider.setVisibility(View.VISIBLE);
            } else {
                holder.divider.setVisibility(View.GONE);
            }
        }
    }


    private void bindLoadingItem(final RecyclerView.ViewHolder holderView, final int position) {
        final LoadingViewHolder holder = (LoadingViewHolder) holderView;
    }


    /**
     * In START mode the row offers the current location, and in END mode it offers picking a point
     * on the map. For any other mode nothing is set, so a recycled holder shows what its last bind
     * left.
     */
    private void bindLocationItem(final RecyclerView.ViewHolder holderView, final int position) {

        final LocationItem item = (LocationItem) items.get(position);
        final LocationViewHolder holder = (LocationViewHolder) holderView;


        // In START mode, both branches below keep the right layout visible, and a tap on it calls
        // onMapClick.
        if(mode == AddressType.START) {

            holder.rightLayout.setVisibility(View.VISIBLE);
            holder.mainIcon.setImageResource(R.drawable.address_list_current_location);

            holder.rightLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onMapClick(mode);
                }
            });
            // The location is offered only when all four conditions hold: permission, location
            // services on, a non-null item and a non-empty address. For example, permission
            // granted but services off gives the red not-available row, whose tap calls
            // onCurrentLocationClick.
            if (DeviceHelper.getInstance().hasLocationPermission(context) && DeviceHelper.getInstance().isLocationEnabled() && item != null && !TextUtils.isEmpty(item.getAddress())) {
                holder.titleText.setTextColor(ContextCompat.getColor(context, R.color.hyper_blue));
                holder.titleText.setText(context.getString(R.string.address_list_current_location_title));
                holder.descriptionText.setVisibility(View.GONE);

                // The LocationItem is turned into an AddressItem so the tap can reuse
                // onAddressClick. Its coordinates go into both the latitude/longitude and the
                // lat/lng setters.
                final AddressItem addressItem = new AddressItem();
                addressItem.setAddressName(item.getAddress());
                addressItem.setLatitude(item.getLatitude());
                addressItem.setLongitude(item.getLongitude());
                addressItem.setLat(item.getLatitude());
                addressItem.setLng(item.getLongitude());

                holder.mainLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onAddressClick(mode, addressItem);
                    }
                });
            } else {
                holder.titleText.setTextColor(ContextCompat.getColor(context, R.color.alert_red));
                holder.titleText.setText(context.getString(R.string.address_list_current_location_not_available_title));
                holder.descriptionText.setText(context.getString(R.string.address_list_current_location_not_available_description));
                // The description is made visible here because the available branch hides it.
                holder.descriptionText.setVisibility(View.VISIBLE);

                holder.mainLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onCurrentLocationClick(mode);
                    }
                });
            }
        }

        // END hides the right layout and description that a START bind may have shown, and resets
        // the color and icon, so one holder can move between modes safely.
        if(mode == AddressType.END) {
            holder.titleText.setTextColor(ContextCompat.getColor(context, R.color.white));
            holder.titleText.setText(context.getString(R.string.set_on_map_text));
            holder.descriptionText.setVisibility(View.GONE);
            holder.rightLayout.setVisibility(View.GONE);
            holder.mainIcon.setImageResource(R.drawable.address_list_pin);

            holder.mainLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onMapClick(mode);
                }
            });
        }


    }

    /**
     * The right title appears only when it is non-empty; hiding it otherwise stops a recycled
     * header from showing an older right title.
     */
    private void bindTitleItem(final RecyclerView.ViewHolder holderView, int position) {

        final TitleItem item = (TitleItem) items.get(position);
        final SectionHeaderViewHolder holder = (SectionHeaderViewHolder) holderView;
        holder.titleText.setText(item.getLeftTitle());

        if (!TextUtils.isEmpty(item.getRightTitle())) {
            holder.rightText.setVisibility(View.VISIBLE);
            holder.rightText.setText(item.getRightTitle());
            holder.rightText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

        } else {
            holder.rightText.setVisibility(View.GONE);
        }
    }



    /**
     * Replaces the whole list and rebinds every row with notifyDataSetChanged; no diffing is done.
     */
    public void refreshList(AddressType mode, List<Object> items){
        Logger.getInstance().log("refreshList "+mode+" "+items);
        if(mode!=null) {
            this.mode = mode;
        }
        this.items = items;
        notifyDataSetChanged();

    }

    @Override
    public int getItemCount() {
        if(items != null){
            return items.size();
        }
        return 0;
    }

    /**
     * Checks run in this order, so an object matching more than one class gets the first type
     * listed. Anything else falls to the base method, which returns 0, a value none of the
     * constants use.
     */
    @Override
    public int getItemViewType(int position) {
        if (items.get(position) instanceof AutoCompleteItem) {
            return viewTypeAutoComplete;
        } else if(items.get(position) instanceof LocationItem) {
            return viewTypeLocation;
        } else if (items.get(position) instanceof AddressItem) {
            return viewTypeAddress;
        } else if (items.get(position) instanceof TitleItem) {
            return viewTypeTitle;
        }else if(items.get(position) instanceof EmptyItem){
            return viewTypeEmpty;
        }else if(items.get(position) instanceof LoadingItem){
            return viewTypeLoading;
        }
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        // Uses the type the holder was created with. Empty and loading rows have static layouts,
        // so their bind methods set nothing.
        switch(holder.getItemViewType()){
            default:break;
            case viewTypeAutoComplete:
                bindAutoCompleteItem(holder, position);
                break;
            case viewTypeLoading:
                bindLoadingItem(holder, position);
                break;
            case viewTypeLocation:
                bindLocationItem(holder, position);
                break;
            case viewTypeAddress:
                bindAddressItem(holder, position);
                break;
            case viewTypeTitle:
                bindTitleItem(holder, position);
                break;
            case viewTypeEmpty:
                bindEmptyItem(holder, position);
                break;
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        ViewGroup rowView;
        switch (viewType) {
            default:
                break;
            case viewTypeAutoComplete:
                // Autocomplete and address rows share one layout and one holder type, which both
                // bind methods cast to.
                rowView = (ViewGroup) inflater.inflate(R.layout.world_keyword_title_row, parent, false);
                TitleRowViewHolder titleRowHolder = new TitleRowViewHolder(rowView);
                return titleRowHolder;
            case viewTypeAddress:
                rowView = (ViewGroup) inflater.inflate(R.layout.world_keyword_title_row, parent, false);
                TitleRowViewHolder addressRowHolder = new TitleRowViewHolder(rowView);
                return addressRowHolder;
            case viewTypeEmpty:
                rowView = (ViewGroup) inflater.inflate(R.layout.search_keyword_empty_result_row, parent, false);
                EmptyViewHolder emptyHolder = new EmptyViewHolder(rowView);
                return emptyHolder;
            case viewTypeLoading:
                rowView = (ViewGroup) inflater.inflate(R.layout.search_keyword_loading_row, parent, false);
                LoadingViewHolder loadingHolder = new LoadingViewHolder(rowView);
                return loadingHolder;
            case viewTypeLocation:
                rowView = (ViewGroup) inflater.inflate(R.layout.search_keyword_location_row, parent, false);
                LocationViewHolder locationViewHolder = new LocationViewHolder(rowView);
                return locationViewHolder;
            case viewTypeTitle:
                rowView = (ViewGroup) inflater.inflate(R.layout.search_display_title_row, parent, false);
                SectionHeaderViewHolder sectionHeaderHolder = new SectionHeaderViewHolder(rowView);
                return sectionHeaderHolder;
        }
        return null;
    }


    /**
     * Inner, non-static classes, so each holder keeps a reference to the adapter instance.
     */
    public class TitleRowViewHolder extends RecyclerView.ViewHolder {
        TextView titleText;
        View divider;

        public TitleRowViewHolder(View v) {
            super(v);

            titleText = v.findViewById(R.id.title_text);
            divider = v.findViewById(R.id.divider);
        }
    }

    public class EmptyViewHolder extends RecyclerView.ViewHolder {

        public EmptyViewHolder(View v) {
            super(v);
        }
    }

    public class LoadingViewHolder extends RecyclerView.ViewHolder {
        public LoadingViewHolder(View v) {
            super(v);
        }
    }



    /**
     * Holds the parts of the location row that bindLocationItem switches between the START and END
     * looks.
     */
    public class LocationViewHolder extends RecyclerView.ViewHolder {

        LinearLayout mainLayout;
        ImageView mainIcon;
        TextView titleText;
        TextView descriptionText;
        LinearLayout rightLayout;

        public LocationViewHolder(View v) {
            super(v);

            mainLayout = v.findViewById(R.id.main_layout);
            mainIcon = v.findViewById(R.id.main_icon);
            titleText = v.findViewById(R.id.title_text);
            descriptionText = v.findViewById(R.id.description_text);
            rightLayout = v.findViewById(R.id.right_layout);

        }
    }


    public class SectionHeaderViewHolder extends RecyclerView.ViewHolder {
        TextView titleText;
        TextView rightText;

        public SectionHeaderViewHolder(View v) {
            super(v);
            // The header's left_text view is stored as titleText, which bindTitleItem fills with
            // the left title.
            titleText = v.findViewById(R.id.left_text);
            rightText = v.findViewById(R.id.right_text);
        }
    }


}
