package stubserver;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

import stubserver.BackendState.User;

/**
 * The stand-in server's paths for the order screens: the rider's order list and detail, cancel,
 * recreate, complete ride, the driver's position (meet-up) and complaints.
 *
 * The dispatch side is a plain rule, not a canned reply. The orders live in BackendState.orders
 * (placed by the fleet create paths or by a test, see BackendState.placeOrder). Each time the
 * rider's app reads an order (the list user_book or the detail user_book_detail) the order's read
 * count grows, and every BackendState.orderReadsPerStep reads an order in a moving status takes
 * its next step: -1 new (drivers being told) -> 11 waiting -> 14 a driver accepted (driver, car
 * and date_acc assigned) -> 21 on the way -> 31 arrived (date_acc becomes the arrival time) ->
 * 41 on board -> 51 completed.
 * The rider's calls end a ride early: cancel (the app sends it at 11) -> 12; user cancel (the
 * app's cancel at any other status) -> 12 before a driver took it, 24 after, 35 once he arrived;
 * recreate (re-order with a higher tip, offered at 11) -> 12, as the app then books a new order;
 * complete ride at 31 -> 51. A call that does not fit the order's status is refused with 2417.
 * The driver (meet-up) starts STEPS_AWAY steps of 0.002 degrees north-east of the pickup and
 * comes one step nearer with every meet-up read, until he is there; on board he heads for the
 * drop-off the same way. gps_detail_driver lists his positions newest first (the app animates
 * the car from the second to the first).
 */
final class OrderRoutes {

    /** The statuses an order passes through while nobody ends it. */
    static final String[] PATH = {"-1", "11", "14", "21", "31", "41", "51"};
    static final int STEPS_AWAY = 10;
    static final double STEP = 0.002;

    private OrderRoutes() {
    }

    static void install(StandInServer server) {
        BackendState state = server.state;

        // The rider's orders, newest first (ApiPaths.userBookPath; model OrderItem list).
        server.route("/book/user_book", request -> {
            User user = state.userByToken(request.get("access_token"));
            if (user == null) {
                return StandInServer.answer("712", "login expired", null);
            }
            JSONArray list = new JSONArray();
            for (int i = state.orders.size() - 1; i >= 0; i--) {
                JSONObject order = state.orders.get(i);
                if (order.optString("uid").equals(user.id)) {
                    read(state, order);
                    list.put(order);
                }
            }
            return StandInServer.ok(list);
        });

        // One order's detail (userBookDetailPath): book_detail plus the driver's papers and car
        // model once a driver took it; an order the rider does not have gives no book_detail.
        server.route("/book/user_book_detail", request -> {
            User user = state.userByToken(request.get("access_token"));
            if (user == null) {
                return StandInServer.answer("712", "login expired", null);
            }
            JSONObject order = ownOrder(state, user, request);
            if (order == null) {
                return StandInServer.ok(new JSONObject());
            }
            read(state, order);
            JSONObject data = new JSONObject().put("book_detail", order)
                    .put("book_charge", charge(order))
                    .put("book_charge_detail", new JSONArray());
            if (order.has("did")) {
                data.put("driver_auth", new JSONArray().put(new JSONObject()
                        .put("id", order.getString("did")).put("auth_type", "1")
                        .put("auth_id", "TX" + order.getString("did")).put("driver_misc", "")));
                data.put("driver_car_model", new JSONArray().put(new JSONObject()
                        .put("id", order.getString("did")).put("car_model_id", "7001")
                        .put("city_id", order.optString("city_id", "1"))
                        .put("ct", order.optString("ct", "1")).put("brand_name", "Toyota")
                        .put("model_name", "Comfort Hybrid").put("model_desc", "")
                        .put("pic", "").put("seat", "4").put("car_option_allow", "")));
            }
            return StandInServer.ok(data);
        });

        // Cancel while the order waits for a driver (cancelBookPath).
        server.route("/book/cancel", request -> end(state, request, "12", "11"));
        // The rider's cancel at another status (userCancelBookPath): 12 while no driver took it,
        // 24 after, 35 once he arrived.
        server.route("/book/user_cancel", request -> {
            JSONObject order = state.order(request.get("bid"));
            String status = order == null ? "" : order.optString("status");
            return end(state, request, status.equals("31") ? "35" : status.equals("-1") ? "12" : "24",
                    "-1", "14", "21", "31");
        });
        // Re-order with a higher tip (recreateBookPath): the waiting order makes way for the new
        // one the app books next.
        server.route("/book/recreate", request -> end(state, request, "12", "11"));
        // The rider ends the ride the driver arrived for (completeRidePath).
        server.route("/book/book_complete_ride", request -> end(state, request, "51", "31"));

        // Where the order's driver is (meetupDataPath): his position and the way he came.
        server.route("/book/get_meetup_data", request -> {
            User user = state.userByToken(request.get("access_token"));
            if (user == null) {
                return StandInServer.answer("712", "login expired", null);
            }
            JSONObject order = state.order(request.get("bid"));
            if (order == null || !order.optString("uid").equals(user.id) || !order.has("did")) {
                return StandInServer.answer("2418", "no driver for this order", null);
            }
            if (state.driverNoPosition) {
                return StandInServer.ok(new JSONObject().put("gps_info_driver", new JSONObject())
                        .put("gps_detail_driver", new JSONArray()));
            }
            boolean onBoard = order.optString("status").compareTo("41") >= 0;
            double toLat = Double.parseDouble(order.getString(onBoard ? "dropoff1_lat" : "pickup_lat"));
            double toLon = Double.parseDouble(order.getString(onBoard ? "dropoff1_lon" : "pickup_lon"));
            int moved = Math.min(STEPS_AWAY, order.optInt("_moved") + 1);
            order.put("_moved", moved);
            if (order.optString("status").equals("31")) {
                moved = STEPS_AWAY;
            }
            JSONArray way = new JSONArray();
            for (int i = moved; i >= 0; i--) {
                int away = STEPS_AWAY - i;
                way.put(new JSONObject().put("lat", String.valueOf(toLat + away * STEP))
                        .put("lon", String.valueOf(toLon + away * STEP)));
            }
            return StandInServer.ok(new JSONObject()
                    .put("gps_info_driver", way.getJSONObject(0))
                    .put("gps_detail_driver", way));
        });

        // A one-time token for the app's web pages, the lost-item page among them
        // (createLoginTokenPath; the page is ApiPaths.lostItemTokenPath + token).
        server.route("/user/create_login_token", request -> {
            User user = state.userByToken(request.get("access_token"));
            if (user == null) {
                return StandInServer.answer("712", "login expired", null);
            }
            String token = java.util.UUID.randomUUID().toString().replace("-", "");
            state.loginTokens.put(token, user.id);
            return StandInServer.ok(new JSONObject().put("login_token", token));
        });

        // A complaint (addUserComplainPath): kept with its fields; a type and a description are
        // required, and an order named must be the rider's.
        server.route("/user/add_user_complain", request -> {
            User user = state.userByToken(request.get("access_token"));
            if (user == null) {
                return StandInServer.answer("712", "login expired", null);
            }
            if (request.get("complain_type_id").isEmpty() || request.get("complain_desc").isEmpty()) {
                return StandInServer.answer("2201", "complaint type and description are required", null);
            }
            if (!request.get("bid").isEmpty() && !ownsOrder(state, user, request.get("bid"))) {
                return StandInServer.answer("2202", "no such order", null);
            }
            JSONObject complaint = new JSONObject(request.params).put("uid", user.id)
                    .put("complain_id", String.valueOf(7001 + state.complaints.size()))
                    .put("date_cr", now());
            state.complaints.add(complaint);
            return StandInServer.ok(new JSONObject().put("complain_id", complaint.getString("complain_id")));
        });
    }

