// Binds the rows of the older order history list (written for the build): shared order fields, the row tap, the waiting animation with the notified-driver count, and the map previews.
package app.history;

import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.teldevik.syratro.R;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.syratro.syratro.layout.FontTextView;
import com.syratro.syratro.model.ConfigKeyValueItem;
import com.syratro.syratro.model.OrderItem;

import java.util.Date;

import app.dao.ConfigKeyValueDao;
import app.orders.OrderHistoryAdapter2;
import app.orders.OrderInfoAdapter;
import app.ui.attrs.GsonHolder;
import app.util2.CameraBoundsHelper;
import app.util2.DateHelper;

public abstract class OrderBindAdapter extends OrderInfoAdapter {

    /**
     * Shared fields and the row tap. A tap hands the order to the listener.
     */
    private void bindRow(final OrderItem order, View mainLayout, FontTextView orderInfoTitle, FontTextView pickUpTimeText,
                         FontTextView pickUpLocationText, LinearLayout dropOffLayout, FontTextView dropOffLocationText) {
        bindOrderInfo(order, orderInfoTitle, pickUpTimeText, pickUpLocationText, dropOffLayout, dropOffLocationText);
        mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onOrderClick(order);
            }
        });
    }

    /**
     * An order still looking for a driver (-1, 11): the car animation runs, and the waiting text
     * shows either the planned search time (option 39, 15 minutes before pickup) or how many
     * drivers were notified in the seconds since the order was made (config
     * cust_history_show_driver_count drivers per second, plus a random part of one more step).
     */
    protected void bindNewOrderRow(final OrderItem order, OrderHistoryAdapter2.WaitingTimeHolder holder) {
        try {
            bindRow(order, holder.mainLayout, holder.orderInfoTitle, holder.pickUpTimeText, holder.pickUpLocationText, holder.dropOffLayout, holder.dropOffLocationText);
            if (holder.taxiModelImage.getBackground() instanceof AnimationDrawable) {
                ((AnimationDrawable) holder.taxiModelImage.getBackground()).start();
            }

            int timeSec = (int) ((DateHelper.getInstance().getServerNow().getTime() - order.getDate_cr().getTime()) / 1000L);
            ConfigKeyValueItem driverCountConfig = ConfigKeyValueDao.getInstance().findByKeyForCurrentCity("cust_history_show_driver_count", null, null);
            int perSecond = driverCountConfig != null ? Integer.parseInt(driverCountConfig.getConfig_value()) : -1;
            int driverCountMin = perSecond * timeSec;
            int driverCountMax = perSecond + driverCountMin;
            int driverCount = (int) (Math.random() * (driverCountMax - driverCountMin) + driverCountMin);

            boolean scheduledSearch = false;
            if (!TextUtils.isEmpty(order.getOpt())) {
                for (String opt : order.getOpt().split(",")) {
                    if (opt.equals("39")) {
                        scheduledSearch = true;
                    }
                }
            }
            if (scheduledSearch) {
                Date searchDate = DateHelper.getInstance().addMinutes(DateHelper.getInstance().utcToLocal(order.getDate_pickup()), -15);
                holder.waitingTimeText.setText(context.getString(R.string.HISTORY_TIME_TEXT).replace("@@time@@", GsonHolder.timeFormat.format(searchDate)));
                holder.waitingTimeText.setVisibility(View.VISIBLE);
            } else if (driverCount <= 0 || timeSec <= 0) {
                holder.waitingTimeText.setText("");
                holder.waitingTimeText.setVisibility(View.GONE);
            } else {
                holder.waitingTimeText.setText(context.getString(R.string.HISTORY_DRIVER_COUNT_TEXT)
                        .replace("@@driver_count@@", String.valueOf(driverCount))
                        .replace("@@time@@", String.valueOf(timeSec)));
                holder.waitingTimeText.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void bindCancelOrderRow(final OrderItem order, OrderHistoryAdapter2.OrderSummaryHolder holder) {
        try {
            bindRow(order, holder.mainLayout, holder.orderInfoTitle, holder.pickUpTimeText, holder.pickUpLocationText, holder.dropOffLayout, holder.dropOffLocationText);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void bindExpiryOrderRow(final OrderItem order, OrderHistoryAdapter2.OrderDescriptionHolder holder) {
        try {
            bindRow(order, holder.mainLayout, holder.orderInfoTitle, holder.pickUpTimeText, holder.pickUpLocationText, holder.dropOffLayout, holder.dropOffLocationText);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A driver took the order (14): a map preview of pickup and drop-off, no driver icon.
     */
    protected void bindAcceptOrderRow(final OrderItem order, final OrderHistoryAdapter2.MapDriverHolder holder) {
        try {
            bindRow(order, holder.mainLayout, holder.orderInfoTitle, holder.pickUpTimeText, holder.pickUpLocationText, holder.dropOffLayout, holder.dropOffLocationText);
            holder.driverCircleIcon.setVisibility(View.GONE);
            holder.driverCircleDivider.setVisibility(View.GONE);
            holder.historyMapView.onCreate(null);
            holder.historyMapView.getMapAsync(new OnMapReadyCallback() {
                @Override
                public void onMapReady(GoogleMap map) {
                    holder.googleMap = map;
                    preparePreview(map, holder.historyMapView);
                    applyMapStyle(holder);
                    drawOrderPoints(map, order, holder.historyMapView);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The ride is under way or done (21, 31, 41, 51, 59): map preview with the watermark moved
     * beside the driver icon.
     */
    protected void bindDriverArriveRow(final OrderItem order, final OrderHistoryAdapter2.MapStatusHolder holder) {
        try {
            bindRow(order, holder.mainLayout, holder.orderInfoTitle, holder.pickUpTimeText, holder.pickUpLocationText, holder.dropOffLayout, holder.dropOffLocationText);
            holder.historyMapView.onCreate(null);
            holder.historyMapView.getMapAsync(new OnMapReadyCallback() {
                @Override
                public void onMapReady(GoogleMap map) {
                    holder.googleMap = map;
                    preparePreview(map, holder.historyMapView);
                    applyMapStyleAndWatermark(holder);
                    drawOrderPoints(map, order, holder.historyMapView);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A ride that failed after a driver took it (late, no signal, cancelled): map preview. The
     * holder keeps no map, so the style is set on the map handed to the callback.
     */
    protected void bindAcceptCancelRow(final OrderItem order, final OrderHistoryAdapter2.HistoryMapHolder holder) {
        try {
            bindRow(order, holder.mainLayout, holder.orderInfoTitle, holder.pickUpTimeText, holder.pickUpLocationText, holder.dropOffLayout, holder.dropOffLocationText);
            holder.historyMapView.onCreate(null);
            holder.historyMapView.getMapAsync(new OnMapReadyCallback() {
                @Override
                public void onMapReady(GoogleMap map) {
                    preparePreview(map, holder.historyMapView);
                    try {
                        map.setMapStyle(MapStyleOptions.loadRawResourceStyle(context, R.raw.google_map_style));
                    } catch (Resources.NotFoundException e) {
                    }
                    drawOrderPoints(map, order, holder.historyMapView);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A still preview: no gestures, toolbar, indoor or building layers; the row takes the taps.
     */
    private void preparePreview(GoogleMap map, MapView mapView) {
        MapsInitializer.initialize(context);
        map.getUiSettings().setMyLocationButtonEnabled(false);
        map.getUiSettings().setRotateGesturesEnabled(false);
        map.getUiSettings().setMapToolbarEnabled(false);
        map.getUiSettings().setTiltGesturesEnabled(false);
        map.setIndoorEnabled(false);
        map.setBuildingsEnabled(false);
        mapView.setClickable(false);
    }

    /**
     * Pickup and first drop-off markers. With both, the camera fits them; with one, it centres
     * there at the city's zoom level; with none, nothing is drawn. A recycled row's map still
     * holds the markers of the order it showed before, so they are cleared first.
     */
    private void drawOrderPoints(GoogleMap map, OrderItem order, MapView mapView) {
        map.clear();
        boolean hasPickup = !TextUtils.isEmpty(order.getPickup_lat()) && !TextUtils.isEmpty(order.getPickup_lon());
        boolean hasDropoff = !TextUtils.isEmpty(order.getDropoff1_lat()) && !TextUtils.isEmpty(order.getDropoff1_lon());
        if (hasPickup) {
            addMarker(map, R.drawable.pickup_marker, Double.parseDouble(order.getPickup_lat()), Double.parseDouble(order.getPickup_lon()));
        }
        if (hasDropoff) {
            addMarker(map, R.drawable.dropoff_marker, Double.parseDouble(order.getDropoff1_lat()), Double.parseDouble(order.getDropoff1_lon()));
        }
        if (hasPickup && hasDropoff) {
            moveCamera(map, CameraBoundsHelper.getInstance().cameraForOrder(context, order, mapView, 2d));
        } else if ((hasPickup || hasDropoff) && city != null) {
            moveCameraToLatLng(map, Double.parseDouble(hasPickup ? order.getPickup_lat() : order.getDropoff1_lat()),
                    Double.parseDouble(hasPickup ? order.getPickup_lon() : order.getDropoff1_lon()), Integer.parseInt(city.getCity_zoom_level()));
        }
    }
}
