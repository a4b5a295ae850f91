/*
 * Parses a route JSON response and sums one measure over every leg of every route, so alternative
 * routes are added together. Each method returns 0 when the text is not valid JSON or a required
 * key is missing, and any partial sum is discarded. The first two methods read the value field
 * inside each leg's distance or duration object. The last two expect distance or duration to be a
 * number held directly on the leg.
 */
package app.fare.calc;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RouteParser {

    public static RouteParser getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Legs with distance values 1200 and 800 give 2000.0. getString turns a numeric JSON value
     * into text before it is parsed.
     */
    public float parseTotalDistance(String src) {
        float distanceValue = 0;
        try {
            JSONObject jsonObj = new JSONObject(src);
            JSONArray routesArray = jsonObj.getJSONArray("routes");

            for (int routes = 0; routes < routesArray.length(); routes++) {
                JSONArray legsArray = ((JSONObject) routesArray.get(routes)).getJSONArray("legs");
                for (int legs = 0; legs < legsArray.length(); legs++) {
                    JSONObject legsObject = legsArray.getJSONObject(legs);
                    JSONObject distanceObject = legsObject.getJSONObject("distance");
                    // Text that is not numeric makes Float.parseFloat throw NumberFormatException,
                    // which is not a JSONException and so is not caught here.
                    distanceValue = distanceValue + Float.parseFloat(distanceObject.getString("value"));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return 0;
        }
        return distanceValue;
    }

    /**
     * Uses the same traversal as parseTotalDistance but reads duration.value: legs of 300 and 240
     * give 540.0.
     */
    public float parseTotalDuration(String src) {
        float durationValue = 0;
        try {
            JSONObject jsonObj = new JSONObject(src);
            JSONArray routesArray = jsonObj.getJSONArray("routes");

            for (int routes = 0; routes < routesArray.length(); routes++) {
                JSONArray legsArray = ((JSONObject) routesArray.get(routes)).getJSONArray("legs");
                for (int legs = 0; legs < legsArray.length(); legs++) {
                    JSONObject legsObject = legsArray.getJSONObject(legs);
                    JSONObject durationObject = legsObject.getJSONObject("duration");
                    durationValue = durationValue + Float.parseFloat(durationObject.getString("value"));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return 0;
        }
        return durationValue;
    }

    /**
     * If a leg's distance is an object, getString returns its JSON text, and parseFloat rejects
     * that text.
     */
    public float parseDistanceValues(String src) {
        float distanceValue = 0;
        try {
            JSONObject jsonObj = new JSONObject(src);
            JSONArray routesArray = jsonObj.getJSONArray("routes");

            for (int routes = 0; routes < routesArray.length(); routes++) {
                JSONArray legsArray = ((JSONObject) routesArray.get(routes)).getJSONArray("legs");
                for (int legs = 0; legs < legsArray.length(); legs++) {
                    JSONObject legsObject = legsArray.getJSONObject(legs);
                    distanceValue = distanceValue + Float.parseFloat(legsObject.getString("distance"));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return 0;
        }
        return distanceValue;
    }

    /**
     * Same traversal as parseDistanceValues, reading each leg's duration directly.
     */
    public float parseDurationValues(String src) {
        float durationValue = 0;
        try {
            JSONObject jsonObj = new JSONObject(src);
            JSONArray routesArray = jsonObj.getJSONArray("routes");

            for (int routes = 0; routes < routesArray.length(); routes++) {
                JSONArray legsArray = ((JSONObject) routesArray.get(routes)).getJSONArray("legs");
                for (int legs = 0; legs < legsArray.length(); legs++) {
                    JSONObject legsObject = legsArray.getJSONObject(legs);
                    durationValue = durationValue + Float.parseFloat(legsObject.getString("duration"));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return 0;
        }
        return durationValue;
    }

    private static class InstanceHolder {
        public static final RouteParser INSTANCE = new RouteParser();
    }
}
