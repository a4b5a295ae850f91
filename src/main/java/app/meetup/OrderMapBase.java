/*
 * Renders one order state at a time on the inherited map, each method taking the same order,
 * selection, warning and vehicle-list arguments so a status dispatcher can call any of them alike.
 * The route views set the title, place pickup and dropoff markers and draw the estimated route,
 * then place the vehicle by how many points the list holds: two or more animate a marker, one
 * frames the target with the vehicle, none centers on pickup. currentLocation and lastLocation
 * persist across calls and let repeated polls with an unchanged vehicle pair skip re-animation.
 * Cancel views set a title, show a warning, clear the map and most recenter on pickup.
 */
package app.meetup;

import android.location.Location;

import com.syratro.syratro.model.MeetUpItem;
import com.syratro.syratro.model.OrderItem;
import com.syratro.syratro.model.WarningMessageItem;

import java.util.List;

import app.fare.calc.GeoInterpolator;
import app.map.DriverMarkerMap;
import app.util2.CameraBoundsHelper;

public abstract class OrderMapBase extends DriverMarkerMap {

    /**
     * Shows the approach to pickup, with the pickup point as the third argument to animateMarkers
     * and as the framing target. Coordinates arrive as strings, and Double.parseDouble throws on
     * null or non-numeric text, so a malformed value aborts the call at that point and leaves any
     * earlier map changes in place.
     */
    protected void showPickupRoute(OrderItem orderStatus, MeetUpItem selected, WarningMessageItem warningMessage, List<MeetUpItem> vehicleLocations) {
        Location pickup = new Location("");
        pickup.setLatitude(Double.parseDouble(orderStatus.getPickup_lat()));
        pickup.setLongitude(Double.parseDouble(orderStatus.getPickup_lon()));
        titleText.setText(getResources().getString(com.teldevik.syratro.R.string.meetup_order_accept_title));

        // Only the pickup marker gets pickupIcon here; the dropoff marker is shown with null.
        showPickup(orderStatus, pickupIcon);
        showDropoff(orderStatus, null);

        drawEstimateRoute(orderStatus);

        // With two or more points, index 1 is treated as the newest position and index 0 as the
        // one before; later entries only feed drawMeetUpRoute. For [A, B, C], B becomes
        // currentLocation, A becomes lastLocation, and all three go to drawMeetUpRoute.
        if (vehicleLocations != null && vehicleLocations.size() > 1) {
            Location vehicle1 = new Location("");
            vehicle1.setLatitude(Double.parseDouble(vehicleLocations.get(1).getLat()));
            vehicle1.setLongitude(Double.parseDouble(vehicleLocations.get(1).getLon()));

            Location vehicle0 = new Location("");
            vehicle0.setLatitude(Double.parseDouble(vehicleLocations.get(0).getLat()));
            vehicle0.setLongitude(Double.parseDouble(vehicleLocations.get(0).getLon()));

            // Negated form of the early-return test used by the other route views: animation runs
            // only if neither stored position matches its new counterpart, and a match on either
            // one skips it. When both stored values are null, the call always animates.
            if (((currentLocation == null) || (!CameraBoundsHelper.getInstance().isSameLocation(currentLocation, vehicle1)))
                    && ((lastLocation == null) || (!CameraBoundsHelper.getInstance().isSameLocation(lastLocation, vehicle0)))) {
                // Stored before animating so the next poll compares against this pair.
                currentLocation = vehicle1;
                lastLocation = vehicle0;
                animateMarkers(currentLocation, lastLocation, pickup, new GeoInterpolator.SphericalInterpolator());
                drawMeetUpRoute(vehicleLocations);
            }
        } else if (vehicleLocations != null && !vehicleLocations.isEmpty()) {
            Location vehicle1 = new Location("");
            vehicle1.setLatitude(Double.parseDouble(vehicleLocations.get(0).getLat()));
            vehicle1.setLongitude(Double.parseDouble(vehicleLocations.get(0).getLon()));

            moveCameraToBounds(pickup, vehicle1);
        } else {
            moveCameraTo(
                    Double.parseDouble(orderStatus.getPickup_lat()),
                    Double.parseDouble(orderStatus.getPickup_lon()), 18);
        }
    }

