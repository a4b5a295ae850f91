/*
 * Holds the state shared by the route-fetching chain and finishes it. transformCoordinates
 * converts each collected point from projected grid metres to WGS84 latitude and longitude, then
 * encodes the whole path and passes it to submitRoute. Subclasses supply the center-line request
 * and the submit call.
 */
package app.gov;

import com.google.android.gms.maps.model.LatLng;
import com.syratro.syratro.model.GovRouteResultItem;

import java.util.ArrayList;
import java.util.List;

import app.util2.CameraBoundsHelper;
import app.util2.Logger;
import app.location.task.BaseTask;

import org.locationtech.proj4j.CRSFactory;
import org.locationtech.proj4j.CoordinateTransform;
import org.locationtech.proj4j.CoordinateTransformFactory;
import org.locationtech.proj4j.ProjCoordinate;

public abstract class GovRouteTaskBase extends BaseTask {
    protected Double startX;
    protected Double startY;
    protected Double endX;
    protected Double endY;
    /**
     * Both are set from the route reply; durationSeconds holds the ETA converted to seconds.
     */
    protected float distanceMeters;
    protected float durationSeconds;
    protected List<String> roadIdList = new ArrayList<>();
    protected List<GovRouteResultItem> routeResultList = new ArrayList<>();

    /**
     * Converts one index and then recurses to the next, so the call depth equals the list size.
     * Only the call for the last index submits. An exception at any index ends the recursion
     * before that point, so nothing is submitted.
     */
    protected void transformCoordinates(final List<GovRouteResultItem> resultList, int index) {
        try {
            Double east = Double.parseDouble(resultList.get(index).getEast());
            Double north = Double.parseDouble(resultList.get(index).getNorth());
            CoordinateTransformFactory transformFactory = new CoordinateTransformFactory();
            CRSFactory crsFactory = new CRSFactory();
            // Hong Kong 1980 Grid (EPSG:2326) to WGS84
            CoordinateTransform transform = transformFactory.createTransform(
                    crsFactory.createFromParameters(
                            "EPSG:2326",
                            "+proj=tmerc +lat_0=22.31213333333334 +lon_0=114.1785555555556 +k=1 +x_0=836694.05 +y_0=819069.8 " +
                                    "+ellps=intl +towgs84=-162.619,-276.959,-161.764,0.067753,-2.24365,-1.15883,-1.09425 " +
                                    "+units=m +no_defs"),
                    crsFactory.createFromParameters("WGS84", "+proj=longlat +datum=WGS84 +no_defs"));
            ProjCoordinate sourcePoint = new ProjCoordinate(east, north);
            ProjCoordinate targetPoint = new ProjCoordinate();
            transform.transform(sourcePoint, targetPoint);
            // For a longlat target, proj4j puts longitude in x and latitude in y, which is why y
            // is passed first here.
            resultList.get(index).setLocation(targetPoint.y, targetPoint.x);

            // Every point is converted before the last index reaches the submit check below.
            if (resultList.size() - 1 > index) {
                transformCoordinates(resultList, index + 1);
            }

            if (resultList.size() - 1 == index) {
                Logger.getInstance().log("end coordinateTransform");
                ArrayList<LatLng> coordinatesList = new ArrayList<>();
                try {
                    for (GovRouteResultItem item : resultList) {
                        double lat = item.getLatitude();
                        double lng = item.getLongitude();
                        coordinatesList.add(new LatLng(lat, lng));
                    }

                    // The encoded path is sent with route type "4", the start and end values as
                    // strings, and the stored distance and duration.
                    String encoded = CameraBoundsHelper.getInstance().encodePoints(coordinatesList);
                    submitRoute("4", String.valueOf(startX), String.valueOf(startY), String.valueOf(endX), String.valueOf(endY), distanceMeters, durationSeconds, encoded);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected abstract void requestCenterLine(int index);

    protected abstract void submitRoute(String type, String start_x, String start_y, String end_x, String end_y, float travel_distance, float duration, String coordinate);
}
