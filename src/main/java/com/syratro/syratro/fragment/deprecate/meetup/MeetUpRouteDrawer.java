/*
 * Draws one stage of a meet-up on the inherited map for a given order: each method sets the status
 * text, then either shows markers, a route line and an animated car between meet-up points, or
 * resets the map and moves the camera to the pickup point. The route methods share the inherited
 * startLocation and endLocation fields, which remember the last animated end points so that a
 * repeated call with the same points skips the animation and route drawing. In every route method,
 * meet-up list index 1 is the animation start and index 0 its end. MeetUpStatusDispatcher picks
 * which method runs for an order status.
 */
package com.syratro.syratro.fragment.deprecate.meetup;

import app.fleet.Interpolator;
import app.helper.MapHelper;
import app.map.MarkerMapFragment;
import app.resources2.ResourceIds;

import android.location.Location;

import com.syratro.syratro.model.MeetUpItem;
import com.syratro.syratro.model.OrderItem;
import com.syratro.syratro.model.WarningMessageItem;

import java.util.List;

/**
 * Abstract; statusText, warningView, pickupRadiusConfig, dropoffRadiusConfig, startLocation,
 * endLocation and every drawing call come from MarkerMapFragment or its ancestors.
 */
public abstract class MeetUpRouteDrawer extends MarkerMapFragment {

    /**
     * Pickup-stage route: the pickup marker gets pickupRadiusConfig and the dropoff marker none.
     * Markers and the order's route line are redrawn on every call, before the duplicate check, so
     * a repeated pair of end points skips only the car animation and the meet-up route.
     */
    protected void showPickupRoute(OrderItem orderItem, MeetUpItem meetUpItem, WarningMessageItem warningMessageItem, List<MeetUpItem> meetUpItems){
        // Holds the order's pickup coordinates and is handed to animateCar or animateCarTo along
        // with the meet-up points. Double.parseDouble throws NumberFormatException for a
        // non-numeric string and NullPointerException for null, so the order's coordinates must be
        // present and numeric.
        Location driverLocation=new Location("");
        driverLocation.setLatitude(Double.parseDouble(orderItem.getPickup_lat()));
        driverLocation.setLongitude(Double.parseDouble(orderItem.getPickup_lon()));

        statusText.setText(getResources().getString(ResourceIds.pickupRouteStatus));
        showPickup(orderItem,pickupRadiusConfig);
        showDropoff(orderItem,null);
        drawRouteLine(orderItem);
        // Two or more meet-up points. For a list [A, B, C] the car is animated from B (index 1) to
        // A (index 0), and drawRoute receives the whole list, so points past index 1 reach only
        // drawRoute.
        if(meetUpItems!=null&&meetUpItems.size()>1){
            Location locationFrom=new Location("");
            locationFrom.setLatitude(Double.parseDouble(meetUpItems.get(1).getLat()));
            locationFrom.setLongitude(Double.parseDouble(meetUpItems.get(1).getLon()));

            Location locationTo=new Location("");
            locationTo.setLatitude(Double.parseDouble(meetUpItems.get(0).getLat()));
            locationTo.setLongitude(Double.parseDouble(meetUpItems.get(0).getLon()));

            // Skip redrawing while the route end points are unchanged
            if((startLocation!=null&&MapHelper.getInstance().isNear(startLocation,locationFrom))||(endLocation!=null&&MapHelper.getInstance().isNear(endLocation,locationTo))){
                // The test is an OR: the method returns when either new end is near its stored
                // value, even if the other end moved. A null stored point never causes a return.
                // The stored pair is replaced only when neither end matches.
                return;
            }else{
                // Stored before animating, so the next call from any route method, which all share
                // these fields, compares against this pair.
                startLocation=locationFrom;
                endLocation=locationTo;
            }
            animateCar(locationFrom,locationTo,driverLocation,new Interpolator.SphericalInterpolator());
            drawRoute(meetUpItems);
        }else if(meetUpItems!=null&&!meetUpItems.isEmpty()) {
            Location locationTo=new Location("");
            locationTo.setLatitude(Double.parseDouble(meetUpItems.get(0).getLat()));
            locationTo.setLongitude(Double.parseDouble(meetUpItems.get(0).getLon()));
            animateCarTo(driverLocation,locationTo);
        }else{
            // Null or empty list: only the camera moves, to the pickup coordinates, with the fixed
            // value 18 as the last argument.
            moveCameraTo(Double.parseDouble(orderItem.getPickup_lat()),Double.parseDouble(orderItem.getPickup_lon()),18);
        }
    }

