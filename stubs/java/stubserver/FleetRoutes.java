package stubserver;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;
import org.locationtech.proj4j.CRSFactory;
import org.locationtech.proj4j.CoordinateTransform;
import org.locationtech.proj4j.CoordinateTransformFactory;
import org.locationtech.proj4j.ProjCoordinate;

import stubserver.BackendState.User;

/**
 * The stand-in server's paths for the fleet booking page (main page 0), each computed from the
 * request and BackendState:
 * - the address autocomplete (bookAutocompletePath) from the server's own list of places of the
 *   rider's city, plus the rider's recent places that fit the query;
 * - the rider's saved places: add (a favourite, category 1, or a recent place, category 2, which
 *   replaces the recent entry of the same name), remove one, clear the recent ones;
 * - the nearby drivers (nearbyDriversPath): two drivers of each asked car type around the asked
 *   point;
 * - the route between two points (getBookDirectionPath): the one the backend knows for those ends,
 *   else its own estimate (source 3); while the backend's direction service is down
 *   (downServices "book-direction") it answers 188 and the app asks Google, then Mapbox. A route the
 *   app found elsewhere is recorded (updateBookDirectionPath) under the same direction id, with its
 *   source (1 Google, 2 Mapbox, 4 the government route);
 * - the government route API (TDAS) and its road files: the way cut into roads whose centre lines
 *   are given in the Hong Kong 1980 grid, as the government's files are (Hong Kong only);
 * - the fare (fleetFarePath): the city's fleet services that serve the pickup (green taxis in the New
 *   Territories, Lantau taxis on Lantau, listed first there and chosen unless the rider chose a car
 *   type or group), each priced from the route's distance by its car type's tariff, plus the
 *   surcharges of the chosen options and the tips; the traffic is busy when orders waiting near the pickup are at least half the drivers there;
 * - the booking (fleetCreateBookPath): it must name the rider's latest quote (else 2401), quoted
 *   within FARE_VALID_MS (else 2416), and one of its services; the order is then kept in
 *   BackendState.orders, where OrderRoutes moves it on.
 * The Google Directions and Mapbox stand-ins are WorldRoutes'. The two direction paths are
 * registered here under their full path (/v6/...), the longer key, so this rule answers them (for
 * the world taxi too, which only uses their 200 answer and the recorded trips). Road files are
 * matched by their ending ".json" and looked up under /d/road202506/ only.
 */
final class FleetRoutes {

    /** How long a quoted fare may be booked. */
    static final long FARE_VALID_MS = 5 * 60 * 1000L;
    /** Drivers shown around a point for each car type asked. */
    static final int DRIVERS_PER_TYPE = 2;

    /** The server's own places: city id, name, lat, lng. */
    private static final Object[][] PLACES = {
            {"1", "IFC Mall, 8 Finance Street, Central", 22.28500, 114.15880},
            {"1", "Central Pier 7, Man Kwong Street, Central", 22.28700, 114.16100},
            {"1", "Central Market, 93 Queen's Road Central", 22.28370, 114.15470},
            {"1", "Pacific Place, 88 Queensway, Admiralty", 22.27750, 114.16550},
            {"1", "Times Square, 1 Matheson Street, Causeway Bay", 22.27830, 114.18220},
            {"1", "Harbour City, 3 Canton Road, Tsim Sha Tsui", 22.29550, 114.16870},
            {"1", "Langham Place, 8 Argyle Street, Mong Kok", 22.31850, 114.16860},
            {"1", "Sha Tin Town Hall, 1 Yuen Ho Road, Sha Tin", 22.38210, 114.18960},
            {"1", "Tung Chung Station, Tung Chung, Lantau", 22.28930, 113.94140},
            {"2", "Piata Unirii, Bucuresti", 44.42680, 26.10250},
            {"2", "Gara de Nord, Bucuresti", 44.44660, 26.07340},
            {"2", "Piata Victoriei, Bucuresti", 44.45220, 26.08590},
    };

