/*
 * Abstract booking screen that supplies the Volley response and error listeners behind a ride
 * booking: route lookups from three sources, fare list and fare estimate, order submission, nearby
 * drivers, nearby locations and favourite addresses. Most listeners share one shape: parse a
 * ResponseStatus, restart the app when its token check fails, stop or show a message on a
 * non-"200" code, and otherwise write into the shared order from getOrderItem() or into
 * AppPreferences. A route listener sets its own done flag, stores distance, duration and points on
 * the order, draws the route and calls prepareFare; on failure it calls updateRouteState instead.
 * Pay modes "1" and "2" follow a shorter path through fare estimate and submission than other
 * modes. They also reset the order view where other modes restore the confirm panel. Shared fields
 * such as requestPending, routeVisible, cardAllowed, billDetails and fareItems are read and
 * written from these callbacks.
 */
package app.booking2;

import android.location.Location;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.teldevik.syratro.R;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syratro.syratro.activity.main.MainActivity;
import com.syratro.syratro.model.AddressItem;
import com.syratro.syratro.model.BillDetailItem;
import com.syratro.syratro.model.CallTaxiDirectionItem;
import com.syratro.syratro.model.CarTypeItem;
import com.syratro.syratro.model.CityItem;
import com.syratro.syratro.model.ConfigKeyValueItem;
import com.syratro.syratro.model.CurrencyItem;
import com.syratro.syratro.model.EstimateRouteItem;
import com.syratro.syratro.model.FareItem;
import com.syratro.syratro.model.InputTypeItem;
import com.syratro.syratro.model.LocationItem;
import com.syratro.syratro.model.OrderItem;
import com.syratro.syratro.model.ResponseStatus;
import com.syratro.syratro.model.UserNearByDriverItem;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.ListIterator;

import app.main.BannerBaseScreen;
import app.fare.calc.RouteParser;
import app.util2.AnalyticsTracker;
import app.util2.CameraBoundsHelper;
import app.util2.DrawableResolver;
import app.util2.Logger;
import app.util2.RestartHelper;
import app.resources2.AddressType;
import app.ui.attrs.AppSession;
import app.ui.attrs.GsonHolder;
import app.config2.AppPreferences;
import app.dao.CityDao;
import app.dao.CurrencyDao;
import app.gov.GovSourceTask;
import app.dialog.AlertDialogFragment;

import org.json.JSONObject;

/**
 * Base screen for booking; subclasses provide the views, flags and flow methods (prepareFare,
 * drawRoute, updateRouteState, resetOrderView and others) that the listeners below call.
 */
public abstract class BookingBase extends BannerBaseScreen {

    /**
     * Keeps the first item for each address name and drops later ones, preserving input order; the
     * check is a nested scan, so cost grows with the square of the list size. Example: names
     * [Home, Work, Home] give [Home, Work]. The outer item's name is dereferenced, so an item with
     * a null name throws once the result list already holds an entry.
     */
    private List<AddressItem> removeDuplicateAddresses(List<AddressItem> addressList) {

        List<AddressItem> list = new ArrayList<>();
        for (AddressItem address : addressList) {
            boolean duplicate = false;
            for (AddressItem addressItem : list) {
                if (address.getAddress_name().equals(addressItem.getAddress_name())) {
                    duplicate = true;
                }
            }
            // Only items whose name matched no kept item are added, so the first occurrence wins.
            if (!duplicate) {
                list.add(address);
            }
        }
        return list;
    }


    /**
     * Listener for the route source tracked by isThirdRouteDone; both the response and the error
     * path mark that source finished.
     */
    protected class MapBoxDirectionListener implements Response.Listener<JSONObject>, Response.ErrorListener {

        @Override
        public void onResponse(JSONObject response) {
            // Set before parsing so the flag is true on every outcome, including the exception
            // path that later calls updateRouteState.
            isThirdRouteDone = true;
            List<EstimateRouteItem> estimateRouteItemList = new ArrayList<>();
            try {
                String polyline = CameraBoundsHelper.getInstance()
                    .parseGeometry(response);
                // An empty geometry stores nothing on the order and hands control to
                // updateRouteState rather than prepareFare.
                if (TextUtils.isEmpty(polyline)) {
                    AnalyticsTracker.getInstance()
                        .logCrashlyticsMessage(
                            "MapBoxDirectionListener onResponse getDirection");
                    updateRouteState();
                    return;
                }
                // Distance and duration are parsed from the full response text, separately from
                // the geometry.
                float distance = RouteParser.getInstance()
                    .parseDistanceValues(response.toString());
                float duration = RouteParser.getInstance()
                    .parseDurationValues(response.toString());

                // A zero distance or duration still moves on to prepareFare, but without storing
                // estimates, saving the direction or drawing a route.
                if (distance == 0 || duration == 0) {
                    prepareFare();
                    return;
                }

                // Each decoded point becomes an EstimateRouteItem with latitude and longitude kept
                // as strings.
                List<LatLng> list = CameraBoundsHelper.getInstance()
                    .decodePolyline(polyline);

                for (LatLng latLng : list) {
                    EstimateRouteItem estimateRouteItem = new EstimateRouteItem(String.valueOf(latLng.latitude),
                                                                                String.valueOf(latLng.longitude));
                    estimateRouteItemList.add(estimateRouteItem);
                }

                // The order gets distance, duration and points before drawRoute and prepareFare
                // run.
                getOrderItem()
                    .setEstimateDistance(distance);
                getOrderItem()
                    .setEstimateDuration(duration);
                getOrderItem()
                    .setEstimatePointItemList(estimateRouteItemList);
                // Saved with source tag "2"; the listener for the second source saves with "1", so
                // saved directions record which source produced them.
                saveDirection(
                    "2", distance, duration, polyline);

                drawRoute();
                prepareFare();
            } catch (Exception e) {
                AnalyticsTracker.getInstance()
                    .logCrashlyticsMessage(
                        "MapBoxDirectionListener Exception getDirection");
                e.printStackTrace();
                updateRouteState();
            }
        }