    /**
     * Dropoff-stage route with no radius on either marker. removeMarker runs after both markers
     * are shown and before the route line. The list-size branching matches showPickupRoute.
     */
    protected void showDropoffRoute(final OrderItem orderItem, final MeetUpItem meetUpItem, WarningMessageItem warningMessageItem, List<MeetUpItem> meetUpItems){
        // Built from the first dropoff's coordinates rather than the pickup's, and passed to
        // animateCar or animateCarTo.
        Location driverLocation=new Location("");
        driverLocation.setLatitude(Double.parseDouble(orderItem.getDropoff1_lat()));
        driverLocation.setLongitude(Double.parseDouble(orderItem.getDropoff1_lon()));

        statusText.setText(getResources().getString(ResourceIds.dropoffRouteStatus));
        showPickup(orderItem,null);
        showDropoff(orderItem,null);
        removeMarker();
        drawRouteLine(orderItem);
        if(meetUpItems!=null&&meetUpItems.size()>1){
            Location locationFrom=new Location("");
            locationFrom.setLatitude(Double.parseDouble(meetUpItems.get(1).getLat()));
            locationFrom.setLongitude(Double.parseDouble(meetUpItems.get(1).getLon()));

            Location locationTo=new Location("");
            locationTo.setLatitude(Double.parseDouble(meetUpItems.get(0).getLat()));
            locationTo.setLongitude(Double.parseDouble(meetUpItems.get(0).getLon()));

            // Same either-end-near check as showPickupRoute. Because startLocation and endLocation
            // are shared, a pair stored by a pickup-stage call also takes part in this comparison.
            if((startLocation!=null&&MapHelper.getInstance().isNear(startLocation,locationFrom))||(endLocation!=null&&MapHelper.getInstance().isNear(endLocation,locationTo))){
                return;
            }else{
                startLocation=locationFrom;
                endLocation=locationTo;
            }
            animateCar(locationFrom,locationTo,driverLocation,new Interpolator.SphericalInterpolator());
            drawRoute(meetUpItems);
        }else if(meetUpItems!=null&&!meetUpItems.isEmpty()){
            Location locationTo=new Location("");
            locationTo.setLatitude(Double.parseDouble(meetUpItems.get(0).getLat()));
            locationTo.setLongitude(Double.parseDouble(meetUpItems.get(0).getLon()));
            animateCarTo(driverLocation,locationTo);
        }else{
            // With no meet-up points the camera still goes to the pickup coordinates, not the
            // dropoff ones.
            moveCameraTo(Double.parseDouble(orderItem.getPickup_lat()),Double.parseDouble(orderItem.getPickup_lon()),18);
        }
    }

    /**
     * Follows showDropoffRoute step for step: dropoff coordinates for the car location, no radius
     * on either marker, removeMarker, then the same three-way branch on the meet-up list.
     */
    protected void showDropoffRouteForArrival(OrderItem orderItem, MeetUpItem meetUpItem, WarningMessageItem warningMessageItem, List<MeetUpItem> meetUpItems){
        Location driverLocation=new Location("");
        driverLocation.setLatitude(Double.parseDouble(orderItem.getDropoff1_lat()));
        driverLocation.setLongitude(Double.parseDouble(orderItem.getDropoff1_lon()));

        statusText.setText(getResources().getString(ResourceIds.dropoffRouteStatus));
        showPickup(orderItem,null);
        showDropoff(orderItem,null);
        removeMarker();
        drawRouteLine(orderItem);
        if(meetUpItems!=null&&meetUpItems.size()>1){
            Location locationFrom=new Location("");
            locationFrom.setLatitude(Double.parseDouble(meetUpItems.get(1).getLat()));
            locationFrom.setLongitude(Double.parseDouble(meetUpItems.get(1).getLon()));

            Location locationTo=new Location("");
            locationTo.setLatitude(Double.parseDouble(meetUpItems.get(0).getLat()));
            locationTo.setLongitude(Double.parseDouble(meetUpItems.get(0).getLon()));

            if((startLocation!=null&&MapHelper.getInstance().isNear(startLocation,locationFrom))||(endLocation!=null&&MapHelper.getInstance().isNear(endLocation,locationTo))){
                return;
            }else{
                startLocation=locationFrom;
                endLocation=locationTo;
            }
            animateCar(locationFrom,locationTo,driverLocation,new Interpolator.SphericalInterpolator());
            drawRoute(meetUpItems);
        }else if(meetUpItems!=null&&!meetUpItems.isEmpty()){
            Location locationTo=new Location("");
            locationTo.setLatitude(Double.parseDouble(meetUpItems.get(0).getLat()));
            locationTo.setLongitude(Double.parseDouble(meetUpItems.get(0).getLon()));
            animateCarTo(driverLocation,locationTo);
        }else{
            moveCameraTo(Double.parseDouble(orderItem.getPickup_lat()),Double.parseDouble(orderItem.getPickup_lon()),18);
        }
    }

