package stubserver;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.json.JSONObject;

import stubserver.BackendState.User;

/**
 * The stand-in server's paths for the phone screens (see Routes): the Hong Kong phone verification
 * by a call to the verify line, and the change of the user's city.
 *
 * Other cities verify with the Firebase phone sign-in; the app hands its ID token to
 * update_firebase_user_tel.
 *
 * Verification, a plain stand-in for the operator's call-in check: update_hk_user_tel records the
 * number as pending for the user (refused when another account already verified it); the user then
 * calls the verify line from that number, which the phone operator logs (a test adds the number to
 * BackendState.verifyLineCallers after it sees the app dial the line); get_hk_user_tel_status
 * answers tel_verified "1" once the pending number is in that log, and keeps it as the user's tel.
 */
final class PhoneRoutes {

    private PhoneRoutes() {
    }

    static void install(StandInServer server) {
        BackendState state = server.state;

        // Start of the verification (ApiPaths.updateHkUserTelPath): cid, tel, access_token.
        server.route("/user/update_hk_user_tel", request -> {
            User user = state.userByToken(request.get("access_token"));
            if (user == null) {
                return StandInServer.answer("712", "login expired", null);
            }
            String tel = request.get("tel");
            for (User other : state.users.values()) {
                if (other != user && "1".equals(other.telVerified) && tel.equals(other.tel)) {
                    return StandInServer.answer("1101", "This number is verified by another account", null);
                }
            }
            state.pendingTels.put(user.id, tel);
            return StandInServer.ok(new JSONObject().put("tel", tel).put("tel_verified", user.telVerified));
        });

        // The verification status the app polls during its countdown (ApiPaths.hkUserTelStatusPath).
        server.route("/user/get_hk_user_tel_status", request -> {
            User user = state.userByToken(request.get("access_token"));
            if (user == null) {
                return StandInServer.answer("712", "login expired", null);
            }
            String pending = state.pendingTels.get(user.id);
            if (pending != null && state.verifyLineCallers.contains(pending)) {
                user.tel = pending;
                user.telVerified = "1";
                state.pendingTels.remove(user.id);
            }
            return StandInServer.ok(new JSONObject().put("tel", user.tel).put("tel_verified", user.telVerified));
        });

        // Other cities' verification (ApiPaths.updateFirebaseUserTelPath): uid, verify_type "B" with the
        // Firebase ID token in idToken, access_token. The number in an unexpired token becomes the user's
        // verified tel (the stand-in sign-in's tokens are unsigned, so only their claims are read).
        server.route("/user/update_firebase_user_tel", request -> {
            User user = state.userByToken(request.get("access_token"));
            if (user == null) {
                return StandInServer.answer("712", "login expired", null);
            }
            String[] parts = String.valueOf(request.get("idToken")).split("\\.");
            JSONObject claims = parts.length < 2 ? new JSONObject()
                    : new JSONObject(new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8));
            String tel = claims.optString("phone_number", "");
            if (!"B".equals(request.get("verify_type")) || tel.isEmpty()
                    || claims.optLong("exp") < System.currentTimeMillis() / 1000L) {
                return StandInServer.answer("1103", "The phone sign-in could not be checked", null);
            }
            user.tel = tel;
            user.telVerified = "1";
            return StandInServer.ok(new JSONObject().put("tel", tel).put("tel_verified", user.telVerified));
        });

        // The user's city (ApiPaths.updateUserCityPath): cid, city_id, lang, access_token.
        server.route("/user/update_user_city_by_cid", request -> {
            User user = state.userByToken(request.get("access_token"));
            if (user == null) {
                return StandInServer.answer("712", "login expired", null);
            }
            if (state.downServices.contains("update-city")) {
                return StandInServer.refuse(503, "");
            }
            if (!state.servedCities.contains(request.get("city_id"))) {
                return StandInServer.answer("1102", "The service does not run in this city", null);
            }
            user.cityId = request.get("city_id");
            return StandInServer.ok(new JSONObject().put("city_id", user.cityId));
        });
    }
}
