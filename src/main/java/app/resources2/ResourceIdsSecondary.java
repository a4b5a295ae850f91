/*
 * Collects resource identifiers as mutable public static int fields of an abstract class with no
 * methods, so callers read them directly by class name. The first group holds bare decimal
 * literals whose field names carry the same number in hexadecimal; the second copies ids from the
 * imported R class's layout entries, often under extra alias names. All fields are set once when
 * the class is initialized. Because none is final, an assignment anywhere changes the value every
 * later reader sees.
 */
package app.resources2;

import com.teldevik.syratro.R;

/**
 * Resource identifiers, each named after its hexadecimal value.
 */
public abstract class ResourceIdsSecondary {
    /**
     * Each literal must equal the hexadecimal value in its name: for res_7f0e001c, 0x7f0e001c is
     * 0x7f0e0000 (2131623936) plus 0x1c (28), giving 2131623964. Changing a literal without
     * renaming its field breaks that pairing, and these literals stay fixed whatever the R class
     * holds.
     */
    public static int res_7f0e001c = 2131623964;
    public static int res_7f0e001d = 2131623965;
    public static int res_7f0e001e = 2131623966;
    public static int res_7f0e001f = 2131623967;
    /**
     * Offsets are not consecutive: after 0x1f (2131623967) the next field is 0x23 (2131623971), so
     * no field exists for 0x20 to 0x22 and only the listed names can be read.
     */
    public static int res_7f0e0023 = 2131623971;
    public static int res_7f0e0024 = 2131623972;
    public static int res_7f0e0026 = 2131623974;
    public static int res_7f0e002d = 2131623981;
    public static int res_7f0e002f = 2131623983;
    public static int res_7f0e0034 = 2131623988;
    public static int res_7f0e0038 = 2131623992;
    public static int res_7f0e003e = 2131623998;
    public static int res_7f0e0046 = 2131624006;
    public static int res_7f0e004e = 2131624014;
    public static int res_7f0e006f = 2131624047;
    public static int res_7f0e0070 = 2131624048;
    public static int res_7f0e0071 = 2131624049;
    public static int res_7f0e0073 = 2131624051;
    public static int res_7f0e0084 = 2131624068;
    public static int res_7f0e0085 = 2131624069;
    public static int res_7f0e0087 = 2131624071;
    public static int res_7f0e008a = 2131624074;
    public static int res_7f0e008b = 2131624075;
    public static int res_7f0e008c = 2131624076;
    public static int res_7f0e008d = 2131624077;
    public static int res_7f0e008e = 2131624078;
    public static int res_7f0e0090 = 2131624080;
    public static int res_7f0e0091 = 2131624081;
    public static int res_7f0e0092 = 2131624082;
    public static int res_7f0e0093 = 2131624083;
    public static int res_7f0e0094 = 2131624084;
    public static int res_7f0e0095 = 2131624085;
    public static int res_7f0e0096 = 2131624086;
    public static int res_7f0e0098 = 2131624088;
    public static int res_7f0e0099 = 2131624089;
    public static int res_7f0e009a = 2131624090;
    public static int res_7f0e009c = 2131624092;
    public static int res_7f0e009d = 2131624093;
    public static int res_7f0e009e = 2131624094;
    public static int res_7f0e00a3 = 2131624099;
    public static int res_7f0e00a9 = 2131624105;
    public static int res_7f0e00aa = 2131624106;
    public static int res_7f0e00b9 = 2131624121;
    public static int res_7f0e00da = 2131624154;
    public static int res_7f0e00e0 = 2131624160;
    public static int res_7f0e00f3 = 2131624179;
    public static int res_7f0e00fd = 2131624189;
    public static int res_7f0e0103 = 2131624195;
    public static int res_7f0e0105 = 2131624197;
    public static int res_7f0e010b = 2131624203;
    public static int res_7f0e0110 = 2131624208;
    public static int res_7f0e0112 = 2131624210;
    public static int res_7f0e0113 = 2131624211;
    public static int res_7f0e0114 = 2131624212;
    public static int res_7f0e0121 = 2131624225;
    public static int res_7f0e0122 = 2131624226;
    public static int res_7f0e0123 = 2131624227;
    public static int res_7f0e0124 = 2131624228;
    public static int res_7f0e0125 = 2131624229;
    public static int res_7f0e0126 = 2131624230;
    public static int res_7f0e0128 = 2131624232;
    public static int res_7f0e0129 = 2131624233;
    public static int res_7f0e012a = 2131624234;
    public static int res_7f0e012b = 2131624235;
    public static int res_7f0e012f = 2131624239;
    public static int res_7f0e0130 = 2131624240;
    public static int res_7f0e0131 = 2131624241;
    public static int res_7f0e0132 = 2131624242;
    public static int res_7f0e0133 = 2131624243;
    public static int res_7f0e0134 = 2131624244;
    public static int res_7f0e0137 = 2131624247;
    public static int res_7f0e0138 = 2131624248;
    public static int res_7f0e013a = 2131624250;
    public static int res_7f0e013c = 2131624252;
    public static int res_7f0e013d = 2131624253;
    public static int res_7f0e013e = 2131624254;
    public static int res_7f0e013f = 2131624255;
    /**
     * These three names all take the same R.layout.activity_fragment_container value, so they read
     * as interchangeable; since each is a separate non-final field, reassigning one leaves the
     * other two at the original id.
     */
    public static int contentLayout = R.layout.activity_fragment_container;
    public static int fragment_activity = R.layout.activity_fragment_container;
    public static int activity_fragment_container = R.layout.activity_fragment_container;
    public static int fragment_order_history = R.layout.fragment_order_history;
    public static int orderActionItem = R.layout.order_action_item;
    public static int orderCompactItem = R.layout.order_compact_item;
    public static int orderPlainItem = R.layout.order_plain_item;
    public static int orderMapCardItem = R.layout.order_map_card_item;
    public static int orderGoogleMapItem = R.layout.order_google_map_item;
    public static int orderMapRideItem = R.layout.order_map_ride_item;
    public static int fragment_splash_screen = R.layout.fragment_splash_screen;
    public static int S = R.layout.notification_permission_fragment_layout;
    public static int termsLayout = R.layout.terms_fragment_layout;
    public static int webContentLayout = R.layout.web_content_fragment_layout;
    /**
     * The fully qualified R used from here on names the same imported R class as the short form
     * above, so both spellings yield identical ids.
     */
    public static int DIALOG_ICON = com.teldevik.syratro.R.layout.dialog_icon;
    public static int dialog_alert = com.teldevik.syratro.R.layout.dialog_alert;
    public static int dialog_banner_dialogue = com.teldevik.syratro.R.layout.dialog_banner_dialogue;
    public static int dialog_busy_traffic = com.teldevik.syratro.R.layout.dialog_busy_traffic;
    public static int dialog_fleet_fare_service = com.teldevik.syratro.R.layout.dialog_fleet_fare_service;
    public static int dialog_fleet_payment = com.teldevik.syratro.R.layout.dialog_fleet_payment;
    public static int dialog_input = com.teldevik.syratro.R.layout.dialog_input;
    public static int dialog_order_detail_cancel = com.teldevik.syratro.R.layout.dialog_order_detail_cancel;
    /**
     * This field and the next both copy R.layout.spinner_layout; as with the container aliases,
     * they start equal but are stored separately.
     */
    public static int languageSpinnerItem = com.teldevik.syratro.R.layout.spinner_layout;
    public static int t0 = com.teldevik.syratro.R.layout.spinner_layout;
    public static int main_activity = com.teldevik.syratro.R.layout.main_activity;
    public static int n = com.teldevik.syratro.R.layout.city_selection_fragment_layout;
    public static int r = com.teldevik.syratro.R.layout.country_item_row;
    public static int riderReferFragment = com.teldevik.syratro.R.layout.rider_refer_fragment;
    public static int touristContactFragment = com.teldevik.syratro.R.layout.tourist_contact_fragment;
    public static int verifyHostLayout = com.teldevik.syratro.R.layout.verify_host_layout;
    public static int o = R.layout.complain_fragment_layout;
    public static int p = R.layout.complain_item_row;
    public static int h = R.layout.balance_item_row;
    public static int fragment_balance = R.layout.fragment_balance;
    public static int fragment_record_transaction = R.layout.fragment_record_transaction;
    public static int orderDetailLayout = R.layout.order_detail_layout;
    public static int riderPopup = R.layout.rider_popup_fragment_layout;
    public static int fragment_meet_up = R.layout.fragment_meet_up;
    /**
     * The fleet layouts below sit under names that drop the fleet_ prefix, for example
     * item_address holds R.layout.fleet_item_address, so the field name alone does not match the
     * layout's own name.
     */
    public static int fleetLayout = R.layout.fleet_fragment_layout;
    public static int item_address = R.layout.fleet_item_address;
    public static int item_default = R.layout.fleet_item_default;
    public static int item_fleet_car_option = R.layout.fleet_item_car_option;
    public static int item_input_bottom = R.layout.fleet_item_input_bottom;
    public static int item_input_car = R.layout.fleet_item_input_car;
    public static int item_input_taxi = R.layout.fleet_item_input_taxi;
    public static int item_input_top = R.layout.fleet_item_input_top;
    public static int item_more_option = R.layout.fleet_item_more_option;
    /**
     * Each of the six fields here copies a different address_list row layout from R, so swapping
     * two initializers swaps which row layout a reader gets under that name.
     */
    public static int k0 = R.layout.address_list_address_row;
    public static int h0 = R.layout.address_list_empty_row;
    public static int j0 = R.layout.address_list_location_row;
    public static int g0 = R.layout.address_list_title_row;
    public static int i0 = R.layout.address_list_loading_row;
    public static int l0 = R.layout.address_list_show_more_row;
    public static int carItemLayout = R.layout.car_item_layout;
    public static int b0 = R.layout.pin_location_fragment_layout;
    public static int fragment_fare_detail = R.layout.fragment_fare_detail;
    /**
     * Like every R-based entry, this value is read from R.layout when the class initializes, not
     * fixed in this source as the literal ids above are.
     */
    public static int E = R.layout.fleet_fare_option_item;
}
