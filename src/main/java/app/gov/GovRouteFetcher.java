/*
 * Parses the reply to a route lookup and then walks its road ids one request at a time, collecting
 * each road's center-line points into routeResultList. RouteListener stores the distance and
 * duration, fills roadIdList and starts the chain at index 0. Each CenterLineListener reply adds
 * points and asks for the next index; after the last road it thins the point list and hands it to
 * transformCoordinates. The chain is strictly sequential and shares the parent's mutable lists, so
 * an error reply or an exception at any road stops it and nothing is submitted.
 */
package app.gov;

import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syratro.syratro.model.GovIntersectionFeaturesItem;
import com.syratro.syratro.model.GovRouteDetailItem;
import com.syratro.syratro.model.GovRouteItem;
import com.syratro.syratro.model.GovRouteResultItem;
import com.syratro.syratro.model.GovRouteSegmentItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.ui.attrs.GsonHolder;
import app.util2.AnalyticsTracker;
import app.util2.Logger;

import org.json.JSONObject;

public abstract class GovRouteFetcher extends GovRouteTaskBase {

    protected class RouteListener implements Response.Listener<JSONObject>, Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {
            Logger.getInstance().log("error " + error);
        }

        @Override
        public void onResponse(JSONObject response) {
            AnalyticsTracker.getInstance().logCrashlyticsMessage("GovSourceListenerAsyncTask RouteListener");
            AnalyticsTracker.getInstance().logCrashlyticsMessage(response.toString());

            GovRouteItem item = GsonHolder.gson.fromJson(response.toString(), GovRouteItem.class);

            // The whole reply is ignored unless the first route has a segment list, and only that
            // first route is used.
            if (item.getRoute() != null
                    && !item.getRoute().isEmpty()
                    && ((GovRouteDetailItem) item.getRoute().get(0)).getSegment() != null) {
                // The ETA is read as hours and minutes: "1:30" gives 1*60+30 = 90 minutes, stored
                // as 5400 seconds. A parse failure skips the remaining assignments, but the road
                // ids are still collected.
                try {
                    distanceMeters = Float.parseFloat(String.valueOf(item.getDistM()));
                    String[] split = item.getEta().split(":");
                    int parsedDuration = Integer.parseInt(split[0]) * 60;
                    parsedDuration += Integer.parseInt(split[1]);
                    durationSeconds = parsedDuration * 60;
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // A fresh list replaces any ids from an earlier reply, and every segment's ids are
                // appended in segment order.
                roadIdList = new ArrayList<>();
                for (GovRouteSegmentItem segment : ((GovRouteDetailItem) item.getRoute().get(0)).getSegment()) {
                    String[] roadId = segment.getRid();
                    roadIdList.addAll(Arrays.asList(roadId));
                }

                Logger.getInstance().log("roadIdList " + roadIdList);
                // The chain starts only with two or more ids, so a route with a single road id
                // produces no further requests.
                if (roadIdList.size() > 1) {
                    requestCenterLine(0);
                }
            }
        }
    }

    protected class CenterLineListener implements Response.Listener<JSONObject>, Response.ErrorListener {
        private int roadIndex;
        private String roadId;

        public CenterLineListener(String roadId, int index) {
            this.roadId = roadId;
            this.roadIndex = index;
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            Logger.getInstance().log("error " + error);
        }

        @Override
        public void onResponse(JSONObject response) {
            try {
                AnalyticsTracker.getInstance().logCrashlyticsMessage("GovSourceListenerAsyncTask CenterLineFileListener");
                AnalyticsTracker.getInstance().logCrashlyticsMessage(response.toString());

                GovIntersectionFeaturesItem item = GsonHolder.gson.fromJson(response.toString(), GovIntersectionFeaturesItem.class);
                // A road contributes points only if it has coordinates and a non-empty street name
                // other than "-99". Either way the chain moves on to the next road.
                if (item != null
                        && item.getProperties() != null
                        && item.getGeometry() != null
                        && !TextUtils.isEmpty(item.getProperties().getSTREET_ENAME())
                        && !item.getProperties().getSTREET_ENAME().equals("-99")
                        && item.getGeometry().getCoordinates() != null) {
                    List<double[]> coordinatesList = item.getGeometry().getCoordinates();

                    Logger.getInstance().log("coordinatesList size:" + coordinatesList.size());
                    // Roads with 500 or more points are dropped entirely rather than truncated.
                    if (coordinatesList.size() < 500) {
                        for (double[] coordinate : coordinatesList) {
                            routeResultList.add(new GovRouteResultItem(roadId, 0, String.valueOf(coordinate[1]), String.valueOf(coordinate[0])));
                        }
                    } else {
                        Logger.getInstance().log("reject roadId:" + roadId + " many coordinates size:" + coordinatesList.size());
                        //废弃
                    }
                } else {
                    Logger.getInstance().log("reject roadId:" + roadId + " no street name");
                }

                // Each reply issues the next request, so roads load strictly in roadIdList order.
                if (roadIndex < roadIdList.size() - 1) {
                    requestCenterLine(roadIndex + 1);    // 下一条线
                } else {
                    // all roads loaded, keep only every skipVal-th point of long routes
                    List<GovRouteResultItem> skipRouteResultList = routeResultList;

                    // This local list shadows the field, and the field is replaced only after
                    // thinning finishes.
                    List<GovRouteResultItem> routeResultList = new ArrayList<>();
                    // Lists under 1000 points are kept whole. Otherwise every skipVal-th point is
                    // kept, plus the first and the last. For example, 2501 points gives skip 2 and
                    // skipVal 3, keeping indices 0, 3, ..., 2499 and the last index 2500, which is
                    // 835 points.
                    int skip = skipRouteResultList.size() / 1000;
                    int skipVal = skipRouteResultList.size() / 1000 + 1;

                    boolean canSkip = false;
                    if (skip >= 1) {
                        canSkip = true;
                    }

                    for (int i = 0; i < skipRouteResultList.size(); i++) {

                        if (canSkip) {
                            if (i == 0 || i == skipRouteResultList.size() - 1) {
                                routeResultList.add(skipRouteResultList.get(i));

                            } else {
                                if (i % skipVal == 0) {
                                    routeResultList.add(skipRouteResultList.get(i));
                                }
                            }
                        } else {
                            routeResultList.add(skipRouteResultList.get(i));
                        }

                    }

                    GovRouteFetcher.this.routeResultList = routeResultList;

                    Logger.getInstance().log("total routeResultList size:" + GovRouteFetcher.this.routeResultList.size());

                    // Conversion starts only with at least two points; with fewer, nothing is
                    // submitted.
                    if (GovRouteFetcher.this.routeResultList.size() >= 2) {
                        Logger.getInstance().log("start coordinateTransform point size:" + GovRouteFetcher.this.routeResultList.size());
                        transformCoordinates(GovRouteFetcher.this.routeResultList, 0);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Used for the trip submit, whose success body is never read; errors are only logged.
     */
    protected class EmptyResponseListener implements Response.Listener<JSONObject>,
            Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {
            Logger.getInstance().log("error " + error);
        }

        @Override
        public void onResponse(JSONObject response) {

        }
    }
}
