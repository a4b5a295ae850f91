/*
 * Bundles an input-type string with whatever extra data a caller attaches: a FleetOrderItem, a
 * group name, a selection flag, a count and three car lists. Each constructor fills only some of
 * these fields. Every setter stores its argument directly, so unset fields stay null, false or 0
 * until a caller sets them.
 */
package com.syratro.syratro.model;

import java.util.List;

public class InputTypeItem {

    private String inputType;
    private FleetOrderItem fleetOrderItem;
    private String groupName;
    /**
     * Defaults to false unless the four-argument constructor or setSelected sets it; it is read
     * through isSelected().
     */
    private boolean isSelected;
    /**
     * The list setters keep the caller's list reference, so later changes to that list show
     * through the getters.
     */
    private List<CarOptionItem> carOptionList;
    private List<CarGroupItem> carGroupList;
    private List<CarTypeItem> carTypeList;
    private int count;

    public InputTypeItem() {
    }

    /**
     * Sets only inputType, so fleetOrderItem stays null, count stays 0 and the flag stays false.
     */
    public InputTypeItem(String inputType) {
        this.inputType = inputType;
    }

    public InputTypeItem(String inputType, FleetOrderItem fleetOrderItem, int count) {
        this.inputType = inputType;
        this.fleetOrderItem = fleetOrderItem;
        this.count = count;
    }

    public InputTypeItem(String inputType, FleetOrderItem fleetOrderItem, boolean isSelected, int count) {
        this.inputType = inputType;
        this.fleetOrderItem = fleetOrderItem;
        this.isSelected = isSelected;
        this.count = count;
    }

    public List<CarGroupItem> getCarGroupList() {
        return carGroupList;
    }

    public List<CarOptionItem> getCarOptionList() {
        return carOptionList;
    }

    public List<CarTypeItem> getCarTypeList() {
        return carTypeList;
    }

    public int getCount() {
        return count;
    }

    public FleetOrderItem getFleetOrderItem() {
        return fleetOrderItem;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getInputType() {
        return inputType;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setCarGroupList(List<CarGroupItem> carGroupList) {
        this.carGroupList = carGroupList;
    }

    public void setCarOptionList(List<CarOptionItem> carOptionList) {
        this.carOptionList = carOptionList;
    }

    public void setCarTypeList(List<CarTypeItem> carTypeList) {
        this.carTypeList = carTypeList;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setFleetOrderItem(FleetOrderItem fleetOrderItem) {
        this.fleetOrderItem = fleetOrderItem;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setInputType(String inputType) {
        this.inputType = inputType;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    @Override
    public String toString() {
        return "InputTypeItem{" +
                "inputType='" + inputType + '\'' +
                ", fleetOrderItem=" + fleetOrderItem +
                ", groupName='" + groupName + '\'' +
                ", isSelected='" + isSelected + '\'' +
                ", carOptionList=" + carOptionList +
                ", carGroupList=" + carGroupList +
                ", carTypeList=" + carTypeList +
                '}';
    }
}
