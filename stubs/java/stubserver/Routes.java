package stubserver;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

import stubserver.BackendState.User;

/** The paths the stand-in server answers, each computed from the request and BackendState. */
final class Routes {

    private Routes() {
    }

    static void install(StandInServer server) {
        BackendState state = server.state;

        // Registration and sign-in (ApiPaths.userRegPath): a stored token signs in silently, a
        // Google ("8") or Facebook ("9") token signs in or creates the account of its identity.
        server.route("/user/reg", request -> {
            if (state.registrationDown) {
                return StandInServer.refuse(503, "");
            }
            if (state.bannedAddresses.contains("127.0.0.1")) {
                return StandInServer.answer("1621", "ip banned", null);
            }
            User user;
            String socialToken = request.get("social_token");
            if (!socialToken.isEmpty() && (request.get("login_type").equals("8")
                    || request.get("login_type").equals("9"))) {
                String identity = identity(socialToken);
                if (identity == null) {
                    return StandInServer.answer("713", "invalid sign-in token", null);
                }
                user = state.userByIdentity(request.get("login_type"), identity);
                state.newToken(user);
            } else if (!request.get("access_token").isEmpty()) {
                user = state.userByToken(request.get("access_token"));
                if (user == null) {
                    return StandInServer.answer("712", "login expired", null);
                }
            } else {
                return StandInServer.answer("713", "not signed in", null);
            }
            if (!request.get("address_name").isEmpty()) {
                user.addressName = new JSONObject(request.get("address_name"));
            }
            return StandInServer.ok(new JSONObject()
                    .put("user_id", user.id)
                    .put("user_item", userItem(state, user))
                    .put("user_app_banner", new JSONArray()));
        });

        // The config database: where to download it and its checksum, then the file itself.
        server.route("/api/get_config_sqlite", request -> StandInServer.ok(new JSONObject()
                .put("download_url", server.baseUrl() + "/files/config/" + state.configVersion
                        + "/user_config_sqlite.sqlite")
                .put("checksum", "sha256:" + BackendState.sha256(state.configBytes()))));
        server.route("/user_config_sqlite.sqlite", request -> {
            byte[] bytes = state.configBytes();
            if (state.corruptConfigDownload) {
                bytes[bytes.length / 2] ^= 0x55;
            }
            return bytes;
        });

        // The announcement page at the link an operator set: its button's script asks the app's
        // bridge (WebViewFragment.NativeBridge) for the rider popup.
        server.route("/announcement", request -> state.announcementLink == null
                || !java.net.URI.create(state.announcementLink).getPath().equals(request.path) ? null
                : ("<html><body><h1>News</h1><button onclick=\"NativeBridge.openUberApp()\">See the offers</button>"
                + "</body></html>").getBytes(StandardCharsets.UTF_8));

        // Google's connectivity check (ConnectivityChecker, clients3.google.com): 204, no content.
        server.route("/generate_204", request -> StandInServer.refuse(204, ""));

        PhoneRoutes.install(server);
        MainRoutes.install(server);
        FleetRoutes.install(server);
        OrderRoutes.install(server);
        WalletRoutes.install(server);
        WorldRoutes.install(server);
        PushRoutes.install(server);
        ReferRoutes.install(server);
    }

    /** The user_item of the registration answer (model RegisterCustomerData). */
    static JSONObject userItem(BackendState state, User user) throws Exception {
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        JSONObject item = new JSONObject()
                .put("user_id", user.id)
                .put("tel", user.tel)
                .put("tel_verified", user.telVerified)
                .put("city_id", user.cityId)
                .put("status", user.status)
                .put("system_time", now)
                .put("date_last_login", now)
                .put("android_version_cust", state.latestAppVersion)
                .putOpt("announcement_link", state.announcementLink)
                .put("uber_offers_url", state.offersLink)
                .putOpt("date_sunset", state.sunsetDate == null ? null
                        : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(state.sunsetDate))
                .put("config_version", state.configVersion)
                .put("access_token", user.token)
                .put("user_auth", new JSONArray().put(new JSONObject().put("auth_type", user.loginType)))
                .put("user_favourite_address", user.favourites);
        if (user.addressName != null) {
            item.put("address_name", user.addressName);
        }
        return item;
    }

    /**
     * Who a sign-in token names, as the sign-in provider would say when asked: the "sub" of a
     * Google ID token (a JWT), the user id of a Facebook token; null for a token that names nobody.
     */
    static String identity(String token) {
        try {
            String payload;
            if (token.startsWith("EAA")) {
                payload = decode(token.substring(3));
                return "fb:" + new JSONObject(payload).getString("user_id");
            }
            String[] parts = token.split("\\.");
            payload = decode(parts[1]);
            return "google:" + new JSONObject(payload).getString("sub");
        } catch (Exception e) {
            return null;
        }
    }

    private static String decode(String base64) {
        return new String(Base64.getUrlDecoder().decode(base64), StandardCharsets.UTF_8);
    }
}