    /**
     * The fleet services of each city: id, city, name, company id (-1 the own fleet, 15 red and 16
     * green taxis), car group (1 taxi, 5 car), car type, pay mode (1 meter, 81 estimated fare), seats.
     */
    private static final Object[][] SERVICES = {
            {6101, "1", "Red taxi", 15, 1, "1", 1, "4"},
            {6102, "1", "Green taxi", 16, 1, "2", 1, "4"},
            {6107, "1", "Lantau taxi", -1, 1, "7", 1, "4"},
            {6105, "1", "Premium car", -1, 5, "5", 81, "4"},
            {6201, "2", "Taxi", -1, 1, "3", 1, "4"},
            {6205, "2", "Comfort car", -1, 5, "5", 81, "4"},
    };

    /** Surcharges of the options a fare adds (18/19/20 tunnels, 86 one-way tunnel, 44/46 seats). */
    private static final int[][] SURCHARGES = {{18, 25}, {19, 75}, {20, 25}, {86, 8}, {44, 10}, {46, 20}};

    /** The option names the fare's chosen options come back with. */
    private static final Map<Integer, String> OPTION_NAMES = new LinkedHashMap<>();

    static {
        String[] names = {"18:Cross-Harbour Tunnel", "19:Western Harbour Tunnel", "20:Eastern Harbour Tunnel",
                "36:Wheelchair", "38:Now", "39:Reserve", "40:Meter", "41:Tips", "44:5 seats", "46:6 seats",
                "53:Octopus", "54:Comfort hybrid", "64:Alipay", "65:WeChat Pay", "66:PayMe", "84:Big taxi",
                "86:One-way tunnel"};
        for (String n : names) {
            OPTION_NAMES.put(Integer.parseInt(n.substring(0, n.indexOf(':'))), n.substring(n.indexOf(':') + 1));
        }
    }

    private FleetRoutes() {
    }

