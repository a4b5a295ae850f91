package app.meetup;

import android.view.View;

import com.android.volley.VolleyError;
import com.android.volley.k_2;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syratro.syratro.activity.meetup.MeetUpActivity;
import com.syratro.syratro.model.BillDetailItem;
import com.syratro.syratro.model.CallTaxiDirectionItem;
import com.syratro.syratro.model.EstimateRouteItem;
import com.syratro.syratro.model.FareItem;
import com.syratro.syratro.model.MeetUpItem;
import com.syratro.syratro.model.OrderItem;
import com.syratro.syratro.model.ResponseStatus;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.json.JSONObject;

import app.ui.attrs.AppSession;
import app.ui.attrs.GsonHolder;
import app.util2.CameraBoundsHelper;
import app.util2.RestartHelper;

/**
 * Response handlers for the meet-up requests. Each one checks the token first and restarts the app
 * when it fails. A status other than "200" or any parse exception ends processing.
 */
public abstract class MeetUpResponseHandlers extends OrderStatusDispatcher {

    protected class RouteResponseCallback implements k_2.b_2<JSONObject>,
            k_2.a_2 {

        OrderItem order;

        public RouteResponseCallback(OrderItem order) {
            this.order = order;
        }

        @Override
        public void onResponse(JSONObject response) {
            float distanceM = 0;
            float duration = 0;

            List<EstimateRouteItem> estimateRouteItemList = new ArrayList<>();

            try {
                Gson gson = GsonHolder.gson;
                ResponseStatus status = gson.fromJson(response.toString(), ResponseStatus.class);

                if(!status.tokenCheck()) {
                    RestartHelper.getInstance().restartApp(getHostActivity());
                    return;
                }

                if(!status.getStatus_code().equals("200")) {
                    return;
                }

                CallTaxiDirectionItem data = gson.fromJson(response.getJSONObject("data").toString(), CallTaxiDirectionItem.class);
                float e_distance = Float.parseFloat(data.getDistance());
                // distance arrives in kilometres
                distanceM = 1000.0F * e_distance;
                duration = Float.parseFloat(data.getDuration());

                // A zero distance or duration means no usable route. Nothing is stored then, and
                // the driver location is not requested.
                if(e_distance != 0 && duration != 0) {
                    Collection<LatLng> latLngs = CameraBoundsHelper.getInstance().decodePolyline(data.getPolyline());

                    for(LatLng point : latLngs) {
                        // Decoded route points are kept as strings on the order.
                        EstimateRouteItem estimateRouteItem = new EstimateRouteItem(String.valueOf(point.latitude), String.valueOf(point.longitude));
                        estimateRouteItemList.add(estimateRouteItem);
                    }

                    // Estimates go on the session's current order, not the order held by this
                    // callback, and the driver location is requested for that current order.
                    OrderItem newOrder = AppSession.getInstance().getCurrentOrder();
                    newOrder.setEstimateDistance(distanceM);
                    newOrder.setEstimateDuration(duration);
                    newOrder.setEstimatePointItemList(estimateRouteItemList);
                    AppSession.getInstance().setCurrentOrder(newOrder);

                    loadDriverLocation(newOrder);
                }

            } catch(Exception e) {
                e.printStackTrace();
            }

        }

        @Override public void onErrorResponse(VolleyError error) {
            // On failure the map shows pickup and dropoff for this callback's order and fits the
            // camera, without a route.
            resetMapOverlays();

            showPickup(order, null);
            showDropoff(order, null);

            CameraUpdate cameraUpdate = CameraBoundsHelper.getInstance().buildCameraUpdate(getHostActivity(), order, mapFragment.getView(), 0.5);

            moveCamera(cameraUpdate);
        }
    }


