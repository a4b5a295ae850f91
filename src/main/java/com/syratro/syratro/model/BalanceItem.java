package com.syratro.syratro.model;

/**
 * One balance of the user's wallet: its currency and amount.
 */
public class BalanceItem {

    private String currency_id;
    private String amount;

    public String getAmount() {
        return amount;
    }

    public String getCurrency_id() {
        return currency_id;
    }

    @Override
    public String toString() {
        return "BalanceItem{" +
                "currency_id='" + currency_id + '\'' +
                ", amount='" + amount + '\'' +
                '}';
    }
}
