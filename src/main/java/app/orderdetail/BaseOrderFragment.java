/*
 * Provides Volley handlers for the order-detail screen; each inner class serves as both the
 * success and the error listener of one request. Every success path parses a ResponseStatus first,
 * and a failed tokenCheck restarts the app before the status code is looked at. A "200" status
 * updates the shared AppSession current order and then either refetches it through fetchOrder or
 * redraws the route. OrderDetailListener is the central handler. It merges book_detail with
 * charges, driver lists and the route estimate already stored in the session. It then replaces the
 * session order and refreshes the views in a fixed sequence. RouteEstimateListener stores
 * distance, duration and route points, and it schedules a new request after every network failure.
 */
package app.orderdetail;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.teldevik.syratro.R;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syratro.syratro.activity.meetup.MeetUpActivity;
import com.syratro.syratro.activity.orderDetail.OrderDetailActivity;
import com.syratro.syratro.model.BillDetailItem;
import com.syratro.syratro.model.CallTaxiDirectionItem;
import com.syratro.syratro.model.DriverAuthItem;
import com.syratro.syratro.model.DriverCarModelItem;
import com.syratro.syratro.model.EstimateRouteItem;
import com.syratro.syratro.model.MeetUpItem;
import com.syratro.syratro.model.OrderItem;
import com.syratro.syratro.model.ResponseStatus;

