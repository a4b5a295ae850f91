/*
 * Base RecyclerView adapter that picks a card layout from each order's status string and leaves
 * the binding to subclasses. getItemViewType maps an OrderItem status to view types four to nine,
 * and onCreateViewHolder inflates the matching layout and holder. onBindViewHolder then sends each
 * of those holders to the abstract bindItem, so a subclass binding a status must cast to the
 * holder chosen here. Non-order items fall back to RideListAdapter's view type. The map helpers
 * ignore a null GoogleMap, and map cards are emptied when they are recycled.
 */
package app.adapter2;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.syratro.syratro.model.CityItem;
import com.syratro.syratro.model.OrderItem;

import java.util.List;

import app.resources2.ResourceIdsSecondary;

public abstract class OrderListAdapter extends RideListAdapter {
    /**
     * These final fields have constant initialisers, which makes them compile-time constants. That
     * is what allows onBindViewHolder and onCreateViewHolder to use them as switch case labels.
     */
    protected final int viewTypeOne = 1;
    protected final int viewTypeTwo = 2;
    protected final int viewTypeThree = 3;
    protected final int viewTypeFour = 4;
    protected final int viewTypeFive = 5;
    protected final int viewTypeSix = 6;
    protected final int viewTypeSeven = 7;
    protected final int viewTypeEight = 8;
    protected final int viewTypeNine = 9;
    /**
     * State shared with subclasses. items is read by getItemCount, getItemViewType and bindItem,
     * and context by the binding helpers; OrderStatusAdapter assigns all five fields in its
     * constructor.
     */
    protected Activity activity;
    protected Context context;
    protected List items;
    protected CityItem city;
    protected OrderListener listener;

    /**
     * Called for every holder of view type four to nine, with the adapter position.
     * Implementations cast holder to the class that onCreateViewHolder built for that type.
     */
    protected abstract void bindItem(RecyclerView.ViewHolder holder, int position);

    /**
     * drawable is a drawable resource id that becomes the marker icon. A null map is skipped
     * silently.
     */
    protected void addMarker(GoogleMap map, int drawable, double latitude, double longitude) {
        if (map != null) {
            MarkerOptions mo = new MarkerOptions();
            mo.position(new LatLng(latitude, longitude));
            mo.icon(BitmapDescriptorFactory.fromResource(drawable));
            map.addMarker(mo);
        }
    }

