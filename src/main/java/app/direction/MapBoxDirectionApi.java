package app.direction;

import android.content.Context;

import com.android.volley.Response;
import com.syratro.syratro.model.FleetOrderItem;

import network.MapBoxRouteApi;

import org.json.JSONObject;

/**
 * MapBox driving route for a fleet order: the order's tunnel options become the via points of the
 * MapBox route request.
 */
public class MapBoxDirectionApi {

    public static MapBoxDirectionApi getInstance() {
        return InstanceHolder.instance;
    }

    private static class InstanceHolder {
        public static MapBoxDirectionApi instance = new MapBoxDirectionApi();
    }

    public void requestDirection(Context context,
                                 String pick_lat,
                                 String pick_lng,
                                 String drop_lat,
                                 String drop_lng,
                                 FleetOrderItem fleetOrderItem,
                                 Response.Listener<JSONObject> responseListener,
                                 Response.ErrorListener volleyErrorListener) {
        MapBoxRouteApi.getInstance().requestRoute(context, pick_lat, pick_lng, drop_lat, drop_lng,
                TunnelOptions.toOrderItem(fleetOrderItem), responseListener, volleyErrorListener);
    }
}
