/*
 * Volley response and error listeners that drive the booking panel: they resolve a route, load
 * fares, place an order, save favourite addresses and draw nearby drivers, writing results into
 * the shared order from getOrder() and the app session. Route resolution is a fallback chain held
 * in the routeSource field: a server direction reply with code "188" switches to GOOGLE_ROUTE, a
 * failed Google reply switches to MAPBOX_ROUTE and a failed Mapbox reply to INVALID_LOCATION, each
 * time calling drawPassengerRoute again. Most listeners parse a ResponseStatus first and restart
 * the app when its token check fails, before any status code is read. Loading, control and
 * map-lock state is restored inside the listeners through setLoading, setControlsEnabled and
 * setMapLocked. After an order is placed, the panel returns to the map page through
 * returnToMapRunnable, run at once or deferred by LifecycleRunner.
 */
package com.syratro.syratro.fragment.hk.main.fleet;

import app.booking.MainPanelFragment;
import app.database.HistoryDatabase;
import app.gov.GovSourceTask;
import app.fleet.RouteParser;
import app.helper.AnalyticsTracker;
import app.helper.AppRestarter;
import app.helper.DateUtils;
import app.helper.DrawableResolver;
import app.helper.Logger;
import app.helper.MapHelper;
import app.resources2.AppState;
import app.resources2.DateFormats;
import app.resources2.ResourceIds;
import app.resources2.RouteSource;
import app.session.AppSession;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syratro.syratro.activity.main.MainActivity;
import com.syratro.syratro.fragment.dialog.AlertDialogFragment;
import com.syratro.syratro.model.AddressItem;
import com.syratro.syratro.model.CallTaxiDirectionItem;
import com.syratro.syratro.model.ConfigKeyValueItem;
import com.syratro.syratro.model.EstimateRouteItem;
import com.syratro.syratro.model.FleetFareItem;
import com.syratro.syratro.model.FleetFareServiceItem;
import com.syratro.syratro.model.FleetOrderItem;
import com.syratro.syratro.model.OrderItem;
import com.syratro.syratro.model.ResponseStatus;
import com.syratro.syratro.model.UserNearByDriverItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.ListIterator;

import org.json.JSONObject;

public abstract class FleetListenerFragment extends MainPanelFragment {

    /**
     * Switches the host MainActivity to page 1 and calls onPushReceived with null; it does nothing
     * when the fragment has no host. OrderListener runs it after a placed order, either directly
     * or from LifecycleRunner.onStart.
     */
    Runnable returnToMapRunnable = () -> {
        MainActivity mainActivity = (MainActivity) getHostActivity();
        if (mainActivity != null) {
            mainActivity.selectPage(1, false);
            mainActivity.onPushReceived(null);
        }
    };

