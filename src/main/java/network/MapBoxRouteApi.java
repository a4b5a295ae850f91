/*
 * Builds a driving-route GET URL whose path is a ";"-separated coordinate list: pickup, any tunnel
 * waypoints, then dropoff. An access-token query parameter follows, and the request goes onto the
 * shared Volley queue. Waypoint selection follows the same rules as the directions request:
 * selected tunnel options from the order's input list, or the opt string when that list is null.
 * Each coordinate is written longitude first.
 */
package network;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.syratro.syratro.model.CarOptionItem;
import com.syratro.syratro.model.InputTypeItem;
import com.syratro.syratro.model.OrderItem;
import com.syratro.syratro.util.EncryptionUtil;

import java.util.List;

import app.endpoint.ApiPaths;
import app.network3.ParamsJsonRequest;
import app.ui.attrs.AppSession;
import app.util2.DisplayHelper;

import org.json.JSONObject;

public class MapBoxRouteApi {

    /**
     * Returns the single instance, created on first use through the holder class.
     */
    public static MapBoxRouteApi getInstance() {
        return InstanceHolder.instance;
    }

    private static class InstanceHolder {
        public static MapBoxRouteApi instance = new MapBoxRouteApi();
    }

    public void requestRoute(Context context, String pick_lat,
                             String pick_lng,
                             String drop_lat,
                             String drop_lng,
                             OrderItem orderItem,
                             Response.Listener<JSONObject> responseListener,
                             Response.ErrorListener volleyErrorListener) {

        // The pickup is written as "lng,lat", the reverse of the directions request's "lat,lng".
        String url = ApiPaths.mapboxDrivingUrl + DisplayHelper.getInstance().formatDecimalString(pick_lng)+","+DisplayHelper.getInstance().formatDecimalString(pick_lat);

        if(orderItem != null){
            List<InputTypeItem> inputTypeItemList = orderItem.getCarOptionInputList();
            if(inputTypeItemList !=null){
                for(InputTypeItem inputTypeItem: inputTypeItemList){
                    if(inputTypeItem.getGroupName().equals("hkg_taxi_tunnel")){
                        List<CarOptionItem> carOptionItemList = inputTypeItem.getCarOptionList();
                        // Each selected tunnel option adds one ";lng,lat" point before the
                        // dropoff, so the route passes through them in list order.
                        for(CarOptionItem carOptionItem: carOptionItemList){
                            if(carOptionItem.isSelect() && carOptionItem.getOption_name().equals("hkg_tunnel_red")){
                                url = url + ";114.182082,22.291204";
                            }
                            else if(carOptionItem.isSelect() && carOptionItem.getOption_name().equals("hkg_tunnel_west")){
                                url = url + ";114.151207,22.295342";
                            }
                            else if(carOptionItem.isSelect() && carOptionItem.getOption_name().equals("hkg_tunnel_east")){
                                url = url + ";114.222735,22.295143";
                            }
                        }
                    }
                }
            } else {

                // Fallback for orders without an input list: the opt string is split on commas and
                // exact tunnel names add waypoints.
                if (!TextUtils.isEmpty(orderItem.getOpt())) {
                    String[] temp = orderItem.getOpt().split(",");
                    for (String opt_str : temp) {
                        if (opt_str.equals("hkg_tunnel_red")) {
                            url = url + ";114.182082,22.291204";
                        } else if (opt_str.equals("hkg_tunnel_west")) {
                            url = url + ";114.151207,22.295342";
                        } else if (opt_str.equals("hkg_tunnel_east")) {
                            url = url + ";114.222735,22.295143";
                        }
                    }
                }
            }
        }

        // The dropoff is appended after every waypoint, so it is always the last coordinate.
        url = url + ";"+ DisplayHelper.getInstance().formatDecimalString(drop_lng)+","+DisplayHelper.getInstance().formatDecimalString(drop_lat);

        // The token is added as a query string after the coordinate path.
        url = url + "?access_token="+EncryptionUtil.getInstance().getMapBoxKey(context);

        ParamsJsonRequest request = new ParamsJsonRequest(
                Request.Method.GET,
                url,
                true,
                responseListener,
                volleyErrorListener
        );

        AppSession.getInstance().getRequestQueue().add(request);

    }
}
