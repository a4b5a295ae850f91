package stubserver;

import java.io.File;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * What the stand-in server keeps in memory: the users the app registered, their tokens and
 * details, and the config database it serves. Tests may change it (ban an address, mark a phone
 * verified) the way the real backend's operators would.
 */
public class BackendState {

    /** One customer account. */
    public static class User {
        public String id;
        public String token;
        public String identity;
        public String loginType;
        public String tel = "";
        public String telVerified = "0";
        public String cityId = "1";
        public String status = "1";
        public JSONObject addressName;
        public final JSONArray favourites = new JSONArray();
    }

    public final List<StandInServer.Request> requests = new CopyOnWriteArrayList<>();
    public final Map<String, User> users = new ConcurrentHashMap<>();
    public final Set<String> bannedAddresses = ConcurrentHashMap.newKeySet();
    private int nextUserId = 1001;

    /** The config database the server hands out: the build's asset file, under this version. */
    public String configVersion = "100";
    public File configDatabase = new File(System.getProperty("standin.configDb",
            "target/assets/user_config_sqlite.sqlite"));

    public synchronized User userByToken(String token) {
        for (User user : users.values()) {
            if (token.equals(user.token)) {
                return user;
            }
        }
        return null;
    }

    /** The account of a social identity, made on its first sign-in. */
    public synchronized User userByIdentity(String loginType, String identity) {
        for (User user : users.values()) {
            if (identity.equals(user.identity) && loginType.equals(user.loginType)) {
                return user;
            }
        }
        User user = new User();
        user.id = String.valueOf(nextUserId++);
        user.identity = identity;
        user.loginType = loginType;
        users.put(user.id, user);
        return user;
    }

    /** A new session token for the user; the old one stops working. */
    public synchronized String newToken(User user) {
        user.token = UUID.randomUUID().toString().replace("-", "");
        return user.token;
    }

    public byte[] configBytes() throws Exception {
        return Files.readAllBytes(configDatabase.toPath());
    }