    static void install(StandInServer server) {
        BackendState state = server.state;

        // Autocomplete (bookAutocompletePath, q): data = [{source, items: [{name, lat, lng}]}].
        server.route("/book/get_book_autocomplete", request -> {
            User user = state.userByToken(request.get("access_token"));
            if (user == null) {
                return StandInServer.answer("712", "login expired", null);
            }
            String query = request.get("q");
            JSONArray places = new JSONArray();
            for (Object[] place : PLACES) {
                if (place[0].equals(request.get("city_id")) && fits(query, (String) place[1])) {
                    places.put(new JSONObject().put("name", place[1]).put("lat", String.valueOf(place[2]))
                            .put("lng", String.valueOf(place[3])));
                }
            }
            JSONArray recent = new JSONArray();
            for (int i = 0; i < user.favourites.length(); i++) {
                JSONObject saved = user.favourites.getJSONObject(i);
                if (saved.optString("address_category").equals("2") && fits(query, saved.optString("address_name"))) {
                    recent.put(new JSONObject().put("name", saved.optString("address_name"))
                            .put("lat", String.valueOf(saved.optDouble("lat"))).put("lng", String.valueOf(saved.optDouble("lng"))));
                }
            }
            JSONArray data = new JSONArray().put(new JSONObject().put("source", "place").put("items", places));
            if (recent.length() > 0) {
                data.put(new JSONObject().put("source", "history").put("items", recent));
            }
            return StandInServer.ok(data);
        });

        // A saved place (address_category 1 favourite with its tag, 2 recent): data = {id}.
        server.route("/user/add_favourite_address", request -> {
            User user = state.userByToken(request.get("access_token"));
            if (user == null) {
                return StandInServer.answer("712", "login expired", null);
            }
            String category = request.get("address_category");
            JSONObject place = null;
            for (int i = 0; i < user.favourites.length(); i++) {
                JSONObject saved = user.favourites.getJSONObject(i);
                boolean sameId = saved.optString("id").equals(request.get("id"));
                boolean sameRecent = category.equals("2") && saved.optString("address_category").equals("2")
                        && saved.optString("address_name").equals(request.get("address_name"));
                if (sameId || sameRecent) {
                    place = saved;
                }
            }
            if (place == null) {
                place = new JSONObject().put("id", String.valueOf(state.nextFleetId.getAndIncrement()));
                user.favourites.put(place);
            }
            place.put("address_name", request.get("address_name"))
                    .put("lat", Double.parseDouble(request.get("address_lat")))
                    .put("lng", Double.parseDouble(request.get("address_lon")))
                    .put("address_tag", request.get("address_tag"))
                    .put("address_category", category)
                    .put("address_type", request.get("address_type"));
            return StandInServer.ok(new JSONObject().put("id", place.getString("id")));
        });

        server.route("/user/remove_favourite_address", request -> {
            User user = state.userByToken(request.get("access_token"));
            if (user == null) {
                return StandInServer.answer("712", "login expired", null);
            }
            for (int i = user.favourites.length() - 1; i >= 0; i--) {
                if (user.favourites.getJSONObject(i).optString("id").equals(request.get("id"))) {
                    user.favourites.remove(i);
                }
            }
            return StandInServer.ok(null);
        });

        server.route("/user/remove_historical_address", request -> {
            User user = state.userByToken(request.get("access_token"));
            if (user == null) {
                return StandInServer.answer("712", "login expired", null);
            }
            for (int i = user.favourites.length() - 1; i >= 0; i--) {
                if (user.favourites.getJSONObject(i).optString("address_category").equals("2")) {
                    user.favourites.remove(i);
                }
            }
            return StandInServer.ok(null);
        });

        // Drivers near (lat, lng) of the car types in ct_list: data = {driver_list: [...]}.
        server.route("/gps/get_user_nearby_drivers", request -> {
            if (state.userByToken(request.get("access_token")) == null) {
                return StandInServer.answer("712", "login expired", null);
            }
            double lat = Double.parseDouble(request.get("lat"));
            double lng = Double.parseDouble(request.get("lng"));
            JSONArray drivers = new JSONArray();
            for (String ct : request.get("ct_list").split(",")) {
                for (int i = 0; i < DRIVERS_PER_TYPE; i++) {
                    double bearing = (Integer.parseInt(ct.trim()) * 97 + i * 180) % 360;
                    double[] at = move(lat, lng, bearing, 300 + 250 * i);
                    drivers.put(new JSONObject().put("ct", ct.trim())
                            .put("lat", String.format(Locale.US, "%.6f", at[0]))
                            .put("lng", String.format(Locale.US, "%.6f", at[1]))
                            .put("direction", String.valueOf((bearing + 90) % 360)));
                }
            }
            state.nearbyDrivers = drivers;
            return StandInServer.ok(new JSONObject().put("driver_list", drivers));
        });

        // The route between pickup and drop-off (CallTaxiDirectionItem), or 188 while down.
        server.route("/v6/book/get_book_direction", request -> {
            if (state.userByToken(request.get("access_token")) == null) {
                return StandInServer.answer("712", "login expired", null);
            }
            if (state.downServices.contains("book-direction")) {
                return StandInServer.answer("188", "no direction, use Google", null);
            }
            double[] from = {Double.parseDouble(request.get("pickup_lat")), Double.parseDouble(request.get("pickup_lon"))};
            double[] to = {Double.parseDouble(request.get("dropoff1_lat")), Double.parseDouble(request.get("dropoff1_lon"))};
            JSONObject direction = state.bookDirections.get(key(from, to));
            if (direction == null) {
                List<double[]> way = way(from, to);
                direction = record(state, from, to, "3", encode(way), metres(way), seconds(metres(way)));
            }
            return StandInServer.ok(shown(direction));
        });

        // A route the app found (source 1 Google, 2 Mapbox, 4 government): data = {direction_id}.
        server.route("/v6/book/update_book_direction", request -> {
            if (state.userByToken(request.get("access_token")) == null) {
                return StandInServer.answer("712", "login expired", null);
            }
            state.tripRecords.add(new LinkedHashMap<>(request.params));
            double[] from = {Double.parseDouble(request.get("pickup_lat")), Double.parseDouble(request.get("pickup_lon"))};
            double[] to = {Double.parseDouble(request.get("dropoff1_lat")), Double.parseDouble(request.get("dropoff1_lon"))};
            JSONObject direction = record(state, from, to, request.get("source"), request.get("points"),
                    Double.parseDouble(request.get("distance")), Double.parseDouble(request.get("duration")));
            return StandInServer.ok(new JSONObject().put("direction_id", direction.getString("direction_id")));
        });

        // The government route API (TDAS, JSON body {start, end}): its roads, length and time.
        server.route("/tdas/api/route", request -> {
            if (state.downServices.contains("tdas")) {
                return StandInServer.refuse(503, new JSONObject().put("error", "service unavailable"));
            }
            JSONObject body = new JSONObject(request.body);
            double[] from = {body.getJSONObject("start").getDouble("lat"), body.getJSONObject("start").getDouble("long")};
            double[] to = {body.getJSONObject("end").getDouble("lat"), body.getJSONObject("end").getDouble("long")};
            if (!inHongKong(from) || !inHongKong(to)) {
                return new JSONObject().put("error", "points outside Hong Kong");
            }
            List<double[]> way = way(from, to);
            JSONArray rids = new JSONArray();
            int roadNo = state.nextFleetId.getAndIncrement();
            // Each road is a quarter of the way; neighbours share their end point.
            int n = way.size() - 1;
            for (int r = 0; r < 4; r++) {
                JSONArray coordinates = new JSONArray();
                for (int i = r * n / 4; i <= (r + 1) * n / 4; i++) {
                    double[] grid = toGrid(way.get(i));
                    coordinates.put(new JSONArray().put(round(grid[0], 3)).put(round(grid[1], 3)));
                }
                String rid = roadNo + "0" + r;
                state.govRoads.put(rid, new JSONObject()
                        .put("type", "Feature")
                        .put("properties", new JSONObject().put("ROUTE_ID", rid).put("STREET_ENAME", "ROAD " + rid))
                        .put("geometry", new JSONObject().put("type", "LineString").put("coordinates", coordinates)));
                rids.put(rid);
            }
            double seconds = seconds(metres(way));
            return new JSONObject()
                    .put("distM", Math.round(metres(way)))
                    .put("eta", (int) (seconds / 3600) + ":" + String.format(Locale.US, "%02d", (int) Math.ceil(seconds % 3600 / 60)))
                    .put("route", new JSONArray().put(new JSONObject()
                            .put("segment", new JSONArray().put(new JSONObject().put("rid", rids)))));
        });

        // A road file: storage/d/road202506/<md5[0]>/<md5[1..2]>/<road id>.json.
        server.route(".json", request -> {
            String[] parts = request.path.split("/");
            if (parts.length < 4 || !request.path.contains("/d/road202506/")) {
                return null;
            }
            String rid = parts[parts.length - 1].replace(".json", "");
            String md5 = md5(rid);
            JSONObject road = state.govRoads.get(rid);
            if (road == null || !parts[parts.length - 3].equals(md5.substring(0, 1))
                    || !parts[parts.length - 2].equals(md5.substring(1, 3))) {
                return null;
            }
            return road;
        });

        // The fare of a route for the chosen car type, group and options (JSON FleetFareBuildItem).
        server.route("/fleet/fare", request -> {
            User user = state.userByToken(request.get("access_token"));
            if (user == null) {
                return StandInServer.answer("712", "login expired", null);
            }
            JSONObject body = new JSONObject(request.body);
            JSONObject route = body.getJSONObject("route");
            JSONObject selected = body.getJSONObject("selected");
            JSONObject pickup = route.getJSONObject("pickup");
            double distance = route.getDouble("distance");
            JSONArray chosen = selected.optJSONArray("car_option");
            JSONArray options = new JSONArray();
            Set<Integer> ids = new LinkedHashSet<>();
            int tips = 0;
            for (int i = 0; chosen != null && i < chosen.length(); i++) {
                JSONObject option = chosen.getJSONObject(i);
                int id = option.getInt("id");
                ids.add(id);
                if (id == 41) {
                    tips = option.optInt("value1");
                }
                options.put(new JSONObject().put("id", id).put("value1", option.optInt("value1"))
                        .put("car_option_name", OPTION_NAMES.containsKey(id) ? OPTION_NAMES.get(id) : "Option " + id)
                        .put("surcharge", id == 41 ? tips : surcharge(id)).put("read_only", 0));
            }
            JSONArray services = new JSONArray();
            double min = 0;
            double max = 0;
            boolean anySelected = false;
            List<JSONObject> list = new ArrayList<>();
            for (Object[] s : SERVICES) {
                if (!s[1].equals(user.cityId) || !serves((String) s[5], pickup.getDouble("lat"), pickup.getDouble("lng"))) {
                    continue;
                }
                JSONObject service = service(s, distance, ids, tips);
                boolean select = selected.optInt("car_type") == Integer.parseInt((String) s[5])
                        || selected.optInt("car_group") == (Integer) s[4] && selected.optInt("car_type") <= 0;
                service.put("select", select ? 1 : 0);
                anySelected |= select;
                list.add(service);
            }
            // The taxis of the pickup's own area (green, Lantau) come first, the default choice there.
            list.sort((a, b) -> Boolean.compare(!isAreaTaxi(a), !isAreaTaxi(b)));
            if (!anySelected && !list.isEmpty()) {
                list.get(0).put("select", 1);
            }
            for (JSONObject service : list) {
                double amount = service.getDouble("amount_total");
                min = min == 0 ? amount : Math.min(min, amount);
                max = Math.max(max, amount);
                services.put(service);
            }
            int fareId = state.nextFleetId.getAndIncrement();
            JSONObject fare = new JSONObject()
                    .put("fare_id", fareId)
                    .put("services", services)
                    .put("amount_min", min)
                    .put("amount_max", max)
                    .put("route", route)
                    .put("traffic", traffic(state, pickup.getDouble("lat"), pickup.getDouble("lng")))
                    .put("selected", new JSONObject().put("car_type", selected.optInt("car_type"))
                            .put("car_group", selected.optInt("car_group")).put("car_option", options));
            state.fleetFares.put(fareId, new JSONObject().put("uid", user.id).put("at", System.currentTimeMillis())
                    .put("fare", fare));
            return StandInServer.ok(fare);
        });

        // A booking of a quoted fare (JSON FleetFareBuildItem): data = the order (OrderItem, bid).
        server.route("/fleet/book_create", request -> {
            User user = state.userByToken(request.get("access_token"));
            if (user == null) {
                return StandInServer.answer("712", "login expired", null);
            }
            JSONObject body = new JSONObject(request.body);
            JSONObject quote = state.fleetFares.get(body.optInt("fare_id"));
            int latest = 0;
            for (Map.Entry<Integer, JSONObject> e : state.fleetFares.entrySet()) {
                if (e.getValue().getString("uid").equals(user.id)) {
                    latest = Math.max(latest, e.getKey());
                }
            }
            if (quote == null || body.optInt("fare_id") != latest) {
                return StandInServer.answer("2401", "The fare is out of date.", null);
            }
            if (System.currentTimeMillis() - quote.getLong("at") > FARE_VALID_MS) {
                return StandInServer.answer("2416", "The fare has expired.", null);
            }
            JSONObject service = null;
            JSONArray services = quote.getJSONObject("fare").getJSONArray("services");
            for (String id : body.optString("service_list").split(",")) {
                for (int i = 0; i < services.length() && service == null; i++) {
                    if (String.valueOf(services.getJSONObject(i).getInt("id")).equals(id)) {
                        service = services.getJSONObject(i);
                    }
                }
            }
            if (service == null) {
                return StandInServer.answer("2403", "Choose a service.", null);
            }
            String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new java.util.Date());
            JSONObject order = state.placeOrder(user, new JSONObject()
                    .put("city_id", user.cityId)
                    .put("pickup_address", body.optString("pickup_address"))
                    .put("pickup_lat", String.valueOf(body.getDouble("pickup_latitude")))
                    .put("pickup_lon", String.valueOf(body.getDouble("pickup_longitude")))
                    .put("dropoff1_address", body.optString("dropoff1_address"))
                    .put("dropoff1_lat", String.valueOf(body.getDouble("dropoff1_latitude")))
                    .put("dropoff1_lon", String.valueOf(body.getDouble("dropoff1_longitude")))
                    .put("date_pickup", body.optString("date_pickup", now))
                    .put("opt", body.optString("opt"))
                    .put("remark", body.optString("remark"))
                    .put("ct", service.getString("ct_list"))
                    .put("car_type", service.getString("ct_list"))
                    .put("car_group", String.valueOf(service.getInt("cg")))
                    .put("pay_mode", String.valueOf(service.getInt("pay_mode")))
                    .put("direction_id", String.valueOf(quote.getJSONObject("fare").getJSONObject("route").optInt("direction_id")))
                    .put("json_fare", quote.getJSONObject("fare")));
            order.put("bid", Integer.parseInt(order.getString("id")));
            return StandInServer.ok(order);
        });
    }

    /** Every query word begins a word of the text (case ignored). */
    static boolean fits(String query, String text) {
        String[] words = text.toLowerCase(Locale.ROOT).split("[^\\p{L}\\p{N}]+");
        for (String q : query.toLowerCase(Locale.ROOT).trim().split("\\s+")) {
            boolean found = false;
            for (String w : words) {
                found |= !q.isEmpty() && w.startsWith(q);
            }
            if (!found) {
                return false;
            }
        }
        return !query.trim().isEmpty();
    }

    /** Green taxis serve the New Territories (north of Boundary Street), Lantau taxis Lantau. */
    static boolean serves(String ct, double lat, double lng) {
        if (ct.equals("2")) {
            return lat > 22.33 && lng > 114.05;
        }
        if (ct.equals("7")) {
            return lng < 114.05;
        }
        return true;
    }

    private static boolean isAreaTaxi(JSONObject service) {
        String ct = service.optString("ct_list");
        return ct.equals("2") || ct.equals("7");
    }

    /** A service's quote: its tariff for the distance, the surcharges of the chosen options and the tips. */
    private static JSONObject service(Object[] s, double distance, Set<Integer> options, int tips) throws Exception {
        String ct = (String) s[5];
        // Flag fall for the first 2 km, then a step every 200 m; the step is smaller past the cap.
        double flag = ct.equals("1") ? 27 : ct.equals("2") ? 23.5 : ct.equals("7") ? 22 : ct.equals("3") ? 12 : 60;
        double step = ct.equals("1") ? 1.9 : ct.equals("2") || ct.equals("7") ? 1.7 : ct.equals("3") ? 0.7 : 1.6;
        double cap = ct.equals("1") ? 102.5 : ct.equals("2") ? 82.5 : ct.equals("7") ? 195 : 1e9;
        double after = ct.equals("7") ? 1.6 : 1.3;
        int steps = (int) Math.ceil(Math.max(0, distance - 2000) / 200);
        int stepsToCap = (int) Math.ceil((cap - flag) / step);
        int t1Steps = Math.min(steps, stepsToCap);
        double t1 = flag + t1Steps * step;
        double t2 = (steps - t1Steps) * after;
        JSONArray carOptions = new JSONArray();
        double surcharges = 0;
        for (int id : options) {
            int fee = id == 41 ? tips : surcharge(id);
            if (fee > 0) {
                carOptions.put(new JSONObject().put("id", id).put("value1", id == 41 ? tips : 1)
                        .put("car_option_name", OPTION_NAMES.get(id)).put("surcharge", fee).put("read_only", 0));
                surcharges += fee;
            }
        }
        double total = Math.round((t1 + t2 + surcharges) * 10) / 10.0;
        JSONObject fare = new JSONObject().put("fare_mode", 1).put("amount_total", total)
                .put("t1", new JSONObject().put("meter_below", 2000).put("base", flag).put("meter", 2000 + t1Steps * 200)
                        .put("amount", Math.round(t1 * 10) / 10.0));
        if (t2 > 0) {
            fare.put("t2", new JSONObject().put("meter_below", 0).put("base", 0).put("meter", (steps - t1Steps) * 200)
                    .put("amount", Math.round(t2 * 10) / 10.0));
        }
        return new JSONObject()
                .put("id", s[0])
                .put("co_id", s[3])
                .put("name1", s[2])
                .put("cg", s[4])
                .put("ct_list", ct)
                .put("color", ct.equals("1") ? "E53935" : ct.equals("2") ? "43A047" : ct.equals("7") ? "1E88E5" : "424242")
                .put("car_option_list", "18,19,20,36,38,39,40,41,44,46,53,54,64,65,66,84,86")
                .put("seat", s[7])
                .put("pay_mode", s[6])
                .put("fare", fare)
                .put("car_options", carOptions)
                .put("amount_total", total)
                .put("warning", "");
    }

    private static int surcharge(int id) {
        for (int[] s : SURCHARGES) {
            if (s[0] == id) {
                return s[1];
            }
        }
        return 0;
    }

    /**
     * The traffic at the pickup: orders no driver has taken yet (status -1 or 11) within 2 km against the drivers there;
     * busy when they are at least half as many, with 10 of tips for each waiting order.
     */
    private static JSONObject traffic(BackendState state, double lat, double lng) throws Exception {
        int waiting = 0;
        for (JSONObject order : state.orders) {
            if (waiting(order) && !order.optString("pickup_lat").isEmpty()
                    && metres(lat, lng, Double.parseDouble(order.getString("pickup_lat")),
                    Double.parseDouble(order.getString("pickup_lon"))) < 2000) {
                waiting++;
            }
        }
        int drivers = DRIVERS_PER_TYPE * 3;
        double ratio = (double) waiting / drivers;
        boolean busy = ratio >= 0.5;
        return new JSONObject().put("ratio", ratio).put("busy", busy ? 1 : 0).put("tips", busy ? 10 * waiting : 0);
    }

    /** An order no driver has taken yet: new (-1) or waiting (11). */
    static boolean waiting(JSONObject order) {
        return order.optString("status").equals("-1") || order.optString("status").equals("11");
    }

    /** Keeps (or adds to) the backend's route between the two ends; a recorded route replaces the way. */
    private static synchronized JSONObject record(BackendState state, double[] from, double[] to, String source,
                                                  String polyline, double distance, double duration) throws Exception {
        String key = key(from, to);
        JSONObject direction = state.bookDirections.get(key);
        if (direction == null) {
            direction = new JSONObject().put("direction_id", String.valueOf(state.nextFleetId.getAndIncrement()))
                    .put("sources", new JSONArray());
            state.bookDirections.put(key, direction);
        }
        JSONArray sources = direction.getJSONArray("sources");
        boolean known = false;
        for (int i = 0; i < sources.length(); i++) {
            known |= sources.getString(i).equals(source);
        }
        if (!known) {
            sources.put(source);
        }
        direction.put("polyline", polyline).put("distance", distance).put("duration", duration);
        return direction;
    }

    private static JSONObject shown(JSONObject direction) throws Exception {
        JSONArray sources = direction.getJSONArray("sources");
        List<String> list = new ArrayList<>();
        for (int i = 0; i < sources.length(); i++) {
            list.add(sources.getString(i));
        }
        return new JSONObject()
                .put("direction_id", direction.getString("direction_id"))
                .put("distance", String.valueOf(Math.round(direction.getDouble("distance"))))
                .put("duration", String.valueOf(Math.round(direction.getDouble("duration"))))
                .put("polyline", direction.getString("polyline"))
                .put("source_list", String.join(",", list));
    }

    static String key(double[] from, double[] to) {
        return String.format(Locale.US, "%.5f,%.5f;%.5f,%.5f", from[0], from[1], to[0], to[1]);
    }

    /** The way by road: north-south first, then east-west, a point every 100 m or so. */
    static List<double[]> way(double[] from, double[] to) {
        List<double[]> way = new ArrayList<>();
        double[] corner = {to[0], from[1]};
        addLeg(way, from, corner);
        addLeg(way, corner, to);
        way.add(to);
        return way;
    }

    private static void addLeg(List<double[]> way, double[] a, double[] b) {
        int n = Math.max(2, (int) Math.ceil(metres(a[0], a[1], b[0], b[1]) / 100));
        for (int i = 0; i < n; i++) {
            way.add(new double[]{a[0] + (b[0] - a[0]) * i / n, a[1] + (b[1] - a[1]) * i / n});
        }
    }

    static double metres(List<double[]> way) {
        double sum = 0;
        for (int i = 1; i < way.size(); i++) {
            sum += metres(way.get(i - 1)[0], way.get(i - 1)[1], way.get(i)[0], way.get(i)[1]);
        }
        return Math.max(1, sum);
    }

    /** At 30 km/h. */
    static double seconds(double metres) {
        return Math.max(1, metres / (30 / 3.6));
    }

    /** Great-circle distance in metres. */
    static double metres(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(h), Math.sqrt(1 - h));
    }

    /** The point the distance away on the bearing (degrees clockwise from north). */
    static double[] move(double lat, double lng, double bearing, double metres) {
        double d = metres / 6371000;
        double b = Math.toRadians(bearing);
        double lat1 = Math.toRadians(lat);
        double lat2 = Math.asin(Math.sin(lat1) * Math.cos(d) + Math.cos(lat1) * Math.sin(d) * Math.cos(b));
        double lng2 = Math.toRadians(lng) + Math.atan2(Math.sin(b) * Math.sin(d) * Math.cos(lat1),
                Math.cos(d) - Math.sin(lat1) * Math.sin(lat2));
        return new double[]{Math.toDegrees(lat2), Math.toDegrees(lng2)};
    }

    private static boolean inHongKong(double[] p) {
        return p[0] > 22.15 && p[0] < 22.57 && p[1] > 113.83 && p[1] < 114.45;
    }

    /** WGS84 to the Hong Kong 1980 grid (EPSG:2326): {east, north}. */
    private static double[] toGrid(double[] p) {
        CRSFactory crs = new CRSFactory();
        CoordinateTransform transform = new CoordinateTransformFactory().createTransform(
                crs.createFromParameters("WGS84", "+proj=longlat +datum=WGS84 +no_defs"),
                crs.createFromParameters("EPSG:2326", "+proj=tmerc +lat_0=22.31213333333334 +lon_0=114.1785555555556 +k=1"
                        + " +x_0=836694.05 +y_0=819069.8 +ellps=intl"
                        + " +towgs84=-162.619,-276.959,-161.764,0.067753,-2.24365,-1.15883,-1.09425 +units=m +no_defs"));
        ProjCoordinate out = new ProjCoordinate();
        transform.transform(new ProjCoordinate(p[1], p[0]), out);
        return new double[]{out.x, out.y};
    }

    private static double round(double value, int digits) {
        double f = Math.pow(10, digits);
        return Math.round(value * f) / f;
    }

    private static String md5(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    /** Google's encoded polyline (precision 5). */
    static String encode(List<double[]> points) {
        StringBuilder out = new StringBuilder();
        long lastLat = 0;
        long lastLng = 0;
        for (double[] p : points) {
            long lat = Math.round(p[0] * 1e5);
            long lng = Math.round(p[1] * 1e5);
            encode(lat - lastLat, out);
            encode(lng - lastLng, out);
            lastLat = lat;
            lastLng = lng;
        }
        return out.toString();
    }

    private static void encode(long value, StringBuilder out) {
        long v = value < 0 ? ~(value << 1) : value << 1;
        while (v >= 0x20) {
            out.append((char) ((0x20 | (v & 0x1f)) + 63));
            v >>= 5;
        }
        out.append((char) (v + 63));
    }
}
