/*
 * Backs a RecyclerView of address choices built from a mixed list of item objects. getItemViewType
 * maps each item's class to a view type, onCreateViewHolder inflates the matching layout and
 * holder, and onBindViewHolder sends each row to one bind method per type. Callers replace the
 * whole list through updateItems, which may also record the trip type and then rebinds every row.
 * Click handlers report the chosen row to the Listener through the point variant, the trip type
 * variant, or both, depending on which of those two fields is non-null when the click happens.
 */
package app.place;

import app.helper.AppHelper;
import app.helper.HtmlTextHelper;

import app.resources2.AddressType;
import app.resources2.DrawableIds;
import app.resources2.PickupType;
import app.resources2.ResourceIds;
import app.resources2.ResourceIdsPrimary;
import app.resources2.ResourceIdsSecondary;
import app.resources2.StringIds;

import android.content.Context;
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

import com.syratro.syratro.model.AddressItem;
import com.syratro.syratro.model.AutoCompleteItem;
import com.syratro.syratro.model.EmptyItem;
import com.syratro.syratro.model.LoadingItem;
import com.syratro.syratro.model.LocationItem;
import com.syratro.syratro.model.ShowMoreItem;
import com.syratro.syratro.model.TitleItem;

import java.util.List;

public class AddressAdapter extends RecyclerView.Adapter {

    /**
     * Used to resolve strings and colours and for the location permission check in bindLocation.
     */
    private Context context;
    // Click callbacks are sent to the point variant and/or the trip type variant, whichever is set
    private AddressType point;
    /**
     * Assigned only through updateItems, where a null argument keeps the previous value.
     */
    private PickupType tripType;
    private Listener listener;
    /**
     * Raw list of mixed item objects, held by reference and null until the first updateItems call.
     */
    private List items;

    /**
     * These are final fields with constant initializers, so they can serve as switch case labels.
     * None of them is 0, the value the base class returns for an unmatched item.
     */
    private final int typeAddress = 1;
    private final int typeAutoComplete = 2;
    private final int typeEmpty = 3;
    private final int typeLocation = 4;
    private final int typeTitle = 5;
    private final int typeLoading = 6;
    private final int typeShowMore = 7;

