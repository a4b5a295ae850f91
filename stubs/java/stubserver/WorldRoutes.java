package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import stubserver.BackendState.User;

/**
 * The stand-in server's paths for the world taxi screens: the partner ride API
 * (net.synorio.DortaliaApi: providers, quotes, bookings, a booking read and its status change), a
 * plain stand-in for a dispatch server; Google Directions and Mapbox driving directions. (The app's
 * own route and route record, get_book_direction and update_book_direction, are FleetRoutes'.)
 * Every answer is computed from the request and BackendState.
 */
final class WorldRoutes {

    /** The partner's providers: id, currency, the centre of the area they serve (within AREA_KM). */
    private static final Object[][] PROVIDERS = {
            {"dortalia-hk", "HKD", "HK$", 22.32, 114.17},
            {"dortalia-ro", "RON", "lei", 44.43, 26.10},
    };
    private static final double AREA_KM = 60;

    /** The car classes every provider quotes: title, class, seats, suitcases, extra feature, rating, pickup minutes, price factor. */
    private static final Object[][] CLASSES = {
            {"Standard", "standard", 4, 2, null, 4.6, 4, 1.0},
            {"Executive", "executive", 4, 3, "wifi", 4.8, 7, 1.6},
            {"Van", "van", 7, 5, "wheelchair-accessible", 4.5, 10, 1.9},
    };

    /**
     * A booking's way: the first BackendState.worldReadsPerStep reads by the rider's app see its first
     * status, the next as many the second, and so on (a dispatch moving on while the app polls).
     */
    private static final String[] RIDE = {"searching-for-driver", "en-route", "arriving", "arrived", "on-board", "completed"};
    private static final String[] NO_DRIVER = {"searching-for-driver", "driver-not-found"};

    /** The dispatch's drivers: first name, phone, plate, colour, model, rating. */
    private static final String[][] DRIVERS = {
            {"Ka Ming", "+85291230001", "WT 9001", "Red", "Toyota Comfort", "4.9"},
            {"Andrei", "+40721000902", "B 90 WTX", "White", "Dacia Logan", "4.7"},
    };

    private WorldRoutes() {
    }

