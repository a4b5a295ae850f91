/*
 * Totals the distances or durations of every leg in every route of a JSON route response. Two
 * methods read legs whose "distance" or "duration" is an object holding a "value". The other two
 * read legs where that field is itself the number or numeric string. Any JSONException, such as a
 * missing key, makes a method return 0 instead of a partial sum.
 */
package app.fleet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RouteParser {

    public static RouteParser getInstance() {
        return Holder.instance;
    }

    /**
     * Every route's legs are added together, not just the first route's; two legs of 1200 and 800
     * give 2000.
     */
    public float sumNestedDistances(String json) {
        float totalDistance = 0;
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONArray routesArray = jsonObject.getJSONArray("routes");

            for (int i = 0; i < routesArray.length(); i++) {
                // A route entry that is not a JSON object throws ClassCastException, which the
                // JSONException catch does not handle.
                JSONObject routeObject = (JSONObject) routesArray.get(i);
                JSONArray legsArray = routeObject.getJSONArray("legs");

                for (int j = 0; j < legsArray.length(); j++) {
                    JSONObject legObject = legsArray.getJSONObject(j);
                    JSONObject distanceObject = legObject.getJSONObject("distance");
                    // getString turns a numeric value into its text, so 1200 and "1200" both parse
                    // to 1200f. Text that is not a number throws NumberFormatException out of the
                    // method.
                    String value = distanceObject.getString("value");
                    float distance = Float.parseFloat(value);
                    totalDistance = totalDistance + distance;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // On a JSON error the result is 0 even if some legs were already added.
            return 0;
        }
        return totalDistance;
    }

    /**
     * This works like sumNestedDistances, but each leg's "duration" object supplies the value.
     */
    public float sumNestedDurations(String json) {
        float totalDuration = 0;

        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONArray routesArray = jsonObject.getJSONArray("routes");

            for (int i = 0; i < routesArray.length(); i++) {
                JSONObject routeObject = (JSONObject) routesArray.get(i);
                JSONArray legsArray = routeObject.getJSONArray("legs");

                for (int j = 0; j < legsArray.length(); j++) {
                    JSONObject legObject = legsArray.getJSONObject(j);
                    JSONObject distanceObject = legObject.getJSONObject("duration");
                    String value = distanceObject.getString("value");
                    float duration = Float.parseFloat(value);
                    totalDuration = totalDuration + duration;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return 0;
        }
        return totalDuration;
    }

    /**
     * Each leg's "distance" is read directly as a number or numeric string, not as an object. A
     * leg whose distance is an object fails to parse, and the method returns 0.
     */
    public float sumDistances(String json) {
        float totalDistance = 0;
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONArray routesArray = jsonObject.getJSONArray("routes");

            for (int i = 0; i < routesArray.length(); i++) {
                JSONObject routeObject = (JSONObject) routesArray.get(i);
                JSONArray legsArray = routeObject.getJSONArray("legs");

                for (int j = 0; j < legsArray.length(); j++) {
                    JSONObject legObject = legsArray.getJSONObject(j);
                    String value = legObject.getString("distance");
                    float distance = Float.parseFloat(value);
                    totalDistance = totalDistance + distance;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return 0;
        }
        return totalDistance;
    }

    /**
     * Each leg's "duration" is read directly as a number or numeric string, and all routes and
     * legs are summed as in sumDistances.
     */
    public float sumDurations(String json) {
        float totalDuration = 0;

        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONArray routesArray = jsonObject.getJSONArray("routes");

            for (int i = 0; i < routesArray.length(); i++) {
                JSONObject routeObject = (JSONObject) routesArray.get(i);
                JSONArray legsArray = routeObject.getJSONArray("legs");

                for (int j = 0; j < legsArray.length(); j++) {
                    JSONObject legObject = legsArray.getJSONObject(j);
                    String value = legObject.getString("duration");
                    float duration = Float.parseFloat(value);
                    totalDuration = totalDuration + duration;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return 0;
        }
        return totalDuration;
    }

    private static abstract class Holder {
        public static final RouteParser instance = new RouteParser();
    }
}
