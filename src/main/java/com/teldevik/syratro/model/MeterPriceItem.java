/*
 * Holds two Strings, ct and price, each with a getter and setter, and a toString that quotes both.
 * price stays text, so callers parse it before any arithmetic.
 */
package com.teldevik.syratro.model;

public class MeterPriceItem {
    private String ct, price;

    public String getCt() {
        return ct;
    }

    public String getPrice() {
        return price;
    }

    public void setCt(String ct) {
        this.ct = ct;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    @Override
    public String toString() {
        return "MeterPriceItem{" +
                "ct='" + ct + '\'' +
                ", price='" + price + '\'' +
                '}';
    }
}
