package com.syratro.syratro.model;

/**
 * Body of the address-name request: the pickup and drop-off to keep for the user.
 */
public class AddressNameItem {

    private AddressNameDetailItem address_name;

    public AddressNameDetailItem getAddress_name() {
        return address_name;
    }

    public void setAddress_name(AddressNameDetailItem address_name) {
        this.address_name = address_name;
    }

    @Override
    public String toString() {
        return "AddressNameItem{" +
                "address_name=" + address_name +
                '}';
    }
}