    /**
     * Handles the reply to a direction-creation request: code "200" stores the returned direction
     * id on the order, any other code shows a one-button error dialog, and a network failure
     * offers to retry the whole route flow.
     */
    protected class CreateDirectionListener
            implements Response.Listener<JSONObject>, Response.ErrorListener {
        @Override
        public void onResponse(JSONObject response) {
            try {
                Gson gson = DateFormats.GSON;
                // The whole response is parsed as ResponseStatus first so that the token flag and
                // status_code can be checked before "data" is touched.
                ResponseStatus responseStatus = gson.fromJson(response.toString(), ResponseStatus.class);

                // A failed token check restarts the app and stops here, so no loading or map state
                // is changed on this path.
                if (!responseStatus.tokenCheck()) {
                    AppRestarter.getInstance().restartApp(getHostActivity());
                    return;
                }

                if (responseStatus.getStatus_code().equals("200")) {
                    JSONObject jsonObject = response.getJSONObject("data");
                    CallTaxiDirectionItem callTaxiDirectionItem = gson.fromJson(jsonObject.toString(), CallTaxiDirectionItem.class);
                    // Only the direction id is read from this reply; distance, duration and
                    // polyline are not taken, unlike in CallTaxiDirectionListener.
                    getOrder().setDirectionId(callTaxiDirectionItem.getDirection_id());

                    setLoading(false);
                    setControlsEnabled(true);
                    // Success leaves the map locked, while both error paths of this listener
                    // unlock it.
                    setMapLocked(true);

                } else {

                    AlertDialogFragment alertDialogFragment = new AlertDialogFragment();
                    // The message joins code and server text with a space, e.g. code "500" and
                    // message "busy" gives "500 busy"; the negative button label is null and the
                    // positive click restores loading, controls and an unlocked map.
                    alertDialogFragment.setup(getString(ResourceIds.error_title),
                            responseStatus.getStatus_code() + " " + responseStatus.getMessage(),
                            0,
                            new AlertDialogFragment.OnAlertClickListener() {
                                @Override
                                public void onPositiveClick() {
                                    setLoading(false);
                                    setControlsEnabled(true);
                                    setMapLocked(false);
                                }

                                @Override
                                public void onNegativeClick() {

                                }
                            },
                            getResources().getString(ResourceIds.ok),
                            null,
                            false, false);
                    alertDialogFragment.show(getFragmentManager(), AlertDialogFragment.class.getSimpleName());
                }
            } catch (Exception e) {
                // Any parse failure, such as a missing "data" object, is only printed and leaves
                // loading, controls and map lock as they were.
                e.printStackTrace();
            }
        }

        @Override
        public void onErrorResponse(VolleyError error) {

            // Retry calls drawPassengerRoute again with the current routeSource; Cancel stops
            // loading, enables controls and unlocks the map.
            AlertDialogFragment alertDialogFragment = new AlertDialogFragment();
            alertDialogFragment.setup(getString(ResourceIds.request_failed),
                    null,
                    0,
                    new AlertDialogFragment.OnAlertClickListener() {
                        @Override
                        public void onPositiveClick() {
                            drawPassengerRoute();
                        }

                        @Override
                        public void onNegativeClick() {
                            setLoading(false);
                            setControlsEnabled(true);
                            setMapLocked(false);
                        }
                    },
                    getResources().getString(ResourceIds.retry),
                    getResources().getString(ResourceIds.cancel),
                    false, false);
            alertDialogFragment.show(getFragmentManager(), AlertDialogFragment.class.getSimpleName());
        }

    }

    /**
     * Parses a directions reply that carries a status field and an overview polyline; a status
     * other than "OK", any exception or a network error logs an event, sets routeSource to
     * MAPBOX_ROUTE and calls drawPassengerRoute, moving the chain to its next source.
     */
    protected class GoogleDirectionListener
            implements Response.Listener<JSONObject>, Response.ErrorListener {
        @Override
        public void onResponse(JSONObject response) {
            List<EstimateRouteItem> estimatePointItemList = new ArrayList<>();
            try {
                Gson gson = DateFormats.GSON;
                ResponseStatus responseStatus = gson.fromJson(response.toString(), ResponseStatus.class);

                // A null status makes equals throw, which lands in the catch below and takes the
                // same Mapbox fallback.
                if (!responseStatus.getStatus().equals("OK")) {
                    AnalyticsTracker.getInstance().log2("GoogleDirectionListener onResponse getDirection");
                    routeSource = RouteSource.MAPBOX_ROUTE;
                    drawPassengerRoute();
                    return;
                }

                String geometryString = MapHelper.getInstance().parseOverviewPolyline(response);

                // An empty overview polyline returns quietly: no fallback is started and the
                // loading state is left untouched.
                if (TextUtils.isEmpty(geometryString)) return;

                // Distance and duration are summed by RouteParser over nested entries of the raw
                // JSON text; a zero in either means no usable route.
                float distance = RouteParser.getInstance().sumNestedDistances(response.toString());
                float duration = RouteParser.getInstance().sumNestedDurations(response.toString());

                // A zero total ends the attempt here with a route_not_available error and an
                // unlocked map; no other route source is tried.
                if (distance == 0f || duration == 0f) {
                    setLoading(false);
                    setControlsEnabled(true);
                    setMapLocked(false);
                    ((MainActivity) getHostActivity()).showError(getString(ResourceIds.route_not_available));
                    return;
                }

                // Each decoded point becomes a string pair, e.g. LatLng(22.3, 114.1) is stored as
                // EstimateRouteItem("22.3", "114.1").
                List<LatLng> lineString = MapHelper.getInstance().decodePolyline(geometryString);
                for (LatLng point : lineString) {
                    estimatePointItemList.add(new EstimateRouteItem(String.valueOf(point.latitude), String.valueOf(point.longitude)));
                }

                // The order receives distance, duration and the point list before the follow-up
                // requests and the map refresh run.
                getOrder().setEstimateDistance(distance);
                getOrder().setEstimateDuration(duration);
                getOrder().setEstimatePointItemList(estimatePointItemList);

                // Passes "1" where MapBoxDirectionListener passes "2" with otherwise the same kind
                // of arguments.
                fetchRoutePath("1", distance, duration, geometryString);
                fetchNearbyDrivers();
                refreshMap();
            } catch (Exception e) {
                AnalyticsTracker.getInstance().log2("GoogleDirectionListener Exception getDirection");
                e.printStackTrace();
                routeSource = RouteSource.MAPBOX_ROUTE;
                drawPassengerRoute();
            }
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            AnalyticsTracker.getInstance().log2("GoogleDirectionListener onErrorResponse getDirection");
            routeSource = RouteSource.MAPBOX_ROUTE;
            drawPassengerRoute();
        }

    }