    public static String sha256(byte[] bytes) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-256").digest(bytes)) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
    /** Set by a test: the config database download arrives damaged (its checksum no longer fits). */
    public volatile boolean corruptConfigDownload;
    /** Phone verification: the number each user (by id) asked to verify, waiting for its call. */
    public final Map<String, String> pendingTels = new ConcurrentHashMap<>();
    /** The phone operator's log of the verify line: the numbers that called it (a test adds a call). */
    public final Set<String> verifyLineCallers = ConcurrentHashMap.newKeySet();
    /** The cities the service runs in; update_user_city_by_cid refuses any other (an operator may drop one). */
    public final Set<String> servedCities = new java.util.concurrent.CopyOnWriteArraySet<>(List.of("1", "2"));
    /** Wallet: one transaction of a user, as the pay server books it (amount negative = credit to the wallet). */
    public static class WalletTransaction { public String id, uid, bid, currencyId, nature, amount, status = "0"; public java.util.Date dateCr = new java.util.Date(), dateDone; }
    /** Wallet: every user's transactions; a user's wallets are the sums of its done ones per currency. */
    public final List<WalletTransaction> walletTransactions = new CopyOnWriteArrayList<>();
    private int nextWalletId = 8000;
    /** Wallet: books a transaction for the user, done at once when done is true (an operator's entry, or a new card payment). */
    public synchronized WalletTransaction addWalletTransaction(User user, String currencyId, String nature, String amount, boolean done) { WalletTransaction t = new WalletTransaction(); t.id = String.valueOf(nextWalletId++); t.bid = t.id; t.uid = user.id; t.currencyId = currencyId; t.nature = nature; t.amount = amount; if (done) { t.status = "1"; t.dateDone = new java.util.Date(); } walletTransactions.add(t); return t; }
    /** Wallet: the card gateway's word that the payment with this bid was paid. Only a test calls it; the gateway stand-in itself answers unpaid. */
    public synchronized void markPaid(String bid) { for (WalletTransaction t : walletTransactions) { if (t.bid.equals(bid)) { t.status = "1"; t.dateDone = new java.util.Date(); } } }
    /** Wallet: set by a test, the pay server is down and its paths answer HTTP 500. */
    public volatile boolean walletOutage;
    /** The orders riders booked (the fleet create paths) or a test placed, oldest first: book_detail objects (model OrderItem, "uid" the rider). OrderRoutes moves each through its statuses (its rule is told there). */
    public final List<JSONObject> orders = new CopyOnWriteArrayList<>();
    private int nextOrderId = 7001;
    /** Takes an order for the user: the fields given plus id, uid, status "-1" (new: drivers are being told) and date_cr now. */
    public synchronized JSONObject placeOrder(User user, JSONObject fields) throws Exception {
        JSONObject order = new JSONObject(fields.toString()).put("id", String.valueOf(nextOrderId++)).put("uid", user.id).put("status", "-1")
                .put("date_cr", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
        orders.add(order);
        return order;
    }
    /** An order by its id, or null. */
    public JSONObject order(String id) {
        for (JSONObject order : orders) {
            if (order.optString("id").equals(id)) {
                return order;
            }
        }
        return null;
    }
    /** Orders: how many reads of an order by the rider's app (list or detail) move it one status along (OrderRoutes); a test may raise it (no driver comes) or lower it. */
    public volatile int orderReadsPerStep = 3;
    /** Orders: set by a test, the drivers have reported no position yet; get_meetup_data answers with an empty gps_detail_driver (OrderRoutes). */
    public volatile boolean driverNoPosition;
    /** Push and location: one fix a rider's app reported (gps/update_user): the user, the booking it was sent for ("" when none), where and when. */
    public static class LocationFix { public String uid, bid, lat, lon; public java.util.Date at = new java.util.Date(); }
    /** Push and location: every fix the riders' apps reported, oldest first. */
    public final List<LocationFix> userLocations = new CopyOnWriteArrayList<>();
    /** World taxi: the partner ride API's quotes by quote_id (the stops and estimates it computed). */
    public final Map<String, JSONObject> worldQuotes = new ConcurrentHashMap<>();
    /** World taxi: the partner's bookings by booking_id (model DortaliaBookingItem); WorldRoutes moves each through its statuses. */
    public final Map<String, JSONObject> worldBookings = new ConcurrentHashMap<>();
    /** World taxi: the next quote or booking id. */
    public final java.util.concurrent.atomic.AtomicInteger nextWorldId = new java.util.concurrent.atomic.AtomicInteger(9000);
    /** World taxi: how many reads of a booking by the rider's app move it one status along; a test may lower it. */
    public volatile int worldReadsPerStep = 2;
    /** World taxi: set by a test, the partner's dispatch finds no driver for new bookings. */
    public volatile boolean worldNoDriver;
    /** World taxi: how many minutes a new quote stays valid (expires_at); a test may make it negative (already expired). */
    public volatile int worldQuoteMinutes = 15;
    /** World taxi: the routes the app recorded (update_book_direction): its params (source 1 Google, 2 Mapbox). */
    public final List<Map<String, String>> tripRecords = new CopyOnWriteArrayList<>();
    /** Outside services a test has taken down ("google-directions", "mapbox"; "update-city" makes update_user_city_by_cid answer HTTP 503): they answer as the real ones do when they fail. */
    public final Set<String> downServices = ConcurrentHashMap.newKeySet();
    /** Fleet: the routes the backend knows, by their two ends (lat,lng;lat,lng at 5 decimals): direction_id, polyline, distance (m), duration (s) and the sources they came from (3 its own estimate, 1 Google, 2 Mapbox, 4 the government route). */
    public final Map<String, JSONObject> bookDirections = new ConcurrentHashMap<>();
    /** Fleet: the fares quoted (fleet/fare) by fare_id: the uid, the quote itself and when it was made ("at", ms). A booking must name the latest quote of its rider, made within FARE_VALID_MS. */
    public final Map<Integer, JSONObject> fleetFares = new ConcurrentHashMap<>();
    /** Fleet: the next direction, fare or saved-place id. */
    public final java.util.concurrent.atomic.AtomicInteger nextFleetId = new java.util.concurrent.atomic.AtomicInteger(6001);
    /** Fleet: the drivers the last nearby-drivers answer showed (ct, lat, lng, direction). */
    public volatile JSONArray nearbyDrivers = new JSONArray();
    /** Fleet: the government road files (TDAS centre lines) by road id, as the route API made them: STREET_ENAME and coordinates in the Hong Kong 1980 grid. */
    public final Map<String, JSONObject> govRoads = new ConcurrentHashMap<>();
    /** Complaints riders filed (add_user_complain): the fields sent, with uid, complain_id and date_cr. */
    public final List<JSONObject> complaints = new CopyOnWriteArrayList<>();
    /** Main: each user's options as update_user_option stored them, by user id, then option id -> value. */
    public final Map<String, Map<String, String>> userOptions = new ConcurrentHashMap<>();
    /** Main: the pickup places the backend knows (address_id, address_name, lat, lng), which get_book_address_nearby searches with the pickups of the orders; a test may add one. */
    public final List<JSONObject> bookAddresses = new CopyOnWriteArrayList<>();
    /** Orders: the dispatch (or an operator) puts the order in a status, with what comes with it (a driver from 14 on; see OrderRoutes). */
    public void moveOrder(JSONObject order, String status) throws Exception { OrderRoutes.setStatus(order, status); }
    /** One-time web sign-in tokens (create_login_token) and the user id each stands for. */
    public final Map<String, String> loginTokens = new ConcurrentHashMap<>();
    /** Referrals: the drivers the backend knows by id, each with his licence number (an operator registers one; see ReferRoutes for the dispatch's drivers). */
    public final Map<String, String> drivers = new ConcurrentHashMap<>();
    /** Referrals: the driver each rider (by user id) referred on the driver-referral page. */
    public final Map<String, String> driverReferrals = new ConcurrentHashMap<>();
    /** Referrals: the rider referrals made (rider_refer_submit): uid, did, driver_license_id, date_cr. */
    public final List<JSONObject> riderReferrals = new CopyOnWriteArrayList<>();
    /** Set by a test: the API server fails registrations (HTTP 503) while the network and Google's connectivity check answer. */
    public volatile boolean registrationDown;
    /** Registration: the latest app version an operator released (android_version_cust); above the app's own, the app sends the rider to the update screen. */
    public volatile String latestAppVersion = "192";
    /** Registration: the announcement page an operator links (announcement_link, carried only when set); Routes serves the page there. */
    public volatile String announcementLink;
    /** Registration: the date an operator set from which this app version stops working (date_sunset, carried only when set). */
    public volatile java.util.Date sunsetDate;
    /** Registration: the riders' offer link an operator set (uber_offers_url), which the rider popup's button opens. */
    public volatile String offersLink = "https://www.example.com/offers";
}
