package com.syratro.syratro.model;

/**
 * A segment of a government route: the ids of its roads.
 */
public class GovRouteSegmentItem {

    private String[] rid;

    public String[] getRid() {
        return rid;
    }

    @Override
    public String toString() {
        return "GovRouteSegmentItem{" +
                "rid=" + rid +
                '}';
    }
}