    /**
     * Same flow as GoogleDirectionListener, but the geometry comes from parseGeometry and the
     * totals from the flat sumDistances and sumDurations; every failure sets routeSource to
     * INVALID_LOCATION before calling drawPassengerRoute again.
     */
    protected class MapBoxDirectionListener
            implements Response.Listener<JSONObject>, Response.ErrorListener {
        @Override
        public void onResponse(JSONObject response) {
            List<EstimateRouteItem> estimatePointItemList = new ArrayList<>();
            try {
                String geometryString = MapHelper.getInstance().parseGeometry(response);

                // Unlike the Google branch, an empty geometry here is treated as a failure and
                // moves the chain on.
                if (TextUtils.isEmpty(geometryString)) {
                    AnalyticsTracker.getInstance().log2("MapBoxDirectionListener onResponse getDirection");
                    routeSource = RouteSource.INVALID_LOCATION;
                    drawPassengerRoute();
                    return;
                }

                float distance = RouteParser.getInstance().sumDistances(response.toString());
                float duration = RouteParser.getInstance().sumDurations(response.toString());

                // Zero distance or duration shows route_not_available and unlocks the map without
                // changing routeSource.
                if (distance == 0f || duration == 0f) {
                    setLoading(false);
                    setControlsEnabled(true);
                    setMapLocked(false);
                    ((MainActivity) getHostActivity()).showError(getString(ResourceIds.route_not_available));
                    return;
                }

                List<LatLng> lineString = MapHelper.getInstance().decodePolyline(geometryString);
                for (LatLng point : lineString) {
                    estimatePointItemList.add(new EstimateRouteItem(String.valueOf(point.latitude), String.valueOf(point.longitude)));
                }

                getOrder().setEstimateDistance(distance);
                getOrder().setEstimateDuration(duration);
                getOrder().setEstimatePointItemList(estimatePointItemList);

                // "2" is passed here where the Google branch passes "1".
                fetchRoutePath("2", distance, duration, geometryString);
                fetchNearbyDrivers();
                refreshMap();
            } catch (Exception e) {
                AnalyticsTracker.getInstance().log2("MapBoxDirectionListener Exception getDirection");
                e.printStackTrace();
                routeSource = RouteSource.INVALID_LOCATION;
                drawPassengerRoute();
            }
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            AnalyticsTracker.getInstance().log2("MapBoxDirectionListener onErrorResponse getDirection");
            routeSource = RouteSource.INVALID_LOCATION;
            drawPassengerRoute();
        }

    }