    /**
     * Same steps as showPickupRoute, including pickupRadiusConfig on the pickup marker and no
     * removeMarker call.
     */
    protected void showPickupRouteForAccepted(OrderItem orderItem, MeetUpItem meetUpItem, WarningMessageItem warningMessageItem, List<MeetUpItem> meetUpItems){
        Location driverLocation=new Location("");
        driverLocation.setLatitude(Double.parseDouble(orderItem.getPickup_lat()));
        driverLocation.setLongitude(Double.parseDouble(orderItem.getPickup_lon()));

        statusText.setText(getResources().getString(ResourceIds.pickupRouteStatus));
        showPickup(orderItem,pickupRadiusConfig);
        showDropoff(orderItem,null);
        drawRouteLine(orderItem);
        if(meetUpItems!=null&&meetUpItems.size()>1){
            Location locationFrom=new Location("");
            locationFrom.setLatitude(Double.parseDouble(meetUpItems.get(1).getLat()));
            locationFrom.setLongitude(Double.parseDouble(meetUpItems.get(1).getLon()));

            Location locationTo=new Location("");
            locationTo.setLatitude(Double.parseDouble(meetUpItems.get(0).getLat()));
            locationTo.setLongitude(Double.parseDouble(meetUpItems.get(0).getLon()));

            if((startLocation!=null&&MapHelper.getInstance().isNear(startLocation,locationFrom))||(endLocation!=null&&MapHelper.getInstance().isNear(endLocation,locationTo))){
                return;
            }else{
                startLocation=locationFrom;
                endLocation=locationTo;
            }
            animateCar(locationFrom,locationTo,driverLocation,new Interpolator.SphericalInterpolator());
            drawRoute(meetUpItems);
        }else if(meetUpItems!=null&&!meetUpItems.isEmpty()) {
            Location locationTo=new Location("");
            locationTo.setLatitude(Double.parseDouble(meetUpItems.get(0).getLat()));
            locationTo.setLongitude(Double.parseDouble(meetUpItems.get(0).getLon()));
            animateCarTo(driverLocation,locationTo);
        }else{
            moveCameraTo(Double.parseDouble(orderItem.getPickup_lat()),Double.parseDouble(orderItem.getPickup_lon()),18);
        }
    }

