/*
 * Mutable set of true/false checks about an order, plus an integer tip amount and an optional
 * HistoryItem reference. All twenty flags start false and the amount starts at 0, so a fresh
 * instance reports every check as unset until a setter changes it. No method reads one field to
 * derive another. Callers set and read each value on its own, and the instance keeps whatever the
 * last setter left.
 */
package com.syratro.syratro.model;

public class FleetOrderCheckItem {
    /**
     * The explicit false initialisers here and below match Java's default for boolean fields; they
     * state the starting value rather than change it.
     */
    private boolean isDisplayBlueTaxi = false;
    private boolean isFarawayOrder = false;
    private boolean isGroupWheelchair = false;
    private boolean isGroupComfortHybrid = false;
    private boolean isGroupBigTaxi = false;
    /**
     * isFiveSeat and isSixSeat are separate flags, and nothing in this class stops both being true
     * at once.
     */
    private boolean isFiveSeat = false;
    private boolean isSixSeat = false;
    private boolean isPaymentMethod = false;
    private boolean isBaseFare = false;
    private boolean isRedTunnel = false;
    private boolean isWestTunnel = false;
    private boolean isEastTunnel = false;
    private boolean isOnewayTunnel = false;
    private boolean isMeterPrice = false;
    /**
     * Written only by the boolean overload of setTipsPrice, and independent of the tipsPrice
     * amount below.
     */
    private boolean isTipsPrice = false;
    private boolean isTimeLater = false;
    private boolean isTaxiService = false;
    private boolean isEstimateFare = false;
    private boolean isActualFare = false;
    private boolean isConfirmTaxiPriceDialog = false;

    /**
     * Tip amount as a whole number, starting at 0; only the int overload of setTipsPrice writes
     * it, so setting the flag does not set an amount, and setting an amount does not set the flag.
     */
    private int tipsPrice = 0;

    /**
     * Null until setRoughlyNearbyRecord is called; the setter stores the object itself, so later
     * changes made to that HistoryItem are seen here.
     */
    private HistoryItem roughlyNearbyRecord;

    /**
     * Overloaded by parameter type: a boolean argument lands in isTipsPrice, while an int argument
     * goes to setTipsPrice(int) and the amount field. For example, setTipsPrice(true) leaves
     * tipsPrice at 0, and setTipsPrice(5) leaves isTipsPrice false.
     */
    public void setTipsPrice(boolean tipsPrice) {
        isTipsPrice = tipsPrice;
    }

    public HistoryItem getRoughlyNearbyRecord() {
        return roughlyNearbyRecord;
    }

    public void setRoughlyNearbyRecord(HistoryItem roughlyNearbyRecord) {
        this.roughlyNearbyRecord = roughlyNearbyRecord;
    }

    public int getTipsPrice() {
        return tipsPrice;
    }

    /**
     * Accepts any int, zero or negative included, without checks.
     */
    public void setTipsPrice(int tipsPrice) {
        this.tipsPrice = tipsPrice;
    }

    public boolean isActualFare() {
        return isActualFare;
    }

    public boolean isBaseFare() {
        return isBaseFare;
    }

    public boolean isConfirmTaxiPriceDialog() {
        return isConfirmTaxiPriceDialog;
    }

    public boolean isDisplayBlueTaxi() {
        return isDisplayBlueTaxi;
    }

    public boolean isEastTunnel() {
        return isEastTunnel;
    }

    public boolean isEstimateFare() {
        return isEstimateFare;
    }

    public boolean isFarawayOrder() {
        return isFarawayOrder;
    }

    public boolean isFiveSeat() {
        return isFiveSeat;
    }

    public boolean isGroupBigTaxi() {
        return isGroupBigTaxi;
    }

    public boolean isGroupComfortHybrid() {
        return isGroupComfortHybrid;
    }

    public boolean isGroupWheelchair() {
        return isGroupWheelchair;
    }

    public boolean isMeterPrice() {
        return isMeterPrice;
    }

    public boolean isOnewayTunnel() {
        return isOnewayTunnel;
    }