        /**
         * A network error marks this source done and defers to updateRouteState, the same as a bad
         * response.
         */
        @Override
        public void onErrorResponse(VolleyError error) {
            isThirdRouteDone = true;
            AnalyticsTracker.getInstance()
                .logCrashlyticsMessage(
                    "MapBoxDirectionListener onErrorResponse getDirection");
            updateRouteState();
        }

    }

    /**
     * Listener for the route source tracked by isSecondRouteDone; it requires a top-level status
     * of "OK" before reading the route.
     */
    protected class GoogleDirectionListener implements Response.Listener<JSONObject>, Response.ErrorListener {

        @Override
        public void onResponse(JSONObject response) {
            // Set first so the flag is true on every outcome, matching the other route listeners.
            isSecondRouteDone = true;
            List<EstimateRouteItem> estimateRouteItemList = new ArrayList<>();
            try {
                Gson gson = GsonHolder.GSON;
                ResponseStatus responseStatus = gson.fromJson(response.toString(), ResponseStatus.class);
                // A status other than "OK" is logged and passed to updateRouteState. A missing
                // status makes getStatus() return null, and the equals call throws into the catch,
                // which also ends in updateRouteState.
                if (!responseStatus.getStatus()
                    .equals("OK")) {
                    AnalyticsTracker.getInstance()
                        .logCrashlyticsMessage(
                            "GoogleDirectionListener onResponse getDirection");
                    updateRouteState();
                    return;
                }
                String polyline = CameraBoundsHelper.getInstance()
                    .parseOverviewPolyline(response);
                // An empty overview polyline falls back to updateRouteState without a crash log,
                // unlike the non-"OK" case.
                if (TextUtils.isEmpty(polyline)) {
                    updateRouteState();
                    return;
                }
                float distance = RouteParser.getInstance()
                    .parseTotalDistance(response.toString());
                float duration = RouteParser.getInstance()
                    .parseTotalDuration(response.toString());

                // As with the third source, zero distance or duration skips storing the route and
                // goes straight to prepareFare.
                if (distance == 0 || duration == 0) {
                    prepareFare();
                    return;
                }

                List<LatLng> list = CameraBoundsHelper.getInstance()
                    .decodePolyline(polyline);

                for (LatLng latLng : list) {
                    EstimateRouteItem estimateRouteItem = new EstimateRouteItem(String.valueOf(latLng.latitude),
                                                                                String.valueOf(latLng.longitude));
                    estimateRouteItemList.add(estimateRouteItem);
                }
                getOrderItem()
                    .setEstimateDistance(distance);
                getOrderItem()
                    .setEstimateDuration(duration);
                getOrderItem()
                    .setEstimatePointItemList(estimateRouteItemList);
                // Source tag "1" marks this route in the saved direction.
                saveDirection(
                    "1", distance, duration, polyline);

                drawRoute();
                prepareFare();
                // This return skips the trailing updateRouteState, so that call is reached only
                // after a caught exception.
                return;
            } catch (Exception e) {
                AnalyticsTracker.getInstance()
                    .logCrashlyticsMessage(
                        "GoogleDirectionListener Exception getDirection");
                e.printStackTrace();

            }

            // Reached only from the catch block above.
            updateRouteState();

        }

        @Override
        public void onErrorResponse(VolleyError error) {
            isSecondRouteDone = true;
            AnalyticsTracker.getInstance()
                .logCrashlyticsMessage(
                    "GoogleDirectionListener onErrorResponse getDirection");
            updateRouteState();
        }
    }


    /**
     * Stores only the direction id from a "200" response on the order; other codes, parse failures
     * and network errors change nothing.
     */
    protected class DirectionIdListener implements Response.Listener<JSONObject>, Response.ErrorListener {

        @Override
        public void onResponse(JSONObject response) {
            try {
                Gson gson = GsonHolder.GSON;
                ResponseStatus responseStatus = gson.fromJson(response.toString(), ResponseStatus.class);
                // A failed token check restarts the app through the host activity; every listener
                // below that checks tokens does the same.
                if (!responseStatus.tokenCheck()) {
                    RestartHelper.getInstance()
                        .restartApp(getHostActivity());
                    return;
                }
                if (!responseStatus.getStatus_code()
                    .equals("200")) {
                    return;
                }
                // The "data" object is parsed as CallTaxiDirectionItem, but only its direction id
                // is used.
                CallTaxiDirectionItem item = gson.fromJson(response.getJSONObject("data")
                    .toString(), CallTaxiDirectionItem.class);
                getOrderItem()
                    .setDirection_id(item.getDirection_id());
                return;
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }

        @Override
        public void onErrorResponse(VolleyError error) {

        }
    }

