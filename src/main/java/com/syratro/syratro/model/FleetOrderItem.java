/*
 * Mutable holder for one order as it is being built. It keeps the pickup time text and picker
 * positions, pickup and first drop-off addresses with coordinates, estimated distance and
 * duration, and route data. It also holds the car type, group and options, a remark, a
 * FleetFareItem and two comma-text fields. No method validates or derives anything: each setter
 * stores its value as given and each getter returns it unchanged. Lists and nested objects are
 * kept by reference, so changes made through a shared reference show in every holder of it.
 */
package com.syratro.syratro.model;

import java.util.List;

public class FleetOrderItem {
    /**
     * Free text kept beside the three picker numbers; nothing here keeps the text and the numbers
     * in step, so a caller that changes one must update the other.
     */
    private String pickupTimeText;
    /**
     * Picker positions start at -1 instead of Java's default 0, so a fresh instance can be told
     * apart from one whose setter stored 0; storing -1 through a setter makes the two cases look
     * the same.
     */
    private int dayPickerNumber = -1;
    private int hourPickerNumber = -1;
    private int minutesPickerNumber = -1;
    private String pickupAddress;
    /**
     * Latitude and longitude are held as strings and never parsed here, so a malformed or empty
     * value is stored as is and only fails where a caller converts it.
     */
    private String pickupLat;
    private String pickupLon;
    private String dropoff1Address;
    private String dropoff1Lat;
    private String dropoff1Lon;
    /**
     * Plain doubles starting at 0.0; this class fixes no unit, and the setters accept any value,
     * negatives included.
     */
    private double estimateDistance;
    private double estimateDuration;
    private String directionId;
    private int carType;
    private int carGroup;
    /**
     * Null until setCarOptionList is called, so a caller iterating it must check for null first.
     */
    private List<FleetFareCarOptionItem> carOptionList;
    private String polyline;
    private String remark;
    private FleetFareItem fleetFareItem;
    /**
     * Both comma-text fields are single strings; any splitting or joining of comma-separated
     * values happens outside this class, and no format is enforced when they are set.
     */
    private String serviceListCommaText;
    private String optCommaText;
    /**
     * Starts false and changes only through setFirstCallFleetFareApi; no method resets it, so a
     * caller reusing an instance must clear it itself.
     */
    private boolean isFirstCallFleetFareApi;
    /**
     * List of EstimateRouteItem entries, null until setEstimatePointItemList is called.
     */
    private List<EstimateRouteItem> estimatePointItemList;

    public int getCarGroup() {
        return carGroup;
    }

    public List<FleetFareCarOptionItem> getCarOptionList() {
        return carOptionList;
    }

    public int getCarType() {
        return carType;
    }

    public int getDayPickerNumber() {
        return dayPickerNumber;
    }

    public String getDirectionId() {
        return directionId;
    }

    public String getDropoff1Address() {
        return dropoff1Address;
    }

    public String getDropoff1Lat() {
        return dropoff1Lat;
    }

    public String getDropoff1Lon() {
        return dropoff1Lon;
    }

    public double getEstimateDistance() {
        return estimateDistance;
    }

    public double getEstimateDuration() {
        return estimateDuration;
    }

    public List<EstimateRouteItem> getEstimatePointItemList() {
        return estimatePointItemList;
    }

    public FleetFareItem getFleetFareItem() {
        return fleetFareItem;
    }

    public int getHourPickerNumber() {
        return hourPickerNumber;
    }

    public int getMinutesPickerNumber() {
        return minutesPickerNumber;
    }

    public String getOptCommaText() {
        return optCommaText;
    }

    public String getPickupAddress() {
        return pickupAddress;
    }

    public String getPickupLat() {
        return pickupLat;
    }

    public String getPickupLon() {
        return pickupLon;
    }

    public String getPickupTimeText() {
        return pickupTimeText;
    }

    public String getPolyline() {
        return polyline;
    }

    public String getRemark() {
        return remark;
    }

    public String getServiceListCommaText() {
        return serviceListCommaText;
    }