    /**
     * Dropoff-phase view aiming at the first dropoff, with null icons for both markers; the
     * vehicle handling follows the same three cases as the pickup views.
     */
    protected void showDropoffRoute(OrderItem orderStatus, MeetUpItem selected, WarningMessageItem warningMessage, List<MeetUpItem> vehicleLocations) {
        Location dropoff = new Location("");
        dropoff.setLatitude(Double.parseDouble(orderStatus.getDropoff1_lat()));
        dropoff.setLongitude(Double.parseDouble(orderStatus.getDropoff1_lon()));
        titleText.setText(getResources().getString(com.teldevik.syratro.R.string.meetup_order_start_ride_title));

        showPickup(orderStatus, null);
        showDropoff(orderStatus, null);

        // Overlays are reset before the estimate route is drawn, which the pickup views do not do.
        resetMapOverlays();
        drawEstimateRoute(orderStatus);

        if (vehicleLocations != null && vehicleLocations.size() > 1) {
            Location vehicle1 = new Location("");
            vehicle1.setLatitude(Double.parseDouble(vehicleLocations.get(1).getLat()));
            vehicle1.setLongitude(Double.parseDouble(vehicleLocations.get(1).getLon()));

            Location vehicle0 = new Location("");
            vehicle0.setLatitude(Double.parseDouble(vehicleLocations.get(0).getLat()));
            vehicle0.setLongitude(Double.parseDouble(vehicleLocations.get(0).getLon()));

            // Early return when either stored position equals its new counterpart. By then markers
            // and the estimate route are already redrawn; only the animation and meet-up route are
            // skipped. Example: stored current B, new list [X, B] returns at once even though X
            // differs from the stored last position.
            if (((currentLocation != null) && (CameraBoundsHelper.getInstance().isSameLocation(currentLocation, vehicle1)))
                    || ((lastLocation != null) && (CameraBoundsHelper.getInstance().isSameLocation(lastLocation, vehicle0)))) {
                return; // Keep the old map
            }

            // Reached only when neither position matched, so the fields keep tracking the last
            // pair that was animated.
            currentLocation = vehicle1;
            lastLocation = vehicle0;
            animateMarkers(currentLocation, lastLocation, dropoff, new GeoInterpolator.SphericalInterpolator());
            drawMeetUpRoute(vehicleLocations);
        } else if (vehicleLocations != null && !vehicleLocations.isEmpty()) {
            Location vehicle1 = new Location("");
            vehicle1.setLatitude(Double.parseDouble(vehicleLocations.get(0).getLat()));
            vehicle1.setLongitude(Double.parseDouble(vehicleLocations.get(0).getLon()));

            moveCameraToBounds(dropoff, vehicle1);
        } else {
            moveCameraTo(
                    Double.parseDouble(orderStatus.getPickup_lat()),
                    Double.parseDouble(orderStatus.getPickup_lon()), 18);
        }
    }

    /**
     * Body matches showDropoffRoute line for line; the dispatcher reaches the two from different
     * status codes.
     */
    protected void showDropoffRouteAlt(OrderItem orderStatus, MeetUpItem selected, WarningMessageItem warningMessage, List<MeetUpItem> vehicleLocations) {
        Location dropoff = new Location("");
        dropoff.setLatitude(Double.parseDouble(orderStatus.getDropoff1_lat()));
        dropoff.setLongitude(Double.parseDouble(orderStatus.getDropoff1_lon()));
        titleText.setText(getResources().getString(com.teldevik.syratro.R.string.meetup_order_start_ride_title));

        showPickup(orderStatus, null);
        showDropoff(orderStatus, null);

        resetMapOverlays();
        drawEstimateRoute(orderStatus);

        // A later one-point or empty list does not touch the stored pair, so it still governs the
        // next two-point call.
        if (vehicleLocations != null && vehicleLocations.size() > 1) {
            Location vehicle1 = new Location("");
            vehicle1.setLatitude(Double.parseDouble(vehicleLocations.get(1).getLat()));
            vehicle1.setLongitude(Double.parseDouble(vehicleLocations.get(1).getLon()));

            Location vehicle0 = new Location("");
            vehicle0.setLatitude(Double.parseDouble(vehicleLocations.get(0).getLat()));
            vehicle0.setLongitude(Double.parseDouble(vehicleLocations.get(0).getLon()));

            if (((currentLocation != null) && (CameraBoundsHelper.getInstance().isSameLocation(currentLocation, vehicle1)))
                    || ((lastLocation != null) && (CameraBoundsHelper.getInstance().isSameLocation(lastLocation, vehicle0)))) {
                return; // Keep the old map
            }

            currentLocation = vehicle1;
            lastLocation = vehicle0;
            animateMarkers(currentLocation, lastLocation, dropoff, new GeoInterpolator.SphericalInterpolator());
            drawMeetUpRoute(vehicleLocations);
        } else if (vehicleLocations != null && !vehicleLocations.isEmpty()) {
            Location vehicle1 = new Location("");
            vehicle1.setLatitude(Double.parseDouble(vehicleLocations.get(0).getLat()));
            vehicle1.setLongitude(Double.parseDouble(vehicleLocations.get(0).getLon()));

            moveCameraToBounds(dropoff, vehicle1);
        } else {
            moveCameraTo(
                    Double.parseDouble(orderStatus.getPickup_lat()),
                    Double.parseDouble(orderStatus.getPickup_lon()), 18);
        }
    }