    public boolean isPaymentMethod() {
        return isPaymentMethod;
    }

    public boolean isRedTunnel() {
        return isRedTunnel;
    }

    public boolean isSixSeat() {
        return isSixSeat;
    }

    public boolean isTaxiService() {
        return isTaxiService;
    }

    public boolean isTimeLater() {
        return isTimeLater;
    }

    public boolean isTipsPrice() {
        return isTipsPrice;
    }

    public boolean isWestTunnel() {
        return isWestTunnel;
    }

    public void setActualFare(boolean actualFare) {
        isActualFare = actualFare;
    }

    public void setBaseFare(boolean baseFare) {
        isBaseFare = baseFare;
    }

    public void setConfirmTaxiPriceDialog(boolean confirmTaxiPriceDialog) {
        isConfirmTaxiPriceDialog = confirmTaxiPriceDialog;
    }

    public void setDisplayBlueTaxi(boolean displayBlueTaxi) {
        isDisplayBlueTaxi = displayBlueTaxi;
    }

    public void setEastTunnel(boolean eastTunnel) {
        isEastTunnel = eastTunnel;
    }

    public void setEstimateFare(boolean estimateFare) {
        isEstimateFare = estimateFare;
    }

    public void setFarawayOrder(boolean farawayOrder) {
        isFarawayOrder = farawayOrder;
    }

    public void setFiveSeat(boolean fiveSeat) {
        isFiveSeat = fiveSeat;
    }

    public void setGroupBigTaxi(boolean groupBigTaxi) {
        isGroupBigTaxi = groupBigTaxi;
    }

    public void setGroupComfortHybrid(boolean groupComfortHybrid) {
        isGroupComfortHybrid = groupComfortHybrid;
    }

    public void setGroupWheelchair(boolean groupWheelchair) {
        isGroupWheelchair = groupWheelchair;
    }

    public void setMeterPrice(boolean meterPrice) {
        isMeterPrice = meterPrice;
    }

    public void setOnewayTunnel(boolean onewayTunnel) {
        isOnewayTunnel = onewayTunnel;
    }

    public void setPaymentMethod(boolean paymentMethod) {
        isPaymentMethod = paymentMethod;
    }

    public void setRedTunnel(boolean redTunnel) {
        isRedTunnel = redTunnel;
    }

    public void setSixSeat(boolean sixSeat) {
        isSixSeat = sixSeat;
    }

    public void setTaxiService(boolean taxiService) {
        isTaxiService = taxiService;
    }

    public void setTimeLater(boolean timeLater) {
        isTimeLater = timeLater;
    }

    public void setWestTunnel(boolean westTunnel) {
        isWestTunnel = westTunnel;
    }

    @Override
    public String toString() {
        // Builds one line from sixteen of the flags, tipsPrice and the nested record;
        // concatenation prints null for an unset record and otherwise calls HistoryItem.toString.
        return "FleetOrderCheckItem{" +
                "isDisplayBlueTaxi=" + isDisplayBlueTaxi +
                ", isFarawayOrder=" + isFarawayOrder +
                ", isGroupWheelchair=" + isGroupWheelchair +
                ", isGroupComfortHybrid=" + isGroupComfortHybrid +
                ", isGroupBigTaxi=" + isGroupBigTaxi +
                ", isSixSeat=" + isSixSeat +
                ", isPaymentMethod=" + isPaymentMethod +
                ", isBaseFare=" + isBaseFare +
                ", isRedTunnel=" + isRedTunnel +
                ", isWestTunnel=" + isWestTunnel +
                ", isEastTunnel=" + isEastTunnel +
                ", isOnewayTunnel=" + isOnewayTunnel +
                ", isMeterPrice=" + isMeterPrice +
                ", isTipsPrice=" + isTipsPrice +
                ", isTimeLater=" + isTimeLater +
                ", isTaxiService=" + isTaxiService +
                ", tipsPrice=" + tipsPrice +
                ", roughlyNearbyRecord=" + roughlyNearbyRecord +
                '}';
    }
}