    public boolean isFirstCallFleetFareApi() {
        return isFirstCallFleetFareApi;
    }

    public void setCarGroup(int carGroup) {
        this.carGroup = carGroup;
    }

    public void setCarOptionList(List<FleetFareCarOptionItem> carOptionList) {
        this.carOptionList = carOptionList;
    }

    public void setCarType(int carType) {
        this.carType = carType;
    }

    public void setDayPickerNumber(int dayPickerNumber) {
        this.dayPickerNumber = dayPickerNumber;
    }

    public void setDirectionId(String directionId) {
        this.directionId = directionId;
    }

    public void setDropoff1Address(String dropoff1Address) {
        this.dropoff1Address = dropoff1Address;
    }

    public void setDropoff1Lat(String dropoff1Lat) {
        this.dropoff1Lat = dropoff1Lat;
    }

    public void setDropoff1Lon(String dropoff1Lon) {
        this.dropoff1Lon = dropoff1Lon;
    }

    public void setEstimateDistance(double estimateDistance) {
        this.estimateDistance = estimateDistance;
    }

    public void setEstimateDuration(double estimateDuration) {
        this.estimateDuration = estimateDuration;
    }

    public void setEstimatePointItemList(List<EstimateRouteItem> estimatePointItemList) {
        this.estimatePointItemList = estimatePointItemList;
    }

    public void setFirstCallFleetFareApi(boolean firstCallFleetFareApi) {
        isFirstCallFleetFareApi = firstCallFleetFareApi;
    }

    public void setFleetFareItem(FleetFareItem fleetFareItem) {
        this.fleetFareItem = fleetFareItem;
    }

    public void setHourPickerNumber(int hourPickerNumber) {
        this.hourPickerNumber = hourPickerNumber;
    }

    public void setMinutesPickerNumber(int minutesPickerNumber) {
        this.minutesPickerNumber = minutesPickerNumber;
    }

    public void setOptCommaText(String optCommaText) {
        this.optCommaText = optCommaText;
    }

    public void setPickupAddress(String pickupAddress) {
        this.pickupAddress = pickupAddress;
    }

    public void setPickupLat(String pickupLat) {
        this.pickupLat = pickupLat;
    }

    public void setPickupLon(String pickupLon) {
        this.pickupLon = pickupLon;
    }

    public void setPickupTimeText(String pickupTimeText) {
        this.pickupTimeText = pickupTimeText;
    }

    public void setPolyline(String polyline) {
        this.polyline = polyline;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setServiceListCommaText(String serviceListCommaText) {
        this.serviceListCommaText = serviceListCommaText;
    }

    @Override
    public String toString() {
        // Strings print in single quotes and other values bare, and a null field shows as the word
        // null through string concatenation; fleetFareItem and carOptionList print through their
        // own toString.
        return "FleetOrderItem{" +
                "pickupTimeText='" + pickupTimeText + '\'' +
                ", dayPickerNumber=" + dayPickerNumber +
                ", hourPickerNumber=" + hourPickerNumber +
                ", minutesPickerNumber=" + minutesPickerNumber +
                ", pickupAddress='" + pickupAddress + '\'' +
                ", pickupLat='" + pickupLat + '\'' +
                ", pickupLon='" + pickupLon + '\'' +
                ", dropoff1Address='" + dropoff1Address + '\'' +
                ", dropoff1Lat='" + dropoff1Lat + '\'' +
                ", dropoff1Lon='" + dropoff1Lon + '\'' +
                ", estimateDistance=" + estimateDistance +
                ", estimateDuration=" + estimateDuration +
                ", directionId='" + directionId + '\'' +
                ", carType=" + carType +
                ", carGroup=" + carGroup +
                ", carOptionList=" + carOptionList +
                ", polyline='" + polyline + '\'' +
                ", remark='" + remark + '\'' +
                ", fleetFareItem=" + fleetFareItem +
                ", serviceListCommaText='" + serviceListCommaText + '\'' +
                ", optCommaText='" + optCommaText + '\'' +
                ", isFirstCallFleetFareApi=" + isFirstCallFleetFareApi +
                '}';
    }
}
