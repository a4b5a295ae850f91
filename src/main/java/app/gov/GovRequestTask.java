/*
 * Provides the network calls that the route-fetching chain in its parent classes needs. Each
 * request goes through a shared API singleton, with one listener object passed as both the success
 * and the error callback, so route, road and submit replies land in the matching listener classes.
 */
package app.gov;

import api.TaxiApi;
import network.FareApi;

public abstract class GovRequestTask extends GovRouteFetcher {

    @Override
    protected void requestCenterLine(int index) {
        // The index must be within roadIdList. The listener keeps both the id and the index so
        // that its reply can request the next road.
        String roadId = roadIdList.get(index);
        CenterLineListener centerLineListener = new CenterLineListener(roadId, index);
        TaxiApi.getInstance().fetchJson(roadId, centerLineListener, centerLineListener);
    }

    @Override
    protected void submitRoute(String type, String start_x, String start_y, String end_x, String end_y, float travel_distance, float duration, String coordinate) {
        EmptyResponseListener emptyResponseListener = new EmptyResponseListener();
        FareApi.getInstance().submitTripRecord(start_x, start_y, end_x, end_y, type, travel_distance, duration, coordinate, emptyResponseListener, emptyResponseListener);
    }

    protected void requestCoordinateTransform(Double startX, Double startY, Double endX, Double endY, String vehicleTypeId) {
        RouteListener routeListener = new RouteListener();
        TaxiApi.getInstance().requestFareEstimate(startX, startY, endX, endY, vehicleTypeId, routeListener, routeListener);
    }
}
