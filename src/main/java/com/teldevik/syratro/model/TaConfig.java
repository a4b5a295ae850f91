/*
 * Holds a flat set of client settings as strings: URLs, contact numbers and addresses, version
 * markers, and timing and count values. Each value is written by a setter and read by a getter
 * without parsing. Numeric-looking values such as book_refresh_min therefore reach callers as text
 * and must be converted there. getUrl_ad_android_on is the only read that is not a plain return:
 * it yields "1" while its field is null. No field depends on another, so setters may be called in
 * any order.
 */
package com.teldevik.syratro.model;

/**
 * No constructor is declared, so a new instance starts with every field null. No toString is
 * declared either, so printing an instance gives Object's default class-and-hash form rather than
 * the settings.
 */
public class TaConfig {
    private String play_store_url;
    /**
     * response_time and response_expire are text, and this class fixes no unit for them. A caller
     * that needs a number must parse the value and handle null, or text such as "abc", for which
     * Integer.parseInt throws NumberFormatException.
     */
    private String response_time;
    private String response_expire;
    private String me_create_refresh;
    private String play_store_url_cust_android;
    private String play_store_url_cust_iphone;
    /**
     * The auth numbers are kept exactly as given, so leading zeros or a leading plus sign survive,
     * where a numeric field would lose them.
     */
    private String sms_auth_number;
    private String voice_auth_number;
    private String url_splash;
    private String agreement;
    private String email_sales;
    private String env;
    /**
     * url_media_base and the url_media_* paths below are stored separately. Nothing here joins the
     * base to the other paths, so whether and how they combine is left to callers.
     */
    private String url_media_base;
    private String url_media_chat_audio;
    private String url_media_profile_image;
    /**
     * The four book_backoff values are independent strings. book_backoff_complain_max and
     * book_backoff_complain_day_range are not checked against each other or against any range.
     */
    private String book_backoff_accept;
    private String book_backoff_complain;
    private String book_backoff_complain_day_range;
    private String book_backoff_complain_max;

    /**
     * The search_page_random values are raw strings. A caller using
     * search_page_random_show_tips_time as a delay must parse it first and choose a fallback for
     * null.
     */
    private String search_page_random_driver;
    private String search_page_random_show_tips_time;

    private String whatsapp_feedback;
    private String url_ad_android;
    /**
     * url_ad_android_height is text, so a caller sizing a view must convert it, for example "50"
     * to 50, before use.
     */
    private String url_ad_android_height;
    /**
     * This is the only field read through a getter with a default; see getUrl_ad_android_on.
     */
    private String url_ad_android_on;
    private String create_expire_private;
    private String android_version_cust;
    /**
     * book_refresh_min and book_refresh_max are separate strings, and this class keeps no ordering
     * between them. Any min-not-above-max rule must be applied by the caller after parsing both.
     */
    private String book_refresh_min;
    private String book_refresh_max;
    private String response_expire_cust;

    /**
     * input_taxi_extra_max is a string, so a limit check against it needs a parse first. With a
     * null value, the caller has to decide what limit applies.
     */
    private String input_taxi_extra_max;
    private String app_heartbeat_offline;
    private String app_refresh_heartbeat;
    private String url_media_private_group_image;
    private String url_media_booking_audio;
    private String email_cs;
    private String android_version;
    private String app_credit_plus;

    /**
     * book_refresh_backoff is stored apart from book_refresh_min and book_refresh_max. Nothing
     * here relates it to them.
     */
    private String book_refresh_backoff;
    private String email_feedback;

    /**
     * The *_sec fields are named in seconds but stored as text. A value such as "30" has to become
     * the number 30 before it can drive a timer, and it stays null until its setter runs.
     */
    private String cust_history_gps_refresh_sec;
    private String cust_history_new_refresh_sec;
    private String cust_history_recreate_show_after_sec;