    /**
     * Handles the server's own direction reply, which sits first in the route chain: "188" hands
     * over to GOOGLE_ROUTE, "200" fills the order with distance, duration, points and direction id
     * and locks the map, and any other code shows a status error with the map unlocked.
     */
    protected class CallTaxiDirectionListener
            implements Response.Listener<JSONObject>, Response.ErrorListener {
        @Override
        public void onResponse(JSONObject response) {
            List<EstimateRouteItem> estimatePointItemList = new ArrayList<>();
            try {
                Gson gson = DateFormats.GSON;
                ResponseStatus responseStatus = gson.fromJson(response.toString(), ResponseStatus.class);

                if (!responseStatus.tokenCheck()) {
                    AppRestarter.getInstance().restartApp(getHostActivity());
                    return;
                }

                // Checked before "200" so that this code moves the chain on instead of being shown
                // as an error.
                if (responseStatus.getStatus_code().equals("188")) {
                    routeSource = RouteSource.GOOGLE_ROUTE;
                    drawPassengerRoute();
                    return;
                }

                if (responseStatus.getStatus_code().equals("200")) {

                    JSONObject jsonObject = response.getJSONObject("data");

                    CallTaxiDirectionItem callTaxiDirectionItem = gson.fromJson(jsonObject.toString(), CallTaxiDirectionItem.class);

                    // Distance and duration arrive as strings; a null or non-numeric value throws
                    // and reaches the outer catch, which shows the exception text and unlocks the
                    // map.
                    float distance = Float.parseFloat(callTaxiDirectionItem.getDistance());
                    float duration = Float.parseFloat(callTaxiDirectionItem.getDuration());

                    List<LatLng> lineString = MapHelper.getInstance().decodePolyline(callTaxiDirectionItem.getPolyline());
                    for (LatLng point : lineString) {
                        estimatePointItemList.add(new EstimateRouteItem(String.valueOf(point.latitude), String.valueOf(point.longitude)));
                    }

                    getOrder().setEstimateDistance(distance);
                    getOrder().setEstimateDuration(duration);
                    getOrder().setEstimatePointItemList(estimatePointItemList);
                    // Sets the same direction id field that CreateDirectionListener writes.
                    getOrder().setDirectionId(callTaxiDirectionItem.getDirection_id());

                    // Unlike the Google and Mapbox listeners, this branch makes no fetchRoutePath
                    // call.
                    fetchNearbyDrivers();
                    refreshMap();

                    setLoading(false);
                    setControlsEnabled(true);
                    setMapLocked(true);

                    // The inner try keeps a failure in the optional task, such as an unparsable
                    // coordinate string, from reaching the outer catch and undoing the success
                    // state set above.
                    try {
                        // estimate the distance locally unless source "4" is in the source list
                        if (!TextUtils.isEmpty(callTaxiDirectionItem.getSource_list())
                                && !Arrays.asList(callTaxiDirectionItem.getSource_list().split(",")).contains("4")) {
                            // The list is split on commas and matched exactly: "1,2" starts the
                            // task, "1,4" does not, an empty list does not, and "1, 4" with a
                            // space still starts it because " 4" is not "4".
                            new GovSourceTask(
                                    Double.parseDouble(getOrder().getPickupLat()),
                                    Double.parseDouble(getOrder().getPickupLon()),
                                    Double.parseDouble(getOrder().getDropoff1Lat()),
                                    Double.parseDouble(getOrder().getDropoff1Lon()))
                                    .start();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Any code other than "188" and "200" unlocks the map and shows the server
                    // message with its code.
                    setLoading(false);
                    setControlsEnabled(true);
                    setMapLocked(false);
                    ((MainActivity) getHostActivity()).showStatusError(responseStatus.getMessage(), responseStatus.getStatus_code());
                }
            } catch (Exception e) {
                // Exceptions from parsing the reply are logged to analytics and the exception text
                // is shown to the user.
                e.printStackTrace();
                AnalyticsTracker.getInstance().log2("CallTaxiDirectionListener Exception getDirection");
                setLoading(false);
                setControlsEnabled(true);
                setMapLocked(false);
                ((MainActivity) getHostActivity()).showError(e.toString());
            }

        }

        @Override
        public void onErrorResponse(VolleyError error) {
            // The host check keeps a detached fragment from casting null; Retry calls
            // drawPassengerRoute again and Cancel does nothing more because controls were restored
            // before the dialog.
            if ((getHostActivity() != null) && (getHostActivity() instanceof MainActivity)) {

                AnalyticsTracker.getInstance().log2("CallTaxiDirectionListener onErrorResponse getDirection");
                setLoading(false);
                setControlsEnabled(true);
                setMapLocked(false);
                ((MainActivity) getHostActivity()).showVolleyError(error,
                        getString(ResourceIds.retry),
                        getString(ResourceIds.cancel),
                        new AlertDialogFragment.OnAlertClickListener() {
                            @Override
                            public void onPositiveClick() {
                                drawPassengerRoute();
                            }

                            @Override
                            public void onNegativeClick() {

                            }
                        }, true);
            }
        }

    }

    /**
     * Reacts only to a failed token check by restarting the app; a "200" code, other codes and
     * network errors have no effect.
     */
    protected class TokenCheckListener
            implements Response.Listener<JSONObject>, Response.ErrorListener {
        @Override
        public void onResponse(JSONObject response) {
            try {
                Gson gson = DateFormats.GSON;
                ResponseStatus responseStatus = gson.fromJson(response.toString(), ResponseStatus.class);
                if (!responseStatus.tokenCheck()) {
                    AppRestarter.getInstance().restartApp(getHostActivity());
                } else if (responseStatus.getStatus_code().equals("200")) {
                    // success
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onErrorResponse(VolleyError error) {}

    }

    /**
     * Draws a rotated marker for each nearby driver in data.driver_list, choosing the drawable
     * named "car_marker_" plus the ct value for ct "1", "2" or "7"; other ct values are skipped.
     */
    protected class UserNearByDriverListener
            implements Response.Listener<JSONObject>, Response.ErrorListener {

        @Override
        public void onResponse(JSONObject response) {
            try {
                Gson gson = DateFormats.GSON;
                ResponseStatus responseStatus = gson.fromJson(response.toString(), ResponseStatus.class);
                if (!responseStatus.tokenCheck()) {
                    AppRestarter.getInstance().restartApp(getHostActivity());
                } else if (responseStatus.getStatus_code().equals("200")) {
                    JSONObject jsonObject = response.getJSONObject("data");
                    // TypeToken carries the generic ArrayList element type so Gson builds
                    // UserNearByDriverItem objects rather than plain maps.
                    List<UserNearByDriverItem> userNearByDriverItemList = gson.fromJson(
                            jsonObject.getJSONArray("driver_list").toString(),
                            new TypeToken<ArrayList<UserNearByDriverItem>>() {
                            }.getType());
                    Logger.getInstance().log("driver count " + userNearByDriverItemList.size());

                    // A parse failure in one item, such as a non-numeric lat, ends the loop
                    // through the outer catch, so drivers after it get no marker.
                    for (UserNearByDriverItem item : userNearByDriverItemList) {
                        if (item.getCt().equals("1")) {
                            int driverPinId = DrawableResolver.getInstance().getDrawableId(getHostActivity(), "car_marker_1");
                            // getDrawableId returns 0 when no drawable has that name, and such
                            // drivers are skipped.
                            if (driverPinId != 0) {
                                // The direction string becomes the marker rotation, e.g. "90"
                                // gives 90f.
                                postRotatedMarker(driverPinId, Double.parseDouble(item.getLat()), Double.parseDouble(item.getLng()), Float.parseFloat(item.getDirection()));
                            }
                        } else if (item.getCt().equals("2")) {
                            int driverPinId = DrawableResolver.getInstance().getDrawableId(getHostActivity(), "car_marker_2");
                            if (driverPinId != 0) {
                                postRotatedMarker(driverPinId, Double.parseDouble(item.getLat()), Double.parseDouble(item.getLng()), Float.parseFloat(item.getDirection()));
                            }
                        } else if (item.getCt().equals("7")) {
                            int driverPinId = DrawableResolver.getInstance().getDrawableId(getHostActivity(), "car_marker_7");
                            if (driverPinId != 0) {
                                postRotatedMarker(driverPinId, Double.parseDouble(item.getLat()), Double.parseDouble(item.getLng()), Float.parseFloat(item.getDirection()));
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Network errors are ignored and no markers are drawn.
         */
        @Override
        public void onErrorResponse(VolleyError error) {
        }

    }

    /**
     * Completes adding a favourite address: the item captured at request time gets the id the
     * server returned and is merged into the session's favourite list.
     */
    protected class AddFavouriteListener
            implements Response.Listener<JSONObject>, Response.ErrorListener {

        private final AddressItem addressItem;

        public AddFavouriteListener(AddressItem addressItem) {
            this.addressItem = addressItem;
        }

        @Override
        public void onResponse(JSONObject response) {
            try {
                Gson gson = DateFormats.GSON;
                ResponseStatus responseStatus = gson.fromJson(response.toString(), ResponseStatus.class);
                if (!responseStatus.tokenCheck()) {
                    AppRestarter.getInstance().restartApp(getHostActivity());
                } else if (responseStatus.getStatus_code().equals("200")) {

                    // replace the entry with the new id in the stored favourite list
                    JSONObject jsonData = response.getJSONObject("data");
                    ConfigKeyValueItem keyValueItem = gson.fromJson(jsonData.toString(), ConfigKeyValueItem.class);
                    // A non-numeric id throws and ends in the catch with the list unchanged.
                    int newId = Integer.parseInt(keyValueItem.getId());

                    List<AddressItem> localList = (AppSession.getInstance().getSessionData()).getAddressFavouriteList();
                    // ListIterator.remove drops every entry already holding the new id while
                    // iterating, so the list never ends up with two entries for one id.
                    for (ListIterator<AddressItem> iterator = localList.listIterator(); iterator.hasNext(); ) {
                        AddressItem address = iterator.next();
                        if (address.getId() == newId) {
                            iterator.remove();
                        }
                    }
                    Logger.getInstance().log("AddFavouriteListener addressItem " + addressItem);
                    // The captured item itself is changed and appended, so the caller's
                    // AddressItem carries the new id afterwards.
                    addressItem.setId(newId);
                    localList.add(addressItem);
                    // Sorts by id in descending order: ids 3, 7, 5 become 7, 5, 3.
                    Collections.sort(localList, new Comparator<AddressItem>() {
                        @Override
                        public int compare(AddressItem o1, AddressItem o2) {
                            return o2.getId()-o1.getId();
                        }
                    });

                    // The list is passed through prepareFavouriteList before it is stored in the
                    // session.
                    localList = prepareFavouriteList(localList);

                    AppSession.getInstance().setFavouriteAddresses(localList);
                    hideFareSheet();

                } else {
                    ((MainActivity) getHostActivity()).showStatusError(responseStatus.getMessage(), responseStatus.getStatus_code());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onErrorResponse(VolleyError error) {

        }

    }

    /**
     * On "200", removes every session favourite whose address_category is "2" and stores the rest;
     * the fare sheet is hidden on that path, on other codes and on network errors, but not after a
     * failed token check or an exception.
     */
    protected class FavouriteListListener
            implements Response.Listener<JSONObject>, Response.ErrorListener {
        @Override
        public void onResponse(JSONObject response) {

            try {
                Gson gson = DateFormats.GSON;
                ResponseStatus responseStatus = gson.fromJson(response.toString(), ResponseStatus.class);
                if (!responseStatus.tokenCheck()) {
                    AppRestarter.getInstance().restartApp(getHostActivity());
                } else if (responseStatus.getStatus_code().equals("200")) {

                    // A new list is built, so the list returned by the session is not changed
                    // during iteration.
                    List<AddressItem> currentTypedList = new ArrayList<>();
                    for (AddressItem addressItem : AppSession.getInstance().getSessionData().getAddressFavouriteList()) {
                        if (!addressItem.getAddress_category().equals("2")) {
                            currentTypedList.add(addressItem);
                        }
                    }

                    AppSession.getInstance().setFavouriteAddresses(currentTypedList);
                    hideFareSheet();

                } else {
                    hideFareSheet();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            hideFareSheet();
        }

    }

    /**
     * Handles the fare reply: it applies a fare only when it is not older than the one the order
     * holds, marks the selected service and shows either the fare detail or the fare sheet
     * depending on whether an order is pending or a preview is shown.
     */
    protected class FleetFareListener
            implements Response.Listener<JSONObject>, Response.ErrorListener {
        @Override
        public void onResponse(JSONObject response) {

            try {
                // Sheet and loading state are adjusted before parsing, so they change even when
                // the reply later turns out to be an error.
                if (isOrderPending()) {
                    setSheetDraggable(false);
                } else if (isPreviewShown()) {
                    setSheetDraggable(false);
                } else {
                    setLoading(false);
                    setControlsEnabled(true);
                }

                Gson gson = DateFormats.GSON;
                ResponseStatus responseStatus = gson.fromJson(response.toString(), ResponseStatus.class);

                if (!responseStatus.tokenCheck()) {
                    AppRestarter.getInstance().restartApp(getHostActivity());
                    return;
                }

                // An empty status code shows the raw response text and skips any fare handling.
                if (TextUtils.isEmpty(responseStatus.getStatus_code())) {
                    ((MainActivity) getHostActivity()).showError(response.toString());
                    return;
                }

                if (responseStatus.getStatus_code().equals("200")) {
                    JSONObject jsonObject = response.getJSONObject("data");
                    FleetFareItem fleetFareItem = gson.fromJson(jsonObject.toString(), FleetFareItem.class);

                    // Applies the new fare only when none is held, the held fare_id is 0, or the
                    // new fare_id is at least as large: held 12 and new 10 is ignored, held 12 and
                    // new 12 or 13 is applied.
                    if ((getOrder().getFleetFareItem() == null)
                            || (getOrder().getFleetFareItem().getFare_id() == 0)
                            || (getOrder().getFleetFareItem().getFare_id() <= fleetFareItem.getFare_id())) {

                        // init selection from the selected id
                        for (FleetFareServiceItem fleetFareServiceItem : fleetFareItem.getServices()) {
                            // The server's select value sets each service's selected flag: select
                            // values 0, 1, 0 leave only the second service selected.
                            if (fleetFareServiceItem.getSelect() == 1) {
                                fleetFareServiceItem.setSelected(true);
                            } else {
                                fleetFareServiceItem.setSelected(false);
                            }
                        }

                        getOrder().setFleetFareItem(fleetFareItem);
                        // Car options are taken from the service getSelected returns, which
                        // depends on the flags set just above.
                        getOrder().setCarOptionList(fleetFareItem.getSelected().getCar_option());
                        getOrder().setFirstCallFleetFareApi(false);

                        // With an order pending or a preview shown only the detail view is
                        // refreshed; otherwise the fare UI is rebuilt, the sheet shown and the map
                        // locked.
                        if (isOrderPending() || isPreviewShown()) {
                            showFareDetail();
                        } else {
                            updateFareUi();
                            showFareSheet();
                            setMapLocked(true);
                        }
                    }
                } else {
                    ((MainActivity) getHostActivity()).showStatusError(responseStatus.getMessage(), responseStatus.getStatus_code());
                    // Any other code shows the server error, resets the preview if one is shown
                    // and locks the map.
                    if (isPreviewShown()) {
                        resetPreview();
                    }
                    setMapLocked(true);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // After recording the exception, UI work runs only when the host is a MainActivity
                // that is not finishing or destroyed and whose fragment manager has not saved
                // state, because fragment transactions after state saving throw.
                if (AnalyticsTracker.getInstance() != null) {
                    AnalyticsTracker.getInstance().recordException2(e);
                }
                Activity activity = getHostActivity();
                if (activity instanceof MainActivity && !activity.isFinishing() && !activity.isDestroyed()) {
                    MainActivity mainActivity = (MainActivity) activity;
                    if (!mainActivity.getSupportFragmentManager().isStateSaved()) {
                        mainActivity.showError(e.toString());
                        if (isOrderPending() || isPreviewShown()) {
                            resetPreview();
                        } else {
                            setMapLocked(true);
                        }
                    }
                }
            }
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            // Retry calls fetchFareSelection again; Cancel resets the preview when an order is
            // pending or a preview is shown, otherwise it restores controls and locks the map.
            if ((getHostActivity() != null) && (getHostActivity() instanceof MainActivity)) {
                Logger.getInstance().log("FleetFareListener onErrorResponse");
                ((MainActivity) getHostActivity()).showVolleyError(error,
                        getString(ResourceIds.retry),
                        getString(ResourceIds.cancel),
                        new AlertDialogFragment.OnAlertClickListener() {
                            @Override
                            public void onPositiveClick() {
                                fetchFareSelection();
                            }

                            @Override
                            public void onNegativeClick() {
                                if (isOrderPending() || isPreviewShown()) {
                                    resetPreview();
                                } else {
                                    setLoading(false);
                                    setControlsEnabled(true);
                                    setMapLocked(true);
                                }
                            }
                        }, false);
            }
        }

    }

    /**
     * Handles the reply to placing an order; orderItem is the order that was sent, and it supplies
     * the addresses and pickup time written to history.
     */
    protected class OrderListener implements Response.Listener<JSONObject>, Response.ErrorListener {

        FleetOrderItem orderItem;
        public OrderListener(FleetOrderItem orderItem) {
            this.orderItem = orderItem;
        }

        @Override
        public void onResponse(JSONObject response) {
            try {
                // The AppState loading flag is cleared first, so it is cleared on every reply
                // path, including a failed token check.
                AppState.getInstance().setLoading(false);
                Gson gson = DateFormats.GSON;
                ResponseStatus responseStatus = gson.fromJson(response.toString(), ResponseStatus.class);

                if (!responseStatus.tokenCheck()) {
                    AppRestarter.getInstance().restartApp(getHostActivity());
                    return;
                }

                // "2401" shows the server error and fetches the fare selection again; "2416" asks
                // for confirmation before fetching it again and makes the sheet non-draggable.
                if (responseStatus.getStatus_code().equals("2401")) {
                    ((MainActivity) getHostActivity()).showStatusError(responseStatus.getMessage(), responseStatus.getStatus_code());
                    fetchFareSelection();
                } else if (responseStatus.getStatus_code().equals("2416")) {
                    AlertDialogFragment alertDialogFragment = new AlertDialogFragment();
                    alertDialogFragment.setup(getString(ResourceIds.error_title),
                            getString(ResourceIds.order_retry_message),
                            0,
                            new AlertDialogFragment.OnAlertClickListener() {
                                @Override
                                public void onPositiveClick() {
                                    fetchFareSelection();
                                }

                                @Override
                                public void onNegativeClick() {
                                }
                            },
                            getResources().getString(ResourceIds.confirm),
                            getResources().getString(ResourceIds.cancel),
                            false, false);
                    alertDialogFragment.show(getFragmentManager(), AlertDialogFragment.class.getSimpleName());
                    setSheetDraggable(false);
                } else if (responseStatus.getStatus_code().equals("200")) {

                    // The created order is read from the "data" string, its id is set to its bid
                    // as text, e.g. bid 5123 gives id "5123", and it becomes AppState's pending
                    // order.
                    OrderItem item = gson.fromJson(response.getString("data"), OrderItem.class);
                    item.setId(String.valueOf(item.getBid()));
                    AppState.getInstance().setPendingOrder(item);

                    // store history with order ID
                    Date orderDate = DateUtils.getInstance().getServerNow();
                    // The history date is the server's current time unless the sent order has
                    // pickup time text, which is parsed and used instead.
                    if (!TextUtils.isEmpty(orderItem.getPickupTimeText())) {
                        orderDate = DateUtils.getInstance().parseDateTime(orderItem.getPickupTimeText());
                    }
                    // The history record is keyed by the new bid but takes addresses and
                    // coordinates from the sent orderItem, not from the server reply.
                    HistoryDatabase.getInstance().addRecord(
                            String.valueOf(item.getBid()),
                            orderItem.getPickupAddress(),
                            orderItem.getPickupLat(),
                            orderItem.getPickupLon(),
                            orderItem.getDropoff1Address(),
                            orderItem.getDropoff1Lat(),
                            orderItem.getDropoff1Lon(),
                            DateFormats.DATE_TIME_FORMAT.format(orderDate));

                    ((MainActivity) getHostActivity()).getToolbar().setVisibility(View.VISIBLE);
                    ((MainActivity) getHostActivity()).getMenuButton().setVisibility(View.VISIBLE);
                    ((MainActivity) getHostActivity()).getDrawerLayout().setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);

                    // Capture 'orderListener' for lambda access
                    final OrderListener orderListener = this;
                    // One second after success, on the main thread, the view lifecycle owner is
                    // read; a null owner means the view is gone and nothing happens, a STARTED or
                    // RESUMED view returns to the map at once, and otherwise LifecycleRunner
                    // defers the return to the next onStart.
                    new Handler(Looper.getMainLooper()).postDelayed(() -> {
                        LifecycleOwner viewLifecycleOwner = orderListener.getFleetFragment().getViewLifecycleOwnerLiveData().getValue();
                        if (viewLifecycleOwner == null) {
                            return;
                        }
                        if (viewLifecycleOwner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                            orderListener.getFleetFragment().returnToMapRunnable.run();
                        }
                        else {
                            viewLifecycleOwner.getLifecycle().addObserver(new LifecycleRunner(orderListener));
                        }
                    }, 1000);
                } else {
                    ((MainActivity) getHostActivity()).showStatusError(responseStatus.getMessage(), responseStatus.getStatus_code());
                    setSheetDraggable(false);
                }
            } catch (Exception e) {
                e.printStackTrace();
                ((MainActivity) getHostActivity()).showStatusError(getString(ResourceIds.error_title), e.toString());
            }
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            // Loading is cleared before the host check, so it is cleared even when the fragment is
            // detached.
            AppState.getInstance().setLoading(false);
            if ((getHostActivity() != null) && (getHostActivity() instanceof MainActivity)) {

                // The sheet stays non-draggable while the error is shown; Retry makes it draggable
                // again and starts over from fetchRouteEstimate rather than resending the order,
                // while Cancel leaves it non-draggable.
                setSheetDraggable(false);
                ((MainActivity) getHostActivity()).showVolleyError(error,
                        getString(ResourceIds.retry),
                        getString(ResourceIds.cancel),
                        new AlertDialogFragment.OnAlertClickListener() {
                            @Override
                            public void onPositiveClick() {
                                setSheetDraggable(true);
                                fetchRouteEstimate();
                            }

                            @Override
                            public void onNegativeClick() {
                            }
                        }, true);
            }
        }

        /**
         * Returns the enclosing fragment so the delayed lambda and LifecycleRunner, which is a
         * separate class, can reach returnToMapRunnable.
         */
        FleetListenerFragment getFleetFragment() {
            return FleetListenerFragment.this;
        }
    }
}