    /**
     * The int zoom widens to the float that newLatLngZoom takes, and the camera jumps without
     * animation.
     */
    protected void moveCameraToZoom(GoogleMap map, double latitude, double longitude, int zoom) {
        if (map != null) {
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), zoom));
        }
    }

    protected void moveCamera(GoogleMap map, CameraUpdate cameraUpdate) {
        if (map != null) {
            map.moveCamera(cameraUpdate);
        }
    }

    /**
     * Stores the given list reference rather than a copy, then redraws every row. Passing null
     * empties the list, because getItemCount then reports zero.
     */
    public void setItems(List items) {
        this.items = items;

        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    // Each order status selects the card layout used to show it
    @Override
    public int getItemViewType(int position) {
        // Statuses are compared as strings, so getStatus() must be non-null. Example: "24" returns
        // viewTypeNine, which onCreateViewHolder inflates as orderMapRideItem with a
        // MapRideViewHolder. Several statuses share a type: "-1", "11" and "0" all yield
        // viewTypeFour, and "21", "31", "41", "51" and "59" yield viewTypeEight.
        if (items.get(position) instanceof OrderItem) {
            OrderItem orderItem = (OrderItem) items.get(position);

            if (orderItem.getStatus().equals("-1")) {
                return viewTypeFour;
            } else if (orderItem.getStatus().equals("11")) {
                return viewTypeFour;
            } else if (orderItem.getStatus().equals("12")) {
                return viewTypeFive;
            } else if (orderItem.getStatus().equals("13")) {
                return viewTypeSix;
            } else if (orderItem.getStatus().equals("14")) {
                return viewTypeSeven;
            }
            else if (orderItem.getStatus().equals("21")) {
                return viewTypeEight;
            }
            else if (orderItem.getStatus().equals("22")) {
                return viewTypeNine;
            }
            else if (orderItem.getStatus().equals("24")) {
                return viewTypeNine;
            }
            else if (orderItem.getStatus().equals("25")) {
                return viewTypeNine;
            }
            else if (orderItem.getStatus().equals("26")) {
                return viewTypeNine;
            }
            else if (orderItem.getStatus().equals("31")) {
                return viewTypeEight;
            }
            else if (orderItem.getStatus().equals("32")) {
                return viewTypeNine;
            }
            else if (orderItem.getStatus().equals("34")) {
                return viewTypeNine;
            }
            else if (orderItem.getStatus().equals("35")) {
                return viewTypeNine;
            }
            else if (orderItem.getStatus().equals("36")) {
                return viewTypeNine;
            }
            else if (orderItem.getStatus().equals("37")) {
                return viewTypeNine;
            }
            else if (orderItem.getStatus().equals("41")) {
                return viewTypeEight;
            }
            else if (orderItem.getStatus().equals("42")) {
                return viewTypeNine;
            }
            else if (orderItem.getStatus().equals("44")) {
                return viewTypeNine;
            }
            else if (orderItem.getStatus().equals("45")) {
                return viewTypeNine;
            }
            else if (orderItem.getStatus().equals("51")) {
                return viewTypeEight;
            }
            else if (orderItem.getStatus().equals("52")) {
                return viewTypeNine;
            }
            else if (orderItem.getStatus().equals("54")) {
                return viewTypeNine;
            }
            else if (orderItem.getStatus().equals("59")) {
                return viewTypeEight;
            }
            else if (orderItem.getStatus().equals("0")) {
                return viewTypeFour;
            }
        }

        // Non-order items, and statuses not listed above, take whatever type RideListAdapter
        // assigns.
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The switch reads the holder's own type instead of recomputing it from the position.
        // Holders of types outside four to nine are not bound here.
        switch (holder.getItemViewType()) {
            case viewTypeFour:
                bindItem(holder, position);

                break;
            case viewTypeFive:
                bindItem(holder, position);

                break;
            case viewTypeSix:
                bindItem(holder, position);

                break;
            case viewTypeSeven:
                bindItem(holder, position);

                break;
            case viewTypeEight:
                bindItem(holder, position);

                break;
            case viewTypeNine:
                bindItem(holder, position);

                break;
            default:
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        ViewGroup viewGroup;
        RecyclerView.ViewHolder viewHolder;

        // Each case pairs a layout with its holder class. That pairing must match the casts made
        // in bindItem, or binding throws ClassCastException. Any other view type yields a null
        // holder.
        switch (viewType) {
            case viewTypeFour:
                // Inflating against parent with attachToRoot set to false gives the row the
                // parent's layout params without adding it, and RecyclerView attaches it later.
                viewGroup = (ViewGroup) inflater.inflate(ResourceIdsSecondary.orderActionItem, parent, false);
                viewHolder = new ActionViewHolder(viewGroup);

                break;
            case viewTypeFive:
                viewGroup = (ViewGroup) inflater.inflate(ResourceIdsSecondary.orderCompactItem, parent, false);
                viewHolder = new CompactViewHolder(viewGroup);

                break;
            case viewTypeSix:
                viewGroup = (ViewGroup) inflater.inflate(ResourceIdsSecondary.orderPlainItem, parent, false);
                viewHolder = new PlainViewHolder(viewGroup);

                break;
            case viewTypeSeven:
                viewGroup = (ViewGroup) inflater.inflate(ResourceIdsSecondary.orderMapCardItem, parent, false);
                viewHolder = new MapCardViewHolder(viewGroup);

                break;
            case viewTypeEight:
                viewGroup = (ViewGroup) inflater.inflate(ResourceIdsSecondary.orderGoogleMapItem, parent, false);
                viewHolder = new GoogleMapViewHolder(viewGroup);

                break;
            case viewTypeNine:
                viewGroup = (ViewGroup) inflater.inflate(ResourceIdsSecondary.orderMapRideItem, parent, false);
                viewHolder = new MapRideViewHolder(viewGroup);

                break;
            default:
                viewHolder = null;

                break;
        }

        return viewHolder;
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        if (holder instanceof MapCardViewHolder) {
            MapCardViewHolder viewHolder = ((MapCardViewHolder) holder);

            if (viewHolder.googleMap != null) {
                viewHolder.googleMap.clear();
                viewHolder.googleMap.setMapType(GoogleMap.MAP_TYPE_NONE);
            }
        }
    }

    /**
     * Callback for a chosen order; the listener field holds the instance passed in.
     */
    public interface OrderListener {
        void onOrderSelected(OrderItem orderItem);
    }
}
