package com.syratro.syratro.model;

/**
 * The estimate a world-taxi booking was made on: the estimate itself and its stops.
 */
public class DortaliaBookingEstimateItem {

    private DortaliaEstimatesItem result;
    private DortaliaEstimateSpecItem spec;

    public DortaliaEstimatesItem getResult() {
        return result;
    }

    public DortaliaEstimateSpecItem getSpec() {
        return spec;
    }

    @Override
    public String toString() {
        return "DortaliaBookingEstimateItem{" +
                "result=" + result +
                ", spec=" + spec +
                '}';
    }
}
