package stubserver;

import stubserver.BackendState.LocationFix;
import stubserver.BackendState.User;

/**
 * The stand-in server's paths for push and background location: the rider's location reports
 * (ApiPaths.updateUserLocationPath, sent by the GPS alarm and the GPS timer), kept in
 * BackendState.userLocations for the user the access token names.
 */
final class PushRoutes {

    private PushRoutes() {
    }

    static void install(StandInServer server) {
        BackendState state = server.state;

        // One fix: cid, bid ("" without a booking), lat, lon; the answer carries no data.
        server.route("/gps/update_user", request -> {
            User user = state.userByToken(request.get("access_token"));
            if (user == null || !user.id.equals(request.get("cid"))) {
                return StandInServer.answer("712", "login expired", null);
            }
            LocationFix fix = new LocationFix();
            fix.uid = user.id;
            fix.bid = request.get("bid");
            fix.lat = request.get("lat");
            fix.lon = request.get("lon");
            state.userLocations.add(fix);
            return StandInServer.ok(null);
        });
    }
}
