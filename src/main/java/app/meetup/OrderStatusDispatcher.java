/*
 * Maps an order's status string to one of the inherited map views. updateOrderStatus does nothing
 * while getMap() is null; otherwise it runs the five group dispatchers from 1x to 5x, each testing
 * getStatus() against fixed codes in independent ifs. A string can equal only one code, so each
 * call triggers at most one view, and an unlisted code such as "43" leaves the map as it was.
 * getStatus() must not be null, since equals is called on it.
 */
package app.meetup;

import com.syratro.syratro.model.MeetUpItem;
import com.syratro.syratro.model.OrderItem;
import com.syratro.syratro.model.WarningMessageItem;

import java.util.List;

public abstract class OrderStatusDispatcher extends OrderMapBase {

    /**
     * Only 41 draws a route, with the dropoff icon; 42, 44 and 45 go to cancel views shared with
     * other groups.
     */
    private void dispatchStatus4x(OrderItem orderItem, MeetUpItem selected, WarningMessageItem warningMessage, List<MeetUpItem> vehicleLocations) {
        if (orderItem.getStatus().equals("41")) {
            showDropoffRouteWithDriver(orderItem, selected, warningMessage, vehicleLocations);
        }

        if (orderItem.getStatus().equals("42")) {
            showCancelledOrderRetry(orderItem, selected, warningMessage, vehicleLocations);
        }

        if (orderItem.getStatus().equals("44")) {
            showCancelledOrderAlt(orderItem, selected, warningMessage, vehicleLocations);
        }

        if (orderItem.getStatus().equals("45")) {
            showCancelledOrderPickup(orderItem, selected, warningMessage, vehicleLocations);
        }
    }

    /**
     * 21 reaches the alternate pickup view; 22, 24, 25 and 26 all end in a cancellation view.
     */
    private void dispatchStatus2x(OrderItem orderItem, MeetUpItem selected, WarningMessageItem warningMessage, List<MeetUpItem> vehicleLocations) {
        if (orderItem.getStatus().equals("21")) {
            showPickupRouteAlt(orderItem, selected, warningMessage, vehicleLocations);
        }

        if (orderItem.getStatus().equals("22")) {
            showCancelledOrderRetry(orderItem, selected, warningMessage, vehicleLocations);
        }

        if (orderItem.getStatus().equals("24")) {
            showCancelledOrderAlt(orderItem, selected, warningMessage, vehicleLocations);
        }

        if (orderItem.getStatus().equals("25")) {
            showCancelledOrderPickup(orderItem, selected, warningMessage, vehicleLocations);
        }

        if (orderItem.getStatus().equals("26")) {
            showCancelledOrder(orderItem, selected, warningMessage, vehicleLocations);
        }
    }

    /**
     * The only group using showCancelledTitle, for 37, which clears the map without moving the
     * camera.
     */
    private void dispatchStatus3x(OrderItem orderItem, MeetUpItem selected, WarningMessageItem warningMessage, List<MeetUpItem> vehicleLocations) {
        if (orderItem.getStatus().equals("31")) {
            showDropoffRouteWithNote(orderItem, selected, warningMessage, vehicleLocations);
        }

        if (orderItem.getStatus().equals("32")) {
            showCancelledOrderRetry(orderItem, selected, warningMessage, vehicleLocations);
        }

        if (orderItem.getStatus().equals("34")) {
            showCancelledOrderAlt(orderItem, selected, warningMessage, vehicleLocations);
        }

        if (orderItem.getStatus().equals("35")) {
            showCancelledOrderPickup(orderItem, selected, warningMessage, vehicleLocations);
        }

        if (orderItem.getStatus().equals("36")) {
            showCancelledOrder(orderItem, selected, warningMessage, vehicleLocations);
        }

        if (orderItem.getStatus().equals("37")) {
            showCancelledTitle(orderItem, selected, warningMessage, vehicleLocations);
        }
    }

    /**
     * 51 and 59 both show the dropoff route through methods with identical bodies; there is no 55
     * here, unlike groups 2 to 4.
     */
    private void dispatchStatus5x(OrderItem orderItem, MeetUpItem selected, WarningMessageItem warningMessage, List<MeetUpItem> vehicleLocations) {
        if (orderItem.getStatus().equals("51")) {
            showDropoffRouteAlt(orderItem, selected, warningMessage, vehicleLocations);
        }

        if (orderItem.getStatus().equals("52")) {
            showCancelledOrderRetry(orderItem, selected, warningMessage, vehicleLocations);
        }

        if (orderItem.getStatus().equals("54")) {
            showCancelledOrderAlt(orderItem, selected, warningMessage, vehicleLocations);
        }

        if (orderItem.getStatus().equals("59")) {
            showDropoffRoute(orderItem, selected, warningMessage, vehicleLocations);
        }
    }

    /**
     * Group 1 handles only 14, the one code that reaches showPickupRoute.
     */
    private void dispatchStatus1x(OrderItem orderItem, MeetUpItem selected, WarningMessageItem warningMessage, List<MeetUpItem> vehicleLocations) {
        if (orderItem.getStatus().equals("14")) {
            showPickupRoute(orderItem, selected, warningMessage, vehicleLocations);
        }
    }

    public void updateOrderStatus(OrderItem orderItem, MeetUpItem selected, WarningMessageItem warningMessage, List<MeetUpItem> vehicleLocations) {
        // Returns before any status check, so updates arriving while getMap() is null are dropped
        // rather than queued.
        if (getMap() == null) {
            return;
        }

        // The order of these calls does not change the result, because at most one branch across
        // all groups matches.
        dispatchStatus1x(orderItem, selected, warningMessage, vehicleLocations);
        dispatchStatus2x(orderItem, selected, warningMessage, vehicleLocations);
        dispatchStatus3x(orderItem, selected, warningMessage, vehicleLocations);
        dispatchStatus4x(orderItem, selected, warningMessage, vehicleLocations);
        dispatchStatus5x(orderItem, selected, warningMessage, vehicleLocations);
    }

}
