/*
 * Holds the app's server constants: a hash key read once from a native library, relative endpoint
 * paths, full URLs for the site, its privacy policy page and two public directions services, and
 * two host names. Every member is static.
 */
package com.teldevik.syratro.dataManager.api;

public class GeneralApi {

    /* ===============================================================
    |||||||||||||||||||| General
    =============================================================== */

    // the native library must be loaded before the hash key is read
    static {
        // Static initializers run in source order, so this block must stay above hashKey;
        // otherwise the native call runs before the library is loaded, throws UnsatisfiedLinkError
        // and class initialization fails.
        System.loadLibrary("native-lib");
    }

    /**
     * Read once during class initialization and final afterwards, unlike every other field here.
     */
    public static final String hashKey = getHashKey();


    /**
     * Implemented in native-lib; because it is public, callers can also invoke it directly instead
     * of reading the cached hashKey.
     */
    public native static String getHashKey();

    /* ===============================================================
    |||||||||||||||||||| Path
    =============================================================== */

    public static String regPath = "/cust/reg";
    /**
     * These paths are relative and begin with a slash; they are public and non-final, so any code
     * can replace them at runtime.
     */
    public static String reg2Path = "/cust/reg2";
    public static String configPath = "/config";
    public static String updateSmsInfoPath = "/cust/updateSmsInfobyId";
    public static String getSmsInfoPath = "/cust/getSmsInfobyId";
    public static String resetSmsInfoPath = "/cust/resetSmsInfobyId";
    public static String createBookPath = "/book/create";
    public static String bookOfCustPath = "/book/ofcust";
    public static String cancelBookPath = "/book/cancel";
    public static String deleteBookPath = "/book/delete";
    public static String recreateBookPath = "/book/recreate";
    public static String cancelBookByCidPath = "/book/cancelbycid";
    public static String recreateBookByCidPath = "/book/recreatebycid";
    public static String updateLangPath = "/cust/updateLang";
    public static String updateFbPath = "/cust/updateFb";
    public static String farePath = "/api/fare";
    public static String sendGpsPath = "/gps/sendGPS";
    public static String nearbyAddressPath = "/cust/nearbyAddress";
    public static String carTypePath = "/getCarType";
    public static String updateTaxiPlatePath = "/book/updatetaxiplate";
    public static String autocompleteAddressPath = "/gps/get_autocomplete_address_list_by_name";
    public static String checkGeocodePath = "/api/checkGeocode";
    public static String getQuotaRewardReferralPath = "/cust/getquotarewardreferral";
    public static String addQuotaRewardReferralPath = "/cust/addquotarewardreferral";
    public static String addComplainPartialPath = "/book/addcomplainpartial";
    public static String scoreDriverPath = "/book/scoreDriver";
    public static String updateUserOptionPath = "/cust/update_user_option";
    public static String getBookDirectionPath = "/book/get_book_direction";
    public static String updateBookDirectionPath = "/book/update_book_direction";

    public static String complainPath = "/complain";
    /**
     * Ends in a slash, unlike the other paths above.
     */
    public static String routeSharingPath = "/route_sharing/";

    // url
    public static String siteUrl = "https://info.service.example/";
    /**
     * Concatenated once when the class initializes, so later changes to siteUrl do not update this
     * value.
     */
    public static String privacyPolicyUrl = GeneralApi.siteUrl + "\u79c1\u96b1\u689d\u6b3e-privacy-policy";
    /**
     * Endpoint of the Google Maps Directions API returning JSON; the Mapbox driving directions
     * base that follows ends in a slash.
     */
    public static String directionsUrl = "https://maps.googleapis.com/maps/api/directions/json";
    public static String mapboxDirectionsUrl = "https://api.mapbox.com/directions/v5/mapbox/driving/";

    /* ===============================================================
    |||||||||||||||||||| Host
    =============================================================== */

    public static String primaryHost = "c1.service.example";
    /**
     * Both hosts are bare names without a scheme, unlike siteUrl.
     */
    public static String tempHost = "temp2.service.example";

}
