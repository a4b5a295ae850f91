/*
 * Gathers twenty-three named OptionItem slots into one object, each with exactly one getter and
 * one setter that only read or replace the reference. The class never fills a slot itself, so
 * every getter returns null until its setter runs, and callers must null-check before reading an
 * option's fields. Getters hand back the stored OptionItem itself, so changes made to a returned
 * item show through this object.
 */
package com.teldevik.syratro.model;

public class OptionData {

    /**
     * Each field on these lines holds a whole OptionItem, with its own id, ct, type, value,
     * lang_zh and lang_en strings, rather than a flag or number.
     */
    private OptionItem fullFare, specialPrice, specialPrice80, specialPrice90;
    /**
     * Fields declared on one line share only their type; each is still set and read on its own,
     * and setting one leaves the others untouched.
     */
    private OptionItem returnTrip, redTunnel, eastTunnel, westTunnel, shingTinTunnel, taiLamTunnel, hurryCar;
    private OptionItem threeShop, fiveSeat, wheelChair, pet, carCharger, twoShop;
    private OptionItem redTaxi, blueTaxi, greenTaxi;
    /**
     * No toString is defined, so unlike OptionItem, printing an OptionData gives only the default
     * Object text; the individual options print their fields.
     */
    private OptionItem restrictedArea, highWay, receipt;

    /**
     * Accessors are listed alphabetically rather than in field order; getBlueTaxi pairs with
     * setBlueTaxi below, and so on for every other slot.
     */
    public OptionItem getBlueTaxi() {
        return blueTaxi;
    }

    public OptionItem getCarCharger() {
        return carCharger;
    }

    public OptionItem getEastTunnel() {
        return eastTunnel;
    }

    public OptionItem getFiveSeat() {
        return fiveSeat;
    }

    public OptionItem getFullFare() {
        return fullFare;
    }

    public OptionItem getGreenTaxi() {
        return greenTaxi;
    }

    public OptionItem getHighWay() {
        return highWay;
    }

    public OptionItem getHurryCar() {
        return hurryCar;
    }

    public OptionItem getPet() {
        return pet;
    }

    public OptionItem getReceipt() {
        return receipt;
    }

    public OptionItem getRedTaxi() {
        return redTaxi;
    }

    public OptionItem getRedTunnel() {
        return redTunnel;
    }

    public OptionItem getRestrictedArea() {
        return restrictedArea;
    }

    public OptionItem getReturnTrip() {
        return returnTrip;
    }

    public OptionItem getShingTinTunnel() {
        return shingTinTunnel;
    }

    public OptionItem getSpecialPrice() {
        return specialPrice;
    }

    public OptionItem getSpecialPrice80() {
        return specialPrice80;
    }

    public OptionItem getSpecialPrice90() {
        return specialPrice90;
    }

    public OptionItem getTaiLamTunnel() {
        return taiLamTunnel;
    }

    public OptionItem getThreeShop() {
        return threeShop;
    }

    public OptionItem getTwoShop() {
        return twoShop;
    }

    public OptionItem getWestTunnel() {
        return westTunnel;
    }

    public OptionItem getWheelChair() {
        return wheelChair;
    }

    /**
     * Setters accept null, which returns the slot to its initial empty state.
     */
    public void setBlueTaxi(OptionItem blueTaxi) {
        this.blueTaxi = blueTaxi;
    }

    public void setCarCharger(OptionItem carCharger) {
        this.carCharger = carCharger;
    }

    public void setEastTunnel(OptionItem eastTunnel) {
        this.eastTunnel = eastTunnel;
    }

    public void setFiveSeat(OptionItem fiveSeat) {
        this.fiveSeat = fiveSeat;
    }

    /**
     * The caller's instance is stored as is, with no copy, so later edits to that instance show
     * through getFullFare.
     */
    public void setFullFare(OptionItem fullFare) {
        this.fullFare = fullFare;
    }

    public void setGreenTaxi(OptionItem greenTaxi) {
        this.greenTaxi = greenTaxi;
    }

    public void setHighWay(OptionItem highWay) {
        this.highWay = highWay;
    }

    public void setHurryCar(OptionItem hurryCar) {
        this.hurryCar = hurryCar;
    }

    public void setPet(OptionItem pet) {
        this.pet = pet;
    }

    public void setReceipt(OptionItem receipt) {
        this.receipt = receipt;
    }

    public void setRedTaxi(OptionItem redTaxi) {
        this.redTaxi = redTaxi;
    }

    public void setRedTunnel(OptionItem redTunnel) {
        this.redTunnel = redTunnel;
    }

    public void setRestrictedArea(OptionItem restrictedArea) {
        this.restrictedArea = restrictedArea;
    }

    public void setReturnTrip(OptionItem returnTrip) {
        this.returnTrip = returnTrip;
    }

    public void setShingTinTunnel(OptionItem shingTinTunnel) {
        this.shingTinTunnel = shingTinTunnel;
    }

    public void setSpecialPrice(OptionItem specialPrice) {
        this.specialPrice = specialPrice;
    }

    public void setSpecialPrice80(OptionItem specialPrice80) {
        this.specialPrice80 = specialPrice80;
    }

    public void setSpecialPrice90(OptionItem specialPrice90) {
        this.specialPrice90 = specialPrice90;
    }

    public void setTaiLamTunnel(OptionItem taiLamTunnel) {
        this.taiLamTunnel = taiLamTunnel;
    }

    public void setThreeShop(OptionItem threeShop) {
        this.threeShop = threeShop;
    }

    public void setTwoShop(OptionItem twoShop) {
        this.twoShop = twoShop;
    }

    public void setWestTunnel(OptionItem westTunnel) {
        this.westTunnel = westTunnel;
    }

    public void setWheelChair(OptionItem wheelChair) {
        this.wheelChair = wheelChair;
    }
}
