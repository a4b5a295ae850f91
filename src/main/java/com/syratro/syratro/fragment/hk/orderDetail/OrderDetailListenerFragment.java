/*
 * Holds the Volley response handlers that an order-detail screen uses for its server calls:
 * loading order details, cancelling or confirming, driver meet-up GPS, route estimates, status
 * changes, fleet fares, order creation and a payment link. Each listener is an inner class, so it
 * reads and changes the enclosing fragment's views and calls its methods, such as showOrderStatus,
 * prepareFleetFare and finishWithResult. Each success handler first parses the body into a
 * ResponseStatus and stops when tokenCheck fails. All but the payment handler then restart the
 * app. The detail order kept in AppState is the shared state: several handlers write it and others
 * read it back to redraw the screen. In the booking flow, FleetFareListener fills a FleetOrderItem
 * and hands it to buildFareRequest, and CreateOrderListener then stores the new order, starts
 * polling and writes a history record.
 */
package com.syratro.syratro.fragment.hk.orderDetail;

import app.database.HistoryDatabase;
import app.endpoint.ApiPaths;
import app.helper.AnalyticsTracker;
import app.helper.AppRestarter;
import app.helper.DateUtils;
import app.helper.Logger;
import app.helper.MapHelper;
import app.resources2.AppState;
import app.resources2.DateFormats;
import app.resources2.DrawableIds;
import app.resources2.ResourceIds;
import app.resources2.StringIds;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.reflect.TypeToken;
import com.syratro.syratro.activity.orderDetail.OrderDetailActivity;
import com.syratro.syratro.fragment.dialog.AlertDialogFragment;
import com.syratro.syratro.model.BillDetailItem;
import com.syratro.syratro.model.CallTaxiDirectionItem;
import com.syratro.syratro.model.DriverAuthItem;
import com.syratro.syratro.model.DriverCarModelItem;
import com.syratro.syratro.model.EstimateRouteItem;
import com.syratro.syratro.model.FleetFareBuildItem;
import com.syratro.syratro.model.FleetFareItem;
import com.syratro.syratro.model.FleetOrderItem;
import com.syratro.syratro.model.LoginTokenItem;
import com.syratro.syratro.model.MeetUpItem;
import com.syratro.syratro.model.OrderItem;
import com.syratro.syratro.model.ResponseStatus;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

import gps.GpsStarter;
import session.AppSession;
import server.ServerConfig;

/**
 * Abstract base that only adds listener classes. Views and flags such as loadingView, scrollView,
 * primaryButton, loadingLayout6, recreateModel and isAutoRefresh are inherited, so every listener
 * here changes the state of the fragment that created it.
 */
public abstract class OrderDetailListenerFragment extends FleetFareFragment {
    /**
     * Handles the order-detail response. One instance is passed as both the success and error
     * callback. It compares the freshly loaded order with the one it was built with, then rebinds
     * every section of the screen.
     */
    protected class OrderDetailListener implements Response.Listener, Response.ErrorListener {
        /**
         * When false, a failed request changes nothing on screen. When true, the screen switches
         * to an error state with a retry button.
         */
        boolean retryOnError;
        /**
         * The order as known before this request. It is passed as the old value to
         * onOrderStatusChanged, and its estimated route is carried onto the new order.
         */
        OrderItem orderItem;