    private String  cust_history_show_driver_count;
    private String cust_history_recreate_add_hkd;
    /**
     * Two admin tel values are held side by side. This class never picks between default and
     * green; that choice belongs to the caller.
     */
    private String cust_history_complain_admin_tel_default;
    private String cust_history_complain_admin_tel_green;
    private String cust_call_morning_driver;
    private String cust_call_quota_exceed_phone;
    private String cust_region_time_offer_url;


    /**
     * Like every getter here except getUrl_ad_android_on, this returns the field exactly as
     * stored, null included.
     */
    public String getAgreement() {
        return agreement;
    }

    public String getAndroid_version() {
        return android_version;
    }

    public String getAndroid_version_cust() {
        return android_version_cust;
    }

    public String getApp_credit_plus() {
        return app_credit_plus;
    }

    public String getApp_heartbeat_offline() {
        return app_heartbeat_offline;
    }

    public String getApp_refresh_heartbeat() {
        return app_refresh_heartbeat;
    }

    public String getBook_backoff_accept() {
        return book_backoff_accept;
    }

    public String getBook_backoff_complain() {
        return book_backoff_complain;
    }

    public String getBook_backoff_complain_day_range() {
        return book_backoff_complain_day_range;
    }

    public String getBook_backoff_complain_max() {
        return book_backoff_complain_max;
    }

    public String getBook_refresh_backoff() {
        return book_refresh_backoff;
    }

    public String getBook_refresh_max() {
        return book_refresh_max;
    }

    public String getBook_refresh_min() {
        return book_refresh_min;
    }

    public String getCreate_expire_private() {
        return create_expire_private;
    }

    public String getCust_call_morning_driver() {
        return cust_call_morning_driver;
    }

    public String getCust_call_quota_exceed_phone() {
        return cust_call_quota_exceed_phone;
    }

    public String getCust_history_complain_admin_tel_default() {
        return cust_history_complain_admin_tel_default;
    }

    public String getCust_history_complain_admin_tel_green() {
        return cust_history_complain_admin_tel_green;
    }

    public String getCust_history_gps_refresh_sec() {
        return cust_history_gps_refresh_sec;
    }

    public String getCust_history_new_refresh_sec() {
        return cust_history_new_refresh_sec;
    }

    public String getCust_history_recreate_add_hkd() {
        return cust_history_recreate_add_hkd;
    }

    public String getCust_history_recreate_show_after_sec() {
        return cust_history_recreate_show_after_sec;
    }

    public String getCust_history_show_driver_count() {
        return cust_history_show_driver_count;
    }

    public String getCust_region_time_offer_url() {
        return cust_region_time_offer_url;
    }

    public String getEmail_cs() {
        return email_cs;
    }

    public String getEmail_feedback() {
        return email_feedback;
    }

    public String getEmail_sales() {
        return email_sales;
    }

    public String getEnv() {
        return env;
    }

    public String getInput_taxi_extra_max() {
        return input_taxi_extra_max;
    }

    public String getMe_create_refresh() {
        return me_create_refresh;
    }

    public String getPlay_store_url() {
        return play_store_url;
    }

    public String getPlay_store_url_cust_android() {
        return play_store_url_cust_android;
    }

    public String getPlay_store_url_cust_iphone() {
        return play_store_url_cust_iphone;
    }

    public String getResponse_expire() {
        return response_expire;
    }

    public String getResponse_expire_cust() {
        return response_expire_cust;
    }

    public String getResponse_time() {
        return response_time;
    }

    public String getSearch_page_random_driver() {
        return search_page_random_driver;
    }

    public String getSearch_page_random_show_tips_time() {
        return search_page_random_show_tips_time;
    }

    public String getSms_auth_number() {
        return sms_auth_number;
    }

    public String getUrl_ad_android() {
        return url_ad_android;
    }

    public String getUrl_ad_android_height() {
        return url_ad_android_height;
    }

