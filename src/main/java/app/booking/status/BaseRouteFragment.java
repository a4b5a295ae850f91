/*
 * Volley listeners that turn direction and booking responses into map and panel updates. Both
 * direction listeners decode an encoded polyline into a list of EstimateRouteItem points. They
 * store that list in the outer routeItems field and then call drawRoute. The Google listener falls
 * back to fetchEstimatedRoute on a request error or a non-OK status, while the Mapbox listener
 * only logs. BookingListener replaces the shared booking field, then runs updateOrderStatus,
 * bindOrderInfo and updateFareDisplay in that order, and on its first success with retry set it
 * also fetches directions.
 */
package app.booking.status;

import android.text.TextUtils;
import android.view.View;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.teldevik.syratro.R;
import com.google.android.gms.maps.model.LatLng;
import com.syratro.syratro.model.EstimateRouteItem;
import com.syratro.syratro.model.ResponseStatus;
import com.syratro.syratro.model.DortaliaBookingItem;

import java.util.ArrayList;
import java.util.List;

import app.fare.calc.RouteParser;
import app.ui.attrs.GsonHolder;
import app.util2.AnalyticsTracker;
import app.util2.CameraBoundsHelper;

import org.json.JSONObject;

public abstract class BaseRouteFragment extends MapBaseFragment {

    protected class GoogleDirectionListener implements Listener<JSONObject>, ErrorListener {

        @Override
        public void onErrorResponse(VolleyError error) {
            AnalyticsTracker.getInstance().logCrashlyticsMessage("GoogleDirectionListener onErrorResponse getDirection");

            // A failed directions request is logged and then replaced by fetchEstimatedRoute, so
            // the screen can still get a route.
            fetchEstimatedRoute();
        }

        @Override
        public void onResponse(JSONObject response) {
            List<EstimateRouteItem> routeItems = new ArrayList<>();
            try {

                // If the parsed status is null, the equals call below throws a
                // NullPointerException. That ends in the catch block, with no fallback.
                ResponseStatus status = GsonHolder.gson.fromJson(response.toString(), ResponseStatus.class);
                String statusCheck = status.getStatus();
                // Any status other than the exact string "OK" takes the same fallback as a network
                // error.
                if (!statusCheck.equals("OK")) {
                    AnalyticsTracker.getInstance().logCrashlyticsMessage("GoogleDirectionListener onResponse getDirection");

                    fetchEstimatedRoute();

                } else {

                    String polyLine = CameraBoundsHelper.getInstance().parseOverviewPolyline(response);
                    // An empty or null polyline, or a zero distance or duration below, returns
                    // silently: no fallback runs and the earlier routeItems are left in place.
                    if (TextUtils.isEmpty(polyLine)) {
                        return;
                    }
                    float totalDistance = RouteParser.getInstance().parseTotalDistance(response.toString());
                    float totalDuration = RouteParser.getInstance().parseTotalDuration(response.toString());

                    if (totalDistance == 0 || totalDuration == 0) {
                        return;
                    }
                    List<LatLng> latLngs = CameraBoundsHelper.getInstance().decodePolyline(polyLine);
                    for (LatLng latLng : latLngs) {
                        EstimateRouteItem item = new EstimateRouteItem(String.valueOf(latLng.latitude), String.valueOf(latLng.longitude));
                        routeItems.add(item);
                    }
                    // The local list shadows the field, so the outer instance is named to publish
                    // the new route before drawRoute runs.
                    BaseRouteFragment.this.routeItems = routeItems;
                    drawRoute();

                }
            } catch (Exception e) {
                // Parsing failures are only logged; unlike the error paths above, no estimated
                // route is fetched.
                AnalyticsTracker.getInstance().logCrashlyticsMessage("GoogleDirectionListener Exception getDirection");

                e.printStackTrace();
            }
        }
    }

    protected class MapBoxDirectionListener implements Listener<JSONObject>, ErrorListener {

        @Override
        public void onErrorResponse(VolleyError error) {
            // Mapbox errors are only logged; this path has no estimated-route fallback.
            AnalyticsTracker.getInstance().logCrashlyticsMessage("MapBoxDirectionListener onErrorResponse getDirection");
        }

