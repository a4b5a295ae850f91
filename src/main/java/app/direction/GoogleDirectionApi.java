package app.direction;

import android.content.Context;

import com.android.volley.Response;
import com.syratro.syratro.model.FleetOrderItem;

import network.DirectionsApi;

import org.json.JSONObject;

/**
 * Google Directions for a fleet order: the order's tunnel options become the via points of the
 * Google route request.
 */
public class GoogleDirectionApi {

    public static GoogleDirectionApi getInstance() {
        return InstanceHolder.instance;
    }

    private static class InstanceHolder {
        public static GoogleDirectionApi instance = new GoogleDirectionApi();
    }

    public void requestDirection(Context context,
                                 String pick_lat,
                                 String pick_lng,
                                 String drop_lat,
                                 String drop_lng,
                                 FleetOrderItem fleetOrderItem,
                                 Response.Listener<JSONObject> responseListener,
                                 Response.ErrorListener volleyErrorListener) {
        DirectionsApi.getInstance().requestDirections(context, pick_lat, pick_lng, drop_lat, drop_lng,
                TunnelOptions.toOrderItem(fleetOrderItem), responseListener, volleyErrorListener);
    }
}