    /**
     * Replaces null with "1" on every read without storing it, so the field itself stays null.
     * Worked cases: field null returns "1"; field "0" returns "0"; field "1" returns "1". Only
     * null is replaced, so any other stored text, including an empty string, is returned
     * unchanged.
     */
    public String getUrl_ad_android_on() {
        return url_ad_android_on == null?"1":url_ad_android_on;
    }

    public String getUrl_media_base() {
        return url_media_base;
    }

    public String getUrl_media_booking_audio() {
        return url_media_booking_audio;
    }

    public String getUrl_media_chat_audio() {
        return url_media_chat_audio;
    }

    public String getUrl_media_private_group_image() {
        return url_media_private_group_image;
    }

    public String getUrl_media_profile_image() {
        return url_media_profile_image;
    }

    public String getUrl_splash() {
        return url_splash;
    }

    public String getVoice_auth_number() {
        return voice_auth_number;
    }

    public String getWhatsapp_feedback() {
        return whatsapp_feedback;
    }

    /**
     * Like every setter here, this stores the argument as given with no trimming or validation,
     * and a later call overwrites the earlier value.
     */
    public void setAgreement(String agreement) {
        this.agreement = agreement;
    }

    public void setAndroid_version(String android_version) {
        this.android_version = android_version;
    }

    public void setAndroid_version_cust(String android_version_cust) {
        this.android_version_cust = android_version_cust;
    }

    public void setApp_credit_plus(String app_credit_plus) {
        this.app_credit_plus = app_credit_plus;
    }

    public void setApp_heartbeat_offline(String app_heartbeat_offline) {
        this.app_heartbeat_offline = app_heartbeat_offline;
    }

    public void setApp_refresh_heartbeat(String app_refresh_heartbeat) {
        this.app_refresh_heartbeat = app_refresh_heartbeat;
    }

    public void setBook_backoff_accept(String book_backoff_accept) {
        this.book_backoff_accept = book_backoff_accept;
    }

    public void setBook_backoff_complain(String book_backoff_complain) {
        this.book_backoff_complain = book_backoff_complain;
    }

    public void setBook_backoff_complain_day_range(String book_backoff_complain_day_range) {
        this.book_backoff_complain_day_range = book_backoff_complain_day_range;
    }

    public void setBook_backoff_complain_max(String book_backoff_complain_max) {
        this.book_backoff_complain_max = book_backoff_complain_max;
    }

    public void setBook_refresh_backoff(String book_refresh_backoff) {
        this.book_refresh_backoff = book_refresh_backoff;
    }

    public void setBook_refresh_max(String book_refresh_max) {
        this.book_refresh_max = book_refresh_max;
    }

    public void setBook_refresh_min(String book_refresh_min) {
        this.book_refresh_min = book_refresh_min;
    }

    public void setCreate_expire_private(String create_expire_private) {
        this.create_expire_private = create_expire_private;
    }

    public void setCust_call_morning_driver(String cust_call_morning_driver) {
        this.cust_call_morning_driver = cust_call_morning_driver;
    }

    public void setCust_call_quota_exceed_phone(String cust_call_quota_exceed_phone) {
        this.cust_call_quota_exceed_phone = cust_call_quota_exceed_phone;
    }

    public void setCust_history_complain_admin_tel_default(String cust_history_complain_admin_tel_default) {
        this.cust_history_complain_admin_tel_default = cust_history_complain_admin_tel_default;
    }

    public void setCust_history_complain_admin_tel_green(String cust_history_complain_admin_tel_green) {
        this.cust_history_complain_admin_tel_green = cust_history_complain_admin_tel_green;
    }

    public void setCust_history_gps_refresh_sec(String cust_history_gps_refresh_sec) {
        this.cust_history_gps_refresh_sec = cust_history_gps_refresh_sec;
    }

    public void setCust_history_new_refresh_sec(String cust_history_new_refresh_sec) {
        this.cust_history_new_refresh_sec = cust_history_new_refresh_sec;
    }