        public OrderDetailListener(boolean retryOnError, OrderItem orderItem) {
            this.retryOnError = retryOnError;
            this.orderItem = orderItem;
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            // A detached fragment has no host, and touching its views would fail, so errors are
            // dropped in that case.
            if (getHostActivity() != null) {
                if(retryOnError){

                    // The loading view stays visible with the content hidden, so the error banner
                    // and retry button replace the order details rather than sitting on top of
                    // stale data.
                    loadingView.setVisibility(View.VISIBLE);
                    scrollView.setVisibility(View.GONE);
                    setStatusBanner(0, "      ", 0, ResourceIds.error_state, DrawableIds.ic_error, null, null);

                    showErrorState();
                    // The primary button's listener is replaced. Pressing it hides the sheet and
                    // calls showOrderStatus(true, ...) with the same order this listener was built
                    // with.
                    primaryButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            hideSheet();

                            showOrderStatus(true, orderItem);
                        }
                    });
                }
            }
        }

        @Override
        public void onResponse(Object response) {
            // The cast assumes the request yields a JSONObject. Any other type throws here,
            // outside handleResponse's try block.
            handleResponse((JSONObject) response);
        }

        public void handleResponse(JSONObject jsonResponse) {
            // Stops before any view, resource or dialog is touched once the fragment has lost its
            // activity.
            if (getHostActivity() == null) return;
            try {
                AnalyticsTracker.getInstance().log2(jsonResponse.toString());

                // The whole body is parsed once as a ResponseStatus just to read the status code
                // and run the token check. A failed check restarts the app and skips all binding.
                ResponseStatus responseStatus = DateFormats.GSON.fromJson(jsonResponse.toString(), ResponseStatus.class);
                if (responseStatus.tokenCheck() == false) {
                    AppRestarter.getInstance().restartApp(getHostActivity());
                    return;
                }

                // For a non-200 code, the alert's two callbacks are empty, so it only dismisses.
                // Polling is paused in every such case. getString("message") throws when the key
                // is absent, which lands in the catch block before the alert is shown.
                if(!responseStatus.getStatus_code().equals("200")){
                    AlertDialogFragment alert = new AlertDialogFragment();
                    alert.setup(getResources().getString(StringIds.error_title) + " (" + responseStatus.getStatus_code() + ")", jsonResponse.getString("message"), 0, new AlertDialogFragment.OnAlertClickListener() {
                        @Override
                        public void onNegativeClick() {

                        }

                        @Override
                        public void onPositiveClick() {

                        }
                    }, getResources().getString(StringIds.button_ok), null, false, false);
                    alert.show(getFragmentManager(), AlertDialogFragment.class.getSimpleName());

                    pausePolling();
                    // status 1005 still carries order details to show
                    if(!responseStatus.getStatus_code().equals("1005")){
                        return;
                    }
                }


                // Closes any open sheet before rebinding, so it does not cover the refreshed
                // details.
                if(sheetView != null && sheetView.getVisibility() == View.VISIBLE) hideSheet();

                // A response without book_detail means there is no order to show. The session's
                // current order is cleared and the screen closes. A missing data object throws and
                // is only logged.
                if(!jsonResponse.getJSONObject("data").has("book_detail")){
                    AppSession.getInstance().setCurrentOrder(null);
                    finishWithResult();
                    return;
                }
                OrderItem orderItem = DateFormats.GSON.fromJson(jsonResponse.getJSONObject("data").getString("book_detail"), OrderItem.class);
                // A parsed order with a null or empty status is treated the same as no order at
                // all.
                if(TextUtils.isEmpty(orderItem.getStatus())){
                    AppSession.getInstance().setCurrentOrder(null);
                    finishWithResult();
                    return;
                }
                // bid is derived from the string id. For example, id "42" gives bid 42, while a
                // non-numeric id throws NumberFormatException and the catch leaves the screen as
                // it was.
                orderItem.setBid(Integer.parseInt(orderItem.getId()));

                // This check runs only while the activity's redirectPage flag is set. A status
                // outside the listed set closes the screen. For example, status "12" clears the
                // current order and finishes, while status "21" falls through and clears the flag,
                // so later responses skip this check entirely.
                if (((OrderDetailActivity) getHostActivity()).redirectPage && !TextUtils.isEmpty(orderItem.getStatus()) && !orderItem.getStatus().equals("11") && !orderItem.getStatus().equals("14") && !orderItem.getStatus().equals("21") && !orderItem.getStatus().equals("31") && !orderItem.getStatus().equals("41")
                        && !orderItem.getStatus().equals("22") && !orderItem.getStatus().equals("32")
                        && !orderItem.getStatus().equals("24") && !orderItem.getStatus().equals("34")
                        && !orderItem.getStatus().equals("26") && !orderItem.getStatus().equals("36") && !orderItem.getStatus().equals("37")
                        ){
                    AppSession.getInstance().setCurrentOrder(null);
                    // The camera-follow flag is set before finishing, so it is already true if the
                    // fragment is reused.
                    isCameraFollowing = true;
                    finishWithResult();
                    return;
                }
                ((OrderDetailActivity) getHostActivity()).redirectPage = false;

                // The direction id comes from book_detail.json_fare when present. Otherwise it
                // comes from data.book_charge, which also supplies the charge and the
                // book_charge_detail list. When both are null, the order keeps whatever direction
                // id Gson parsed.
                if(!jsonResponse.getJSONObject("data").getJSONObject("book_detail").isNull("json_fare")){
                    orderItem.setDirection_id(String.valueOf(DateFormats.GSON.fromJson(jsonResponse.getJSONObject("data").getJSONObject("book_detail").getString("json_fare"), FleetFareItem.class).getRoute().getDirection_id()));
                } else if(!jsonResponse.getJSONObject("data").isNull("book_charge")){
                    BillDetailItem billDetailItem = DateFormats.GSON.fromJson(jsonResponse.getJSONObject("data").getString("book_charge"), BillDetailItem.class);
                    // book_charge_detail is read with getString, so a response with book_charge
                    // but no detail list throws and nothing further is bound.
                    List<BillDetailItem> billDetailItemList = DateFormats.GSON.fromJson(jsonResponse.getJSONObject("data").getString("book_charge_detail"), new TypeToken<ArrayList<BillDetailItem>>(){}.getType());
                    orderItem.setDirection_id(billDetailItem.getDirection_id());
                    orderItem.setBookCharge(billDetailItem);
                    orderItem.setOrderConfirmList(billDetailItemList);
                }

                // Driver authorisation and car model lists are optional. A null or absent key
                // leaves the order's list as Gson left it.
                if(!jsonResponse.getJSONObject("data").isNull("driver_auth")){
                    List<DriverAuthItem> driverAuthItemList = DateFormats.GSON.fromJson(jsonResponse.getJSONObject("data").getString("driver_auth"), new TypeToken<ArrayList<DriverAuthItem>>(){}.getType());
                    orderItem.setDriverAuthList(driverAuthItemList);
                }

                if(!jsonResponse.getJSONObject("data").isNull("driver_car_model")){
                    List<DriverCarModelItem> driverCarModelItemList = DateFormats.GSON.fromJson(jsonResponse.getJSONObject("data").getString("driver_car_model"), new TypeToken<ArrayList<DriverCarModelItem>>(){}.getType());
                    orderItem.setDriverCarModelList(driverCarModelItemList);
                }

                // keep the previously estimated route
                if (this.orderItem.getEstimatePointItemList() != null) {
                    // this.orderItem is the listener's field, while the bare orderItem is the new
                    // local. The route estimate from the earlier order is copied only when its
                    // point list is non-null, so a reload does not lose a route that
                    // EstimateRouteListener already computed.
                    orderItem.setEstimateDistance(this.orderItem.getEstimateDistance());
                    orderItem.setEstimateDuration(this.orderItem.getEstimateDuration());
                    orderItem.setEstimatePointItemList(this.orderItem.getEstimatePointItemList());
                    orderItem.setPolyline(this.orderItem.getPolyline());
                }

                // handleFirstLoad sees the new order first, then onOrderStatusChanged receives old
                // and new. The new order is stored in AppState before the argument-less refresh
                // calls that follow.
                handleFirstLoad(orderItem);
                onOrderStatusChanged(this.orderItem, orderItem);
                AppState.getInstance().setDetailOrder(orderItem);

                refreshOrderSections();
                updateTipsText();
                bindOrderInfo();
                refreshFareDetails();
                refreshPaymentMethods();
                refreshActionButton();
                // The content is revealed only after every section has been rebound, so a failure
                // midway leaves the loading view up.
                loadingView.setVisibility(View.GONE);
                scrollView.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                // Any parse or binding failure is recorded and printed. Views are not reset, so
                // the screen keeps its previous state.
                AnalyticsTracker.getInstance().recordException2(e);
                e.printStackTrace();
            }
        }
    }

    /**
     * Handles a request whose success path depends on isCancel. True pauses polling and restarts
     * the fare flow via prepareFleetFare. False sets the stored detail order's status to "12",
     * starts GPS tracking for it and redraws.
     */
    protected class CancelOrderListener implements Response.Listener, Response.ErrorListener {
        boolean isCancel = false;

        public CancelOrderListener(boolean isCancel) {
            this.isCancel = isCancel;
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            // A network failure is reported only when the host is an OrderDetailActivity.
            // Otherwise it is ignored.
            if (getHostActivity() != null && getHostActivity() instanceof OrderDetailActivity) {
                ((OrderDetailActivity) getHostActivity()).showError(getResources().getString(StringIds.network_error));
            }
        }

        @Override
        public void onResponse(Object response) {
            handleResponse((JSONObject) response);
        }

        public void handleResponse(JSONObject jsonResponse) {

            try {
                AnalyticsTracker.getInstance().log2(jsonResponse.toString());

                ResponseStatus responseStatus = DateFormats.GSON.fromJson(jsonResponse.toString(), ResponseStatus.class);
                if (responseStatus.tokenCheck() == false) {
                    AppRestarter.getInstance().restartApp(getHostActivity());
                    return;
                }

                // Only code "200" counts as success. Any other code shows the server's message
                // together with the code.
                if (responseStatus.getStatus_code().equals("200")) {
                    if (isCancel) {
                        pausePolling();
                        prepareFleetFare();
                    } else {
                        // The AppState order is changed in place and stored again. A null detail
                        // order throws here and ends in the catch path.
                        OrderItem orderItem = AppState.getInstance().getDetailOrder();
                        orderItem.setStatus("12");
                        AppState.getInstance().setDetailOrder(orderItem);
                        // GPS tracking is started with the order's id, then the screen is redrawn
                        // from the updated stored order.
                        GpsStarter.getInstance().startGps(getHostActivity(), orderItem.getId());
                        showOrderStatus(false, AppState.getInstance().getDetailOrder());
                    }
                } else {

                    // isStateSafe guards the dialog, so it is not shown after the activity's state
                    // has been saved.
                    if (getHostActivity() instanceof OrderDetailActivity && ((OrderDetailActivity) getHostActivity()).isStateSafe()) {
                        ((OrderDetailActivity) getHostActivity()).showServerError(jsonResponse.getString("message"), responseStatus.getStatus_code());
                    }

                }
            } catch (Exception e) {
                // On any exception, the loading overlay is hidden and the stored order redrawn
                // first. The error dialog with the exception text appears only if the activity is
                // still alive and its fragment state is not saved. Otherwise the failure is only
                // recorded.
                loadingLayout6.setVisibility(View.GONE);
                showOrderStatus(false, AppState.getInstance().getDetailOrder());

                e.printStackTrace();
                AnalyticsTracker.getInstance().recordException2(e);
                Activity activity = getHostActivity();
                if (activity instanceof OrderDetailActivity && !activity.isFinishing() && !activity.isDestroyed() && !((OrderDetailActivity) activity).getSupportFragmentManager().isStateSaved()) {
                    ((OrderDetailActivity) activity).showServerError(getString(StringIds.error_title),e.toString());
                }
            }
        }
    }

    /**
     * Loads the driver's meet-up GPS data for the order it was built with and passes it to
     * updateRoute.
     */
    protected class MeetUpListener implements Response.Listener, Response.ErrorListener {
        OrderItem orderItem;

        public MeetUpListener(OrderItem orderItem) {
            this.orderItem = orderItem;
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            if (getHostActivity() != null) {

                if (googleMap != null) {
                    SupportMapFragment fragment = mapFragment;
                }
            }
        }

        @Override
        public void onResponse(Object response) {
            handleResponse((JSONObject) response);
        }

        public void handleResponse(JSONObject jsonResponse) {

            try {
                ResponseStatus responseStatus = DateFormats.GSON.fromJson(jsonResponse.toString(), ResponseStatus.class);
                if (responseStatus.tokenCheck() == false) {
                    AppRestarter.getInstance().restartApp(getHostActivity());
                    return;
                }

                if (responseStatus.getStatus_code().equals("200")) {

                    // gps_info_driver is read as a single point and gps_detail_driver as a list.
                    // Both plus the captured order go to updateRoute in one call.
                    MeetUpItem meetUpItem = DateFormats.GSON.fromJson(jsonResponse.getJSONObject("data").getString("gps_info_driver"), MeetUpItem.class);
                    List<MeetUpItem> meetUpItemList = DateFormats.GSON.fromJson(jsonResponse.getJSONObject("data").getString("gps_detail_driver"), new TypeToken<ArrayList<MeetUpItem>>(){}.getType());

                    updateRoute(orderItem, meetUpItem, meetUpItemList);
                } else {

                    // Non-200 codes show the server message through showMessageDialog, again only
                    // when the activity state is safe.
                    if (getHostActivity() instanceof OrderDetailActivity && ((OrderDetailActivity) getHostActivity()).isStateSafe()) {
                        ((OrderDetailActivity) getHostActivity()).showMessageDialog(jsonResponse.getString("message"), responseStatus.getStatus_code(), false, true);
                    }

                }
            } catch (Exception e) {
                // Failures here are only printed, with no dialog or recording.
                e.printStackTrace();
            }
        }
    }

    /**
     * Requests a route estimate for an order and stores the distance, duration, decoded points and
     * polyline on both the AppState order and recreateModel.
     */
    protected class EstimateRouteListener implements Response.Listener, Response.ErrorListener {
        OrderItem orderItem;

        public EstimateRouteListener(OrderItem orderItem) {
            this.orderItem = orderItem;
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            // retry the route estimate after 10 seconds
            final Handler handler = new Handler();
            // Each failure posts one more showRouteEstimate call on the current thread's looper. A
            // run of failures therefore keeps retrying every ten seconds, with no cap on attempts.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showRouteEstimate(orderItem );
                }
            }, 10000);
        }

        @Override
        public void onResponse(Object response) {
            handleResponse((JSONObject) response);
        }

        public void handleResponse(JSONObject jsonResponse) {

            // The point list is built fresh for each response, and the same instance is later
            // handed to both the AppState order and recreateModel.
            List<EstimateRouteItem> estimateRouteItemList = new ArrayList<>();
            try {
                ResponseStatus responseStatus = DateFormats.GSON.fromJson(jsonResponse.toString(), ResponseStatus.class);
                if (responseStatus.tokenCheck() == false) {
                    AppRestarter.getInstance().restartApp(getHostActivity());
                    return;
                }

                if (responseStatus.getStatus_code().equals("200")) {

                    CallTaxiDirectionItem response = DateFormats.GSON.fromJson(jsonResponse.getJSONObject("data").toString(), CallTaxiDirectionItem.class);

                    // Distance and duration arrive as strings. A null or non-numeric value throws,
                    // and the catch leaves any earlier estimate untouched.
                    float distance = Float.parseFloat( response.getDistance());
                    float eta = Float.parseFloat(response.getDuration());

                    // A zero distance, a zero duration or a missing polyline drops the response
                    // silently, without retrying. For example, distance "0" returns here.
                    if (distance == 0 || eta == 0 || response.getPolyline() == null) return;

                    // The encoded polyline is decoded to LatLng points, and each becomes an
                    // EstimateRouteItem holding latitude and longitude as strings.
                    List<LatLng> latLngList = MapHelper.getInstance().decodePolyline(
                            response.getPolyline() );

                    for (LatLng latLng : latLngList) {
                        estimateRouteItemList.add(new EstimateRouteItem(String.valueOf(latLng.latitude), String.valueOf(latLng.longitude)));
                    }

                    // The AppState order is read at response time rather than using the captured
                    // order, so the estimate lands on whichever order is current. A null current
                    // order throws and nothing is stored.
                    OrderItem currentOrder = AppState.getInstance().getDetailOrder();
                    currentOrder.setEstimateDistance(distance);
                    currentOrder.setEstimateDuration(eta);
                    currentOrder.setEstimatePointItemList(estimateRouteItemList);
                    currentOrder.setPolyline(response.getPolyline() );
                    recreateModel.setEstimateDistance(distance);
                    recreateModel.setEstimateDuration(eta);
                    recreateModel.setEstimatePointItemList(estimateRouteItemList);
                    recreateModel.setPolyline(response.getPolyline() );

                    AppState.getInstance().setDetailOrder(currentOrder);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Handles a status-change request. Success redraws from the stored detail order. A server
     * error shows the message and refreshes the action button.
     */
    protected class OrderStatusListener implements Response.Listener, Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {
            if (getHostActivity() != null) {
                ((OrderDetailActivity) getHostActivity()).showError(getResources().getString(StringIds.network_error));
            }
        }

        @Override
        public void onResponse(Object response) {
            handleResponse((JSONObject) response);
        }

        public void handleResponse (JSONObject jsonResponse) {
            try {
                AnalyticsTracker.getInstance().log2(jsonResponse.toString());

                ResponseStatus responseStatus = DateFormats.GSON.fromJson(jsonResponse.toString(), ResponseStatus.class);
                if (responseStatus.tokenCheck() == false) {
                    AppRestarter.getInstance().restartApp(getHostActivity());
                    return;
                }

                if (responseStatus.getStatus_code().equals("200")) {
                    showOrderStatus(false, AppState.getInstance().getDetailOrder());
                } else {

                    if (getHostActivity() instanceof OrderDetailActivity && ((OrderDetailActivity) getHostActivity()).isStateSafe()) {
                        ((OrderDetailActivity) getHostActivity()).showServerError(jsonResponse.getString("message"), responseStatus.getStatus_code());
                        // The action button is refreshed only inside the state-safe branch, so it
                        // returns to match the unchanged order after a rejected change.
                        refreshActionButton();
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Receives the fleet fare for the FleetOrderItem it was built with and continues the booking
     * by calling buildFareRequest.
     */
    protected class FleetFareListener implements Response.Listener, Response.ErrorListener {
        private FleetOrderItem fleetOrderItem;

        public FleetFareListener(FleetOrderItem fleetOrderItem) {
            this.fleetOrderItem = fleetOrderItem;
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            // Network failure hides the overlay, redraws the stored order and offers retry, which
            // calls prepareFleetFare again, or cancel, which closes the screen.
            if (getHostActivity() != null && getHostActivity() instanceof OrderDetailActivity) {
                Logger.getInstance().log("FleetFareListener onErrorResponse");
                loadingLayout6.setVisibility(View.GONE);

                showOrderStatus(false, AppState.getInstance().getDetailOrder());
                ((OrderDetailActivity) getHostActivity()).showExceptionDialog(error, getString(StringIds.button_retry), getString(StringIds.button_cancel), new AlertDialogFragment.OnAlertClickListener() {
                    @Override
                    public void onNegativeClick() {
                        finishWithResult();
                    }

                    @Override
                    public void onPositiveClick() {
                        prepareFleetFare();
                    }
                }, true);
            }
        }

        @Override
        public void onResponse(Object response) {
            handleResponse((JSONObject) response);
        }

        public void handleResponse(JSONObject jsonResponse) {

            try {
                ResponseStatus responseStatus = DateFormats.GSON.fromJson(jsonResponse.toString(), ResponseStatus.class);
                if (responseStatus.tokenCheck() == false) {
                    AppRestarter.getInstance().restartApp(getHostActivity());
                    return;
                }


                // TextUtils.isEmpty covers a null code, which the equals call below would throw
                // on. In that case the raw JSON body is shown as the error text.
                if (TextUtils.isEmpty(responseStatus.getStatus_code())) {
                    ((OrderDetailActivity) getHostActivity()).showError(jsonResponse.toString());
                    return;
                }

                if (responseStatus.getStatus_code().equals("200")) {

                    // The data object becomes a FleetFareItem, and its selected entry's car
                    // options are copied onto the order. A null selection throws and lands in the
                    // catch dialog.
                    FleetFareItem fleetFareItem = DateFormats.GSON.fromJson(jsonResponse.getJSONObject("data").toString(), FleetFareItem.class);
                    fleetOrderItem.setFleetFareItem(fleetFareItem);
                    fleetOrderItem.setCarOptionList(fleetFareItem.getSelected().getCar_option());

                    buildFareRequest(fleetOrderItem);
                } else {
                    // Any non-200 fare response offers the same retry and cancel choices as a
                    // network failure, titled with the status code.
                    loadingLayout6.setVisibility(View.GONE);

                    showOrderStatus(false, AppState.getInstance().getDetailOrder());

                    ((OrderDetailActivity) getHostActivity()).showAlertDialog(
                            getString(StringIds.error_title) + "(" + responseStatus.getStatus_code() + ")",
                            responseStatus.getMessage() + "\n" + getResources().getString(StringIds.error_hint),
                            0, new AlertDialogFragment.OnAlertClickListener() {
                                @Override
                                public void onNegativeClick() {
                                    finishWithResult();
                                }

                                @Override
                                public void onPositiveClick() {
                                    prepareFleetFare();
                                }
                            }, getResources().getString(StringIds.button_retry), getString(StringIds.button_cancel), true, false);

                }
            } catch (Exception e) {
                // Parse failures are recorded and shown with the exception text appended to the
                // hint. Retry and cancel behave as in the other fare failures.
                AnalyticsTracker.getInstance().recordException2(e);

                loadingLayout6.setVisibility(View.GONE);
                showOrderStatus(false, AppState.getInstance().getDetailOrder());

                ((OrderDetailActivity) getHostActivity()).showAlertDialog(
                        getString(StringIds.error_title),
                        getResources().getString(StringIds.error_hint) + "\n" + e.toString(),
                        0, new AlertDialogFragment.OnAlertClickListener() {
                            @Override
                            public void onNegativeClick() {
                                finishWithResult();
                            }

                            @Override
                            public void onPositiveClick() {
                                prepareFleetFare();
                            }
                        }, getResources().getString(StringIds.button_retry), getString(StringIds.button_cancel), true, false);
            }
        }
    }


    /**
     * Handles the order-creation response. The fare build it holds supplies the pickup and
     * drop-off details written to history after success.
     */
    protected class CreateOrderListener implements Response.Listener, Response.ErrorListener {
        private FleetFareBuildItem fleetFareBuildItem;

        public CreateOrderListener(FleetFareBuildItem fareBuildItem) {
            this.fleetFareBuildItem = fareBuildItem;
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            Logger.getInstance().log("CreateOrderListener onErrorResponse");
            // Without an OrderDetailActivity host, the failure is only logged and the screen is
            // left as is.
            if (!(getHostActivity() instanceof OrderDetailActivity)) return;
            loadingLayout6.setVisibility(View.GONE);

            showOrderStatus(false, AppState.getInstance().getDetailOrder());

            ((OrderDetailActivity) getHostActivity()).showExceptionDialog(error, getString(StringIds.button_retry), getString(StringIds.button_cancel), new AlertDialogFragment.OnAlertClickListener() {
                @Override
                public void onNegativeClick() {
                    finishWithResult();
                }

                @Override
                public void onPositiveClick() {
                    prepareFleetFare();
                }
            }, true);
        }

        @Override
        public void onResponse(Object response) {
            handleResponse((JSONObject) response);
        }

        public void handleResponse(JSONObject jsonResponse) {

            try {

                ResponseStatus responseStatus = DateFormats.GSON.fromJson(jsonResponse.toString(), ResponseStatus.class);
                if (responseStatus.tokenCheck() == false) {
                    AppRestarter.getInstance().restartApp(getHostActivity());
                    return;
                }

                // Code 2401 shows the server message with OK and close labels. OK still restarts
                // the fare flow and close still finishes the screen.
                if (responseStatus.getStatus_code().equals("2401")) {
                    loadingLayout6.setVisibility(View.GONE);

                    showOrderStatus(false, AppState.getInstance().getDetailOrder());

                    ((OrderDetailActivity) getHostActivity()).showAlertDialog(
                            getString(StringIds.error_title) + "(" + responseStatus.getStatus_code() + ")",
                            responseStatus.getMessage() + "\n" +
                                    getResources().getString(StringIds.error_hint),
                            0, new AlertDialogFragment.OnAlertClickListener() {
                                @Override
                                public void onNegativeClick() {
                                    finishWithResult();
                                }

                                @Override
                                public void onPositiveClick() {
                                    prepareFleetFare();
                                }
                            }, getResources().getString(StringIds.button_ok), getString(StringIds.button_close),
                            true, false);
                    return;
                } else if (responseStatus.getStatus_code().equals("2416")) {
                    loadingLayout6.setVisibility(View.GONE);
                    showOrderStatus(false, AppState.getInstance().getDetailOrder());


                    ((OrderDetailActivity) getHostActivity()).showAlertDialog(
                            getString(StringIds.error_title) + "(" + responseStatus.getStatus_code() + ")",
                            getResources().getString(StringIds.order_rejected_message)+ "\n" +
                                    getResources().getString(StringIds.error_hint),
                            0, new AlertDialogFragment.OnAlertClickListener() {
                                @Override
                                public void onNegativeClick() {
                                    finishWithResult();
                                }

                                @Override
                                public void onPositiveClick() {
                                    prepareFleetFare();
                                }
                            }, getResources().getString(StringIds.button_ok), getString(StringIds.button_close),
                            true, false);
                    return;

                }

                // This generic branch is reached only after 2401 and 2416 have been checked. Other
                // failures use retry and cancel labels.
                if (!responseStatus.getStatus_code().equals("200")) {
                    loadingLayout6.setVisibility(View.GONE);
                    showOrderStatus(false, AppState.getInstance().getDetailOrder());


                    ((OrderDetailActivity) getHostActivity()).showAlertDialog(
                            getString(StringIds.error_title) + "(" + responseStatus.getStatus_code() + ")",
                            responseStatus.getMessage() + "\n" +
                                    getResources().getString(StringIds.error_hint),
                            0, new AlertDialogFragment.OnAlertClickListener() {
                                @Override
                                public void onNegativeClick() {
                                    finishWithResult();
                                }

                                @Override
                                public void onPositiveClick() {
                                    prepareFleetFare();
                                }
                            }, getResources().getString(StringIds.button_retry), getString(StringIds.button_cancel),
                            true, false);
                    return;
                }

                // Here bid is parsed and id is derived from it, the reverse of the detail handler.
                // For example, bid 42 gives id "42".
                OrderItem orderItem = DateFormats.GSON.fromJson(jsonResponse.getString("data"), OrderItem.class);
                orderItem.setId(String.valueOf(orderItem.getBid()));

                AppState.getInstance().setDetailOrder(orderItem);

                // Auto-refresh is enabled before polling starts. The screen is then redrawn with
                // showOrderStatus(true, ...) before the overlay is hidden.
                isAutoRefresh = true;
                startPolling();

                showOrderStatus(true, AppState.getInstance().getDetailOrder());
                loadingLayout6.setVisibility(View.GONE);

                    // The history record is written last, after the order is stored and polling
                    // has started, so an exception here still leads to the catch dialog.
                    Date currentDate = DateUtils.getInstance().getServerNow();
                // A blank pickup date means an immediate booking, so the server's current time is
                // used. Otherwise the given date string is parsed.
                Date pickupDate = !TextUtils.isEmpty(fleetFareBuildItem.getDate_pickup()) ? DateUtils.getInstance().parseDateTime(fleetFareBuildItem.getDate_pickup()) : currentDate;
                // The record is keyed by the new order's bid and holds the pickup and first
                // drop-off addresses, coordinates as strings, and the pickup time formatted with
                // DATE_TIME_FORMAT.
                HistoryDatabase.getInstance().addRecord(String.valueOf(orderItem.getBid()), fleetFareBuildItem.getPickup_address(), String.valueOf(fleetFareBuildItem.getPickup_latitude()), String.valueOf(fleetFareBuildItem.getPickup_longitude()),
                        fleetFareBuildItem.getDropoff1_address(), String.valueOf(fleetFareBuildItem.getDropoff1_latitude()), String.valueOf(fleetFareBuildItem.getDropoff1_longitude()),
                        DateFormats.DATE_TIME_FORMAT.format(pickupDate));
            } catch (Exception e) {
                // A failure at any step of a successful response gives the same retry and cancel
                // dialog, with the exception text appended.
                AnalyticsTracker.getInstance().recordException2(e);
                loadingLayout6.setVisibility(View.GONE);

                showOrderStatus(false, AppState.getInstance().getDetailOrder());

                ((OrderDetailActivity) getHostActivity()).showAlertDialog(
                        getString(StringIds.error_title),
                        getResources().getString(StringIds.error_hint) + "\n" + e.toString(),
                        0, new AlertDialogFragment.OnAlertClickListener() {
                            @Override
                            public void onNegativeClick() {
                                finishWithResult();
                            }

                            @Override
                            public void onPositiveClick() {
                                prepareFleetFare();
                            }
                        }, getResources().getString(StringIds.button_retry), getString(StringIds.button_cancel),
                        true, false);
            }
        }
    }


    /**
     * Fetches a login token and opens a URL built from it in an external viewer.
     */
    protected class PaymentUrlListener implements Response.Listener, Response.ErrorListener {
        public PaymentUrlListener() {
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            if (getHostActivity() != null) {
                ((OrderDetailActivity) getHostActivity()).showError(getResources().getString(StringIds.network_error));
                loadingLayout6.setVisibility(View.GONE);
            }
        }

        @Override
        public void onResponse(Object response) {
            handleResponse((JSONObject) response);
        }

        public void handleResponse(JSONObject jsonResponse) {

            try {
                // The overlay is hidden before parsing, so every outcome below leaves it cleared.
                loadingLayout6.setVisibility(View.GONE);

                ResponseStatus responseStatus = DateFormats.GSON.fromJson(jsonResponse.toString(), ResponseStatus.class);
                // A failed token check only returns here. No restart and no message follow.
                if (responseStatus.tokenCheck() == false) {
                    return;
                }

                if (!responseStatus.getStatus_code().equals("200")) {
                    ((OrderDetailActivity) getHostActivity()).showServerError(jsonResponse.getString("message"), responseStatus.getStatus_code());
                    return;
                }

                LoginTokenItem loginTokenItem = DateFormats.GSON.fromJson(jsonResponse.getJSONObject("data").toString(), LoginTokenItem.class);
                // The URL is the API base, then the lost-item token path, then the token. With
                // token "abc" and a stored order whose bid is 42, it ends in "abc&bid=42". With no
                // stored order, no bid is appended.
                String lostItemUrl = ServerConfig.getInstance().getApiBaseUrl() +
                        ApiPaths.lostItemTokenPath +
                        loginTokenItem.getLogin_token();
                if (AppState.getInstance().getDetailOrder() != null) {
                    lostItemUrl += "&bid=" + AppState.getInstance().getDetailOrder().getBid();
                }
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(lostItemUrl));
                // The URL opens through an ACTION_VIEW intent. If no app can handle it,
                // startActivity throws, and the exception is only printed.
                startActivity(browserIntent);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