    /**
     * Same output as showPickupRoute, with the skip test written in the early-return form; reached
     * from a different status code.
     */
    protected void showPickupRouteAlt(OrderItem orderItem, MeetUpItem selected, WarningMessageItem warningMessage, List<MeetUpItem> vehicleLocations) {
        Location pickup = new Location("");
        pickup.setLatitude(Double.parseDouble(orderItem.getPickup_lat()));
        pickup.setLongitude(Double.parseDouble(orderItem.getPickup_lon()));
        titleText.setText(getResources().getString(com.teldevik.syratro.R.string.meetup_order_accept_title));

        // As in showPickupRoute, no overlay reset follows, so only the dropoff views reset
        // overlays.
        showPickup(orderItem, pickupIcon);
        showDropoff(orderItem, null);

        drawEstimateRoute(orderItem);

        if (vehicleLocations != null && vehicleLocations.size() > 1) {
            Location vehicle1 = new Location("");
            vehicle1.setLatitude(Double.parseDouble(vehicleLocations.get(1).getLat()));
            vehicle1.setLongitude(Double.parseDouble(vehicleLocations.get(1).getLon()));

            Location vehicle0 = new Location("");
            vehicle0.setLatitude(Double.parseDouble(vehicleLocations.get(0).getLat()));
            vehicle0.setLongitude(Double.parseDouble(vehicleLocations.get(0).getLon()));

            // Either match is enough to keep the current map, matching the other early-return
            // views.
            if (((currentLocation != null) && (CameraBoundsHelper.getInstance().isSameLocation(currentLocation, vehicle1)))
                    || ((lastLocation != null) && (CameraBoundsHelper.getInstance().isSameLocation(lastLocation, vehicle0)))) {
                return; // Keep the old map
            }

            currentLocation = vehicle1;
            lastLocation = vehicle0;
            animateMarkers(currentLocation, lastLocation, pickup, new GeoInterpolator.SphericalInterpolator());
            drawMeetUpRoute(vehicleLocations);
        } else if (vehicleLocations != null && !vehicleLocations.isEmpty()) {
            Location vehicle1 = new Location("");
            vehicle1.setLatitude(Double.parseDouble(vehicleLocations.get(0).getLat()));
            vehicle1.setLongitude(Double.parseDouble(vehicleLocations.get(0).getLon()));

            moveCameraToBounds(pickup, vehicle1);
        } else {
            moveCameraTo(
                    Double.parseDouble(orderItem.getPickup_lat()),
                    Double.parseDouble(orderItem.getPickup_lon()), 18);
        }
    }

