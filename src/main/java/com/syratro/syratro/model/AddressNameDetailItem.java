package com.syratro.syratro.model;

/**
 * The user's last pickup and first drop-off, as kept by the server.
 */
public class AddressNameDetailItem {

    private AddressLocationItem pickup_addr;
    private AddressLocationItem dropoff1_addr;

    public AddressLocationItem getDropoff1_addr() {
        return dropoff1_addr;
    }

    public AddressLocationItem getPickup_addr() {
        return pickup_addr;
    }

    public void setDropoff1_addr(AddressLocationItem dropoff1_addr) {
        this.dropoff1_addr = dropoff1_addr;
    }

    public void setPickup_addr(AddressLocationItem pickup_addr) {
        this.pickup_addr = pickup_addr;
    }

    @Override
    public String toString() {
        return "AddressNameDetailItem{" +
                "pickup_addr=" + pickup_addr +
                ", dropoff1_addr=" + dropoff1_addr +
                '}';
    }
}