    static void install(StandInServer server) {
        BackendState state = server.state;

        // Providers serving the pickup (latitude, longitude): {"providers": [{"provider_id"}]}.
        server.route("/dortalia/providers", request -> {
            JSONArray providers = new JSONArray();
            Object[] provider = providerAt(Double.parseDouble(request.get("latitude")),
                    Double.parseDouble(request.get("longitude")));
            if (provider != null) {
                providers.put(new JSONObject().put("provider_id", provider[0]));
            }
            return new JSONObject().put("providers", providers);
        });

        // A quote for the stops (pickup first): per car class a fare range from the distance.
        server.route("/dortalia/quotes", request -> {
            JSONObject body = new JSONObject(request.body);
            Object[] provider = provider(body.optString("provider_id"));
            JSONArray stops = body.optJSONArray("stops");
            if (provider == null || stops == null || stops.length() < 2) {
                return StandInServer.refuse(400, error("invalid quote request"));
            }
            JSONObject from = stops.getJSONObject(0);
            JSONObject to = stops.getJSONObject(stops.length() - 1);
            double km = km(from.getDouble("latitude"), from.getDouble("longitude"), to.getDouble("latitude"), to.getDouble("longitude"));
            String quoteId = "Q" + state.nextWorldId.getAndIncrement();
            JSONArray estimates = new JSONArray();
            for (Object[] c : CLASSES) {
                estimates.put(estimate(quoteId, (String) provider[1], c, km));
            }
            JSONObject quote = new JSONObject()
                    .put("quote_id", quoteId)
                    .put("currency", new JSONObject().put("code", provider[1])
                            .put("currency_symbol", new JSONObject().put("prepend", true).put("value", provider[2]))
                            .put("decimal_point_symbol", new JSONObject().put("position", "2")))
                    .put("estimates", estimates)
                    .put("created", time(new Date()))
                    .put("expires_at", time(new Date(System.currentTimeMillis() + state.worldQuoteMinutes * 60000L)));
            state.worldQuotes.put(quoteId, new JSONObject(quote.toString()).put("stops", stops));
            return quote;
        });

        // A booking of one estimate of a quote for a known passenger: {"booking": {...}}.
        server.route("/dortalia/bookings", request -> {
            JSONObject body = new JSONObject(request.body);
            JSONObject quote = state.worldQuotes.get(body.optString("quote_id"));
            JSONObject passenger = body.optJSONObject("passenger");
            User user = passenger == null ? null : state.users.get(passenger.optString("user_id"));
            JSONObject estimate = null;
            for (int i = 0; quote != null && i < quote.getJSONArray("estimates").length(); i++) {
                if (quote.getJSONArray("estimates").getJSONObject(i).getString("estimate_id").equals(body.optString("estimate_id"))) {
                    estimate = quote.getJSONArray("estimates").getJSONObject(i);
                }
            }
            if (estimate == null || user == null) {
                return StandInServer.refuse(400, error("unknown quote, estimate or passenger"));
            }
            String now = time(new Date());
            JSONObject booking = new JSONObject()
                    .put("booking_id", String.valueOf(state.nextWorldId.getAndIncrement()))
                    .put("created", now)
                    .put("updated", now)
                    .put("spec", new JSONObject().put("status", RIDE[0]))
                    .put("estimate", new JSONObject().put("result", estimate)
                            .put("spec", new JSONObject().put("stops", quote.getJSONArray("stops"))))
                    .put("passenger", passenger)
                    .put("way", state.worldNoDriver ? "no-driver" : "ride")
                    .put("reads", 0);
            state.worldBookings.put(booking.getString("booking_id"), booking);
            return new JSONObject().put("booking", shown(booking));
        });

        // A booking read (GET) moves it along its way (until canceled); a status change (PATCH)
        // cancels it while no driver has arrived yet.
        server.route("/dortalia/bookings/*", request -> {
            String id = request.path.substring(request.path.lastIndexOf('/') + 1);
            JSONObject booking = state.worldBookings.get(id);
            if (booking == null) {
                return StandInServer.refuse(404, error("no booking " + id));
            }
            synchronized (booking) {
                String status = booking.getJSONObject("spec").getString("status");
                if ("PATCH".equals(request.method)) {
                    String wanted = new JSONObject(request.body).optString("status");
                    if (!"canceled".equals(wanted) || !cancelable(status)) {
                        return StandInServer.refuse(409, error("cannot change " + status + " to " + wanted));
                    }
                    setStatus(booking, wanted);
                } else {
                    String[] way = "no-driver".equals(booking.getString("way")) ? NO_DRIVER : RIDE;
                    int reads = booking.getInt("reads") + 1;
                    booking.put("reads", reads);
                    int at = java.util.Arrays.asList(way).indexOf(status);
                    if (at >= 0 && at < way.length - 1 && (reads - 1) / Math.max(1, state.worldReadsPerStep) > at) {
                        setStatus(booking, way[at + 1]);
                    }
                }
                return new JSONObject().put("booking", shown(booking));
            }
        });

        // Google Directions: one route of one leg along the straight way, or the failure of a
        // service that is down.
        server.route("/maps/api/directions/json", request -> {
            if (state.downServices.contains("google-directions")) {
                return new JSONObject().put("status", "OVER_QUERY_LIMIT").put("routes", new JSONArray())
                        .put("error_message", "You have exceeded your daily request quota for this API.");
            }
            double[] from = point(request.get("origin"), false);
            double[] to = point(request.get("destination"), false);
            double metres = roadMetres(from, to);
            JSONObject leg = new JSONObject()
                    .put("distance", new JSONObject().put("value", Math.round(metres)).put("text", Math.round(metres / 100) / 10.0 + " km"))
                    .put("duration", new JSONObject().put("value", Math.round(seconds(metres))).put("text", Math.round(seconds(metres) / 60) + " mins"));
            return new JSONObject().put("status", "OK").put("routes", new JSONArray().put(new JSONObject()
                    .put("legs", new JSONArray().put(leg))
                    .put("overview_polyline", new JSONObject().put("points", polyline(from, to)))));
        });

        // Mapbox driving directions for "lng,lat;lng,lat" (the last path segment).
        server.route("/directions/v5/mapbox/driving/*", request -> {
            if (state.downServices.contains("mapbox")) {
                return new JSONObject().put("code", "NoRoute").put("message", "No route found").put("routes", new JSONArray());
            }
            String[] points = request.path.substring(request.path.lastIndexOf('/') + 1).split(";");
            double[] from = point(points[0], true);
            double[] to = point(points[points.length - 1], true);
            double metres = roadMetres(from, to);
            return new JSONObject().put("code", "Ok").put("routes", new JSONArray().put(new JSONObject()
                    .put("geometry", polyline(from, to))
                    .put("distance", metres)
                    .put("duration", seconds(metres))
                    .put("legs", new JSONArray().put(new JSONObject().put("distance", metres).put("duration", seconds(metres))))));
        });
    }

    private static boolean cancelable(String status) {
        return status.equals("searching-for-driver") || status.equals("en-route") || status.equals("arriving");
    }

