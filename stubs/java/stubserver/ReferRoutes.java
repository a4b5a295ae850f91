package stubserver;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONObject;

import stubserver.BackendState.User;

/**
 * The stand-in server's paths for referrals: the driver a rider referred on the
 * driver-referral page, and the rider-refer form's rules and submission.
 *
 * A driver id counts when the backend knows the driver: one an operator registered
 * (BackendState.drivers, with his licence number) or one the dispatch gave an order (his licence is
 * the auth_id user_book_detail shows for him, "TX" and his id); any other id is refused with 2601.
 * get_user_referral_driver answers the driver the rider referred (BackendState.driverReferrals), ""
 * while none; add_user_referral_driver keeps the id sent. rider_refer_eligible computes the rules
 * from the rider's own completed orders (status 51): the different drivers he rode with and the
 * days he rode on, each against its required number, and the rider referrals he made
 * (BackendState.riderReferrals) against the most he may make. rider_refer_submit takes a driver id
 * and that driver's licence number from a rider who meets the rules, and keeps the referral.
 */
final class ReferRoutes {

    static final int DRIVERS_REQUIRED = 2;
    static final int DAYS_REQUIRED = 2;
    static final int REFERS_MAX = 3;
    static final int TARGET_DAY = 30;
    static final int EARN_POINT = 100;

    private ReferRoutes() {
    }

    static void install(StandInServer server) {
        BackendState state = server.state;

        // The driver the rider referred (ApiPaths.userReferralDriverPath): data.did, "" while none.
        server.route("/user/get_user_referral_driver", request -> {
            User user = state.userByToken(request.get("access_token"));
            if (user == null) {
                return StandInServer.answer("712", "login expired", null);
            }
            return StandInServer.ok(new JSONObject().put("did", state.driverReferrals.getOrDefault(user.id, "")));
        });

        // The rider refers a driver by id (addUserReferralDriverPath): a driver the backend knows.
        server.route("/user/add_user_referral_driver", request -> {
            User user = state.userByToken(request.get("access_token"));
            if (user == null) {
                return StandInServer.answer("712", "login expired", null);
            }
            if (licence(state, request.get("did")) == null) {
                return StandInServer.answer("2601", "No driver has this ID", null);
            }
            state.driverReferrals.put(user.id, request.get("did"));
            return StandInServer.ok(new JSONObject().put("did", request.get("did")));
        });

        // The rider-refer rules (riderReferEligiblePath; model RiderReferItem).
        server.route("/user/rider_refer_eligible", request -> {
            User user = state.userByToken(request.get("access_token"));
            if (user == null) {
                return StandInServer.answer("712", "login expired", null);
            }
            return StandInServer.ok(eligibility(state, user));
        });

        // A rider referral (riderReferSubmitPath): did and driver_license_id, as typed.
        server.route("/user/rider_refer_submit", request -> {
            User user = state.userByToken(request.get("access_token"));
            if (user == null) {
                return StandInServer.answer("712", "login expired", null);
            }
            JSONObject rules = eligibility(state, user);
            if (!rules.getJSONObject("driver_different").getBoolean("is_valid") || !rules.getJSONObject("books_days_cr").getBoolean("is_valid")
                    || !rules.getJSONObject("rider_refer_count").getBoolean("is_valid")) {
                return StandInServer.answer("2603", "You cannot refer a driver now", null);
            }
            String licence = licence(state, request.get("did"));
            if (licence == null) {
                return StandInServer.answer("2601", "No driver has this ID", null);
            }
            if (!licence.equals(request.get("driver_license_id"))) {
                return StandInServer.answer("2602", "The licence number does not match this driver", null);
            }
            JSONObject referral = new JSONObject().put("uid", user.id).put("did", request.get("did"))
                    .put("driver_license_id", licence).put("date_cr", OrderRoutes.now());
            state.riderReferrals.add(referral);
            return StandInServer.ok(referral);
        });
    }

    /** The licence number of a driver the backend knows, or null for an id it does not know. */
    static String licence(BackendState state, String did) {
        if (state.drivers.containsKey(did)) {
            return state.drivers.get(did);
        }
        for (JSONObject order : state.orders) {
            if (did.equals(order.optString("did", null))) {
                return "TX" + did;
            }
        }
        return null;
    }

    /** The rules (RiderReferItem) as the rider's completed orders and referrals meet them. */
    static JSONObject eligibility(BackendState state, User user) throws Exception {
        Set<String> drivers = new HashSet<>();
        Set<String> days = new HashSet<>();
        for (JSONObject order : state.orders) {
            if (order.optString("uid").equals(user.id) && order.optString("status").equals("51")) {
                drivers.add(order.getString("did"));
                days.add(order.getString("date_cr").substring(0, 10));
            }
        }
        int refers = 0;
        for (JSONObject referral : state.riderReferrals) {
            refers += referral.getString("uid").equals(user.id) ? 1 : 0;
        }
        return new JSONObject()
                .put("driver_different", rule(drivers.size(), DRIVERS_REQUIRED, 2611, "Ride with " + DRIVERS_REQUIRED + " different drivers first"))
                .put("books_days_cr", rule(days.size(), DAYS_REQUIRED, 2612, "Ride on " + DAYS_REQUIRED + " different days first"))
                .put("rider_refer_count", new JSONObject().put("is_valid", refers < REFERS_MAX)
                        .put("actual", String.valueOf(refers)).put("require", String.valueOf(REFERS_MAX)))
                .put("target_day", TARGET_DAY)
                .put("earn_point", EARN_POINT);
    }

    /** One rule: met when actual reaches require; one not met carries its fail code and message. */
    static JSONObject rule(int actual, int require, int failCode, String failMessage) throws Exception {
        JSONObject rule = new JSONObject().put("is_valid", actual >= require)
                .put("actual", String.valueOf(actual)).put("require", String.valueOf(require));
        return actual >= require ? rule : rule.put("fail_code", failCode).put("fail_message", failMessage);
    }
}
