package com.syratro.syratro.model;

/**
 * The pickup and first drop-off last chosen, kept in the preferences.
 */
public class LastSearchLocationItem {

    private AddressItem pickupAddressItem;
    private AddressItem dropOff1AddressItem;

    public AddressItem getDropOff1AddressItem() {
        return dropOff1AddressItem;
    }

    public AddressItem getPickupAddressItem() {
        return pickupAddressItem;
    }

    public void setDropOff1AddressItem(AddressItem dropOff1AddressItem) {
        this.dropOff1AddressItem = dropOff1AddressItem;
    }

    public void setPickupAddressItem(AddressItem pickupAddressItem) {
        this.pickupAddressItem = pickupAddressItem;
    }

    @Override
    public String toString() {
        return "LastSearchLocationItem{" +
                "pickupAddressItem=" + pickupAddressItem +
                ", dropOff1AddressItem=" + dropOff1AddressItem +
                '}';
    }
}
