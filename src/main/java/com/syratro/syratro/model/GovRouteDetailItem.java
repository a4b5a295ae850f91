package com.syratro.syratro.model;

import java.util.List;

/**
 * A route of the government route API: its road segments in order.
 */
public class GovRouteDetailItem {

    private List<GovRouteSegmentItem> segment;

    public List<GovRouteSegmentItem> getSegment() {
        return segment;
    }

    @Override
    public String toString() {
        return "GovRouteDetailItem{" +
                "segment=" + segment +
                '}';
    }
}
