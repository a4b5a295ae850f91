/*
 * Wraps a single FleetOrderItem that is set in the constructor and can be replaced through the
 * setter; the wrapper adds no other state.
 */
package com.syratro.syratro.model;

public class MoreOptionItem {

    private FleetOrderItem fleetOrderItem;

    public MoreOptionItem(FleetOrderItem fleetOrderItem) {
        this.fleetOrderItem = fleetOrderItem;
    }

    public FleetOrderItem getFleetOrderItem() {
        return fleetOrderItem;
    }

    public void setFleetOrderItem(FleetOrderItem fleetOrderItem) {
        this.fleetOrderItem = fleetOrderItem;
    }

    @Override
    public String toString() {
        return "MoreOptionItem{" +
                ", fleetOrderItem=" + fleetOrderItem +
                '}';
    }
}
