/*
 * Handles the Volley responses for the booking flow, with one inner class per request acting as
 * both success and error listener. The provider answer picks the first provider and starts the
 * Google route and the quote side by side. Route answers fall back from Google to MapBox to the
 * FareApi estimate, and each usable route is decoded into the order's estimate points before the
 * map is redrawn. The quote answer fills the car group sheet and preselects the first estimate.
 */
package app.location;

import android.text.TextUtils;
import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.reflect.TypeToken;
import com.syratro.syratro.activity.dortalia.main.DortaliaActivity;
import com.syratro.syratro.model.CallTaxiDirectionItem;
import com.syratro.syratro.model.EstimateRouteItem;
import com.syratro.syratro.model.ResponseStatus;
import com.syratro.syratro.model.DortaliaCreateQuoteItem;
import com.syratro.syratro.model.SplytechProvidersItem;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import app.fare.calc.RouteParser;
import app.dortalia.bottomsheet.BottomSheetViewBinder;
import app.ui.attrs.GsonHolder;
import app.util2.AnalyticsTracker;
import app.util2.CameraBoundsHelper;
import app.util2.Logger;
import app.util2.RestartHelper;

import org.json.JSONObject;

public abstract class CallTaxiRequestBase extends BottomSheetViewBinder {
    
    protected class SplytechCreateQuoteListener implements Response.Listener<JSONObject>, Response.ErrorListener {

