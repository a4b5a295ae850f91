/*
 * Holds the server endpoint paths and external service addresses as static strings that other code
 * reads when it builds requests. Most values are "/" + ServerConfig.basePath + a route, so if
 * basePath were "v1", userRegPath would be "/v1/user/reg". Third-party addresses go through
 * ServerConfig.externalUrl instead, and roadDataPath and lostItemTokenPath are fixed strings with
 * no base path. Every value is computed once, when the class is initialized, so a later change to
 * ServerConfig.basePath does not update these fields.
 */
package app.endpoint;

import app.config.ServerConfig;

/**
 * Declared abstract so it cannot be instantiated; it is only a holder for static fields read
 * directly by callers.
 */
public abstract class ApiPaths {

    /**
     * None of the fields are final, so any code can reassign a path at runtime, and every later
     * reader sees the new value.
     */
    public static String configSqlitePath = "/"+ ServerConfig.basePath+"/api/get_config_sqlite";
    public static String userRegPath = "/"+ ServerConfig.basePath+"/user/reg";
    public static String updateUserCityPath = "/"+ ServerConfig.basePath+"/user/update_user_city_by_cid";
    public static String updateHkUserTelPath = "/"+ ServerConfig.basePath+"/user/update_hk_user_tel";
    public static String hkUserTelStatusPath = "/"+ ServerConfig.basePath+"/user/get_hk_user_tel_status";
    public static String updateFirebaseUserTelPath = "/"+ ServerConfig.basePath+"/user/update_firebase_user_tel";
    public static String fare2Path = "/" + ServerConfig.basePath + "/api/fare2";
    public static String fleetFarePath = "/" + ServerConfig.basePath + "/fleet/fare";
    public static String addBookChargePath = "/" + ServerConfig.basePath + "/book/add_book_charge";
    public static String createBookPath = "/" + ServerConfig.basePath + "/book/create";
    public static String fleetCreateBookPath = "/" + ServerConfig.basePath + "/fleet/book_create";
    public static String userBookPath = "/" + ServerConfig.basePath + "/book/user_book";
    public static String userBookDetailPath = "/" + ServerConfig.basePath + "/book/user_book_detail";
    public static String recreateBookPath = "/" + ServerConfig.basePath + "/book/recreate";
    public static String cancelBookPath = "/" + ServerConfig.basePath + "/book/cancel";
    public static String userCancelBookPath = "/" + ServerConfig.basePath + "/book/user_cancel";
    public static String addUserComplainPath = "/" + ServerConfig.basePath + "/user/add_user_complain";
    public static String completeRidePath = "/" + ServerConfig.basePath + "/book/book_complete_ride";
    public static String updateUserOptionPath = "/" + ServerConfig.basePath + "/cust/update_user_option";
    public static String getBookDirectionPath = "/" + ServerConfig.basePath + "/book/get_book_direction";
    public static String updateBookDirectionPath = "/" + ServerConfig.basePath + "/book/update_book_direction";
    public static String meetupDataPath = "/" + ServerConfig.basePath + "/book/get_meetup_data";
    public static String addFavouriteAddressPath = "/" + ServerConfig.basePath + "/user/add_favourite_address";
    public static String removeFavouriteAddressPath = "/" + ServerConfig.basePath + "/user/remove_favourite_address";
    public static String removeHistoricalAddressPath = "/" + ServerConfig.basePath + "/user/remove_historical_address";
    public static String userWalletPath = "/" + ServerConfig.basePath + "/pay/get_user_wallet";
    public static String createTranNetopiaVerifyPath = "/" + ServerConfig.basePath + "/pay/create_tran_netopia_verify";
    public static String getTranPath = "/" + ServerConfig.basePath + "/pay/get_tran";
    public static String createTranNetopiaPath = "/" + ServerConfig.basePath + "/pay/create_tran_netopia";
    public static String driverProfilePath = "/" + ServerConfig.basePath + "/driver/get_profile";
    public static String scoreDriverPath = "/" + ServerConfig.basePath + "/book/score_driver";
    public static String updateUserLocationPath = "/" + ServerConfig.basePath + "/gps/update_user";
    public static String nearbyDriversPath = "/" + ServerConfig.basePath + "/gps/get_user_nearby_drivers";
    public static String bookAutocompletePath = "/" + ServerConfig.basePath + "/book/get_book_autocomplete";
    public static String nearbyAddressPath = "/" + ServerConfig.basePath + "/book/get_book_address_nearby";
    /**
     * Unlike the app routes above, external addresses are full URLs passed through
     * ServerConfig.externalUrl rather than being joined to basePath.
     */
    public static String tdasRouteUrl = ServerConfig.externalUrl("https://tdas-api.hkemobility.gov.hk/tdas/api/route");
    /**
     * This path is fixed: it neither starts from basePath nor goes through externalUrl. Its
     * trailing slash lets a caller append a file name directly.
     */
    public static String roadDataPath = "/d/road202506/";
    public static String userReferralDriverPath = "/" + ServerConfig.basePath + "/user/get_user_referral_driver";
    public static String addUserReferralDriverPath = "/" + ServerConfig.basePath + "/user/add_user_referral_driver";
    public static String riderReferEligiblePath = "/" + ServerConfig.basePath + "/user/rider_refer_eligible";
    public static String riderReferSubmitPath = "/" + ServerConfig.basePath + "/user/rider_refer_submit";
    public static String createLoginTokenPath = "/" + ServerConfig.basePath + "/user/create_login_token";
    /**
     * Ends with "token=", so the caller must append the token value itself, and the result is
     * relative with no basePath prefix.
     */
    public static String lostItemTokenPath = "/v6/lostitem?token=";
    public static String googleDirectionsUrl = ServerConfig.externalUrl("https://maps.googleapis.com/maps/api/directions/json");
    /**
     * The trailing slash means the caller appends the next path segment directly, with no
     * separator of its own.
     */
    public static String mapboxDrivingUrl = ServerConfig.externalUrl("https://api.mapbox.com/directions/v5/mapbox/driving/");
    public static String geoPluginUrl = ServerConfig.externalUrl("http://www.geoplugin.net/json.gp");
}
