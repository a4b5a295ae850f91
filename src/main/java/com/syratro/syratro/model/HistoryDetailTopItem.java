/*
 * Holds six values: a car option id, an introduction text, a car type, a pay mode and two boolean
 * flags. The only constructor sets all six together, and setters can change them afterwards;
 * toString prints every field.
 */
package com.syratro.syratro.model;

public class HistoryDetailTopItem {
    private int carOptionId;
    private String introduction;
    private int carType;
    private int payMode;
    /**
     * Both flags are declared on one line, and the constructor always assigns them, so each holds
     * whatever the caller passed.
     */
    private boolean isFarwayOrder, isOnewayTunnel;

    /**
     * Sole constructor, so every instance starts with all six fields supplied by the caller;
     * arguments are stored without checks, and a null introduction is kept as null.
     */
    public HistoryDetailTopItem(int carOptionId, String introduction, int carType, int payMode, boolean isFarwayOrder, boolean isOnewayTunnel) {
        this.carOptionId = carOptionId;
        this.introduction = introduction;
        this.carType = carType;
        this.payMode = payMode;
        this.isFarwayOrder = isFarwayOrder;
        this.isOnewayTunnel = isOnewayTunnel;
    }

    public int getCarOptionId() {
        return carOptionId;
    }

    public int getCarType() {
        return carType;
    }

    public String getIntroduction() {
        return introduction;
    }

    public int getPayMode() {
        return payMode;
    }

    public boolean isFarwayOrder() {
        return isFarwayOrder;
    }

    public boolean isOnewayTunnel() {
        return isOnewayTunnel;
    }

    public void setCarOptionId(int carOptionId) {
        this.carOptionId = carOptionId;
    }

    public void setCarType(int carType) {
        this.carType = carType;
    }

    public void setFarwayOrder(boolean farwayOrder) {
        isFarwayOrder = farwayOrder;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setOnewayTunnel(boolean onewayTunnel) {
        isOnewayTunnel = onewayTunnel;
    }

    public void setPayMode(int payMode) {
        this.payMode = payMode;
    }

    @Override
    public String toString() {
        // A null introduction prints as null wrapped in single quotes, the same as the literal
        // text null would.
        return "HistoryDetailTopItem{" +
                "carOptionId=" + carOptionId +
                ", introduction='" + introduction + '\'' +
                ", carType=" + carType +
                ", payMode=" + payMode +
                ", isFarwayOrder=" + isFarwayOrder +
                ", isOnewayTunnel=" + isOnewayTunnel +
                '}';
    }
}
