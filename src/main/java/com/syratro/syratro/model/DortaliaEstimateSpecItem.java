package com.syratro.syratro.model;

import java.util.List;

/**
 * Request part of a world-taxi estimate: its stops, pickup first.
 */
public class DortaliaEstimateSpecItem {

    private List<DortaliaStopsItem> stops;

    public List<DortaliaStopsItem> getStops() {
        return stops;
    }

    @Override
    public String toString() {
        return "DortaliaEstimateSpecItem{" +
                "stops=" + stops +
                '}';
    }
}