import app.config2.AppPreferences;
import app.notification.OrderNotifier;
import app.ui.attrs.AppSession;
import app.ui.attrs.GsonHolder;
import app.ui.base.TouchMapFragment;
import app.util2.AnalyticsTracker;
import app.util2.CameraBoundsHelper;
import app.util2.RestartHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public abstract class BaseOrderFragment extends BaseMapFragment {
    /**
     * On a "200" status, refetches the current order with false rather than editing it locally. On
     * any other code, shows the server message with its code and refreshes the action buttons.
     */
    protected class CancelOrderListener implements Response.Listener<JSONObject>, Response.ErrorListener {
        @Override
        public void onResponse(JSONObject jsonObject) {
            JSONObject jsonObject2 = jsonObject;
            try {
                // The raw response is logged before any parsing, so malformed replies are still
                // recorded.
                AnalyticsTracker.getInstance().logCrashlyticsMessage(jsonObject.toString());
                ResponseStatus responseStatus = GsonHolder.gson.fromJson(jsonObject2.toString(), ResponseStatus.class);
                // Token validity is checked before the status code, so an expired token restarts
                // the app and never shows a dialog.
                if (!responseStatus.tokenCheck()) {
                    RestartHelper.getInstance().restartApp(getHostActivity());
                } else if (!responseStatus.getStatus_code().equals("200")) {
                    // The dialog appears only when the host is an OrderDetailActivity that is
                    // resumed. Otherwise the rejection is dropped with no feedback.
                    if (getHostActivity() instanceof OrderDetailActivity) {
                        if (((OrderDetailActivity) getHostActivity()).isResumed()) {
                            ((OrderDetailActivity) getHostActivity()).showErrorDialogWithCode(jsonObject2.getString("message"), responseStatus.getStatus_code());
                            updateActionButtons();
                        }
                    }
                } else {
                    fetchOrder(false, AppSession.getInstance().getCurrentOrder());
                }
            } catch (Exception e) {
                // A parse failure, a missing "message" key or a null status code all end here and
                // are only printed.
                e.printStackTrace();
            }
        }

        @Override
        public void onErrorResponse(VolleyError volleyError) {
            if (getHostActivity() != null && (getHostActivity() instanceof OrderDetailActivity)) {
                ((OrderDetailActivity) getHostActivity()).showErrorDialog(getResources().getString(R.string.connect_fail_description));
            }
        }
    }

    /**
     * Clears isLoading on both the response and the network-error path, so another accept attempt
     * can start.
     */
    protected class AcceptOrderListener implements Response.Listener<JSONObject>, Response.ErrorListener {
        @Override
        public void onResponse(JSONObject jsonObject) {
            JSONObject jsonObject2 = jsonObject;
            try {
                isLoading = false;
                AnalyticsTracker.getInstance().logCrashlyticsMessage(jsonObject.toString());
                ResponseStatus responseStatus = GsonHolder.gson.fromJson(jsonObject2.toString(), ResponseStatus.class);
                if (!responseStatus.tokenCheck()) {
                    RestartHelper.getInstance().restartApp(getHostActivity());
                } else if (!responseStatus.getStatus_code().equals("200")) {
                    if (getHostActivity() instanceof OrderDetailActivity) {
                        if (((OrderDetailActivity) getHostActivity()).isResumed()) {
                            ((OrderDetailActivity) getHostActivity()).showErrorDialogWithCode(jsonObject2.getString("message"), responseStatus.getStatus_code());
                            updateStatusView();
                        }
                    }
                } else {
                    OrderItem currentOrder = AppSession.getInstance().getCurrentOrder();
                    // Writes status "11" into the session order before the refetch, so the session
                    // already shows the accepted state while the new details load.
                    currentOrder.setStatus("11");
                    AppSession.getInstance().setCurrentOrder(currentOrder);
                    // Removes the notification for this order id once the accept has succeeded.
                    OrderNotifier.getInstance().dismissNotification(getHostActivity(), currentOrder.getId());
                    fetchOrder(false, AppSession.getInstance().getCurrentOrder());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onErrorResponse(VolleyError volleyError) {
            if (getHostActivity() != null && (getHostActivity() instanceof OrderDetailActivity)) {
                ((OrderDetailActivity) getHostActivity()).showErrorDialog(getResources().getString(R.string.connect_fail_description));
            }
            isLoading = false;
        }
    }

    /**
     * order is used only to repeat the request after a failure. Success writes the estimate onto
     * AppSession's current order, not onto this field.
     */
    protected class RouteEstimateListener implements Response.Listener<JSONObject>, Response.ErrorListener {
        OrderItem order;

        public RouteEstimateListener(OrderItem orderItem) {
            this.order = orderItem;
        }

        @Override
        public void onResponse(JSONObject jsonObject) {
            // Collects the decoded route points as string pairs for the current order.
            List list = new ArrayList();
            try {
                Gson gson = GsonHolder.gson;
                ResponseStatus responseStatus = gson.fromJson(jsonObject.toString(), ResponseStatus.class);
                if (!responseStatus.tokenCheck()) {
                    // Any status other than "200" is ignored: no dialog, no retry and no change to
                    // the order.
                    RestartHelper.getInstance().restartApp(getHostActivity());
                } else if (!responseStatus.getStatus_code().equals("200")) {
                } else {
                    CallTaxiDirectionItem callTaxiDirectionItem = gson.fromJson(jsonObject.getJSONObject("data").toString(), CallTaxiDirectionItem.class);
                    // The distance is scaled by 1000; for example, "2.5" becomes 2500.0. The
                    // duration is stored as given. A null value makes parseFloat throw, and the
                    // catch below takes it.
                    float parseFloat = Float.parseFloat(callTaxiDirectionItem.getDistance()) * 1000.0f;
                    float parseFloat2 = Float.parseFloat(callTaxiDirectionItem.getDuration());
                    // The estimate is stored only when the distance and duration are both non-zero
                    // and a polyline is present. A "0" distance leaves any earlier estimate
                    // untouched.
                    if (!(((double) parseFloat) == 0.0d || ((double) parseFloat2) == 0.0d || callTaxiDirectionItem.getPolyline() == null)) {
                        // Each decoded LatLng becomes an EstimateRouteItem holding latitude and
                        // longitude as decimal strings.
                        for (LatLng latLng : CameraBoundsHelper.getInstance().decodePolyline(callTaxiDirectionItem.getPolyline())) {
                            list.add(new EstimateRouteItem(String.valueOf(latLng.latitude), String.valueOf(latLng.longitude)));
                        }
                        OrderItem currentOrder = AppSession.getInstance().getCurrentOrder();
                        currentOrder.setEstimateDistance(parseFloat);
                        currentOrder.setEstimateDuration(parseFloat2);
                        currentOrder.setEstimatePointItemList(list);
                        // The session order is written back before drawOrderRoute, so drawing sees
                        // the new points.
                        AppSession.getInstance().setCurrentOrder(currentOrder);
                        drawOrderRoute();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onErrorResponse(VolleyError volleyError) {
            // Copied into a final local so the delayed task can use it.
            final OrderItem orderItem = this.order;
            // retry the route request after 10 seconds
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Each failure schedules another attempt, so retries continue until a response
                    // arrives, whatever its status.
                    fetchRoute(orderItem);
                }
            }, 10000);
        }
    }

    /**
     * On a "200" status, marks the session order "12", dismisses its notification and refetches.
     * Unlike CancelOrderListener, it changes no buttons on a rejected status.
     */
    protected class DriverArrivedListener implements Response.Listener<JSONObject>, Response.ErrorListener {
        @Override
        public void onResponse(JSONObject jsonObject) {
            JSONObject jsonObject2 = jsonObject;
            try {
                AnalyticsTracker.getInstance().logCrashlyticsMessage(jsonObject.toString());
                ResponseStatus responseStatus = GsonHolder.gson.fromJson(jsonObject2.toString(), ResponseStatus.class);
                if (!responseStatus.tokenCheck()) {
                    RestartHelper.getInstance().restartApp(getHostActivity());
                } else if (!responseStatus.getStatus_code().equals("200")) {
                    if (getHostActivity() instanceof OrderDetailActivity) {
                        if (((OrderDetailActivity) getHostActivity()).isResumed()) {
                            ((OrderDetailActivity) getHostActivity()).showErrorDialogWithCode(jsonObject2.getString("message"), responseStatus.getStatus_code());
                        }
                    }
                } else {
                    OrderItem currentOrder = AppSession.getInstance().getCurrentOrder();
                    // As in the accept flow, the local status is set before the refetch.
                    currentOrder.setStatus("12");
                    AppSession.getInstance().setCurrentOrder(currentOrder);
                    OrderNotifier.getInstance().dismissNotification(getHostActivity(), currentOrder.getId());
                    fetchOrder(false, AppSession.getInstance().getCurrentOrder());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onErrorResponse(VolleyError volleyError) {
            // Like the cancel and accept listeners, this one checks the host for null and for
            // its type before casting.
            if (getHostActivity() != null && (getHostActivity() instanceof OrderDetailActivity)) {
                ((OrderDetailActivity) getHostActivity()).showErrorDialog(getResources().getString(R.string.connect_fail_description));
            }
        }
    }

    /**
     * Fetches driver GPS for order. Error dialogs appear only when the host is a resumed
     * MeetUpActivity.
     */
    protected class DriverGpsListener implements Response.Listener<JSONObject>, Response.ErrorListener {
        OrderItem order;

        public DriverGpsListener(OrderItem orderItem) {
            this.order = orderItem;
        }

        @Override
        public void onResponse(JSONObject jsonObject) {
            JSONObject jsonObject2 = jsonObject;
            try {
                Gson gson = GsonHolder.gson;
                ResponseStatus responseStatus = gson.fromJson(jsonObject2.toString(), ResponseStatus.class);
                if (!responseStatus.tokenCheck()) {
                    RestartHelper.getInstance().restartApp(getHostActivity());
                } else if (!responseStatus.getStatus_code().equals("200")) {
                    if (getHostActivity() instanceof MeetUpActivity) {
                        if (((MeetUpActivity) getHostActivity()).isResumed()) {
                            ((MeetUpActivity) getHostActivity()).showErrorDialogWithCodeOptions(jsonObject2.getString("message"), responseStatus.getStatus_code(), false, true);
                        }
                    }
                } else {
                    // data.gps_info_driver is read as one MeetUpItem and data.gps_detail_driver as
                    // a list of MeetUpItem. Both are passed to updateRoute with the order this
                    // listener was built for.
                    updateRoute(this.order, gson.fromJson(jsonObject2.getJSONObject("data").getString("gps_info_driver"), MeetUpItem.class), (List) gson.fromJson(jsonObject2.getJSONObject("data").getString("gps_detail_driver"), new TypeToken<ArrayList<MeetUpItem>>() {
                    }.getType()));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onErrorResponse(VolleyError volleyError) {
            if (getHostActivity() != null && googleMap != null) {
                TouchMapFragment v = mapFragment;
            }
        }
    }

    protected class OrderDetailListener implements Response.Listener<JSONObject>, Response.ErrorListener {
        /**
         * When false, a network failure shows nothing.
         */
        boolean showRetry;
        OrderItem order;

        public OrderDetailListener(boolean z, OrderItem orderItem) {
            this.showRetry = z;
            this.order = orderItem;
        }

        @Override
        public void onResponse(JSONObject jsonObject) {
            JSONObject jsonObject2 = jsonObject;
            // Returns before any parsing once the fragment has no host.
            if (getHostActivity() == null) {
                return;
            }
            // Becomes true only for status "1005".
            boolean z2 = false;
            try {
                AnalyticsTracker.getInstance().logCrashlyticsMessage(jsonObject.toString());
                Gson gson = GsonHolder.gson;
                ResponseStatus responseStatus = gson.fromJson(jsonObject2.toString(), ResponseStatus.class);
                if (!responseStatus.tokenCheck()) {
                    RestartHelper.getInstance().restartApp(getHostActivity());
                } else if (responseStatus.getStatus_code().equals("200")) {
                    // Hides the spinner if it is showing, then swaps the error layout for the
                    // content.
                    if (loadingView != null && loadingView.getVisibility() == View.VISIBLE) {
                        hideLoading();
                    }
                    errorLayout.setVisibility(View.GONE);
                    contentLayout.setVisibility(View.VISIBLE);
                    // A "data" object without book_detail means there is no order. The saved last
                    // order is cleared and the empty view is shown.
                    if (!jsonObject2.getJSONObject("data").has("book_detail")) {
                        AppPreferences.getInstance().setLastOrder(null);
                        showNoOrder();
                        return;
                    }
                    OrderItem orderItem = gson.fromJson(jsonObject2.getJSONObject("data").getString("book_detail"), OrderItem.class);
                    // A book_detail with a null or empty status is treated the same as no order.
                    if (TextUtils.isEmpty(orderItem.getStatus())) {
                        AppPreferences.getInstance().setLastOrder(null);
                        showNoOrder();
                        return;
                    } else if (!((OrderDetailActivity) getHostActivity()).redirectedFromPush || TextUtils.isEmpty(orderItem.getStatus()) || orderItem.getStatus().equals("11") || orderItem.getStatus().equals("14") || orderItem.getStatus().equals("21") || orderItem.getStatus().equals("31") || orderItem.getStatus().equals("41") || orderItem.getStatus().equals("22") || orderItem.getStatus().equals("32") || orderItem.getStatus().equals("24") || orderItem.getStatus().equals("34") || orderItem.getStatus().equals("26") || orderItem.getStatus().equals("36") || orderItem.getStatus().equals("37")) {
                        ((OrderDetailActivity) getHostActivity()).redirectedFromPush = false;
                        // This runs when the screen did not come from a push, or when the status
                        // is one of the listed codes. redirectedFromPush is now false, so later
                        // responses reach here for any status. A push-opened order with status
                        // "12" instead goes to the last branch.
                        if (!jsonObject2.getJSONObject("data").isNull("book_charge")) {
                            // When book_charge is present, book_charge_detail must be present too.
                            // Otherwise getString throws and the catch below leaves the screen.
                            BillDetailItem billDetailItem = gson.fromJson(jsonObject2.getJSONObject("data").getString("book_charge"), BillDetailItem.class);
                            List list = (List) gson.fromJson(jsonObject2.getJSONObject("data").getString("book_charge_detail"), new TypeToken<ArrayList<BillDetailItem>>() {
                            }.getType());
                            // The direction id is taken from the charge and stored on the order.
                            orderItem.setDirection_id(billDetailItem.getDirection_id());
                            orderItem.setBookCharge(billDetailItem);
                            orderItem.setOrderConfirmList(list);
                        }
                        if (!jsonObject2.getJSONObject("data").isNull("driver_auth")) {
                            orderItem.setDriverAuthList((List) gson.fromJson(jsonObject2.getJSONObject("data").getString("driver_auth"), new TypeToken<ArrayList<DriverAuthItem>>() {
                            }.getType()));
                        }
                        if (!jsonObject2.getJSONObject("data").isNull("driver_car_model")) {
                            orderItem.setDriverCarModelList((List) gson.fromJson(jsonObject2.getJSONObject("data").getString("driver_car_model"), new TypeToken<ArrayList<DriverCarModelItem>>() {
                            }.getType()));
                        }
                        // Carries over the route estimate only when the previous session order
                        // holds a point list, so a refetch keeps the route already computed.
                        if (!(AppSession.getInstance().getCurrentOrder() == null || AppSession.getInstance().getCurrentOrder().getEstimatePointItemList() == null)) {
                            orderItem.setEstimateDistance(AppSession.getInstance().getCurrentOrder().getEstimateDistance());
                            orderItem.setEstimateDuration(AppSession.getInstance().getCurrentOrder().getEstimateDuration());
                            orderItem.setEstimatePointItemList(AppSession.getInstance().getCurrentOrder().getEstimatePointItemList());
                        }
                        // onOrderChanged receives the old session order and the new one before the
                        // session is replaced. The view refreshes run after the session holds the
                        // new order.
                        handlePendingStatus(orderItem);
                        onOrderChanged(AppSession.getInstance().getCurrentOrder(), orderItem);
                        AppSession.getInstance().setCurrentOrder(orderItem);
                        refreshOrderViews();
                        updateStatusView();
                        buildPaymentMethods();
                        showOptionItems();
                        updateOrderInfo();
                        updateActionButtons();
                        return;
                    } else {
                        // A push-opened order whose status is not listed is dropped, and
                        // autoRefresh is set before the empty view is shown.
                        AppPreferences.getInstance().setLastOrder(null);
                        autoRefresh = true;
                        showNoOrder();
                        return;
                    }
                } else {
                    ((OrderDetailActivity) getHostActivity()).showErrorDialogWithCodeOptions(jsonObject2.getString("message"), responseStatus.getStatus_code(), false, false);
                    // Any status other than "200", including "1005", pauses refreshing after the
                    // dialog is shown.
                    pauseRefresh();
                    // status 1005 still goes on to read the order data
                    if (responseStatus.getStatus_code().equals("1005")) {
                        z2 = true;
                    }
                    // For "1005", the payload is processed with the same steps as the "200"
                    // branch, while the dialog stays on screen.
                    if (z2) {
                        if (loadingView != null && loadingView.getVisibility() == View.VISIBLE) {
                            hideLoading();
                        }
                        errorLayout.setVisibility(View.GONE);
                        contentLayout.setVisibility(View.VISIBLE);
                        if (!jsonObject2.getJSONObject("data").has("book_detail")) {
                            AppPreferences.getInstance().setLastOrder(null);
                            showNoOrder();
                            return;
                        }
                        // The same book_detail and status checks as the "200" branch apply here.
                        OrderItem orderItem2 = gson.fromJson(jsonObject2.getJSONObject("data").getString("book_detail"), OrderItem.class);
                        if (TextUtils.isEmpty(orderItem2.getStatus())) {
                            AppPreferences.getInstance().setLastOrder(null);
                            showNoOrder();
                            return;
                        } else if (!((OrderDetailActivity) getHostActivity()).redirectedFromPush || TextUtils.isEmpty(orderItem2.getStatus()) || orderItem2.getStatus().equals("11") || orderItem2.getStatus().equals("14") || orderItem2.getStatus().equals("21") || orderItem2.getStatus().equals("31") || orderItem2.getStatus().equals("41") || orderItem2.getStatus().equals("22") || orderItem2.getStatus().equals("32") || orderItem2.getStatus().equals("24") || orderItem2.getStatus().equals("34") || orderItem2.getStatus().equals("26") || orderItem2.getStatus().equals("36") || orderItem2.getStatus().equals("37")) {
                            ((OrderDetailActivity) getHostActivity()).redirectedFromPush = false;
                            if (!jsonObject2.getJSONObject("data").isNull("book_charge")) {
                                BillDetailItem billDetailItem2 = gson.fromJson(jsonObject2.getJSONObject("data").getString("book_charge"), BillDetailItem.class);
                                List list2 = (List) gson.fromJson(jsonObject2.getJSONObject("data").getString("book_charge_detail"), new TypeToken<ArrayList<BillDetailItem>>() {
                                }.getType());
                                orderItem2.setDirection_id(billDetailItem2.getDirection_id());
                                orderItem2.setBookCharge(billDetailItem2);
                                orderItem2.setOrderConfirmList(list2);
                            }
                            if (!jsonObject2.getJSONObject("data").isNull("driver_auth")) {
                                orderItem2.setDriverAuthList((List) gson.fromJson(jsonObject2.getJSONObject("data").getString("driver_auth"), new TypeToken<ArrayList<DriverAuthItem>>() {
                                }.getType()));
                            }
                            if (!jsonObject2.getJSONObject("data").isNull("driver_car_model")) {
                                orderItem2.setDriverCarModelList((List) gson.fromJson(jsonObject2.getJSONObject("data").getString("driver_car_model"), new TypeToken<ArrayList<DriverCarModelItem>>() {
                                }.getType()));
                            }
                            if (!(AppSession.getInstance().getCurrentOrder() == null || AppSession.getInstance().getCurrentOrder().getEstimatePointItemList() == null)) {
                                orderItem2.setEstimateDistance(AppSession.getInstance().getCurrentOrder().getEstimateDistance());
                                orderItem2.setEstimateDuration(AppSession.getInstance().getCurrentOrder().getEstimateDuration());
                                orderItem2.setEstimatePointItemList(AppSession.getInstance().getCurrentOrder().getEstimatePointItemList());
                            }
                            handlePendingStatus(orderItem2);
                            onOrderChanged(AppSession.getInstance().getCurrentOrder(), orderItem2);
                            AppSession.getInstance().setCurrentOrder(orderItem2);
                            refreshOrderViews();
                            updateStatusView();
                            buildPaymentMethods();
                            showOptionItems();
                            updateOrderInfo();
                            updateActionButtons();
                            return;
                        } else {
                            AppPreferences.getInstance().setLastOrder(null);
                            autoRefresh = true;
                            showNoOrder();
                            return;
                        }
                    } else {
                        // Any status other than "200" or "1005" stops after the dialog and the
                        // pause.
                        return;
                    }
                }
            } catch (Exception e) {
                // Any exception is recorded and then the host's back action runs. The host was
                // checked for null at entry.
                AnalyticsTracker.getInstance().recordException2(e);
                e.printStackTrace();
                getHostActivity().onBackPressed();
            }
        }

        @Override
        public void onErrorResponse(VolleyError volleyError) {
            // The error layout and retry button appear only when showRetry is set and a host
            // exists.
            if (getHostActivity() != null && this.showRetry) {
                errorLayout.setVisibility(View.VISIBLE);
                contentLayout.setVisibility(View.GONE);
                // Resets the status banner to a blank grey state while the error layout is shown.
                setStatusBanner(0, "      ", 0, R.color.grey_d7, R.drawable.gray_radius_status_background, null);
                showConnectionError();
                // The retry button requests the same order again with showRetry true, so a
                // repeated failure brings this layout back.
                retryButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        hideLoading();
                        fetchOrder(true, order);
                    }
                });
            }
        }
    }
}
