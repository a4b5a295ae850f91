package com.syratro.syratro.model;

import java.util.List;

/**
 * Reply of the government route API: distance (m), "h:mm" travel time and the routes found.
 */
public class GovRouteItem {

    private double distM;
    private String eta;
    private List<GovRouteDetailItem> route;

    public double getDistM() {
        return distM;
    }

    public String getEta() {
        return eta;
    }

    public List<GovRouteDetailItem> getRoute() {
        return route;
    }

    @Override
    public String toString() {
        return "GovRouteItem{" +
                "distM=" + distM +
                ", eta='" + eta + '\'' +
                ", route=" + route +
                '}';
    }
}
