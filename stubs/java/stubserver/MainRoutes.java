package stubserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import stubserver.BackendState.User;

/**
 * The stand-in server's paths for the main screen: the rider's options and the pickup
 * places near the rider.
 *
 * update_user_option keeps the option the app sends for its user (BackendState.userOptions) and
 * answers the user's options. get_book_address_nearby searches the places the backend knows
 * (BackendState.bookAddresses, and the pickups of the orders riders booked) for those within
 * NEARBY_METRES of the point the app sends, nearest first, at most NEARBY_MAX of them.
 */
final class MainRoutes {

    static final double NEARBY_METRES = 500;
    static final int NEARBY_MAX = 20;

    private MainRoutes() {
    }

    static void install(StandInServer server) {
        BackendState state = server.state;
        state.bookAddresses.add(place("5001", "IFC Mall, 8 Finance Street, Central", 22.2849, 114.1587));
        state.bookAddresses.add(place("5002", "Exchange Square, 8 Connaught Place, Central", 22.2840, 114.1584));
        state.bookAddresses.add(place("5003", "Central Pier 7, Man Kwong Street, Central", 22.2870, 114.1610));
        state.bookAddresses.add(place("5004", "The Landmark, 15 Queen's Road Central", 22.2810, 114.1580));
        state.bookAddresses.add(place("5005", "Harbour City, 3 Canton Road, Tsim Sha Tsui", 22.2950, 114.1685));
        state.bookAddresses.add(place("5006", "Piața Unirii 1, București", 44.4268, 26.1025));
        state.bookAddresses.add(place("5007", "Calea Victoriei 12, București", 44.4316, 26.0976));

        // One option of the rider (ApiPaths.updateUserOptionPath): kept, then all of them answered.
        server.route("/cust/update_user_option", request -> {
            User user = state.userByToken(request.get("access_token"));
            if (user == null) {
                return StandInServer.answer("712", "login expired", null);
            }
            if (request.get("option_id").isEmpty()) {
                return StandInServer.answer("400", "option_id missing", null);
            }
            Map<String, String> options = state.userOptions.computeIfAbsent(user.id, id -> new LinkedHashMap<>());
            options.put(request.get("option_id"), request.get("option_value"));
            JSONArray list = new JSONArray();
            for (Map.Entry<String, String> option : options.entrySet()) {
                list.put(new JSONObject().put("option_id", option.getKey()).put("option_value", option.getValue()));
            }
            return StandInServer.ok(list);
        });

        // Pickup places near a point (ApiPaths.nearbyAddressPath; model LocationItem list).
        server.route("/book/get_book_address_nearby", request -> {
            if (state.userByToken(request.get("access_token")) == null) {
                return StandInServer.answer("712", "login expired", null);
            }
            double lat = Double.parseDouble(request.get("lat"));
            double lng = Double.parseDouble(request.get("lng"));
            List<JSONObject> known = new ArrayList<>(state.bookAddresses);
            for (JSONObject order : state.orders) {
                if (!order.optString("pickup_address").isEmpty() && !order.optString("pickup_lat").isEmpty()) {
                    known.add(place("", order.getString("pickup_address"),
                            Double.parseDouble(order.getString("pickup_lat")), Double.parseDouble(order.getString("pickup_lon"))));
                }
            }
            Map<String, Double> distance = new HashMap<>();
            Map<String, JSONObject> byName = new LinkedHashMap<>();
            for (JSONObject place : known) {
                double metres = metres(lat, lng, place.getDouble("lat"), place.getDouble("lng"));
                String name = place.getString("address_name");
                if (metres <= NEARBY_METRES && (!distance.containsKey(name) || metres < distance.get(name))) {
                    distance.put(name, metres);
                    byName.put(name, place);
                }
            }
            List<String> names = new ArrayList<>(byName.keySet());
            names.sort((a, b) -> Double.compare(distance.get(a), distance.get(b)));
            JSONArray list = new JSONArray();
            for (String name : names.subList(0, Math.min(NEARBY_MAX, names.size()))) {
                JSONObject place = byName.get(name);
                list.put(new JSONObject().put("address_id", place.getString("address_id")).put("address_name", name)
                        .put("lat", String.valueOf(place.getDouble("lat"))).put("lng", String.valueOf(place.getDouble("lng"))));
            }
            return StandInServer.ok(list);
        });
    }

    static JSONObject place(String id, String name, double lat, double lng) {
        try {
            return new JSONObject().put("address_id", id).put("address_name", name).put("lat", lat).put("lng", lng);
        } catch (org.json.JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** Great-circle distance in metres. */
    static double metres(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1);
        double p2 = Math.toRadians(lat2);
        double dp = p2 - p1;
        double dl = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
