/*
 * Volley callbacks for the meet-up screen, all following one pattern. The JSON body is parsed as a
 * ResponseStatus, a failed token check restarts the app, and a 200 code parses the data object.
 * Any other code shows the server message only while the host MeetUpActivity is active.
 * OrderDetailListener refreshes the detail order in AppState, EstimateRouteListener stores an
 * estimated route on it, and MeetUpListener passes driver positions to dispatchMeetUpStatus; parse
 * errors in any handler are only printed.
 */
package com.syratro.syratro.fragment.deprecate.meetup;

import static app.resources2.DateFormats.GSON;

import app.helper.MapHelper;
import app.helper.AppRestarter;
import app.resources2.AppState;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.reflect.TypeToken;
import com.syratro.syratro.activity.meetup.MeetUpActivity;
import com.syratro.syratro.model.BillDetailItem;
import com.syratro.syratro.model.CallTaxiDirectionItem;
import com.syratro.syratro.model.EstimateRouteItem;
import com.syratro.syratro.model.FareItem;
import com.syratro.syratro.model.MeetUpItem;
import com.syratro.syratro.model.OrderItem;
import com.syratro.syratro.model.ResponseStatus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public abstract class MeetUpListenerFragment extends MeetUpStatusDispatcher {
    /**
     * Rebuilds the detail order from the order-detail response and picks which map hook to run.
     */
    protected class OrderDetailListener implements Response.Listener, Response.ErrorListener {

        @Override
        public void onResponse(Object response) {
            handleResponse((JSONObject) response);
        }

        /**
         * Request failures are ignored here; the screen is left unchanged.
         */
        @Override
        public void onErrorResponse(VolleyError error) {

        }

        public void handleResponse(JSONObject response) {
            try {
                ResponseStatus status = GSON.fromJson(response.toString(), ResponseStatus.class);
                if (!status.tokenCheck()) {
                    AppRestarter.getInstance().restartApp(getHostActivity());
                } else if (status.getStatus_code().equals("200")) {
                    // Each data field holds JSON as a string, so it is read with getString and
                    // parsed a second time.
                    OrderItem order = GSON.fromJson(response.getJSONObject("data").getString("book_detail"), OrderItem.class);
                    BillDetailItem billDetail = GSON.fromJson(response.getJSONObject("data").getString("book_charge"), BillDetailItem.class);
                    List<FareItem> fares = GSON.fromJson(response.getJSONObject("data").getString("book_charge_detail"), new TypeToken<ArrayList<FareItem>>() {
                    }.getType());
                    // The direction id, the charge and the fare list are attached to the new order
                    // so that one object carries all of them.
                    order.setDirection_id(billDetail.getDirection_id());
                    order.setBookCharge(billDetail);
                    order.setFareItemList(fares);
                    // A route already estimated on the previous detail order is copied over, so a
                    // refresh does not drop it; without a stored point list the new order has
                    // none.
                    if (AppState.getInstance().getDetailOrder() != null && AppState.getInstance().getDetailOrder().getEstimatePointItemList() != null) {
                        order.setEstimateDistance(AppState.getInstance().getDetailOrder().getEstimateDistance());
                        order.setEstimateDuration(AppState.getInstance().getDetailOrder().getEstimateDuration());
                        order.setEstimatePointItemList(AppState.getInstance().getDetailOrder().getEstimatePointItemList());
                    }
                    AppState.getInstance().setDetailOrder(order);

                    // With points, for example after EstimateRouteListener has stored a route,
                    // onRouteEstimated runs directly; on a first load without them,
                    // onOrderDetailLoaded runs instead.
                    if (order.getEstimatePointItemList() != null) {
                        onRouteEstimated(order);
                    } else {
                        onOrderDetailLoaded(order);
                    }
                } else {
                    // The message is shown only when the host is a MeetUpActivity reporting
                    // isActive; otherwise the status code is dropped.
                    if (getHostActivity() instanceof MeetUpActivity && ((MeetUpActivity) getHostActivity()).isActive()) {
                        ((MeetUpActivity) getHostActivity()).showStatusMessage(response.getString("message"), status.getStatus_code(), false, true);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Handles one driver-location poll for the given order.
     */
    protected class MeetUpListener implements Response.Listener, Response.ErrorListener {
        OrderItem order;

        public MeetUpListener(OrderItem order) {
            this.order = order;
        }

        @Override
        public void onResponse(Object response) {
            handleResponse((JSONObject) response);
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            // Returns without drawing once the host or the map objects are gone.
            if (getHostActivity() == null || map == null || mapFragment == null)
                return;

            // On failure the map falls back to the order alone: pickup and dropoff markers, the
            // route line, and a camera fitted to the order.
            resetMap();
            showPickup(order, null);
            showDropoff(order, null);

            drawRouteLine(order);

            CameraUpdate cameraUpdate = MapHelper.getInstance().cameraForOrder(getHostActivity(), order, mapFragment.getView(), 0.5);
            moveCamera(cameraUpdate);
        }

        public void handleResponse(JSONObject response) {
            try {
                ResponseStatus status = GSON.fromJson(response.toString(), ResponseStatus.class);
                if (!status.tokenCheck()) {
                    AppRestarter.getInstance().restartApp(getHostActivity());
                } else if (status.getStatus_code().equals("200")) {
                    // gps_info_driver holds one driver record and gps_detail_driver a list, both
                    // as JSON strings.
                    MeetUpItem driver = GSON.fromJson(response.getJSONObject("data").getString("gps_info_driver"), MeetUpItem.class);
                    List<MeetUpItem> meetUpItemList = GSON.fromJson(response.getJSONObject("data").getString("gps_detail_driver"), new TypeToken<ArrayList<MeetUpItem>>() {
                    }.getType());

                    dispatchMeetUpStatus(order, driver, status.getBanner(), meetUpItemList);
                    // Only the first successful response finds the spinner visible; later polls
                    // skip this step.
                    if (loadingLayout5.getVisibility() == View.VISIBLE) {
                        loadingLayout5.setVisibility(View.GONE);
                    }
                } else {
                    if (getHostActivity() instanceof MeetUpActivity && ((MeetUpActivity) getHostActivity()).isActive()) {
                        ((MeetUpActivity) getHostActivity()).showStatusMessage(response.getString("message"), status.getStatus_code(), false, true);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Turns the route-estimate response into points stored on the shared detail order.
     */
    protected class EstimateRouteListener implements Response.Listener, Response.ErrorListener {
        OrderItem order;

        public EstimateRouteListener(OrderItem order) {
            this.order = order;
        }

        @Override
        public void onResponse(Object response) {
            handleRouteResponse((JSONObject) response);
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            // Unlike the error path in MeetUpListener, this draws only the markers and the camera,
            // with no route line.
            resetMap();
            showPickup(order, null);
            showDropoff(order, null);

            CameraUpdate cameraUpdate = MapHelper.getInstance().cameraForOrder(getHostActivity(), order, mapFragment.getView(), 0.5);
            moveCamera(cameraUpdate);
        }

        public void handleRouteResponse(JSONObject response) {
            List<EstimateRouteItem> pointItemList = new ArrayList<>();
            try {
                ResponseStatus status = GSON.fromJson(response.toString(), ResponseStatus.class);
                if (!status.tokenCheck()) {
                    AppRestarter.getInstance().restartApp(getHostActivity());
                } else if (status.getStatus_code().equals("200")) {
                    CallTaxiDirectionItem estimateRouteResponse = GSON.fromJson(response.getJSONObject("data").toString(), CallTaxiDirectionItem.class);
                    // Distance and duration arrive as strings; a non-numeric value throws
                    // NumberFormatException, which is caught below.
                    float distance = Float.parseFloat(estimateRouteResponse.getDistance());
                    float duration = Float.parseFloat(estimateRouteResponse.getDuration());
                    // If either value is 0, for example a distance of "0", nothing is stored and
                    // onRouteEstimated is not called.
                    if (distance != 0 && duration != 0) {
                        // Each decoded LatLng is kept as a pair of strings in an
                        // EstimateRouteItem.
                        List<LatLng> latLngList = MapHelper.getInstance().decodePolyline(estimateRouteResponse.getPolyline());
                        for (LatLng latLng : latLngList) {
                            EstimateRouteItem pointItem = new EstimateRouteItem(String.valueOf(latLng.latitude), String.valueOf(latLng.longitude));
                            pointItemList.add(pointItem);
                        }

                        // The result is written into the shared detail order, not the
                        // constructor's order. The distance, duration and points are stored.
                        OrderItem order = AppState.getInstance().getDetailOrder();
                        order.setEstimateDistance(distance);
                        order.setEstimateDuration(duration);
                        order.setEstimatePointItemList(pointItemList);
                        AppState.getInstance().setDetailOrder(order);

                        // The hook receives the updated detail order, the same object now held in
                        // AppState.
                        onRouteEstimated(order);
                    }
                }
            } catch (Exception e) {
                // Errors, including a null detail order at this point, are only printed, and the
                // map is left as it was.
                e.printStackTrace();
            }
        }
    }
}