        @Override
        public void onResponse(JSONObject response) {
            try {
                // Handles one response per request: requestRouteIfReady sets the flag and it is
                // cleared here, so a second response before the next request is ignored.
                if (quotePending) {
                    quotePending = false;

                    quoteInProgress = false;

                    DortaliaCreateQuoteItem dortaliaCreateQuoteItem = GsonHolder.gson.fromJson(response.toString(), DortaliaCreateQuoteItem.class);
                    getOrder().setWorldCreateQuoteItem(dortaliaCreateQuoteItem);

                    // Any earlier choice is cleared first, so the select button stays disabled if
                    // the new quote has no estimates.
                    getOrder().setChooseCarGroupItem(null);

                    hideLoadingState();
                    updateOrderButton();

                    bottomSheetLayout.setVisibility(View.VISIBLE);
                    bottomSheetPanel.setVisibility(View.VISIBLE);
                    fareBottomLayout.setVisibility(View.VISIBLE);
                    carGroupLayout.setVisibility(View.VISIBLE);
                    fareBottomLayout.setVisibility(View.VISIBLE);

                    // The list is first shown with no selection. With at least one estimate, the
                    // first becomes the chosen car group, and the list and button are refreshed to
                    // show it; for example, three estimates select index 0.
                    carGroupAdapter.setData(dortaliaCreateQuoteItem.getCurrency(), getOrder().getWorldCreateQuoteItem().getEstimates(), null);

                    if (getOrder().getWorldCreateQuoteItem().getEstimates().size() > 0) {
                        getOrder().setChooseCarGroupItem(getOrder().getWorldCreateQuoteItem().getEstimates().get(0));

                        carGroupAdapter.setData(getOrder().getWorldCreateQuoteItem().getCurrency(), getOrder().getWorldCreateQuoteItem().getEstimates(), getOrder().getChooseCarGroupItem());
                        updateOrderButton();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            // Errors are handled only while attached to a DortaliaActivity. Otherwise quoteInProgress
            // and the sheet are left as they are.
            if (getHostActivity() != null && getHostActivity() instanceof DortaliaActivity) {
                ((DortaliaActivity) getHostActivity()).showErrorDialogOptions("301", false, false);
                Logger.getInstance().log("SplytechCreateQuoteListener onErrorResponse " + error);

                quoteInProgress = false;

                hideSheet();
            }
        }
    }

    /**
     * Takes the first provider in the "providers" array. A missing key throws into the catch and
     * is handled like a request error.
     */
    protected class SplytechProviderListener implements Response.Listener<JSONObject>, Response.ErrorListener {

        @Override
        public void onResponse(JSONObject response) {
            try {
                Type type = new TypeToken<ArrayList<SplytechProvidersItem>>() {
                }.getType();
                List<SplytechProvidersItem> list = GsonHolder.gson.fromJson(response.getJSONArray("providers").toString(), type);
                // An empty or null list shows no dialog: the flag is cleared and the sheet hidden
                // without telling the user.
                if (list != null && list.size() > 0) {
                    // The provider id must be in the order before requestQuote, since createQuote
                    // sends the whole order. The route request runs alongside the quote and does
                    // not wait for it.
                    getOrder().setProvider_id(list.get(0).getProvider_id());

                    requestGoogleRoute();
                    requestQuote();

                } else {
                    quoteInProgress = false;

                    hideSheet();
                }
            } catch (Exception e) {
                e.printStackTrace();
                onErrorResponse(new VolleyError(e));
            }
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            // Same handling as the quote error: only with a DortaliaActivity host is the dialog
            // shown, the flag cleared and the sheet hidden.
            if (getHostActivity() != null && getHostActivity() instanceof DortaliaActivity) {
                ((DortaliaActivity) getHostActivity()).showErrorDialogOptions("301", false, false);
                Logger.getInstance().log("SplytechProviderListener onErrorResponse " + error);

                quoteInProgress = false;

                hideSheet();
            }
        }
    }

    /**
     * Last route fallback, reached from MapBox. Its failures are only logged and nothing further
     * is tried.
     */
    protected class CallTaxiDirectionListener implements Response.Listener<JSONObject>, Response.ErrorListener {

        @Override
        public void onResponse(JSONObject response) {
            float distance;
            float duration;
            List<EstimateRouteItem> list = new ArrayList<>();

            try {
                
                ResponseStatus responseStatus = GsonHolder.gson.fromJson(response.toString(), ResponseStatus.class);
                // A failed token check restarts the app and skips the rest.
                if (!responseStatus.tokenCheck()) {
                    RestartHelper.getInstance().restartApp(getHostActivity());
                    return;
                }

                String statusCode = responseStatus.getStatus_code();
                // Only status code 200 is used. The route is read from the data key, with distance
                // and duration as strings.
                if (statusCode.equals("200")) {
                    CallTaxiDirectionItem direction = GsonHolder.gson.fromJson(response.getJSONObject("data").toString(), CallTaxiDirectionItem.class);

                    // A missing or non-numeric value throws into the catch and is only logged. A
                    // zero distance or duration leaves the order's points untouched.
                    distance = Float.parseFloat(direction.getDistance());
                    duration = Float.parseFloat(direction.getDuration());
                    if (distance != 0 && duration != 0) {
                        String encodedString = direction.getPolyline();
                        List<LatLng> decodedPath = CameraBoundsHelper.getInstance().decodePolyline(encodedString);

                        for (LatLng latLng : decodedPath) {
                            EstimateRouteItem estimateRouteItem = new EstimateRouteItem(String.valueOf(latLng.latitude), String.valueOf(latLng.longitude));
                            list.add(estimateRouteItem);
                        }
                        // Unlike the Google and MapBox paths, this route is not reported through
                        // applyRouteResult.
                        getOrder().setEstimatePointItemList(list);
                        
                        refreshRouteView();
                    }
                }else{
                    AnalyticsTracker.getInstance().logCrashlyticsMessage("WorldDirectionListener onResponse getDirection");
                }

            } catch (Exception e) {
                e.printStackTrace();
                AnalyticsTracker.getInstance().logCrashlyticsMessage("CallTaxiDirectionListener Exception getDirection");
            }
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            AnalyticsTracker.getInstance().logCrashlyticsMessage("CallTaxiDirectionListener onErrorResponse getDirection");
        }
    }

    /**
     * First route request. A non-OK status or a request error falls back to MapBox.
     */
    protected class GoogleDirectionListener implements Response.Listener<JSONObject>, Response.ErrorListener {

        @Override
        public void onResponse(JSONObject response) {
            float distance;
            float duration;
            List<EstimateRouteItem> list = new ArrayList<>();

            try {
                String encodedString;

                ResponseStatus responseStatus = GsonHolder.gson.fromJson(response.toString(), ResponseStatus.class);
                String status = responseStatus.getStatus();

                if (status.equals("OK")) {

                    encodedString = CameraBoundsHelper.getInstance().parseOverviewPolyline(response);
                    // An OK answer with an empty overview polyline, or with zero total distance or
                    // duration, returns without trying any fallback.
                    if (TextUtils.isEmpty(encodedString))
                        return;

                    distance = RouteParser.getInstance().parseTotalDistance(response.toString());
                    duration = RouteParser.getInstance().parseTotalDuration(response.toString());

                    if (distance != 0 && duration != 0) {

                        List<LatLng> decodedPath = CameraBoundsHelper.getInstance().decodePolyline(encodedString);

                        for (LatLng latLng : decodedPath) {
                            EstimateRouteItem estimateRouteItem = new EstimateRouteItem(String.valueOf(latLng.latitude), String.valueOf(latLng.longitude));
                            list.add(estimateRouteItem);
                        }
                        getOrder().setEstimatePointItemList(list);

                        // The decoded points replace the order's estimate list, then the route is
                        // reported with source tag 1 before the map is redrawn.
                        applyRouteResult("1", distance, duration, encodedString);

                        refreshRouteView();
                    }
                } else {
                    AnalyticsTracker.getInstance().logCrashlyticsMessage("GoogleDirectionListener onResponse getDirection");
                    requestMapBoxRoute();
                }
            } catch (Exception e) {
                // Parse exceptions are only logged; unlike a non-OK status, they do not fall back
                // to MapBox.
                AnalyticsTracker.getInstance().logCrashlyticsMessage("GoogleDirectionListener Exception getDirection");
                e.printStackTrace();
            }
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            AnalyticsTracker.getInstance().logCrashlyticsMessage("GoogleDirectionListener onErrorResponse getDirection");
            requestMapBoxRoute();
        }
    }

    /**
     * Second route attempt. An empty geometry or a request error moves on to the FareApi estimate.
     */
    protected class MapBoxDirectionListener implements Response.Listener<JSONObject>, Response.ErrorListener {

        @Override
        public void onResponse(JSONObject response) {
            float distance;
            float duration;
            List<EstimateRouteItem> list = new ArrayList<>();

            try {
                
                String encodedString = CameraBoundsHelper.getInstance().parseGeometry(response);

                if (TextUtils.isEmpty(encodedString)) {
                    
                    requestCallTaxiRoute();
                    return;
                }
                // A route with zero distance or duration leaves the points unchanged and tries no
                // further source.
                distance = RouteParser.getInstance().parseDistanceValues(response.toString());
                duration = RouteParser.getInstance().parseDurationValues(response.toString());
                
                if (distance != 0 && duration != 0) {
                    
                    List<LatLng> decodedPath = CameraBoundsHelper.getInstance().decodePolyline(encodedString);

                    for (LatLng latLng : decodedPath) {
                        EstimateRouteItem estimateRouteItem = new EstimateRouteItem(String.valueOf(latLng.latitude), String.valueOf(latLng.longitude));
                        list.add(estimateRouteItem);
                    }
                    getOrder().setEstimatePointItemList(list);

                    // Reported with source tag 2, the same way as the Google route.
                    applyRouteResult("2", distance, duration, encodedString);

                    refreshRouteView();
                }
            } catch (Exception e) {
                 
                AnalyticsTracker.getInstance().logCrashlyticsMessage("MapBoxDirectionListener Exception getDirection");
                e.printStackTrace();
            }
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            AnalyticsTracker.getInstance().logCrashlyticsMessage("MapBoxDirectionListener onErrorResponse getDirection");
            requestCallTaxiRoute();
        }
    }

    /**
     * Acts only on a failed token check, by restarting the app. Other outcomes and request errors
     * leave the page unchanged.
     */
    protected class StatusResponseListener implements Response.Listener<JSONObject>, Response.ErrorListener {

        @Override
        public void onResponse(JSONObject response) {
            ResponseStatus responseStatus;

            try {
                responseStatus = GsonHolder.gson.fromJson(response.toString(), ResponseStatus.class);
                if (!responseStatus.tokenCheck()) {
                    RestartHelper.getInstance().restartApp(getHostActivity());
                    return;
                }

                String statusCode = responseStatus.getStatus_code();

                statusCode.equals("200");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onErrorResponse(VolleyError error) {
        }
    }
}