    /** The order's charge record: its route (direction_id) and the fare of the service booked. */
    static JSONObject charge(JSONObject order) throws Exception {
        double amount = 0;
        JSONObject fare = order.optJSONObject("json_fare");
        JSONArray services = fare == null ? null : fare.optJSONArray("services");
        for (int i = 0; services != null && i < services.length(); i++) {
            if (services.getJSONObject(i).optInt("select") == 1) {
                amount = services.getJSONObject(i).optDouble("amount_total", 0);
            }
        }
        return new JSONObject().put("id", order.getString("id"))
                .put("direction_id", order.optString("direction_id"))
                .put("amount_fare", amount).put("currency_id", order.optString("city_id", "1"))
                .put("status", order.optString("status"));
    }

    /** The rider's order the request names (bid), or null. */
    static JSONObject ownOrder(BackendState state, User user, StandInServer.Request request) {
        JSONObject order = state.order(request.get("bid"));
        return order != null && order.optString("uid").equals(user.id) ? order : null;
    }

    static boolean ownsOrder(BackendState state, User user, String bid) {
        JSONObject order = state.order(bid);
        return order != null && order.optString("uid").equals(user.id);
    }

    /** Ends the rider's order with the status given, when it is in one of the statuses allowed. */
    static synchronized Object end(BackendState state, StandInServer.Request request, String status,
            String... allowed) throws Exception {
        User user = state.userByToken(request.get("access_token"));
        if (user == null) {
            return StandInServer.answer("712", "login expired", null);
        }
        JSONObject order = ownOrder(state, user, request);
        if (order == null) {
            return StandInServer.answer("2202", "no such order", null);
        }
        for (String from : allowed) {
            if (from.equals(order.optString("status"))) {
                setStatus(order, status);
                return StandInServer.ok(new JSONObject().put("bid", order.getString("id"))
                        .put("status", status));
            }
        }
        return StandInServer.answer("2417", "the order can no longer be changed this way", null);
    }

    /** A read by the rider's app: counts it and moves the order a step when its turn comes. */
    static synchronized void read(BackendState state, JSONObject order) throws Exception {
        int reads = order.optInt("_reads") + 1;
        order.put("_reads", reads);
        if (reads % Math.max(1, state.orderReadsPerStep) != 0) {
            return;
        }
        String status = order.optString("status");
        for (int i = 0; i < PATH.length - 1; i++) {
            if (PATH[i].equals(status)) {
                setStatus(order, PATH[i + 1]);
                return;
            }
        }
    }

    /**
     * Sets the status, and what the dispatch assigns with it: a driver from 14 on (every later
     * code has one), the arrival or boarding time at 31 and 41; the driver sets off afresh at 14
     * (to the pickup) and 41 (to the drop-off).
     */
    static void setStatus(JSONObject order, String status) throws Exception {
        order.put("status", status);
        if (status.compareTo("14") >= 0 && !order.has("did")) {
            order.put("did", "7" + order.getString("id"))
                    .put("name", "Chan Tai Man")
                    .put("tel", "98765432")
                    .put("car_number", "AB1234")
                    .put("date_acc", now());
        }
        if (status.equals("14") || status.equals("31") || status.equals("41")) {
            order.put("_moved", 0);
        }
        if (status.equals("31") || status.equals("41")) {
            order.put("date_acc", now());
        }
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