    protected class DriverLocationCallback implements k_2.b_2<JSONObject>,
            k_2.a_2 {

        OrderItem order;

        public DriverLocationCallback(OrderItem order) {
            this.order = order;
        }

        @Override
        public void onResponse(JSONObject response) {

            try {
                Gson gson = GsonHolder.gson;
                ResponseStatus status = gson.fromJson(response.toString(), ResponseStatus.class);

                if(!status.tokenCheck()) {
                    RestartHelper.getInstance().restartApp(getHostActivity());
                    return;
                }

                if(status.getStatus_code().equals("200")) {
                    // gps_info_driver and gps_detail_driver arrive as JSON strings inside data, so
                    // each is parsed a second time.
                    String infoStr = response.getJSONObject("data").getString("gps_info_driver");
                    MeetUpItem responseData = gson.fromJson(infoStr, MeetUpItem.class);

                    String directionStr = response.getJSONObject("data").getString("gps_detail_driver");
                    Type getDirectionArrayListType = new TypeToken<ArrayList<MeetUpItem>>(){}.getType();
                    List<MeetUpItem> meetUpItems = gson.fromJson(directionStr, getDirectionArrayListType);

                    updateOrderStatus(order, responseData, status.getBanner(), meetUpItems);

                    // The first successful response hides the loading layout.
                    if(loadingLayout.getVisibility() == View.VISIBLE)
                        loadingLayout.setVisibility(View.GONE);

                } else {
                    // Error dialogs appear only while the meet-up activity is resumed, so late
                    // responses raise none.
                    if (getHostActivity() instanceof MeetUpActivity && ((MeetUpActivity) getHostActivity()).isResumed()) {
                        ((MeetUpActivity) getHostActivity()).showErrorDialogWithCodeOptions(response.getString("message"), status.getStatus_code(), false, true);
                    }
                }

            } catch(Exception e) {
                e.printStackTrace();
            }
        }

        @Override public void onErrorResponse(VolleyError error) {
            // Errors that arrive after the host, map or map fragment is gone are ignored.
            if(getHostActivity() == null || googleMap == null || mapFragment == null) {
                return;
            }

            resetMapOverlays();

            showPickup(order, null);
            showDropoff(order, null);

            // Unlike the route error path, this one also draws the stored estimate route.
            drawEstimateRoute(order);

            CameraUpdate cameraUpdate = CameraBoundsHelper.getInstance().buildCameraUpdate(getHostActivity(), order, mapFragment.getView(), 0.5);

            moveCamera(cameraUpdate);
        }
    }

    protected class BookDetailCallback implements k_2.b_2<JSONObject>,
            k_2.a_2 {

        @Override
        public void onResponse(JSONObject response) {

            try {
                Gson gson = GsonHolder.gson;
                ResponseStatus status = gson.fromJson(response.toString(), ResponseStatus.class);

                if(!status.tokenCheck()) {
                    RestartHelper.getInstance().restartApp(getHostActivity());
                    return;
                }

                if(status.getStatus_code().equals("200")) {

                    // book_detail, book_charge and book_charge_detail are nested JSON strings,
                    // each parsed separately.
                    String orderStr = response.getJSONObject("data").getString("book_detail");
                    OrderItem order = gson.fromJson(orderStr, OrderItem.class);

                    String chargeStr = response.getJSONObject("data").getString("book_charge");
                    BillDetailItem billDetailItem = gson.fromJson(chargeStr, BillDetailItem.class);

                    String chargeListStr = response.getJSONObject("data").getString("book_charge_detail");
                    Type getFareItemArrayListType = new TypeToken<ArrayList<FareItem>>(){}.getType();
                    List<FareItem> fareItemList = gson.fromJson(chargeListStr, getFareItemArrayListType);

                    order.setDirection_id(billDetailItem.getDirection_id());
                    order.setBookCharge(billDetailItem);
                    order.setFareItemList(fareItemList);
                    // Copies the previous current order's route estimates onto the new order so
                    // they survive the replace. This happens only when a point list exists.
                    if(AppSession.getInstance().getCurrentOrder() != null && AppSession.getInstance().getCurrentOrder().getEstimatePointItemList() != null) {
                        order.setEstimateDistance(AppSession.getInstance().getCurrentOrder().getEstimateDistance());
                        order.setEstimateDuration(AppSession.getInstance().getCurrentOrder().getEstimateDuration());
                        order.setEstimatePointItemList(AppSession.getInstance().getCurrentOrder().getEstimatePointItemList());
                    }
                    AppSession.getInstance().setCurrentOrder(order);

                    // With a carried-over route it goes straight to the driver location. Otherwise
                    // it requests the route first, whose success then requests the driver
                    // location.
                    if(order.getEstimatePointItemList() != null) {
                        loadDriverLocation(order);
                    } else {
                        requestRoute(order);
                    }
                } else {
                    if (getHostActivity() instanceof MeetUpActivity && ((MeetUpActivity) getHostActivity()).isResumed()) {
                        ((MeetUpActivity) getHostActivity()).showErrorDialogWithCodeOptions(response.getString("message"), status.getStatus_code(), false, true);
                    }
                }

            } catch(Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Failures are ignored, with no retry.
         */
        @Override public void onErrorResponse(VolleyError error) {

        }
    }

}