    public AddressAdapter(Context context, Listener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * No data is bound here, so the row shows its inflated layout unchanged.
     */
    private void bindEmpty(final RecyclerView.ViewHolder holder, final int position) {
        EmptyViewHolder h = (EmptyViewHolder) holder;
    }

    /**
     * Fills a saved-address row: an icon chosen by whether the address has a tag, the
     * HTML-formatted name, select and edit click handlers, and the divider.
     */
    private void bindAddress(final RecyclerView.ViewHolder holder, final int position) {
        final AddressItem address = (AddressItem) items.get(position);
        AddressViewHolder h = (AddressViewHolder) holder;
        if(address != null) {
            // Entities are unescaped before the tag markup is added, and the combined string is
            // parsed with Html.fromHtml in legacy mode. For example, tag "Home" and name "A
            // &amp; B" give "<font color='#FFBB00'>Home</font> A & B".
            String addressTxt = HtmlTextHelper.getInstance().unescapeHtmlEntities(address.getAddressName());
            // With a tag, the row gets the tagged icon and the tag is prefixed in colour. Without
            // one, the plain icon is used and only the name is shown.
            if(!TextUtils.isEmpty(address.getAddressTag())) {
                h.icon.setImageResource(DrawableIds.b);
                addressTxt = "<font color='#FFBB00'>" + address.getAddressTag() + "</font> " + addressTxt;
            } else {
                h.icon.setImageResource(DrawableIds.a);
            }
            // An empty string clears text left over from a recycled row, so it is not passed to
            // the HTML parser.
            if(!TextUtils.isEmpty(addressTxt)) {
                h.text.setText(Html.fromHtml(addressTxt, Html.FROM_HTML_MODE_LEGACY));
            } else {
                h.text.setText("");
            }
            // The handler reads point and tripType when the click happens, so a later updateItems
            // that changes tripType also redirects clicks on rows that are already bound.
            h.text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(point != null) {
                        listener.onPointAddressSelected(point, address);
                    }
                    if(tripType != null) {
                        listener.onAddressSelected(tripType, address);
                    }
                }
            });
            // A tap on the icon reports an edit request, while a tap on the text reports a
            // selection of the same item.
            h.icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(point != null) {
                        listener.onPointAddressEdit(point, address);
                    }
                    if(tripType != null) {
                        listener.onTripAddressEdit(tripType, address);
                    }
                }
            });
            // Both branches are set because rows are reused and may still have the other state
            // from an earlier item.
            if(address.isDivider()) {
                h.divider.setVisibility(View.VISIBLE);
            } else {
                h.divider.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Autocomplete rows share the address layout and holder but never set the icon. Holders are
     * reused only within one view type, so these rows keep the icon from the inflated layout.
     */
    private void bindAutoComplete(final RecyclerView.ViewHolder holder, final int position) {
        final AutoCompleteItem autoComplete = (AutoCompleteItem) items.get(position);
        AddressViewHolder h = (AddressViewHolder) holder;
        if(autoComplete != null) {
            if(autoComplete.isDivider()) {
                h.divider.setVisibility(View.VISIBLE);
            } else {
                h.divider.setVisibility(View.GONE);
            }
            // The description is set as plain text, not parsed as HTML, so any tags left after
            // unescaping show literally.
            h.text.setText(HtmlTextHelper.getInstance().unescapeHtmlEntities(autoComplete.getDescription()));
            h.text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(point != null) {
                        listener.onPointAutoCompleteSelected(point, autoComplete);
                    }
                    if(tripType != null) {
                        listener.onAutoCompleteSelected(tripType, autoComplete);
                    }
                }
            });
        }
    }

    /**
     * Chooses the row content from the point or trip type. A start or pick-up row either offers
     * the current location or prompts for it, and an end or drop-off row gets its own fixed title
     * and icon.
     */
    private void bindLocation(final RecyclerView.ViewHolder holder, final int position) {
        final LocationItem location = (LocationItem) items.get(position);
        LocationViewHolder h = (LocationViewHolder) holder;
        // The action layout and its click handler appear only for start or pick-up rows.
        if(point == AddressType.START || tripType == PickupType.PICK_UP) {
            h.actionLayout.setVisibility(View.VISIBLE);
            h.icon.setImageResource(DrawableIds.c);
            h.actionLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(point != null) {
                        listener.onPointLocationClick(point);
                    }
                    if(tripType != null) {
                        listener.onTripTypeLocationClick(tripType);
                    }
                }
            });
            // All four conditions must hold. With a null location or an empty address string, the
            // prompt branch below is shown instead.
            if(AppHelper.getInstance().hasLocationPermission(context) && AppHelper.getInstance().isLocationEnabled()
                    && location != null && !TextUtils.isEmpty(location.getAddress())) {
                h.titleText.setTextColor(ContextCompat.getColor(context, StringIds.n));
                h.titleText.setText(context.getString(ResourceIds.i));
                h.subtitleText.setVisibility(View.GONE);
                // A fresh AddressItem is built on each bind, with the coordinates written into
                // both the latitude/longitude and lat/lng pairs, so the same select callback can
                // be used as for saved addresses.
                final AddressItem address = new AddressItem();
                address.setAddressName(location.getAddress());
                address.setLatitude(location.getLatitude());
                address.setLongitude(location.getLongitude());
                address.setLat(location.getLatitude());
                address.setLng(location.getLongitude());
                h.container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(point != null) {
                            listener.onPointAddressSelected(point, address);
                        }
                        if(tripType != null) {
                            listener.onAddressSelected(tripType, address);
                        }
                    }
                });
            } else {
                // Without permission, with location turned off, or with no address, the row shows
                // a two-line prompt, and tapping it reports a clear instead of a selection.
                h.titleText.setTextColor(ContextCompat.getColor(context, StringIds.a));
                h.titleText.setText(context.getString(ResourceIds.h));
                h.subtitleText.setText(context.getString(ResourceIds.g));
                h.subtitleText.setVisibility(View.VISIBLE);
                h.container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(point != null) {
                            listener.onPointClear(point);
                        }
                        if(tripType != null) {
                            listener.onTripTypeCleared(tripType);
                        }
                    }
                });
            }
        }
        // This check runs after the start/pick-up block, so when both match (for example point
        // START with tripType DROP_OFF) it overwrites the title, hides the subtitle and action
        // layout, and replaces the container's click handler.
        if(point == AddressType.END || tripType == PickupType.DROP_OFF) {
            h.titleText.setTextColor(ContextCompat.getColor(context, StringIds.B));
            h.titleText.setText(context.getString(ResourceIds.L5));
            h.subtitleText.setVisibility(View.GONE);
            h.actionLayout.setVisibility(View.GONE);
            h.icon.setImageResource(DrawableIds.d);
            h.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(point != null) {
                        listener.onPointLocationClick(point);
                    }
                    if(tripType != null) {
                        listener.onTripTypeLocationClick(tripType);
                    }
                }
            });
        }
    }

    /**
     * The right title is optional. When it is empty the view is hidden, so the click handler from
     * an earlier bind cannot be reached.
     */
    private void bindTitle(final RecyclerView.ViewHolder holder, final int position) {
        final TitleItem title = (TitleItem) items.get(position);
        TitleViewHolder h = (TitleViewHolder) holder;
        h.leftText.setText(title.getLeftTitle());
        if(!TextUtils.isEmpty(title.getRightTitle())) {
            h.rightText.setVisibility(View.VISIBLE);
            h.rightText.setText(title.getRightTitle());
            h.rightText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(point != null) {
                        listener.onPointTitleClick(point);
                    }
                    if(tripType != null) {
                        listener.onTitleActionClick(tripType);
                    }
                }
            });
        } else {
            h.rightText.setVisibility(View.GONE);
        }
    }

    private void bindLoading(final RecyclerView.ViewHolder holder, final int position) {
        final LoadingViewHolder h = (LoadingViewHolder) holder;
    }

    /**
     * The position is captured when the row is bound. It stays current because updateItems rebinds
     * every row through notifyDataSetChanged.
     */
    private void bindShowMore(final RecyclerView.ViewHolder holder, final int position) {
        final ShowMoreViewHolder h = (ShowMoreViewHolder) holder;
        h.showMoreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onShowMoreClick(position);
            }
        });
    }

    /**
     * Replaces the data set wholesale. Changes made later to the same list object reach the screen
     * only when something triggers a rebind.
     */
    public void updateItems(PickupType tripType, List items) {
        if(tripType != null) {
            this.tripType = tripType;
        }
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder's stored view type is used, so the bind method always matches the holder
        // class created in onCreateViewHolder.
        switch (holder.getItemViewType()) {
            case typeAddress:
                bindAddress(holder, position);
                break;
            case typeAutoComplete:
                bindAutoComplete(holder, position);
                break;
            case typeEmpty:
                bindEmpty(holder, position);
                break;
            case typeLocation:
                bindLocation(holder, position);
                break;
            case typeTitle:
                bindTitle(holder, position);
                break;
            case typeLoading:
                bindLoading(holder, position);
                break;
            case typeShowMore:
                bindShowMore(holder, position);
                break;
            default:
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each type inflates without attaching to the parent, because RecyclerView adds the row
        // view itself.
        ViewGroup container = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case typeAddress:
                container = (ViewGroup) inflater.inflate(ResourceIdsSecondary.k0, parent, false);
                return new AddressViewHolder(container);
            case typeAutoComplete:
                // Address and autocomplete rows use the same layout and holder class but different
                // view types, so their holders are reused only within their own type.
                container = (ViewGroup) inflater.inflate(ResourceIdsSecondary.k0, parent, false);
                return new AddressViewHolder(container);
            case typeEmpty:
                container = (ViewGroup) inflater.inflate(ResourceIdsSecondary.h0, parent, false);
                return new EmptyViewHolder(container);
            case typeLocation:
                container = (ViewGroup) inflater.inflate(ResourceIdsSecondary.j0, parent, false);
                return new LocationViewHolder(container);
            case typeTitle:
                container = (ViewGroup) inflater.inflate(ResourceIdsSecondary.g0, parent, false);
                return new TitleViewHolder(container);
            case typeLoading:
                container = (ViewGroup) inflater.inflate(ResourceIdsSecondary.i0, parent, false);
                return new LoadingViewHolder(container);
            case typeShowMore:
                container = (ViewGroup) inflater.inflate(ResourceIdsSecondary.l0, parent, false);
                return new ShowMoreViewHolder(container);
            default:
                break;
        }
        // Reached only for a view type none of the cases handle, such as 0 from the base
        // getItemViewType.
        return null;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, which keeps getItemViewType and the bind methods from being
        // called before updateItems.
        return (items != null) ? items.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // The checks are tried in order and the first match wins, so if one item class extends
        // another, its position in this chain decides which layout it gets.
        if(items.get(position) instanceof AutoCompleteItem) {
            return typeAutoComplete;
        } else if(items.get(position) instanceof LocationItem) {
            return typeLocation;
        } else if(items.get(position) instanceof AddressItem) {
            return typeAddress;
        } else if(items.get(position) instanceof TitleItem) {
            return typeTitle;
        } else if(items.get(position) instanceof EmptyItem) {
            return typeEmpty;
        } else if(items.get(position) instanceof ShowMoreItem) {
            return typeShowMore;
        } else if(items.get(position) instanceof LoadingItem) {
            return typeLoading;
        }
        // An item of none of these classes gets the base class value 0.
        return super.getItemViewType(position);
    }

    /**
     * Holds the text, icon and divider views shared by address and autocomplete rows. The views
     * are looked up once here so binding does not search the hierarchy again.
     */
    public class AddressViewHolder extends RecyclerView.ViewHolder {

        TextView text;
        ImageView icon;
        View divider;

        public AddressViewHolder(View itemView) {
            super(itemView);
            text = itemView.findViewById(ResourceIdsPrimary.M5);
            icon = itemView.findViewById(ResourceIdsPrimary.V2);
            divider = itemView.findViewById(ResourceIdsPrimary.Z0);
        }
    }

    /**
     * The title text uses the same view id as the text in the address row layout.
     */
    public class LocationViewHolder extends RecyclerView.ViewHolder {

        LinearLayout container;
        ImageView icon;
        TextView titleText, subtitleText;
        LinearLayout actionLayout;

        public LocationViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(ResourceIdsPrimary.o3);
            icon = itemView.findViewById(ResourceIdsPrimary.n3);
            titleText = itemView.findViewById(ResourceIdsPrimary.M5);
            subtitleText = itemView.findViewById(ResourceIdsPrimary.X0);
            actionLayout = itemView.findViewById(ResourceIdsPrimary.V4);

        }
    }

    public class TitleViewHolder extends RecyclerView.ViewHolder {

        TextView leftText, rightText;

        public TitleViewHolder(View itemView) {
            super(itemView);
            leftText = itemView.findViewById(ResourceIdsPrimary.X2);
            rightText = itemView.findViewById(ResourceIdsPrimary.W4);
        }
    }

    /**
     * No child views are looked up, because bindEmpty and bindLoading set nothing.
     */
    public class EmptyViewHolder extends RecyclerView.ViewHolder {

        public EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }

    public class LoadingViewHolder extends RecyclerView.ViewHolder {

        public LoadingViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Only the clickable show-more layout is kept, since that is all bindShowMore touches.
     */
    public class ShowMoreViewHolder extends RecyclerView.ViewHolder {

        LinearLayout showMoreLayout;

        public ShowMoreViewHolder(View itemView) {
            super(itemView);
            showMoreLayout = itemView.findViewById(ResourceIdsPrimary.h5);
        }
    }

    /**
     * Callbacks come in two families, one keyed by trip type and one keyed by point, and the
     * adapter calls whichever family has a non-null field, or both.
     */
    public interface Listener {
        void onTripAddressEdit(PickupType tripType, AddressItem address);
        void onAutoCompleteSelected(PickupType tripType, AutoCompleteItem location);
        void onAddressSelected(PickupType tripType, AddressItem address);
        void onTripTypeLocationClick(PickupType tripType);
        void onTripTypeCleared(PickupType tripType);
        void onTitleActionClick(PickupType tripType);

        /**
         * The only callback that carries neither a trip type nor a point, just the adapter
         * position of the show-more row.
         */
        void onShowMoreClick(int position);

        void onPointAutoCompleteSelected(AddressType point, AutoCompleteItem location);
        void onPointAddressSelected(AddressType point, AddressItem address);
        void onPointAddressEdit(AddressType point, AddressItem address);
        void onPointLocationClick(AddressType point);
        void onPointClear(AddressType point);
        void onPointTitleClick(AddressType point);
    }
}