    /**
     * Dropoff view that, unlike showDropoffRoute, passes dropoffIcon for the dropoff marker; the
     * vehicle handling is the same.
     */
    protected void showDropoffRouteWithDriver(OrderItem orderStatus, MeetUpItem selected, WarningMessageItem warningMessage, List<MeetUpItem> vehicleLocations) {
        Location toLocation = new Location("");
        toLocation.setLatitude(Double.parseDouble(orderStatus.getDropoff1_lat()));
        toLocation.setLongitude(Double.parseDouble(orderStatus.getDropoff1_lon()));
        titleText.setText(getResources().getString(com.teldevik.syratro.R.string.meetup_order_start_ride_title));

        showPickup(orderStatus, null);
        showDropoff(orderStatus, dropoffIcon);

        resetMapOverlays();
        drawEstimateRoute(orderStatus);

        if (vehicleLocations != null && vehicleLocations.size() > 1) {
            Location vehicle1 = new Location("");
            vehicle1.setLatitude(Double.parseDouble(vehicleLocations.get(1).getLat()));
            vehicle1.setLongitude(Double.parseDouble(vehicleLocations.get(1).getLon()));

            Location vehicle0 = new Location("");
            vehicle0.setLatitude(Double.parseDouble(vehicleLocations.get(0).getLat()));
            vehicle0.setLongitude(Double.parseDouble(vehicleLocations.get(0).getLon()));

            // If the vehicle list repeats a prior position at index 0 or 1, nothing below runs,
            // including drawMeetUpRoute.
            if (((currentLocation != null) && (CameraBoundsHelper.getInstance().isSameLocation(currentLocation, vehicle1)))
                    || ((lastLocation != null) && (CameraBoundsHelper.getInstance().isSameLocation(lastLocation, vehicle0)))) {
                return; // Keep the old map
            }

            currentLocation = vehicle1;
            lastLocation = vehicle0;
            animateMarkers(currentLocation, lastLocation, toLocation, new GeoInterpolator.SphericalInterpolator());
            drawMeetUpRoute(vehicleLocations);
        } else if (vehicleLocations != null && !vehicleLocations.isEmpty()) {
            Location vehicle1 = new Location("");
            vehicle1.setLatitude(Double.parseDouble(vehicleLocations.get(0).getLat()));
            vehicle1.setLongitude(Double.parseDouble(vehicleLocations.get(0).getLon()));

            // Frames the first dropoff and the single vehicle point rather than the pickup.
            moveCameraToBounds(toLocation, vehicle1);
        } else {
            moveCameraTo(
                    Double.parseDouble(orderStatus.getPickup_lat()),
                    Double.parseDouble(orderStatus.getPickup_lon()), 18);
        }
    }

    /**
     * Cancellation view: sets the generic page title, shows the warning, clears the order map,
     * then recenters on pickup; vehicleLocations plays no part.
     */
    protected void showCancelledOrder(OrderItem orderStatus, MeetUpItem selected, WarningMessageItem warningMessage, List<MeetUpItem> vehicleLocations) {
        titleText.setText(getResources().getString(com.teldevik.syratro.R.string.meetup_page_title));
        // Passes both the received warningMessage and a fixed cancel description string to
        // showWarningMessage.
        showWarningMessage(warningView, warningMessage, getResources().getString(com.teldevik.syratro.R.string.meetup_order_cancel_description));
        clearOrderMap();

        Location pickup = new Location("");
        pickup.setLatitude(Double.parseDouble(orderStatus.getPickup_lat()));
        pickup.setLongitude(Double.parseDouble(orderStatus.getPickup_lon()));

        // Recenters on pickup at zoom 18, reparsing the string coordinates, so a malformed pickup
        // value throws here after the map was already cleared.
        moveCameraTo(
                Double.parseDouble(orderStatus.getPickup_lat()),
                Double.parseDouble(orderStatus.getPickup_lon()), 18);
    }

    /**
     * Body identical to showCancelledOrder; the dispatcher uses it for the x4 codes.
     */
    protected void showCancelledOrderAlt(OrderItem orderStatus, MeetUpItem selected, WarningMessageItem warningMessage, List<MeetUpItem> vehicleLocations) {
        titleText.setText(getResources().getString(com.teldevik.syratro.R.string.meetup_page_title));
        showWarningMessage(warningView, warningMessage, getResources().getString(com.teldevik.syratro.R.string.meetup_order_cancel_description));
        clearOrderMap();

        Location pickup = new Location("");
        pickup.setLatitude(Double.parseDouble(orderStatus.getPickup_lat()));
        pickup.setLongitude(Double.parseDouble(orderStatus.getPickup_lon()));

        moveCameraTo(
                Double.parseDouble(orderStatus.getPickup_lat()),
                Double.parseDouble(orderStatus.getPickup_lon()), 18);
    }

    /**
     * Body identical to showCancelledOrder; the dispatcher uses it for the x2 codes.
     */
    protected void showCancelledOrderRetry(OrderItem orderStatus, MeetUpItem selected, WarningMessageItem warningMessage, List<MeetUpItem> vehicleLocations) {
        titleText.setText(getResources().getString(com.teldevik.syratro.R.string.meetup_page_title));
        showWarningMessage(warningView, warningMessage, getResources().getString(com.teldevik.syratro.R.string.meetup_order_cancel_description));
        clearOrderMap();

        Location pickup = new Location("");
        pickup.setLatitude(Double.parseDouble(orderStatus.getPickup_lat()));
        pickup.setLongitude(Double.parseDouble(orderStatus.getPickup_lon()));

        moveCameraTo(
                Double.parseDouble(orderStatus.getPickup_lat()),
                Double.parseDouble(orderStatus.getPickup_lon()), 18);
    }

