package com.syratro.syratro.model;

/**
 * Data of the busy-traffic dialog: the tip proposed.
 */
public class BusyTrafficItem {

    private double tips;

    public double getTips() {
        return tips;
    }

    @Override
    public String toString() {
        return "BusyTrafficItem{" +
                "tips=" + tips +
                '}';
    }
}
