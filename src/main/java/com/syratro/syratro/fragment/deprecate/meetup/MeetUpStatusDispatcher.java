/*
 * Maps an order's status code to one of the drawing methods inherited from MeetUpRouteDrawer. The
 * public entry point checks for a host activity, then passes the same four arguments through five
 * private groups. Each group tests the status string against its own codes with independent if
 * statements. Because no code appears in more than one group and a string equals at most one
 * literal, each call runs at most one drawing method, and a status in no group changes nothing.
 */
package com.syratro.syratro.fragment.deprecate.meetup;

import com.syratro.syratro.model.MeetUpItem;
import com.syratro.syratro.model.OrderItem;
import com.syratro.syratro.model.WarningMessageItem;

import java.util.List;

public abstract class MeetUpStatusDispatcher extends MeetUpRouteDrawer {

    /**
     * Codes 41, 42, 44 and 45: 41 draws the dropoff route with the dropoff radius, and the rest
     * show pickup marker views.
     */
    private void dispatchPickupStatus(OrderItem orderItem,MeetUpItem meetUpItem,WarningMessageItem warningItem,List<MeetUpItem> meetUpItems) {
        if (orderItem.getStatus().equals("41")) {
            showDropoffRouteForPickup(orderItem, meetUpItem, warningItem,meetUpItems);

        }

        if (orderItem.getStatus().equals("42")) {
            showPickupMarkerWaiting(orderItem, meetUpItem, warningItem,meetUpItems);
        }

        if (orderItem.getStatus().equals("44")) {
            showPickupMarker(orderItem, meetUpItem, warningItem,meetUpItems);
        }

        if(orderItem.getStatus().equals("45")){
            showPickupMarkerOnBoard(orderItem,meetUpItem,warningItem,meetUpItems);
        }
    }

    /**
     * Codes 21 to 26, except 23: 21 draws the pickup route, and the others show pickup marker
     * views.
     */
    private void dispatchAcceptedStatus(OrderItem orderItem,MeetUpItem meetUpItem,WarningMessageItem warningItem,List<MeetUpItem> meetUpItems) {
        if (orderItem.getStatus().equals("21")) {
            showPickupRouteForAccepted(orderItem, meetUpItem, warningItem,meetUpItems);
        }
        if (orderItem.getStatus().equals("22")) {
            showPickupMarkerWaiting(orderItem, meetUpItem, warningItem,meetUpItems);
        }
        if (orderItem.getStatus().equals("24")) {
            showPickupMarker(orderItem, meetUpItem, warningItem,meetUpItems);
        }
        if(orderItem.getStatus().equals("25")){
            showPickupMarkerOnBoard(orderItem,meetUpItem,warningItem,meetUpItems);
        }
        if(orderItem.getStatus().equals("26")){
            showPickupMarkerForArrival(orderItem,meetUpItem,warningItem,meetUpItems);
        }
    }

    /**
     * Largest group: 31 draws the trip dropoff route, 32, 34, 35 and 36 show marker views, and 37
     * shows only the status text and warning.
     */
    private void dispatchArrivedStatus(OrderItem orderItem,MeetUpItem meetUpItem,WarningMessageItem warningItem,List<MeetUpItem> meetUpItems){
        if(orderItem.getStatus().equals("31")){
            showDropoffRouteForTrip(orderItem,meetUpItem,warningItem,meetUpItems);
        }
        if(orderItem.getStatus().equals("32")){
            showPickupMarkerWaiting(orderItem, meetUpItem, warningItem,meetUpItems);
        }
        if(orderItem.getStatus().equals("34")){
            showPickupMarker(orderItem, meetUpItem, warningItem,meetUpItems);
        }
        if(orderItem.getStatus().equals("35")){
            showPickupMarkerOnBoard(orderItem,meetUpItem,warningItem,meetUpItems);
        }
        if(orderItem.getStatus().equals("36")){
            showPickupMarkerForArrival(orderItem,meetUpItem,warningItem,meetUpItems);
        }
        if(orderItem.getStatus().equals("37")){
            showWaitingMessage(orderItem,meetUpItem,warningItem,meetUpItems);
        }
    }

    /**
     * 51 and 59 draw dropoff routes with no marker radius; 52 and 54 show pickup marker views.
     */
    private void dispatchDropoffStatus(OrderItem orderItem,MeetUpItem meetUpItem,WarningMessageItem warningItem,List<MeetUpItem> meetUpItems){
        if(orderItem.getStatus().equals("51")){
            showDropoffRouteForArrival(orderItem,meetUpItem,warningItem,meetUpItems);
        }

        if(orderItem.getStatus().equals("52")){
            showPickupMarkerWaiting(orderItem, meetUpItem, warningItem,meetUpItems);
        }

        if(orderItem.getStatus().equals("54")){
            showPickupMarker(orderItem, meetUpItem, warningItem,meetUpItems);
        }

        if(orderItem.getStatus().equals("59")){
            showDropoffRoute(orderItem,meetUpItem,warningItem,meetUpItems);
        }
    }

    private void dispatchConfirmedStatus(OrderItem orderItem,MeetUpItem meetUpItem,WarningMessageItem warningItem, List<MeetUpItem> meetUpItems) {
        // Runs first on every dispatch, so a null status throws NullPointerException here before
        // any other group is tried.
        if (orderItem.getStatus().equals("14")) {
            showPickupRoute(orderItem, meetUpItem, warningItem,meetUpItems);
        }
    }

    /**
     * Example: status "36" matches nothing in the confirmed and accepted groups, reaches
     * showPickupMarkerForArrival in the arrived group, and then fails every test in the pickup and
     * dropoff groups.
     */
    public void dispatchMeetUpStatus(OrderItem orderItem,MeetUpItem meetUpItem,WarningMessageItem warningItem, List<MeetUpItem> meetUpItems) {
        // The host check comes before any group because every drawing method calls getResources()
        // for its status text.
        if (getHostActivity() == null) return;
        dispatchConfirmedStatus(orderItem,meetUpItem,warningItem,meetUpItems);
        dispatchAcceptedStatus(orderItem,meetUpItem,warningItem,meetUpItems);
        dispatchArrivedStatus(orderItem,meetUpItem,warningItem,meetUpItems);
        dispatchPickupStatus(orderItem,meetUpItem,warningItem,meetUpItems);
        dispatchDropoffStatus(orderItem,meetUpItem,warningItem,meetUpItems);
    }

}