    /**
     * Dropoff-stage route in which the dropoff marker gets dropoffRadiusConfig and the pickup
     * marker none. Otherwise it follows showDropoffRoute, including removeMarker before the route
     * line.
     */
    protected void showDropoffRouteForPickup(OrderItem orderItem, MeetUpItem meetUpItem, WarningMessageItem warningMessageItem, List<MeetUpItem> meetUpItems){
        Location driverLocation=new Location("");
        driverLocation.setLatitude(Double.parseDouble(orderItem.getDropoff1_lat()));
        driverLocation.setLongitude(Double.parseDouble(orderItem.getDropoff1_lon()));

        statusText.setText(getResources().getString(ResourceIds.dropoffRouteStatus));
        showPickup(orderItem,null);
        showDropoff(orderItem,dropoffRadiusConfig);
        removeMarker();
        drawRouteLine(orderItem);
        if(meetUpItems!=null&&meetUpItems.size()>1){
            Location locationFrom=new Location("");
            locationFrom.setLatitude(Double.parseDouble(meetUpItems.get(1).getLat()));
            locationFrom.setLongitude(Double.parseDouble(meetUpItems.get(1).getLon()));

            Location locationTo=new Location("");
            locationTo.setLatitude(Double.parseDouble(meetUpItems.get(0).getLat()));
            locationTo.setLongitude(Double.parseDouble(meetUpItems.get(0).getLon()));

            if((startLocation!=null&&MapHelper.getInstance().isNear(startLocation,locationFrom))||(endLocation!=null&&MapHelper.getInstance().isNear(endLocation,locationTo))){
                return;
            }else{
                startLocation=locationFrom;
                endLocation=locationTo;
            }
            animateCar(locationFrom,locationTo,driverLocation,new Interpolator.SphericalInterpolator());
            drawRoute(meetUpItems);
        }else if(meetUpItems!=null&&!meetUpItems.isEmpty()) {
            Location locationTo=new Location("");
            locationTo.setLatitude(Double.parseDouble(meetUpItems.get(0).getLat()));
            locationTo.setLongitude(Double.parseDouble(meetUpItems.get(0).getLon()));
            animateCarTo(driverLocation,locationTo);
        }else{
            // The fallback camera target is the pickup point here too, although the car location
            // above uses the dropoff coordinates.
            moveCameraTo(Double.parseDouble(orderItem.getPickup_lat()),Double.parseDouble(orderItem.getPickup_lon()),18);
        }
    }

    /**
     * Marker-only view: sets the status text, binds the warning together with the default warning
     * string, resets the map, and moves the camera to the pickup point. The meet-up list is not
     * read, no route or car animation is drawn, and startLocation and endLocation are left as they
     * were.
     */
    protected void showPickupMarkerForArrival(OrderItem orderItem, MeetUpItem meetUpItem, WarningMessageItem warningMessageItem, List<MeetUpItem> meetUpItems){

        statusText.setText(getResources().getString(ResourceIds.pickupMarkerStatus));
        bindWarning(warningView,warningMessageItem,getResources().getString(ResourceIds.defaultWarningMessage));

        resetMap();
        Location driverLocation=new Location("");

        driverLocation.setLatitude(Double.parseDouble(orderItem.getPickup_lat()));
        driverLocation.setLongitude(Double.parseDouble(orderItem.getPickup_lon()));
        // The coordinates come straight from the order strings, so a null or non-numeric pickup
        // value throws here as it does in the route methods.
        moveCameraTo(Double.parseDouble(orderItem.getPickup_lat()),Double.parseDouble(orderItem.getPickup_lon()),18);
    }

    /**
     * Identical steps to showPickupMarkerForArrival. The dispatcher reaches it for statuses 24,
     * 34, 44 and 54.
     */
    protected void showPickupMarker(OrderItem orderItem, MeetUpItem meetUpItem, WarningMessageItem warningMessageItem, List<MeetUpItem> meetUpItems){

        statusText.setText(getResources().getString(ResourceIds.pickupMarkerStatus));
        bindWarning(warningView,warningMessageItem,getResources().getString(ResourceIds.defaultWarningMessage));

        resetMap();
        Location driverLocation=new Location("");

        driverLocation.setLatitude(Double.parseDouble(orderItem.getPickup_lat()));
        driverLocation.setLongitude(Double.parseDouble(orderItem.getPickup_lon()));
        moveCameraTo(Double.parseDouble(orderItem.getPickup_lat()),Double.parseDouble(orderItem.getPickup_lon()),18);
    }

    /**
     * Same steps again as showPickupMarker. The dispatcher uses this one for statuses 22, 32, 42
     * and 52.
     */
    protected void showPickupMarkerWaiting(OrderItem orderItem, MeetUpItem meetUpItem, WarningMessageItem warningMessageItem, List<MeetUpItem> meetUpItems){

        statusText.setText(getResources().getString(ResourceIds.pickupMarkerStatus));

        bindWarning(warningView,warningMessageItem,getResources().getString(ResourceIds.defaultWarningMessage));

        resetMap();
        Location driverLocation=new Location("");

        driverLocation.setLatitude(Double.parseDouble(orderItem.getPickup_lat()));
        driverLocation.setLongitude(Double.parseDouble(orderItem.getPickup_lon()));

        moveCameraTo(Double.parseDouble(orderItem.getPickup_lat()),Double.parseDouble(orderItem.getPickup_lon()),18);
    }

