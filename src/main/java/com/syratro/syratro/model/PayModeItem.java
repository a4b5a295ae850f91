package com.syratro.syratro.model;

/**
 * Pay mode row of the pay mode list: the mode ("2" cash to driver, "3" cashless).
 */
public class PayModeItem {

    private String mode;

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    @Override
    public String toString() {
        return "PayModeItem{" +
                "mode='" + mode + '\'' +
                '}';
    }
}