    /** A new status, with its time; a driver comes with the first status after searching. */
    private static void setStatus(JSONObject booking, String status) throws Exception {
        booking.getJSONObject("spec").put("status", status);
        booking.put("updated", time(new Date()));
        boolean driverCame = status.equals("en-route") || status.equals("arriving") || status.equals("arrived")
                || status.equals("on-board") || status.equals("completed");
        if (driverCame && !booking.has("driver")) {
            String[] d = DRIVERS[Integer.parseInt(booking.getString("booking_id")) % DRIVERS.length];
            booking.put("driver", new JSONObject().put("first_name", d[0]).put("phone_number", d[1]).put("profile_picture", "")
                    .put("vehicle", new JSONObject().put("license_plate", d[2]).put("colour", d[3]).put("model", d[4]))
                    .put("rating", new JSONObject().put("provider", Double.parseDouble(d[5]))));
        }
    }

    /** The booking as the API shows it, without the dispatch's own bookkeeping. */
    private static JSONObject shown(JSONObject booking) throws Exception {
        JSONObject out = new JSONObject(booking.toString());
        out.remove("way");
        out.remove("reads");
        out.remove("passenger");
        return out;
    }

    private static JSONObject estimate(String quoteId, String currency, Object[] c, double km) throws Exception {
        // Base 24.00 and 8.00 a km in the provider's currency (minor units), times the class factor;
        // the range is 10% either side. Cancelling costs the base fare.
        double fare = (2400 + 800 * km) * (Double) c[7];
        int base = (int) Math.round(2400 * (Double) c[7]);
        JSONArray features = new JSONArray()
                .put(new JSONObject().put("type", "max-number-of-passengers").put("value", String.valueOf(c[2])))
                .put(new JSONObject().put("type", "max-suitcases").put("value", String.valueOf(c[3])));
        if (c[4] != null) {
            features.put(new JSONObject().put("type", c[4]).put("value", "true"));
        }
        JSONObject fareRange = new JSONObject().put("lower", (int) Math.round(fare * 0.9)).put("upper", (int) Math.round(fare * 1.1));
        return new JSONObject()
                .put("estimate_id", quoteId + "-" + c[1])
                .put("title", c[0])
                .put("transfer_class", c[1])
                .put("transfer_type", "private")
                .put("rating", c[5])
                .put("pickup_eta", c[6])
                .put("journey_eta", (int) Math.max(1, Math.round(seconds(km * 1250) / 60)))
                .put("features", features)
                .put("consumer", new JSONObject().put("currency_code", currency).put("fare", fareRange)
                        .put("cancellation_policies", new JSONArray().put(new JSONObject()
                                .put("type", "fixed").put("fixed_fee", base).put("timeframe_in_minutes", "5"))))
                .put("provider", new JSONObject().put("currency_code", currency).put("fare", fareRange));
    }

    private static Object[] providerAt(double lat, double lng) {
        for (Object[] p : PROVIDERS) {
            if (km(lat, lng, (Double) p[3], (Double) p[4]) <= AREA_KM) {
                return p;
            }
        }
        return null;
    }

    private static Object[] provider(String id) {
        for (Object[] p : PROVIDERS) {
            if (p[0].equals(id)) {
                return p;
            }
        }
        return null;
    }

    private static JSONObject error(String message) throws Exception {
        return new JSONObject().put("error", new JSONObject().put("message", message));
    }

    private static String time(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
    }

    /** "lat,lng" (Google) or "lng,lat" (Mapbox) as {lat, lng}. */
    private static double[] point(String text, boolean lngFirst) {
        String[] parts = text.split(",");
        double a = Double.parseDouble(parts[0]);
        double b = Double.parseDouble(parts[1]);
        return lngFirst ? new double[]{b, a} : new double[]{a, b};
    }

    /** Great-circle distance in km. */
    static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(h), Math.sqrt(1 - h));
    }

    /** Roads are a quarter longer than the straight way. */
    private static double roadMetres(double[] from, double[] to) {
        return Math.max(1, km(from[0], from[1], to[0], to[1]) * 1250);
    }

    /** At 30 km/h. */
    private static double seconds(double metres) {
        return Math.max(1, metres / (30 / 3.6));
    }

    /** The straight way in five points, encoded (Google's encoded polyline, precision 5). */
    private static String polyline(double[] from, double[] to) {
        List<double[]> points = new ArrayList<>();
        for (int i = 0; i <= 4; i++) {
            points.add(new double[]{from[0] + (to[0] - from[0]) * i / 4, from[1] + (to[1] - from[1]) * i / 4});
        }
        return FleetRoutes.encode(points);
    }
}