    /**
     * Same steps as showDropoffRouteForPickup, dropoffRadiusConfig included; the dispatcher calls
     * it only for status 31.
     */
    protected void showDropoffRouteForTrip(OrderItem orderItem, MeetUpItem meetUpItem, WarningMessageItem warningMessageItem, List<MeetUpItem> meetUpItems){
        Location driverLocation=new Location("");
        driverLocation.setLatitude(Double.parseDouble(orderItem.getDropoff1_lat()));
        driverLocation.setLongitude(Double.parseDouble(orderItem.getDropoff1_lon()));

        statusText.setText(getResources().getString(ResourceIds.dropoffRouteStatus));
        showPickup(orderItem,null);
        showDropoff(orderItem,dropoffRadiusConfig);
        removeMarker();
        drawRouteLine(orderItem);
        if(meetUpItems!=null&&meetUpItems.size()>1){
            Location locationFrom=new Location("");
            locationFrom.setLatitude(Double.parseDouble(meetUpItems.get(1).getLat()));
            locationFrom.setLongitude(Double.parseDouble(meetUpItems.get(1).getLon()));

            Location locationTo=new Location("");
            locationTo.setLatitude(Double.parseDouble(meetUpItems.get(0).getLat()));
            locationTo.setLongitude(Double.parseDouble(meetUpItems.get(0).getLon()));

            if((startLocation!=null&&MapHelper.getInstance().isNear(startLocation,locationFrom))||(endLocation!=null&&MapHelper.getInstance().isNear(endLocation,locationTo))){
                return;
            }else{
                startLocation=locationFrom;
                endLocation=locationTo;
            }
            animateCar(locationFrom,locationTo,driverLocation,new Interpolator.SphericalInterpolator());
            drawRoute(meetUpItems);
        }else if(meetUpItems!=null&&!meetUpItems.isEmpty()) {
            Location locationTo=new Location("");
            locationTo.setLatitude(Double.parseDouble(meetUpItems.get(0).getLat()));
            locationTo.setLongitude(Double.parseDouble(meetUpItems.get(0).getLon()));
            animateCarTo(driverLocation,locationTo);
        }else{
            // As in the other dropoff routes, a null or empty meet-up list sends the camera to the
            // pickup coordinates.
            moveCameraTo(Double.parseDouble(orderItem.getPickup_lat()),Double.parseDouble(orderItem.getPickup_lon()),18);
        }
    }

    /**
     * Same steps as showPickupMarker; reached for statuses 25, 35 and 45.
     */
    protected void showPickupMarkerOnBoard(OrderItem orderItem, MeetUpItem meetUpItem, WarningMessageItem warningMessageItem, List<MeetUpItem> meetUpItems){

        statusText.setText(getResources().getString(ResourceIds.pickupMarkerStatus));
        bindWarning(warningView,warningMessageItem,getResources().getString(ResourceIds.defaultWarningMessage));

        resetMap();
        Location driverLocation=new Location("");

        driverLocation.setLatitude(Double.parseDouble(orderItem.getPickup_lat()));
        driverLocation.setLongitude(Double.parseDouble(orderItem.getPickup_lon()));
        moveCameraTo(Double.parseDouble(orderItem.getPickup_lat()),Double.parseDouble(orderItem.getPickup_lon()),18);
    }

    /**
     * Lightest view: status text and warning, then resetMap, with no camera move of its own. It is
     * used only for status 37.
     */
    protected void showWaitingMessage(OrderItem orderItem,MeetUpItem meetUpItem,WarningMessageItem warningItem,List<MeetUpItem> meetUpItems){
        statusText.setText(getResources().getString(ResourceIds.pickupMarkerStatus));
        bindWarning(warningView,warningItem,getResources().getString(ResourceIds.defaultWarningMessage));
        resetMap();
    }
}
