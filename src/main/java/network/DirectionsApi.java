/*
 * Builds a driving-directions GET request from pickup to dropoff and adds it to the app's shared
 * Volley queue, which later calls the listeners. Origin and destination are sent as "lat,lng"
 * along with fixed query parameters and a map key. Tunnel waypoints are then added. They come from
 * the tunnel options selected in the order's input list or, when that list is null, from the
 * order's comma-separated opt string.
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

public class DirectionsApi {

    /**
     * The holder class is loaded on the first call, so the single instance is created lazily, and
     * JVM class initialisation makes that thread-safe.
     */
    public static DirectionsApi getInstance() {
        return InstanceHolder.instance;
    }

    private static class InstanceHolder {
        public static DirectionsApi instance = new DirectionsApi();
    }

    public void requestDirections(Context context, String pick_lat,
                                  String pick_lng,
                                  String drop_lat,
                                  String drop_lng,
                                  OrderItem orderItem,
                                  Response.Listener<JSONObject> responseListener,
                                  Response.ErrorListener volleyErrorListener) {
        final StringBuilder url = new StringBuilder(ApiPaths.googleDirectionsUrl);

        url.append("?origin="+
                DisplayHelper.getInstance().formatDecimalString(pick_lat)+","+DisplayHelper.getInstance().formatDecimalString(pick_lng));

        url.append("&destination="+
                DisplayHelper.getInstance().formatDecimalString(drop_lat)+","+DisplayHelper.getInstance().formatDecimalString(drop_lng));

        url.append("&sensor=false&mode=driving&language=en");

        url.append("&key="+ EncryptionUtil.getInstance().getGoogleMapKey(context));


        // With a null order, the request has no waypoints.
        if(orderItem != null){
            List<InputTypeItem> inputTypeItemList = orderItem.getCarOptionInputList();
            if(inputTypeItemList !=null){
                // Each selected tunnel option among "hkg_tunnel_red", "hkg_tunnel_west" and
                // "hkg_tunnel_east" adds its own separate waypoints parameter. Other option names
                // add nothing.
                for(InputTypeItem inputTypeItem: inputTypeItemList){
                    if(inputTypeItem.getGroupName().equals("hkg_taxi_tunnel")){
                        List<CarOptionItem> carOptionItemList = inputTypeItem.getCarOptionList();
                        for(CarOptionItem carOptionItem: carOptionItemList){
                            if(carOptionItem.isSelect() && carOptionItem.getOption_name().equals("hkg_tunnel_red")){
                                url.append("&waypoints=22.291204,114.182082");
                            }
                            else if(carOptionItem.isSelect() && carOptionItem.getOption_name().equals("hkg_tunnel_west")){
                                url.append("&waypoints=22.295342,114.151207");
                            }
                            else if(carOptionItem.isSelect() && carOptionItem.getOption_name().equals("hkg_tunnel_east")){
                                url.append("&waypoints=22.295143,114.222735");
                            }
                        }
                    }
                }
            }
            else {
                // Tokens must match exactly. For example, "hkg_tunnel_west,x" adds one waypoint,
                // and " hkg_tunnel_west" with a leading space adds none.
                if (!TextUtils.isEmpty(orderItem.getOpt())) {
                    String[] temp = orderItem.getOpt().split(",");
                    for (String opt_str : temp) {
                        if (opt_str.equals("hkg_tunnel_red")) {
                            url.append("&waypoints=22.291204,114.182082");
                        } else if (opt_str.equals("hkg_tunnel_west")) {
                            url.append("&waypoints=22.295342,114.151207");
                        } else if (opt_str.equals("hkg_tunnel_east")) {
                            url.append("&waypoints=22.295143,114.222735");
                        }
                    }
                }
            }
        }


        ParamsJsonRequest request = new ParamsJsonRequest(
                Request.Method.GET,
                url.toString(),
                true,
                responseListener,
                volleyErrorListener
        );

        // Sending happens asynchronously. This method returns before any response arrives.
        AppSession.getInstance().getRequestQueue().add(request);

    }
}
