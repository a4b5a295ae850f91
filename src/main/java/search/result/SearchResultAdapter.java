/*
 * Feeds a RecyclerView with a mixed list of search rows: autocomplete suggestions, saved
 * addresses, a current-location or set-on-map row, section titles, and fixed empty and loading
 * rows. updateData stores the list and mode and then redraws everything. For each row,
 * getItemViewType maps the object's class to a view type, onCreateViewHolder inflates the matching
 * layout and holder, and onBindViewHolder passes the holder to a bind method for that type. Taps
 * go to the SearchActionListener along with the current mode, which also decides how the location
 * row looks. Holders are recycled, so each bind method sets every visibility it changes in both
 * directions.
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

public class SearchResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Receives every tap the rows produce. Each callback gets the mode read when the tap happens,
     * not when the row was bound, because the click handlers read the adapter's field at that
     * moment.
     */
    public interface SearchActionListener {
        void onCurrentLocationUnavailableClicked(AddressType mode);

        void onMapPinClicked(AddressType mode);

        void onAutoCompleteItemClicked(AddressType mode, AutoCompleteItem item);

        void onAddressClicked(AddressType mode, AddressItem item);

        void onAddressBookmarkClicked(AddressType mode, AddressItem item);

        void onTitleRightClicked(AddressType mode);
    }

    /**
     * Distinct view-type codes. getItemViewType returns them and both onCreateViewHolder and
     * onBindViewHolder switch on them, so all three places must use the same set.
     */
    private final int viewTypeAddress = 1;
    private final int viewTypeAutoComplete = 2;
    private final int viewTypeEmpty = 3;
    private final int viewTypeLocation = 4;
    private final int viewTypeTitle = 5;
    private final int viewTypeLoading = 6;

    /**
     * Set only through updateData and read by bindLocationItem and by every click handler. It
     * stays null until a non-null mode is passed in.
     */
    private AddressType mode;

    /**
     * Keeps the caller's list by reference, without copying it. getItemCount treats null as an
     * empty list.
     */
    private List<Object> items;
    /**
     * Used to look up colors and strings and for the location-permission check in
     * bindLocationItem.
     */
    private Context context;
    private SearchActionListener listener;

    public SearchResultAdapter(Context context, SearchActionListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public class EmptyViewHolder extends RecyclerView.ViewHolder {


        public EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Shared by autocomplete and address rows, which inflate the same layout. Only address rows
     * set the left image and its click handler.
     */
    public class RowViewHolder extends RecyclerView.ViewHolder {

        TextView titleText;
        ImageView leftImageButton;
        View divider;

        public RowViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.title_text);
            leftImageButton = itemView.findViewById(R.id.left_image_button);
            divider = itemView.findViewById(R.id.divider);
        }
    }

    public class LocationViewHolder extends RecyclerView.ViewHolder {

        LinearLayout mainLayout;
        ImageView mainIcon;
        TextView titleText;
        TextView descriptionText;
        LinearLayout rightLayout;

        public LocationViewHolder(View itemView) {
            super(itemView);
            mainLayout = itemView.findViewById(R.id.main_layout);
            mainIcon = itemView.findViewById(R.id.main_icon);
            titleText = itemView.findViewById(R.id.title_text);
            descriptionText = itemView.findViewById(R.id.description_text);
            rightLayout = itemView.findViewById(R.id.right_layout);
        }
    }

    public class TitleViewHolder extends RecyclerView.ViewHolder {

        TextView leftText;
        TextView rightText;

        public TitleViewHolder(View itemView) {
            super(itemView);
            leftText = itemView.findViewById(R.id.left_text);
            rightText = itemView.findViewById(R.id.right_text);
        }
    }

    public class LoadingViewHolder extends RecyclerView.ViewHolder {

        public LoadingViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Shows the suggestion text and sends taps on it to onAutoCompleteItemClicked. A null item
     * leaves the recycled row as it was.
     */
    private void bindAutoCompleteItem(RecyclerView.ViewHolder holder, int position) {

        final AutoCompleteItem item = (AutoCompleteItem) items.get(position);
        RowViewHolder rowHolder = (RowViewHolder) holder;
        if (item != null) {
            if (item.isDivider())
                rowHolder.divider.setVisibility(View.VISIBLE);
            else
                rowHolder.divider.setVisibility(View.GONE);

            rowHolder.titleText.setText(item.getDescription());
            rowHolder.titleText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onAutoCompleteItemClicked(mode, item);
                }
            });
        }
    }

    /**
     * The empty row's layout is static, so binding only casts the holder. The cast fails if the
     * holder is of another type.
     */
    private void bindEmptyItem(RecyclerView.ViewHolder holder, int position) {

        EmptyViewHolder emptyHolder = (EmptyViewHolder) holder;


    }

    /**
     * Marks bookmarked addresses, meaning those with a non-empty tag, with the enabled icon and a
     * coloured tag prefix. Title taps and icon taps go to separate callbacks.
     */
    private void bindAddressItem(RecyclerView.ViewHolder holder, int position) {
        final AddressItem address = (AddressItem) items.get(position);

        RowViewHolder rowHolder = (RowViewHolder) holder;
        if (address != null) {
            String addressName = address.getAddressName();

            if (!TextUtils.isEmpty(address.getAddressTag())) {
                rowHolder.leftImageButton.setImageResource(R.drawable.address_list_bookmark_enable);
                // For example, tag "Home" and name "Main St" give "<font
                // color='#FFBB00'>Home</font> Main St". Html.fromHtml then renders this as "Home"
                // in colour, followed by the plain name.
                addressName = "<font color='#FFBB00'>" + address.getAddressTag() + "</font> " + addressName;
            } else {
                rowHolder.leftImageButton.setImageResource(R.drawable.address_list_bookmark_disable);
            }
            if (!TextUtils.isEmpty(addressName)) {
                // The two-argument fromHtml with FROM_HTML_MODE_LEGACY exists from API 24 (N).
                // Older devices use the one-argument form.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    rowHolder.titleText.setText(Html.fromHtml(addressName, Html.FROM_HTML_MODE_LEGACY));
                } else {
                    rowHolder.titleText.setText(Html.fromHtml(addressName));
                }
            } else {
                // Clears any text left from a recycled row when both the tag and the name are
                // empty.
                rowHolder.titleText.setText(null);
            }
            rowHolder.titleText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onAddressClicked(mode, address);
                }
            });

            rowHolder.leftImageButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onAddressBookmarkClicked(mode, address);
                }
            });
            if (address.isDivider())
                rowHolder.divider.setVisibility(View.VISIBLE);
            else
                rowHolder.divider.setVisibility(View.GONE);
        }
    }

    /**
     * The loading row has nothing to fill in, so binding only casts the holder.
     */
    private void bindLoadingItem(RecyclerView.ViewHolder holder, int position) {

        LoadingViewHolder loadingHolder = (LoadingViewHolder) holder;


    }

    /**
     * How this row looks depends on the mode, not on the item. START shows current location with a
     * map-pin button on the right. END shows a set-on-map prompt.
     */
    private void bindLocationItem(RecyclerView.ViewHolder holder, int position) {
        final LocationItem item = (LocationItem) items.get(position);

        final LocationViewHolder locationHolder = (LocationViewHolder) holder;
        // The right-hand layout is shown here and hidden in the END branch, so a recycled row is
        // always reset for the current mode.
        if (mode == AddressType.START) {

            locationHolder.rightLayout.setVisibility(View.VISIBLE);
            locationHolder.mainIcon.setImageResource(R.drawable.address_list_current_location);
            locationHolder.rightLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onMapPinClicked(mode);
                }
            });
            // All four conditions must hold for the row to act as the current location. If
            // permission is missing, location is off, the item is null or its address is empty,
            // the row becomes the red "not available" prompt instead.
            if (DeviceHelper.getInstance().hasLocationPermission(context) &&
                    DeviceHelper.getInstance().isLocationEnabled() && item != null && !TextUtils.isEmpty(item.getAddress())) {
                locationHolder.titleText.setTextColor(ContextCompat.getColor(context, R.color.hyper_blue));
                locationHolder.titleText.setText(context.getString(R.string.address_list_current_location_title));
                locationHolder.descriptionText.setVisibility(View.GONE);
                // Wraps the location in a new AddressItem so a tap reaches the same
                // onAddressClicked callback as a saved address. The coordinates are written
                // through both setter pairs with the same values.
                final AddressItem address = new AddressItem();
                address.setAddressName(item.getAddress());
                address.setLatitude(item.getLatitude());
                address.setLongitude(item.getLongitude());
                address.setLat(item.getLatitude());
                address.setLng(item.getLongitude());
                locationHolder.mainLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.onAddressClicked(mode, address);
                    }
                });
            } else {
                locationHolder.titleText.setTextColor(ContextCompat.getColor(context, R.color.alert_red));
                locationHolder.titleText.setText(context.getString(R.string.address_list_current_location_not_available_title));
                locationHolder.descriptionText.setText(context.getString(R.string.address_list_current_location_not_available_description));
                locationHolder.descriptionText.setVisibility(View.VISIBLE);
                locationHolder.mainLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.onCurrentLocationUnavailableClicked(mode);
                    }
                });
            }
        }

        // In END mode the whole row, not a separate button, sends the tap to onMapPinClicked. The
        // description and right layout are hidden.
        if (mode == AddressType.END) {
            locationHolder.titleText.setTextColor(ContextCompat.getColor(context, R.color.white));
            locationHolder.titleText.setText(context.getString(R.string.set_on_map_text));
            locationHolder.descriptionText.setVisibility(View.GONE);

            locationHolder.rightLayout.setVisibility(View.GONE);
            locationHolder.mainIcon.setImageResource(R.drawable.address_list_pin);
            locationHolder.mainLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onMapPinClicked(mode);
                }
            });
        }
    }

    /**
     * Always sets the left text. The right text is shown and clickable only when it is non-empty,
     * and it reports the tap as onTitleRightClicked.
     */
    private void bindTitleItem(RecyclerView.ViewHolder holder, int position) {
        TitleItem item = (TitleItem) items.get(position);

        TitleViewHolder titleHolder = (TitleViewHolder) holder;

        titleHolder.leftText.setText(item.getLeftTitle());
        if (!TextUtils.isEmpty(item.getRightTitle())) {
            titleHolder.rightText.setVisibility(View.VISIBLE);
            titleHolder.rightText.setText(item.getRightTitle());
            titleHolder.rightText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onTitleRightClicked(mode);
                }
            });
        } else {
            titleHolder.rightText.setVisibility(View.GONE);
        }
    }

    public void updateData(AddressType mode1, List<Object> items) {

        // A null mode keeps the previous one. Passing (null, newList) replaces the rows but keeps
        // START or END as it was.
        if (mode1 != null) this.mode = mode1;

        this.items = items;

        // Redraws every row, so a mode change also reaches rows whose item did not change.
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (items != null)
            return items.size();
        else
            return 0;
    }

    @Override
    public int getItemViewType(int position) {

        // The checks run in this order and the first match wins, so an object that is an instance
        // of more than one of these classes gets the earlier type.
        if (items.get(position) instanceof AutoCompleteItem) {
            return viewTypeAutoComplete;
        } else if (items.get(position) instanceof LocationItem) {
            return viewTypeLocation;
        } else if (items.get(position) instanceof AddressItem) {
            return viewTypeAddress;
        } else if (items.get(position) instanceof TitleItem) {
            return viewTypeTitle;
        } else if (items.get(position) instanceof EmptyItem) {
            return viewTypeEmpty;
        } else if (items.get(position) instanceof LoadingItem) {
            return viewTypeLoading;
        }
        // Any other object falls back to the base class's view type.
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Uses the type the holder was created with, which RecyclerView matches to getItemViewType
        // for this position.
        switch (holder.getItemViewType()) {
            case viewTypeAutoComplete:
                bindAutoCompleteItem(holder, position);
                break;
            case viewTypeEmpty:
                bindEmptyItem(holder, position);
                break;
            case viewTypeAddress:
                bindAddressItem(holder, position);
                break;
            case viewTypeLocation:
                bindLocationItem(holder, position);
                break;
            case viewTypeLoading:
                bindLoadingItem(holder, position);
                break;
            case viewTypeTitle:
                bindTitleItem(holder, position);
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        // Inflating from the parent's context applies the parent's theme to the row.
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case viewTypeAutoComplete:
                // Passing false lets the row take the parent's layout params without being
                // attached, since RecyclerView attaches it itself. The layout variable declared
                // here is in scope for the whole switch and is reused by the later cases.
                ViewGroup layout = (ViewGroup) inflater.inflate(R.layout.search_keyword_title_row, parent, false);
                return new RowViewHolder(layout);

            case viewTypeAddress:
                layout = (ViewGroup) inflater.inflate(R.layout.search_keyword_title_row, parent, false);
                return new RowViewHolder(layout);

            case viewTypeEmpty:
                layout = (ViewGroup) inflater.inflate(R.layout.search_keyword_empty_result_row, parent, false);
                return new EmptyViewHolder(layout);

            case viewTypeLocation:
                layout = (ViewGroup) inflater.inflate(R.layout.search_keyword_location_row, parent, false);
                return new LocationViewHolder(layout);

            case viewTypeLoading:
                layout = (ViewGroup) inflater.inflate(R.layout.search_keyword_loading_row, parent, false);
                return new LoadingViewHolder(layout);

            case viewTypeTitle:
                layout = (ViewGroup) inflater.inflate(R.layout.search_display_title_row, parent, false);
                return new TitleViewHolder(layout);
        }

        // Reached only when viewType matches none of the six constants. In that case it returns
        // null.
        return viewHolder;
    }
}
