/*
 * Groups a list of FleetFareCarOptionItem selections with a pickup time text and a remark, with no
 * logic beyond getters, setters and toString.
 */
package com.syratro.syratro.model;

import java.util.List;

/**
 * Model for fleet car options
 */

public class FleetCarOptionItem
{
    private List<FleetFareCarOptionItem> carOptionList;
    private String pickupTimeText;
    private String remark;

    public FleetCarOptionItem()
    {
    }

    /**
     * Stores the given list reference as is, so later changes the caller makes to that list show
     * through getCarOptionList.
     */
    public FleetCarOptionItem(List<FleetFareCarOptionItem> carOptionList, String pickupTimeText, String remark)
    {
        this.carOptionList = carOptionList;
        this.pickupTimeText = pickupTimeText;
        this.remark = remark;
    }

    public List<FleetFareCarOptionItem> getCarOptionList()
    {
        return carOptionList;
    }

    public String getPickupTimeText()
    {
        return pickupTimeText;
    }

    public String getRemark()
    {
        return remark;
    }

    public void setCarOptionList(List<FleetFareCarOptionItem> carOptionList)
    {
        this.carOptionList = carOptionList;
    }

    public void setPickupTimeText(String pickupTimeText)
    {
        this.pickupTimeText = pickupTimeText;
    }

    public void setRemark(String remark)
    {
        this.remark = remark;
    }

    @Override
    public String toString()
    {
        // The list part prints each element through FleetFareCarOptionItem.toString, since a
        // standard list's toString calls it for each element.
        return "FleetCarOptionItem{" +
                "carOptionList=" + carOptionList +
                ", pickupTimeText='" + pickupTimeText + '\'' +
                ", remark='" + remark + '\'' +
                '}';
    }
}