        @Override
        public void onResponse(JSONObject response) {
            List<EstimateRouteItem> routeItems = new ArrayList<>();
            try {

                // Mapbox responses are read with the geometry and distance/duration value parsers
                // instead of the overview-polyline and total parsers; the rest matches the Google
                // path.
                String polyLine = CameraBoundsHelper.getInstance().parseGeometry(response);
                if (TextUtils.isEmpty(polyLine)) {
                    return;
                }
                float distance = RouteParser.getInstance().parseDistanceValues(response.toString());
                float duration = RouteParser.getInstance().parseDurationValues(response.toString());

                if (distance == 0 || duration == 0) {
                    return;
                }

                List<LatLng> latLngs = CameraBoundsHelper.getInstance().decodePolyline(polyLine);
                for (LatLng latLng : latLngs) {
                    EstimateRouteItem item = new EstimateRouteItem(String.valueOf(latLng.latitude), String.valueOf(latLng.longitude));
                    routeItems.add(item);
                }
                BaseRouteFragment.this.routeItems = routeItems;
                drawRoute();

            } catch (Exception e) {
                AnalyticsTracker.getInstance().logCrashlyticsMessage("MapBoxDirectionListener Exception getDirection");

                e.printStackTrace();
            }
        }
    }

    protected class BookingListener implements Listener<JSONObject>, ErrorListener {

        /**
         * When true, a failure shows a connection error and a retry button. It is cleared after
         * the first successful response, so fetchDirections runs only once per listener.
         */
        boolean retry;

        String bookingId;

        public BookingListener(boolean retry, String bookingId) {
            this.retry = retry;
            this.bookingId = bookingId;
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            if (getHostActivity() == null) {
                return;
            }

            // Failures of non-retry requests, such as polling, change nothing on screen;
            // refreshBookingRunnable keeps rescheduling itself regardless.
            if(!retry){
                return;
            }

            loadingBottomLayout.setVisibility(View.VISIBLE);

            scrollView.setVisibility(View.GONE);

            // A blank title on a grey background is shown while the error is up. Passing 0 for
            // icon and animation makes showStatus hide both banner images.
            showStatus(0, "      ", 0, R.color.grey_d7, R.drawable.gray_radius_status_background, null);

            showConnectionError();
            primaryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hidePanel();

                    fetchOrderStatus(true, bookingId);
                }
            });
        }

        @Override
        public void onResponse(JSONObject response) {

            if (getHostActivity() == null) {
                return;
            }

            try {
                // A missing "booking" key throws JSONException, which the catch below handles by
                // leaving the screen.
                booking = GsonHolder.gson.fromJson(response.getString("booking"), DortaliaBookingItem.class);
                // A null booking stops polling, since refreshBookingRunnable needs booking to get
                // the id.
                if (booking == null) {
                    cancelPolling();
                    return;
                }


                if (panelView != null && panelView.getVisibility() == View.VISIBLE) {
                    hidePanel();
                }

                loadingBottomLayout.setVisibility(View.GONE);

                scrollView.setVisibility(View.VISIBLE);


                if(retry){
                    retry = false;
                    fetchDirections();

                }

                // updateFareDisplay runs last and walks the estimate chain without null checks;
                // any exception there also leads to the back press below.
                updateOrderStatus();


                bindOrderInfo();


                updateFareDisplay();

            } catch (Exception e) {
                AnalyticsTracker.getInstance().recordException2(e);

                e.printStackTrace();

                getHostActivity().onBackPressed();
            }

        }
    }

    protected class ReloadBookingListener implements Listener<JSONObject>, ErrorListener {

        @Override
        public void onErrorResponse(VolleyError error) {
            if (getHostActivity() == null) {
                return;
            }
            showConnectionError();

            // Unlike BookingListener, the button here only hides the panel and does not retry.
            primaryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hidePanel();
                }
            });
        }

        @Override
        public void onResponse(JSONObject response) {
            // The reply's contents are ignored. booking must already be set, because its id drives
            // a fresh non-retry status fetch.
            fetchOrderStatus(false, booking.getBooking_id());

            collapseBottomSheet();
        }
    }
}
