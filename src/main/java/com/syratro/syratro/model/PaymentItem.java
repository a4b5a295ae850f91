/*
 * Pairs a PaymentMethod with a type string in a plain mutable holder, set either through the
 * two-argument constructor or the setters; unlike the parceled models, it does not implement
 * Parcelable.
 */
package com.syratro.syratro.model;

import app.resources2.PaymentMethod;

public class PaymentItem {
    private PaymentMethod paymentMode;
    private String type;

    public PaymentItem() {
    }

    public PaymentItem(PaymentMethod paymentMode, String type) {
        this.paymentMode = paymentMode;
        this.type = type;
    }

    public PaymentMethod getPaymentMode() {
        return paymentMode;
    }

    public String getType() {
        return type;
    }

    public void setPaymentMode(PaymentMethod paymentMode) {
        this.paymentMode = paymentMode;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "PaymentItem{" +
                "type='" + type + '\'' +
                ", paymentMode=" + paymentMode +
                '}';
    }
}