    /**
     * Listener for the route source tracked by isFirstRouteDone. Unlike the other route sources,
     * it reads distance, duration and polyline from a "data" object, also stores the direction id,
     * and may start a GovSourceTask.
     */
    protected class CallTaxiDirectionListener implements Response.Listener<JSONObject>, Response.ErrorListener {

        @Override
        public void onResponse(JSONObject response) {
            // Set on the response path only; the error path below leaves this flag as it is.
            isFirstRouteDone = true;
            List<EstimateRouteItem> estimateRouteItemList = new ArrayList<>();
            try {
                Gson gson = GsonHolder.GSON;
                ResponseStatus responseStatus = gson.fromJson(response.toString(), ResponseStatus.class);
                if (!responseStatus.tokenCheck()) {
                    RestartHelper.getInstance()
                        .restartApp(getHostActivity());
                    return;
                }
                // A non-"200" code is logged and handed to updateRouteState, with no fare
                // preparation.
                if (!responseStatus.getStatus_code()
                    .equals("200")) {
                    AnalyticsTracker.getInstance()
                        .logCrashlyticsMessage(
                            "CallTaxiDirectionListener onResponse getDirection");
                    updateRouteState();
                    return;
                }

                CallTaxiDirectionItem item = gson.fromJson(response.getJSONObject("data")
                    .toString(), CallTaxiDirectionItem.class);
                // Distance and duration arrive as strings; a null or non-numeric value throws into
                // the catch, which calls updateRouteState.
                float distance = Float.parseFloat(item.getDistance());
                float duration = Float.parseFloat(item.getDuration());
                // When either value is zero, nothing is stored or drawn, but the source check and
                // prepareFare below still run.
                if (distance != 0 && duration != 0) {
                    List<LatLng> polyListLatLng = CameraBoundsHelper.getInstance()
                        .decodePolyline(item.getPolyline());
                    for (LatLng latLng : polyListLatLng) {
                        EstimateRouteItem estimateRouteItem = new EstimateRouteItem(String.valueOf(latLng.latitude),
                                                                                    String.valueOf(latLng.longitude));
                        estimateRouteItemList.add(estimateRouteItem);
                    }
                    getOrderItem()
                        .setEstimateDistance(distance);
                    getOrderItem()
                        .setEstimateDuration(duration);
                    getOrderItem()
                        .setEstimatePointItemList(estimateRouteItemList);
                    // Only this source writes the direction id to the order along with the route.
                    getOrderItem()
                        .setDirection_id(item.getDirection_id());
                    drawRoute();
                }
                // The source list is comma separated and matched by exact token. For example,
                // "1,2" starts the task, while "1,4" and an empty list do not; " 4" with a space
                // would not count as "4".
                if (!TextUtils.isEmpty(item.getSource_list()) && !Arrays.asList(item.getSource_list()
                    .split(","))
                    .contains("4")) {
                    // Pickup and first dropoff coordinates are parsed from the order's strings; a
                    // null or bad value throws into the catch, so updateRouteState runs even if a
                    // route was already drawn.
                    GovSourceTask govSourceTask = new GovSourceTask(Double.parseDouble(getOrderItem()
                                                                                           .getPickup_lat()),
                                                                    Double.parseDouble(getOrderItem()
                                                                                           .getPickup_lon()),
                                                                    Double.parseDouble(getOrderItem()
                                                                                           .getDropoff1_lat()),
                                                                    Double.parseDouble(getOrderItem()
                                                                                           .getDropoff1_lon()));
                    govSourceTask.start();
                }

                // Reached for every parsed "200" response, whether or not a route was stored.
                prepareFare();
            } catch (Exception e) {
                e.printStackTrace();
                AnalyticsTracker.getInstance()
                    .logCrashlyticsMessage(
                        "CallTaxiDirectionListener Exception getDirection");
                updateRouteState();
            }
        }

        /**
         * Shows a retry dialog only when the host is MainActivity; otherwise nothing happens. This
         * path neither sets isFirstRouteDone nor calls updateRouteState.
         */
        @Override
        public void onErrorResponse(VolleyError error) {
            if (getHostActivity() != null && getHostActivity() instanceof MainActivity) {
                AnalyticsTracker.getInstance()
                    .logCrashlyticsMessage(
                        "CallTaxiDirectionListener onErrorResponse getDirection");
                AlertDialogFragment alertDialogFragment = new AlertDialogFragment();
                alertDialogFragment.setup(
                    getString(R.string.connect_fail_description), null, 0, new AlertDialogFragment.AlertDialogListener() {
                        @Override
                        public void onPositiveClick() {
                            // Retry runs onLocationChanged again, which restarts from the current
                            // location.
                            onLocationChanged();
                        }

                        @Override
                        public void onNegativeClick() {
                            // Cancel resets the booking view and re-enables both address fields
                            // and their layouts so the user can edit pickup and dropoff again.
                            resetBookingView();
                            pickupLayout.setClickable(true);
                            dropoffLayout.setClickable(true);
                            pickupEditText.setEnabled(true);
                            dropoffEditText.setEnabled(true);
                        }
                    }, getResources().getString(R.string.retry_text), getResources().getString(R.string.cancel_text), false, false);
                alertDialogFragment.show(getFragmentManager(), AlertDialogFragment.class.getSimpleName());
            }


        }
    }


