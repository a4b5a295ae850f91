/*
 * Drives a RecyclerView of order history rows. It picks a row view type from each order's status
 * string, inflates the matching layout and holder for types 4 to 9, and hands binding to the
 * abstract bindOrderHolder that subclasses implement. Subclasses set the shared orders, context,
 * city and listener fields, and setOrders swaps the list and redraws. The helpers place markers
 * and move the camera on a GoogleMap, and onViewRecycled resets map rows as they are reused.
 */
package app.orders;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.teldevik.syratro.R;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.syratro.syratro.model.CityItem;
import com.syratro.syratro.model.OrderItem;

import java.util.List;

public abstract class OrderHistoryAdapter extends OrderHistoryAdapter2 {
    /**
     * These constants hold 1 to 9, but the methods below use the matching literals directly.
     * Changing a constant therefore does not change which holder is built.
     */
    protected final int viewType1 = 1;
    protected final int viewType2 = 2;
    protected final int viewType3 = 3;
    protected final int viewType4 = 4;
    protected final int viewType5 = 5;
    protected final int viewType6 = 6;
    protected final int viewType7 = 7;
    protected final int viewType8 = 8;
    protected final int viewType9 = 9;
    protected Activity activity;
    protected CityItem city;
    protected Context context;
    protected OrderClickListener listener;
    protected List<Object> orders;

    public interface OrderClickListener {
        void onOrderClick(OrderItem orderItem);
    }

    /**
     * All three map helpers do nothing when the map is null, so callers need not check it first.
     */
    protected void addMarker(GoogleMap googleMap, int iconId, double lat, double lng) {
        if (googleMap != null) {
            MarkerOptions carMarkerOption = new MarkerOptions();
            carMarkerOption.position(new LatLng(lat, lng));
            carMarkerOption.icon(BitmapDescriptorFactory.fromResource(iconId));
            googleMap.addMarker(carMarkerOption);
        }
    }

    /**
     * zoom is an int and is widened to the float zoom level that newLatLngZoom takes.
     */
    protected void moveCameraToLatLng(GoogleMap googleMap, double lat, double lng, int zoom) {
        if (googleMap != null) {
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lng), zoom));
        }
    }

    protected void moveCamera(GoogleMap googleMap, CameraUpdate factory) {
        if (googleMap != null) {
            googleMap.moveCamera(factory);
        }
    }

    /**
     * Keeps the given list itself rather than a copy, then redraws every row. Later changes to
     * that same list need another notify call before they show.
     */
    public void setOrders(List<Object> orders) {
        this.orders = orders;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so RecyclerView asks for no rows until orders are set.
        List<Object> list = this.orders;
        if (list != null) {
            return list.size();
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Status strings map to view types as follows. -1, 0 and 11 give 4; 12 gives 5; 13 gives
        // 6; 14 gives 7; 21, 31, 41, 51 and 59 give 8; every other listed status gives 9. The
        // status must be non-null because equals is called on it. An OrderItem with an unlisted
        // status, or any row that is not an OrderItem, falls back to the parent class's type.
        if (this.orders.get(position) instanceof OrderItem) {
            OrderItem order = (OrderItem) this.orders.get(position);
            if (order.getStatus().equals("-1")) {
                return 4;
            }
            if (order.getStatus().equals("11")) {
                return 4;
            }
            if (order.getStatus().equals("12")) {
                return 5;
            }
            if (order.getStatus().equals("13")) {
                return 6;
            }
            if (order.getStatus().equals("14")) {
                return 7;
            }
            if (order.getStatus().equals("21")) {
                return 8;
            }
            if (order.getStatus().equals("22")) {
                return 9;
            }
            if (order.getStatus().equals("24")) {
                return 9;
            }
            if (order.getStatus().equals("25")) {
                return 9;
            }
            if (order.getStatus().equals("26")) {
                return 9;
            }
            if (order.getStatus().equals("31")) {
                return 8;
            }
            if (order.getStatus().equals("32")) {
                return 9;
            }
            if (order.getStatus().equals("34")) {
                return 9;
            }
            if (order.getStatus().equals("35")) {
                return 9;
            }
            if (order.getStatus().equals("36")) {
                return 9;
            }
            if (order.getStatus().equals("37")) {
                return 9;
            }
            if (order.getStatus().equals("41")) {
                return 8;
            }
            if (order.getStatus().equals("42")) {
                return 9;
            }
            if (order.getStatus().equals("44")) {
                return 9;
            }
            if (order.getStatus().equals("45")) {
                return 9;
            }
            if (order.getStatus().equals("51")) {
                return 8;
            }
            if (order.getStatus().equals("52")) {
                return 9;
            }
            if (order.getStatus().equals("54")) {
                return 9;
            }
            if (order.getStatus().equals("59")) {
                return 8;
            }
            if (order.getStatus().equals("0")) {
                return 4;
            }
        }
        return super.getItemViewType(position);
    }

    protected abstract void bindOrderHolder(RecyclerView.ViewHolder holder, int position);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Types 4 to 9 each inflate their own row layout with attachToRoot false, because
        // RecyclerView attaches the view itself. Types 1 to 3 and any other value return null.
        switch (viewType) {
            case 1:
            case 2:
            case 3:
            default:
                return null;
            case 4:
                return new OrderHistoryAdapter2.WaitingTimeHolder((ViewGroup) inflater.inflate(R.layout.new_order_history_row, parent, false));
            case 5:
                return new OrderHistoryAdapter2.OrderSummaryHolder((ViewGroup) inflater.inflate(R.layout.cancel_order_history_row, parent, false));
            case 6:
                return new OrderHistoryAdapter2.OrderDescriptionHolder((ViewGroup) inflater.inflate(R.layout.expiry_order_history_row, parent, false));
            case 7:
                return new OrderHistoryAdapter2.MapDriverHolder((ViewGroup) inflater.inflate(R.layout.accept_order_history_row, parent, false));
            case 8:
                return new OrderHistoryAdapter2.MapStatusHolder((ViewGroup) inflater.inflate(R.layout.driver_arrive_order_history_row, parent, false));
            case 9:
                return new OrderHistoryAdapter2.HistoryMapHolder((ViewGroup) inflater.inflate(R.layout.accept_cancel_order_history_row, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Switches on the type stored on the holder when it was created, so the holder class
        // handed on matches the mapping in getItemViewType. Types outside 4 to 9 bind nothing.
        switch (holder.getItemViewType()) {
            case 4:
                bindOrderHolder(holder, position);
                return;
            case 5:
                bindOrderHolder(holder, position);
                return;
            case 6:
                bindOrderHolder(holder, position);
                return;
            case 7:
                bindOrderHolder(holder, position);
                return;
            case 8:
                bindOrderHolder(holder, position);
                return;
            case 9:
                bindOrderHolder(holder, position);
                return;
            default:
                return;
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        // Only MapDriverHolder instances are reset here. Clearing removes all markers, and
        // MAP_TYPE_NONE stops the map from drawing tiles, so a reused row does not show the
        // previous order's map.
        if (holder instanceof OrderHistoryAdapter2.MapDriverHolder) {
            OrderHistoryAdapter2.MapDriverHolder extHolder = (OrderHistoryAdapter2.MapDriverHolder) holder;
            if (extHolder.googleMap != null) {
                extHolder.googleMap.clear();
                extHolder.googleMap.setMapType(GoogleMap.MAP_TYPE_NONE);
            }
        }
    }
}
