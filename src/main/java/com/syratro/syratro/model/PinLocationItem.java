/*
 * Holds the pickup and drop-off addresses chosen by pin and the PickupType that says which of the
 * two is being picked, and passes them between components as a Parcelable. setLocationMode turns a
 * search field's AddressType into that mode. The mode travels through the parcel as its enum
 * ordinal, with -1 standing for no mode.
 */
package com.syratro.syratro.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.resources2.AddressType;
import app.resources2.PickupType;

public class PinLocationItem implements Parcelable {
    private AddressItem pickupAddressItem;
    private AddressItem dropOffAddressItem;
    private PickupType inputAddressMode;
    private boolean hkLocation;

    public PinLocationItem() {

    }

    /**
     * Reads the two addresses and then the mode ordinal, the same order writeToParcel writes them.
     */
    protected PinLocationItem(Parcel in) {
        pickupAddressItem = in.readParcelable(AddressItem.class.getClassLoader());
        dropOffAddressItem = in.readParcelable(AddressItem.class.getClassLoader());
        int tmpPickupType = in.readInt();
        // -1 maps back to null, and any other value indexes PickupType.values(). For example, an
        // ordinal of 1 becomes values()[1]. This relies on the enum's constant order being the
        // same when writing and reading, and an out-of-range value throws
        // ArrayIndexOutOfBoundsException.
        inputAddressMode = tmpPickupType == -1 ? null : PickupType.values()[tmpPickupType];
    }

    public AddressItem getDropOffAddressItem() {
        return dropOffAddressItem;
    }

    public PickupType getInputAddressMode() {
        return inputAddressMode;
    }

    public AddressItem getPickupAddressItem() {
        return pickupAddressItem;
    }

    public void setDropOffAddressItem(AddressItem dropOffAddressItem) {
        this.dropOffAddressItem = dropOffAddressItem;
    }

    public void setHkLocation(boolean hkLocation) {
        this.hkLocation = hkLocation;
    }

    public void setInputAddressMode(PickupType inputAddressMode) {
        this.inputAddressMode = inputAddressMode;
    }

    /**
     * Sets the input mode from the search field the pin is picked for: the start field picks the
     * pickup, the end field the drop-off. Any other value leaves no mode.
     */
    public void setLocationMode(AddressType locationMode) {
        if (locationMode == AddressType.START) {
            this.inputAddressMode = PickupType.PICK_UP;
        } else if (locationMode == AddressType.END) {
            this.inputAddressMode = PickupType.DROP_OFF;
        } else {
            // Reached for a null argument as well as for any AddressType other than START and END,
            // because the == comparisons do not dereference the argument.
            this.inputAddressMode = null;
        }
    }

    public void setPickupAddressItem(AddressItem pickupAddressItem) {
        this.pickupAddressItem = pickupAddressItem;
    }

    @Override
    public String toString() {
        return "PinLocationItem{" +
                "pickupAddressItem=" + pickupAddressItem +
                ", dropOffAddressItem=" + dropOffAddressItem +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records each address with its class so the reader can rebuild it with
        // the AddressItem class loader; a null address is written and read back as null.
        dest.writeParcelable(pickupAddressItem, flags);
        dest.writeParcelable(dropOffAddressItem, flags);
        // A null mode is written as -1 so the reader can tell it apart from ordinal 0.
        dest.writeInt(inputAddressMode == null ? -1 : inputAddressMode.ordinal());
    }

    public static final Creator<PinLocationItem> CREATOR = new Creator<PinLocationItem>() {
        @Override
        public PinLocationItem createFromParcel(Parcel in) {
            return new PinLocationItem(in);
        }

        @Override
        public PinLocationItem[] newArray(int size) {
            return new PinLocationItem[size];
        }
    };
}