    /**
     * Refreshes stored favourites after a server change and then tells the caller through its
     * AddressType.
     */
    protected class FavouriteRefreshListener implements Response.Listener<JSONObject>, Response.ErrorListener {
        /**
         * Passed back to reloadSearchResults on each path that reaches it.
         */
        private AddressType callback;

        public FavouriteRefreshListener(AddressType cb) {
            this.callback = cb;
        }

        @Override
        public void onResponse(JSONObject response) {
            try {
                Gson gson = GsonHolder.GSON;
                ResponseStatus responseStatus = gson.fromJson(response.toString(), ResponseStatus.class);
                if (!responseStatus.tokenCheck()) {
                    RestartHelper.getInstance()
                        .restartApp(getHostActivity());
                    return;
                }
                // A non-"200" code reloads the results with the stored favourites unchanged.
                if (!responseStatus.getStatus_code()
                    .equals("200")) {
                    reloadSearchResults(callback);
                    return;
                }
                // Builds a new list without favourites of category "2" and stores it; for example,
                // categories [1, 2, 3] keep the first and third. A null category throws into the
                // catch, which skips the reload.
                List<AddressItem> addressItemList = new ArrayList<>();
                for (AddressItem addressItem : AppPreferences.getInstance()
                    .getCustomer()
                    .getAddressFavouriteList()) {
                    if (!addressItem.getAddress_category()
                        .equals("2")) {
                        addressItemList.add(addressItem);
                    }
                }
                AppPreferences.getInstance()
                    .setAddressFavouriteList(
                        addressItemList);
                reloadSearchResults(callback);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Network errors also reload, so the callback runs on every outcome except a token restart
         * or a caught exception.
         */
        @Override
        public void onErrorResponse(VolleyError error) {
            reloadSearchResults(callback);
        }
    }

    /**
     * Beyond restarting the app on a failed token check, neither a response nor an error changes
     * local state.
     */
    protected class AddressDeleteListener implements Response.Listener<JSONObject>, Response.ErrorListener {
        private AddressItem addressItem;

        public AddressDeleteListener(AddressItem addressItem) {
            this.addressItem = addressItem;
        }

        @Override
        public void onResponse(JSONObject response) {
            try {
                Gson gson = GsonHolder.GSON;
                ResponseStatus responseStatus = gson.fromJson(response.toString(), ResponseStatus.class);
                if (!responseStatus.tokenCheck()) {
                    RestartHelper.getInstance()
                        .restartApp(getHostActivity());
                    return;
                }
                responseStatus.getStatus_code()
                    .equals("200");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onErrorResponse(VolleyError error) {

        }
    }

    /**
     * After a favourite is saved on the server, puts it into the stored favourites under the id
     * the server returns, then sorts, removes duplicate names, stores the list and reloads the
     * search results.
     */
    protected class FavouriteSaveListener implements Response.Listener<JSONObject>, Response.ErrorListener {
        private AddressItem addressItem;
        private AddressType callback;

        public FavouriteSaveListener(AddressItem addressItem, AddressType cb) {
            this.callback = cb;
            this.addressItem = addressItem;
        }

        @Override
        public void onResponse(JSONObject response) {
            try {
                Gson gson = GsonHolder.GSON;
                ResponseStatus responseStatus = gson.fromJson(response.toString(), ResponseStatus.class);
                if (!responseStatus.tokenCheck()) {
                    RestartHelper.getInstance()
                        .restartApp(getHostActivity());
                    return;
                }
                // A non-"200" code shows the server message through MainActivity and leaves the
                // stored list unchanged; the cast throws into the catch if the host is some other
                // activity.
                if (!responseStatus.getStatus_code()
                    .equals("200")) {
                    ((MainActivity) getHostActivity()).showStatusMessage(responseStatus.getMessage(), responseStatus.getStatus_code());
                    return;
                }
                ConfigKeyValueItem item = gson.fromJson(response.getJSONObject("data")
                    .toString(), ConfigKeyValueItem.class);
                // The new id is read as a string from the "data" object; a non-numeric id throws
                // into the catch and nothing is stored.
                int id = Integer.parseInt(item.getId());
                List<AddressItem> addressItemList2 = AppPreferences.getInstance()
                    .getCustomer()
                    .getAddressFavouriteList();
                // Removes any stored favourite that already has this id, so saving an edited
                // favourite replaces the old entry instead of adding a second one.
                ListIterator<AddressItem> iter = addressItemList2.listIterator();
                while (iter.hasNext()) {
                    // This loop variable hides the field only inside the loop; after it,
                    // addressItem again means the saved item held by the listener.
                    AddressItem addressItem = iter.next();
                    if (addressItem.getId() == id) {
                        iter.remove();
                    }
                }
                this.addressItem.setId(id);
                addressItemList2.add(addressItem);
                // Sorts by id, highest first; for example, ids 5, 12, 7 become 12, 7, 5. The
                // subtraction gives the right sign while the difference fits in an int, which
                // holds for non-negative ids.
                Collections.sort(addressItemList2, new Comparator<AddressItem>() {
                    @Override
                    public int compare(AddressItem addressItem, AddressItem addressItem2) {
                        return addressItem2.getId() - addressItem.getId();
                    }
                });

                // Because the list is sorted first, name deduplication keeps the highest id for
                // each name. For example, a stored "Home" with id 3 and a new "Home" with id 9
                // leave only id 9.
                List<AddressItem> duplicateAddressList = dedupeAddressList(BookingBase.this, addressItemList2);
                AppPreferences.getInstance()
                    .setAddressFavouriteList(
                        duplicateAddressList);
                reloadSearchResults(callback);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Network errors are ignored, so the callback is not invoked on this path.
         */
        @Override
        public void onErrorResponse(VolleyError error) {

        }
    }

    /**
     * Handles the order submission result. It clears requestPending on failure and for pay modes
     * "1" and "2"; for other modes, success stores only the booking id.
     */
    protected class OrderSubmitListener implements Response.Listener<JSONObject>, Response.ErrorListener {

        @Override
        public void onResponse(JSONObject response) {
            try {
                Gson gson = GsonHolder.GSON;
                ResponseStatus responseStatus = gson.fromJson(response.toString(), ResponseStatus.class);
                if (!responseStatus.tokenCheck()) {
                    RestartHelper.getInstance()
                        .restartApp(getHostActivity());
                    return;
                }
                // On a non-"200" code, pay modes other than "1" and "2" get the confirm, fare and
                // payment panels back with the spinner hidden so the user can confirm again; modes
                // "1" and "2" reset the order view.
                if (!responseStatus.getStatus_code()
                    .equals("200")) {
                    requestPending = false;
                    ((MainActivity) getHostActivity()).showStatusMessage(responseStatus.getMessage(), responseStatus.getStatus_code());
                    if (!getOrderItem()
                        .getPayMode()
                        .equals("1") && !getOrderItem()
                        .getPayMode()
                        .equals("2")) {
                        loadingLayout.setVisibility(View.GONE);
                        confirmLayout.setVisibility(View.VISIBLE);
                        fareLayout.setVisibility(View.VISIBLE);
                        paymentLayout.setVisibility(View.VISIBLE);
                        confirmButton.setVisibility(View.VISIBLE);
                    } else {
                        resetOrderView();
                    }
                    return;
                }
                // "data" is read as a string and parsed as an OrderItem; its booking id becomes
                // the order id for every pay mode.
                OrderItem orderItem = gson.fromJson(response.getString("data"), OrderItem.class);
                getOrderItem()
                    .setId(orderItem.getBooking_id());
                // Only pay modes "1" and "2" complete here: the order is saved to the session, the
                // bars are shown and fragment 1 is opened. For other modes the booking id is
                // stored and requestPending stays set.
                if (getOrderItem()
                    .getPayMode()
                    .equals("1") || getOrderItem()
                    .getPayMode()
                    .equals("2")) {

                    requestPending = false;
                    AppSession.getInstance()
                        .saveOrder(
                            getOrderItem());

                    ((MainActivity) getHostActivity()).getToolbar()
                        .setVisibility(View.VISIBLE);
                    ((MainActivity) getHostActivity()).getMenuButton()
                        .setVisibility(View.VISIBLE);
                    ((MainActivity) getHostActivity()).getDrawerLayout()
                        .setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                    ((MainActivity) getHostActivity()).selectPage(
                        1, false);
                    ((MainActivity) getHostActivity()).handlePushMessage();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            // Everything below, including clearing requestPending, runs only when the host is
            // MainActivity.
            if (getHostActivity() != null && getHostActivity() instanceof MainActivity) {
                ((MainActivity) getHostActivity()).showMessage(getResources().getString(R.string.connect_fail_description));
                // Same pay-mode split as the non-"200" response path: other modes return to the
                // confirm panel, modes "1" and "2" reset the order view.
                if (!getOrderItem()
                    .getPayMode()
                    .equals("1") && !getOrderItem()
                    .getPayMode()
                    .equals("2")) {
                    loadingLayout.setVisibility(View.GONE);
                    confirmLayout.setVisibility(View.VISIBLE);
                    fareLayout.setVisibility(View.VISIBLE);
                    paymentLayout.setVisibility(View.VISIBLE);
                    confirmButton.setVisibility(View.VISIBLE);
                } else {
                    resetOrderView();
                }
                requestPending = false;
            }
        }
    }

    /**
     * Handles the fare estimate. For pay modes "1" and "2", it stores the charge id and goes on to
     * order submission; for other modes, it shows the bill breakdown and the remaining price for
     * the user to confirm.
     */
    protected class FareEstimateListener implements Response.Listener<JSONObject>, Response.ErrorListener {

        @Override
        public void onResponse(JSONObject response) {
            try {
                Gson gson = GsonHolder.GSON;
                ResponseStatus responseStatus = gson.fromJson(response.toString(), ResponseStatus.class);
                if (!responseStatus.tokenCheck()) {
                    RestartHelper.getInstance()
                        .restartApp(getHostActivity());
                    return;
                }
                // A non-"200" code shows the server message, then other pay modes get the confirm
                // view back while modes "1" and "2" reset the order view.
                if (!responseStatus.getStatus_code()
                    .equals("200")) {
                    ((MainActivity) getHostActivity()).showStatusMessage(responseStatus.getMessage(), responseStatus.getStatus_code());
                    if (!getOrderItem()
                        .getPayMode()
                        .equals("1") && !getOrderItem()
                        .getPayMode()
                        .equals("2")) {
                        showConfirmView(Boolean.TRUE);
                    } else {
                        resetOrderView();
                    }

                    return;
                }
                // For pay modes "1" and "2", a non-empty "data" skips the bill display and goes on
                // to prepareOrderNow with the book charge id set.
                if (!TextUtils.isEmpty(response.getString("data")) && (getOrderItem()
                    .getPayMode()
                    .equals("1") || getOrderItem()
                    .getPayMode()
                    .equals("2"))) {
                    FareItem fareItem = gson.fromJson(response.getString("data"), FareItem.class);
                    getOrderItem()
                        .setBookChargeId(fareItem.getBook_charge_id());
                    prepareOrderNow();
                    return;
                }
                // Other pay modes reach here. An empty "data" leaves the layouts as they are.
                if (!TextUtils.isEmpty(response.getString("data"))) {
                    FareItem fareItem = gson.fromJson(response.getString("data"), FareItem.class);
                    getOrderItem()
                        .setBookChargeId(fareItem.getBook_charge_id());
                    if (fareItem.getBook_charge_details() != null) {
                        billDetails = new ArrayList<>();
                        // The literal 00 is octal zero, so the wallet starts at 0.0; it stays 0.0
                        // unless a bill line names the wallet.
                        double user_wallet = 00;
                        // A line whose option name contains "user_wallet" sets the wallet amount,
                        // and the last such line wins. Only lines with apply_to "1" or "3" go into
                        // the list shown to the user.
                        for (BillDetailItem billDetailItem : fareItem.getBook_charge_details()) {
                            if (billDetailItem.getCar_option_name()
                                .indexOf("user_wallet") >= 0) {
                                user_wallet = Double.parseDouble(billDetailItem.getCharge());
                            }
                            if (billDetailItem.getApply_to()
                                .equals("1") || billDetailItem.getApply_to()
                                .equals("3")) {
                                billDetails.add(billDetailItem);
                            }
                        }
                        // The currency comes from the customer's city; when the currency lookup
                        // returns null, the remaining-price text is left unchanged.
                        CityItem cityItem = CityDao.getInstance()
                            .findById(AppPreferences.getInstance()
                                          .getCustomer()
                                          .getCityId());
                        CurrencyItem currencyItem = CurrencyDao.getInstance()
                            .findById(cityItem.getCurrency_id());
                        if (currencyItem != null) {
                            String paymentRemainUse = getResources().getString(R.string.order_now_cash_company_price_not_enough);
                            // Let total be the fare plus the operation amount. With no wallet,
                            // remain is the total; otherwise it is the absolute difference.
                            // Example: fare 80 and operation 20 give a total of 100; a wallet of
                            // 150 gives 50, a wallet of 30 gives 70.
                            double remain = 0;
                            if (user_wallet != 00) {
                                if (user_wallet > fareItem.getAmount_fare() + fareItem.getAmount_operation()) {
                                    remain = user_wallet - (fareItem.getAmount_fare() + fareItem.getAmount_operation());
                                } else {
                                    remain = fareItem.getAmount_fare() + fareItem.getAmount_operation() - user_wallet;
                                }
                            } else {
                                remain = fareItem.getAmount_fare() + fareItem.getAmount_operation();
                            }
                            // The same template string is filled in every case: its currency and
                            // price placeholders are replaced, and the price is formatted with
                            // PRICE_FORMAT.
                            String price = paymentRemainUse
                                .replace("@@currency@@", String.valueOf(currencyItem.getSymbol()))
                                .replace("@@price@@", GsonHolder.PRICE_FORMAT.format(remain));
                            remainPriceText.setText(price);
                        }
                        // Bill lines are stored on the order and shown in the adapter before the
                        // panels are switched from loading to confirm.
                        getOrderItem()
                            .setOrderConfirmList(billDetails);
                        billDetailAdapter.setItems(billDetails);
                        fareLayout.setVisibility(View.VISIBLE);
                        paymentLayout.setVisibility(View.VISIBLE);
                        confirmButton.setVisibility(View.VISIBLE);
                        loadingLayout.setVisibility(View.GONE);
                        confirmLayout.setVisibility(View.VISIBLE);
                        fareLoadingLayout.setVisibility(View.GONE);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * On a network error with a MainActivity host, offers a retry through requestFareDefault.
         * The view is reset by pay mode right away, whichever button is pressed later; cancel does
         * nothing more.
         */
        @Override
        public void onErrorResponse(VolleyError error) {
            if (getHostActivity() != null && getHostActivity() instanceof MainActivity) {
                AlertDialogFragment alertDialogFragment = new AlertDialogFragment();
                alertDialogFragment.setup(
                    getString(R.string.connect_fail_description), null, 0, new AlertDialogFragment.AlertDialogListener() {
                        @Override
                        public void onPositiveClick() {
                            requestFareDefault();
                        }

                        @Override
                        public void onNegativeClick() {

                        }
                    }, getResources().getString(R.string.retry_text), getResources().getString(R.string.cancel_text), false, false);
                alertDialogFragment.show(getFragmentManager(), AlertDialogFragment.class.getSimpleName());

                if (!getOrderItem()
                    .getPayMode()
                    .equals("1") && !getOrderItem()
                    .getPayMode()
                    .equals("2")) {
                    showConfirmView(Boolean.TRUE);
                } else {
                    resetOrderView();
                }
            }
        }
    }

    /**
     * Places a rotated marker for each nearby driver of car type "1", "2" or "7" using the
     * drawable car_marker_ followed by that type; drivers of other types are skipped.
     */
    protected class NearbyDriverListener implements Response.Listener<JSONObject>, Response.ErrorListener {

        @Override
        public void onResponse(JSONObject response) {
            try {
                Gson gson = GsonHolder.GSON;
                ResponseStatus responseStatus = gson.fromJson(response.toString(), ResponseStatus.class);
                if (!responseStatus.tokenCheck()) {
                    RestartHelper.getInstance()
                        .restartApp(getHostActivity());
                    return;
                }
                if (!responseStatus.getStatus_code()
                    .equals("200")) {
                    return;
                }

                // A TypeToken is needed so Gson builds a list of UserNearByDriverItem rather than
                // generic maps.
                Type driverListType = new TypeToken<ArrayList<UserNearByDriverItem>>() {}.getType();
                List<UserNearByDriverItem> l = gson.fromJson(response.getJSONObject("data")
                                                                 .getJSONArray("driver_list")
                                                                 .toString(), driverListType);
                Logger.getInstance()
                    .log("driver count " + l.size());
                for (UserNearByDriverItem userNearByDriverItem : l) {
                    if (userNearByDriverItem.getCt()
                        .equals("1")) {
                        // A resource id of 0 means no drawable of that name was found, and that
                        // driver gets no marker.
                        int resourceId = DrawableResolver.getInstance()
                            .getDrawableResourceId(getHostActivity(), "car_marker_1");
                        if (resourceId != 0) {
                            // Latitude, longitude and direction are parsed per driver; a bad value
                            // throws into the catch and stops markers for the remaining drivers.
                            postRotatedMarker(
                                resourceId, Double.parseDouble(userNearByDriverItem.getLat()),
                                Double.parseDouble(userNearByDriverItem.getLng()), Float.parseFloat(userNearByDriverItem.getDirection()));
                        }
                    } else if (userNearByDriverItem.getCt()
                        .equals("2")) {
                        int resourceId = DrawableResolver.getInstance()
                            .getDrawableResourceId(getHostActivity(), "car_marker_2");
                        if (resourceId != 0) {
                            postRotatedMarker(
                                resourceId, Double.parseDouble(userNearByDriverItem.getLat()),
                                Double.parseDouble(userNearByDriverItem.getLng()), Float.parseFloat(userNearByDriverItem.getDirection()));
                        }
                    } else if (userNearByDriverItem.getCt()
                        .equals("7")) {
                        int resourceId = DrawableResolver.getInstance()
                            .getDrawableResourceId(getHostActivity(), "car_marker_7");
                        if (resourceId != 0) {
                            postRotatedMarker(
                                resourceId, Double.parseDouble(userNearByDriverItem.getLat()),
                                Double.parseDouble(userNearByDriverItem.getLng()), Float.parseFloat(userNearByDriverItem.getDirection()));
                        }
                    }
                }
                return;
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }

        /**
         * Errors are ignored and existing markers are left as they are.
         */
        @Override
        public void onErrorResponse(VolleyError error) {

        }
    }

    /**
     * Converts the "data" array of locations into AddressItem entries and stores them as the
     * nearby list.
     */
    protected class LocationListListener implements Response.Listener<JSONObject>, Response.ErrorListener {

        @Override
        public void onResponse(JSONObject response) {
            try {
                Gson gson = GsonHolder.GSON;
                ResponseStatus responseStatus = gson.fromJson(response.toString(), ResponseStatus.class);
                if (!responseStatus.tokenCheck()) {
                    RestartHelper.getInstance()
                        .restartApp(getHostActivity());
                    return;
                }
                if (!responseStatus.getStatus_code()
                    .equals("200")) {
                    return;
                }

                Type locationListType = new TypeToken<ArrayList<LocationItem>>() {}.getType();
                List<LocationItem> l = gson.fromJson(response.getJSONArray("data")
                                                         .toString(), locationListType);
                // An empty array leaves the previously stored nearby list in place instead of
                // clearing it.
                if (l.size() > 0) {
                    List<AddressItem> addressItemList = new ArrayList<>();
                    for (LocationItem locationItem : l) {
                        AddressItem addressItem = new AddressItem();
                        addressItem.setId(locationItem.getId());
                        addressItem.setAddressName(locationItem.getAddress_name());
                        // Coordinates arrive as strings; one bad value throws into the catch, and
                        // the whole list goes unsaved.
                        addressItem.setLatitude(Double.valueOf(locationItem.getLat()));
                        addressItem.setLongitude(Double.valueOf(locationItem.getLng()));
                        addressItemList.add(addressItem);
                    }
                    AppPreferences.getInstance()
                        .setNearbyList(
                            addressItemList);
                }
                return;
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            // Errors are only logged; the stored nearby list is unchanged.
            Logger.getInstance()
                .log(error.toString());
        }
    }

    /**
     * Handles the fare list for the chosen route. It marks the suggested car type, may show a
     * busy-traffic dialog, passes the fares to updateCarTypes, resolves the pickup location again
     * and then calls onFareListLoaded.
     */
    protected class FareListListener implements Response.Listener<JSONObject>, Response.ErrorListener {

        @Override
        public void onResponse(JSONObject response) {
            try {
                Gson gson = GsonHolder.GSON;
                ResponseStatus responseStatus = gson.fromJson(response.toString(), ResponseStatus.class);
                if (!responseStatus.tokenCheck()) {
                    RestartHelper.getInstance()
                        .restartApp(getHostActivity());
                    return;
                }
                // On a non-"200" code, the booking view is reset and the address fields are
                // re-enabled; onFareListLoaded is skipped because of the return.
                if (!responseStatus.getStatus_code()
                    .equals("200")) {
                    ((MainActivity) getHostActivity()).showStatusMessage(responseStatus.getMessage(), responseStatus.getStatus_code());
                    resetBookingView();
                    pickupLayout.setClickable(true);
                    dropoffLayout.setClickable(true);
                    pickupEditText.setEnabled(true);
                    dropoffEditText.setEnabled(true);
                    // The no-argument Handler posts to the calling thread's looper, which is the
                    // main thread for Volley callbacks. After one second, the toolbar is shown
                    // again and the drawer is unlocked.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            ((MainActivity) getHostActivity()).getToolbar()
                                .setVisibility(View.VISIBLE);
                            ((MainActivity) getHostActivity()).getDrawerLayout()
                                .setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                        }
                    }, 1000);
                    return;
                }
                // Only a non-empty "data" string is parsed into the fareItems field; otherwise the
                // car type selections are left unchanged.
                if (response.getString("data") != null && response.getString("data")
                    .toString()
                    .length() != 0) {
                    fareItems = gson.fromJson(response.getString("data")
                                          .toString(), new TypeToken<ArrayList<FareItem>>() {}.getType());
                    // Only the InputTypeItem with group "car_type_name" is updated. Each of its
                    // car types is cleared, then selected when a suggested fare has the same car
                    // type. Example: one suggested fare for type "3" selects car type "3" and
                    // clears all others.
                    for (Object object : getOrderItem()
                        .getCarOptionInputList()) {
                        if (object instanceof InputTypeItem && ((InputTypeItem) object).getGroupName()
                            .equals("car_type_name")) {
                            for (CarTypeItem carTypeItem : ((InputTypeItem) object).getCarTypeList()) {
                                carTypeItem.setSelect(false);
                                for (FareItem fareItem : fareItems) {
                                    if (fareItem.isSuggested_ct() && fareItem.getCar_type()
                                        .equals(carTypeItem.getId())) {
                                        carTypeItem.setSelect(true);
                                        // A busy-traffic dialog is shown for each suggested fare
                                        // matching a car type whose flag is "1".
                                        if (!TextUtils.isEmpty(fareItem.getShow_busy_traffic_dialog()) && fareItem
                                            .getShow_busy_traffic_dialog()
                                            .equals("1")) {
                                            // show traffic dialog
                                            showBusyTrafficDialog(
                                                fareItem.getData()
                                                    .getBusy_traffic_dialog_data());
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // Gson returns null when "data" holds JSON null, so updateCarTypes receives
                    // only a parsed list, together with the raw response.
                    if (fareItems != null) {
                        updateCarTypes(
                            response, fareItems);
                    }
                }
                // Both flags are reset whenever a "200" response is processed, with or without
                // fare data.
                routeVisible = false;
                cardAllowed = false;
                // When the order has pickup coordinates, they are fed back through
                // onLocationResolved with the order's current car type.
                if (getOrderItem()
                    .getPickup_lat() != null && getOrderItem()
                    .getPickup_lon() != null) {
                    Location location = new Location("");
                    location.setLatitude(Double.parseDouble(getOrderItem()
                                                                .getPickup_lat()));
                    location.setLongitude(Double.parseDouble(getOrderItem()
                                                                 .getPickup_lon()));
                    onLocationResolved(
                        location, getOrderItem()
                            .getCar_type());
                }
            } catch (Exception e) {
                e.printStackTrace();
                AnalyticsTracker.getInstance()
                    .recordException2(e);
            }
            // Runs after a "200" response and also after a caught exception; only the token
            // restart and non-"200" returns skip it.
            onFareListLoaded();
        }

        /**
         * On a network error with a MainActivity host, retry runs prepareFare again and cancel
         * resets the booking view. In both cases, the toolbar, menu button and drawer are restored
         * after one second.
         */
        @Override
        public void onErrorResponse(VolleyError error) {
            if (getHostActivity() != null && getHostActivity() instanceof MainActivity) {
                AlertDialogFragment alertDialogFragment = new AlertDialogFragment();
                alertDialogFragment.setup(
                    getString(R.string.connect_fail_description), null, 0, new AlertDialogFragment.AlertDialogListener() {
                        @Override
                        public void onPositiveClick() {
                            prepareFare();
                        }

                        @Override
                        public void onNegativeClick() {
                            resetBookingView();
                            pickupLayout.setClickable(true);
                            dropoffLayout.setClickable(true);
                            pickupEditText.setEnabled(true);
                            dropoffEditText.setEnabled(true);
                        }
                    }, getResources().getString(R.string.retry_text), getResources().getString(R.string.cancel_text), false, false);
                alertDialogFragment.show(getFragmentManager(), AlertDialogFragment.class.getSimpleName());
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        ((MainActivity) getHostActivity()).getToolbar()
                            .setVisibility(View.VISIBLE);
                        ((MainActivity) getHostActivity()).getMenuButton()
                            .setVisibility(View.VISIBLE);
                        ((MainActivity) getHostActivity()).getDrawerLayout()
                            .setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                    }
                }, 1000);
            }


        }
    }

    /**
     * Static helper that runs removeDuplicateAddresses on the given screen. The raw List types
     * mean a list holding anything other than AddressItem fails with ClassCastException inside the
     * loop.
     */
    static List dedupeAddressList(BookingBase a, List b) {
        return a.removeDuplicateAddresses(b);
    }

}
