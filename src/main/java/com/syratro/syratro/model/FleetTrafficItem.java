/*
 * Plain holder for a float ratio, an int busy value and a double tips amount, read and written
 * through getters and setters, with toString printing all three.
 */
package com.syratro.syratro.model;

public class FleetTrafficItem {
    /**
     * Stored as a float, so it keeps less precision than the double tips field.
     */
    private float ratio;
    private int busy;
    private double tips;

    public int getBusy() {
        return busy;
    }

    public float getRatio() {
        return ratio;
    }

    public double getTips() {
        return tips;
    }

    public void setBusy(int busy) {
        this.busy = busy;
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    public void setTips(double tips) {
        this.tips = tips;
    }

    @Override
    public String toString() {
        return "FleetTrafficItem{" +
                "ratio=" + ratio +
                ", busy=" + busy +
                ", tips=" + tips +
                '}';
    }
}
