/*
 * Carries the figures for recreating an order: a price, a minimum meter tip, estimated distance
 * and duration, a polyline string and a list of EstimateRouteItem entries. It is a plain mutable
 * holder whose setters store exactly what they receive.
 */
package com.syratro.syratro.model;

import java.util.List;

public class RecreateOrderModel {

    /**
     * Starts at -1, while the price starts at 0, both estimates at 0.0 and the polyline and list
     * at null, so an instance that was never filled in reports -1 here.
     */
    private int minMeterTips = -1;
    private int recreatePrice = 0;
    /**
     * Null until setEstimatePointItemList is called; the setter keeps the caller's list reference
     * rather than a copy.
     */
    private List<EstimateRouteItem> estimatePointItemList;
    private double estimateDistance = 0.0;
    private double estimateDuration = 0.0;
    private String polyline = null;

    public double getEstimateDistance() {
        return estimateDistance;
    }

    public double getEstimateDuration() {
        return estimateDuration;
    }

    public List<EstimateRouteItem> getEstimatePointItemList() {
        return estimatePointItemList;
    }

    public int getMinMeterTips() {
        return minMeterTips;
    }

    public String getPolyline() {
        return polyline;
    }

    public int getRecreatePrice() {
        return recreatePrice;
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

    public void setMinMeterTips(int minMeterTips) {
        this.minMeterTips = minMeterTips;
    }

    public void setPolyline(String polyline) {
        this.polyline = polyline;
    }

    public void setRecreatePrice(int recreatePrice) {
        this.recreatePrice = recreatePrice;
    }

    @Override
    public String toString() {
        // The list is printed through its own toString, so each EstimateRouteItem appears as its
        // toString text, and an unset list prints as null.
        return "RecreateOrderModel{" +
                "minMeterTips=" + minMeterTips +
                ", recreatePrice=" + recreatePrice +
                ", estimatePointItemList=" + estimatePointItemList +
                ", estimateDistance=" + estimateDistance +
                ", estimateDuration=" + estimateDuration +
                ", polyline='" + polyline + '\'' +
                '}';
    }
}