    /**
     * Same steps as showDropoffRouteWithDriver, including dropoffIcon; the dispatcher reaches it
     * only for status 31.
     */
    protected void showDropoffRouteWithNote(OrderItem orderStatus, MeetUpItem selected, WarningMessageItem warningMessage, List<MeetUpItem> vehicleLocations) {
        Location toLocation = new Location("");
        toLocation.setLatitude(Double.parseDouble(orderStatus.getDropoff1_lat()));
        toLocation.setLongitude(Double.parseDouble(orderStatus.getDropoff1_lon()));
        titleText.setText(getResources().getString(com.teldevik.syratro.R.string.meetup_order_start_ride_title));

        showPickup(orderStatus, null);
        showDropoff(orderStatus, dropoffIcon);

        resetMapOverlays();
        drawEstimateRoute(orderStatus);

        if (vehicleLocations != null && vehicleLocations.size() > 1) {
            Location vehicle1 = new Location("");
            vehicle1.setLatitude(Double.parseDouble(vehicleLocations.get(1).getLat()));
            vehicle1.setLongitude(Double.parseDouble(vehicleLocations.get(1).getLon()));

            Location vehicle0 = new Location("");
            vehicle0.setLatitude(Double.parseDouble(vehicleLocations.get(0).getLat()));
            vehicle0.setLongitude(Double.parseDouble(vehicleLocations.get(0).getLon()));

            // Same either-match skip as the other dropoff views.
            if (((currentLocation != null) && (CameraBoundsHelper.getInstance().isSameLocation(currentLocation, vehicle1)))
                    || ((lastLocation != null) && (CameraBoundsHelper.getInstance().isSameLocation(lastLocation, vehicle0)))) {
                return; // Keep the old map
            }

            currentLocation = vehicle1;
            lastLocation = vehicle0;
            animateMarkers(currentLocation, lastLocation, toLocation, new GeoInterpolator.SphericalInterpolator());
            drawMeetUpRoute(vehicleLocations);
        } else if (vehicleLocations != null && !vehicleLocations.isEmpty()) {
            Location vehicle1 = new Location("");
            vehicle1.setLatitude(Double.parseDouble(vehicleLocations.get(0).getLat()));
            vehicle1.setLongitude(Double.parseDouble(vehicleLocations.get(0).getLon()));

            moveCameraToBounds(toLocation, vehicle1);
        } else {
            moveCameraTo(
                    Double.parseDouble(orderStatus.getPickup_lat()),
                    Double.parseDouble(orderStatus.getPickup_lon()), 18);
        }
    }

    /**
     * Body identical to showCancelledOrder; the dispatcher uses it for the x5 codes.
     */
    protected void showCancelledOrderPickup(OrderItem orderStatus, MeetUpItem selected, WarningMessageItem warningMessage, List<MeetUpItem> vehicleLocations) {
        titleText.setText(getResources().getString(com.teldevik.syratro.R.string.meetup_page_title));
        showWarningMessage(warningView, warningMessage, getResources().getString(com.teldevik.syratro.R.string.meetup_order_cancel_description));
        clearOrderMap();

        Location pickup = new Location("");
        pickup.setLatitude(Double.parseDouble(orderStatus.getPickup_lat()));
        pickup.setLongitude(Double.parseDouble(orderStatus.getPickup_lon()));

        moveCameraTo(
                Double.parseDouble(orderStatus.getPickup_lat()),
                Double.parseDouble(orderStatus.getPickup_lon()), 18);
    }

    /**
     * Like the other cancel views but makes no camera call after clearing the map, and never
     * parses coordinates, so it cannot throw on malformed pickup strings.
     */
    protected void showCancelledTitle(OrderItem orderStatus, MeetUpItem selected, WarningMessageItem warningMessage, List<MeetUpItem> vehicleLocations) {
        titleText.setText(getResources().getString(com.teldevik.syratro.R.string.meetup_page_title));
        showWarningMessage(warningView, warningMessage, getResources().getString(com.teldevik.syratro.R.string.meetup_order_cancel_description));
        clearOrderMap();
    }

}
