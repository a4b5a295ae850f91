/*
 * Names the SharedPreferences keys shared by the preference classes, along with the preferences
 * field, which stays null until a subclass constructor such as the one in AppPreferences assigns
 * it.
 */
package app.config2;

import android.content.SharedPreferences;

public class PreferenceKeys {
    SharedPreferences preferences = null;

    String customerKey = "CUSTOMER_ITEM";
    String configVersionKey = "CONFIG_VERSION";
    String infoMessageKey = "INFO_MESSAGE_ITEM";
    String lastSearchLocationKey = "LAST_SEARCH_LOCATION_ITEM";
    String lastGpsBroadcastTimeKey = "LAST_GPS_BROADCAST_TIME";
    String recentCallOrderKey = "RECENT_CALL_ORDER_ITEM";
    String firstTimePermissionKey = "FIRST_TIME_PERMISSION";
    String policyConfirmKey = "POLICY_CONFIRM";
}