    public void setCust_history_recreate_add_hkd(String cust_history_recreate_add_hkd) {
        this.cust_history_recreate_add_hkd = cust_history_recreate_add_hkd;
    }

    public void setCust_history_recreate_show_after_sec(String cust_history_recreate_show_after_sec) {
        this.cust_history_recreate_show_after_sec = cust_history_recreate_show_after_sec;
    }

    public void setCust_history_show_driver_count(String cust_history_show_driver_count) {
        this.cust_history_show_driver_count = cust_history_show_driver_count;
    }

    public void setCust_region_time_offer_url(String cust_region_time_offer_url) {
        this.cust_region_time_offer_url = cust_region_time_offer_url;
    }

    public void setEmail_cs(String email_cs) {
        this.email_cs = email_cs;
    }

    public void setEmail_feedback(String email_feedback) {
        this.email_feedback = email_feedback;
    }

    public void setEmail_sales(String email_sales) {
        this.email_sales = email_sales;
    }

    public void setEnv(String env) {
        this.env = env;
    }

    public void setInput_taxi_extra_max(String input_taxi_extra_max) {
        this.input_taxi_extra_max = input_taxi_extra_max;
    }

    public void setMe_create_refresh(String me_create_refresh) {
        this.me_create_refresh = me_create_refresh;
    }

    public void setPlay_store_url(String play_store_url) {
        this.play_store_url = play_store_url;
    }

    public void setPlay_store_url_cust_android(String play_store_url_cust_android) {
        this.play_store_url_cust_android = play_store_url_cust_android;
    }

    public void setPlay_store_url_cust_iphone(String play_store_url_cust_iphone) {
        this.play_store_url_cust_iphone = play_store_url_cust_iphone;
    }

    public void setResponse_expire(String response_expire) {
        this.response_expire = response_expire;
    }

    public void setResponse_expire_cust(String response_expire_cust) {
        this.response_expire_cust = response_expire_cust;
    }

    public void setResponse_time(String response_time) {
        this.response_time = response_time;
    }

    public void setSearch_page_random_driver(String search_page_random_driver) {
        this.search_page_random_driver = search_page_random_driver;
    }

    public void setSearch_page_random_show_tips_time(String search_page_random_show_tips_time) {
        this.search_page_random_show_tips_time = search_page_random_show_tips_time;
    }

    public void setSms_auth_number(String sms_auth_number) {
        this.sms_auth_number = sms_auth_number;
    }

    public void setUrl_ad_android(String url_ad_android) {
        this.url_ad_android = url_ad_android;
    }

    public void setUrl_ad_android_height(String url_ad_android_height) {
        this.url_ad_android_height = url_ad_android_height;
    }

    /**
     * Passing null here does not make the getter return null; later reads fall back to "1" again.
     */
    public void setUrl_ad_android_on(String url_ad_android_on) {
        this.url_ad_android_on = url_ad_android_on;
    }

    public void setUrl_media_base(String url_media_base) {
        this.url_media_base = url_media_base;
    }

    public void setUrl_media_booking_audio(String url_media_booking_audio) {
        this.url_media_booking_audio = url_media_booking_audio;
    }

    public void setUrl_media_chat_audio(String url_media_chat_audio) {
        this.url_media_chat_audio = url_media_chat_audio;
    }

    public void setUrl_media_private_group_image(String url_media_private_group_image) {
        this.url_media_private_group_image = url_media_private_group_image;
    }

    public void setUrl_media_profile_image(String url_media_profile_image) {
        this.url_media_profile_image = url_media_profile_image;
    }

    public void setUrl_splash(String url_splash) {
        this.url_splash = url_splash;
    }

    public void setVoice_auth_number(String voice_auth_number) {
        this.voice_auth_number = voice_auth_number;
    }

    public void setWhatsapp_feedback(String whatsapp_feedback) {
        this.whatsapp_feedback = whatsapp_feedback;
    }
}
