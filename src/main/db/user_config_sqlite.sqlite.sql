-- The app's config database (assets/user_config_sqlite.sqlite, made from this text by the build;
-- the stand-in server serves the same file for the config download). Schema: the columns the
-- DAOs in app.dao and app.localdb read. Rows: what the app's jobs read.
CREATE TABLE android_metadata (locale TEXT);
INSERT INTO android_metadata VALUES ('en_US');

CREATE TABLE city (id TEXT PRIMARY KEY, city_name TEXT, country_code TEXT, fb_country_code TEXT,
  currency_id TEXT, pay_mode TEXT, priority TEXT, url TEXT, utc TEXT, domain_core TEXT,
  domain_file TEXT, domain_temp TEXT, google_autocomplete_api TEXT,
  city_center_latitude TEXT, city_center_longitude TEXT, city_lower_latitude TEXT,
  city_lower_longitude TEXT, city_upper_latitude TEXT, city_upper_longitude TEXT,
  city_zoom_level TEXT);
INSERT INTO city VALUES ('1', 'Hong Kong', '852', 'HK', '1', '1', '1', '', '8', '', '', '', '1',
  '22.302711', '114.177216', '22.153', '113.835', '22.562', '114.441', '12');
INSERT INTO city VALUES ('2', 'Bucharest', '40', 'RO', '2', '2', '2', '', '2', '', '', '', '1',
  '44.426767', '26.102538', '44.334', '25.966', '44.541', '26.226', '12');

CREATE TABLE currency (id TEXT PRIMARY KEY, code TEXT, symbol TEXT);
INSERT INTO currency VALUES ('1', 'HKD', '$');
INSERT INTO currency VALUES ('2', 'RON', 'lei');

CREATE TABLE language (id TEXT PRIMARY KEY, language_name TEXT, android_key TEXT, google_api TEXT);
INSERT INTO language VALUES ('1', 'English', 'en', 'en');
INSERT INTO language VALUES ('2', '繁體中文', 'zh-HK', 'zh-TW');
INSERT INTO language VALUES ('3', 'Română', 'ro', 'ro');

CREATE TABLE city_language (id TEXT PRIMARY KEY, city_id TEXT, language TEXT, sequence TEXT);
INSERT INTO city_language VALUES ('1', '1', '1', '1');
INSERT INTO city_language VALUES ('2', '1', '2', '2');
INSERT INTO city_language VALUES ('3', '2', '3', '1');
INSERT INTO city_language VALUES ('4', '2', '1', '2');

CREATE TABLE language_key_value (id TEXT PRIMARY KEY, lang TEXT, lang_type TEXT, lang_key TEXT,
  lang_value TEXT, lang_desc TEXT);

CREATE TABLE config_key_value (id TEXT PRIMARY KEY, app TEXT, city_id TEXT, ct TEXT,
  config_type TEXT, config_key TEXT, config_value TEXT, remark TEXT);
INSERT INTO config_key_value VALUES ('1', '-1', '-1', '-1', 'system', 'config_version', '100', '');
INSERT INTO config_key_value VALUES ('2', '-1', '1', '-1', 'verify', 'tel_verify_user', '85230011234', 'phone line the app dials to verify a number');
INSERT INTO config_key_value VALUES ('3', '31', '1', '-1', 'link', 'app_information_url', 'https://www.example.com/about/hk', '');
INSERT INTO config_key_value VALUES ('4', '31', '2', '-1', 'link', 'app_information_url', 'https://www.example.com/about/ro', '');
INSERT INTO config_key_value VALUES ('5', '31', '1', '-1', 'link', 'play_store_url_cust_android', 'market://details?id=com.teldevik.syratro', '');
INSERT INTO config_key_value VALUES ('6', '31', '2', '-1', 'link', 'play_store_url_cust_android', 'market://details?id=com.teldevik.syratro', '');
INSERT INTO config_key_value VALUES ('7', '31', '-1', '-1', 'popup', 'rider_popup_countdown_sec', '10', '');
INSERT INTO config_key_value VALUES ('8', '-1', '1', '-1', 'history', 'cust_history_new_refresh_sec', '10', '');
INSERT INTO config_key_value VALUES ('9', '-1', '2', '-1', 'history', 'cust_history_new_refresh_sec', '10', '');
INSERT INTO config_key_value VALUES ('10', '-1', '1', '-1', 'history', 'cust_history_recreate_add_hkd', '10', '');
INSERT INTO config_key_value VALUES ('11', '-1', '2', '-1', 'history', 'cust_history_recreate_add_hkd', '5', '');
INSERT INTO config_key_value VALUES ('12', '-1', '1', '-1', 'history', 'cust_history_show_driver_count', '3,20', '');
INSERT INTO config_key_value VALUES ('13', '-1', '2', '-1', 'history', 'cust_history_show_driver_count', '3,20', '');
INSERT INTO config_key_value VALUES ('14', '-1', '1', '-1', 'gps', 'gps_update_normal_sec', '60', '');
INSERT INTO config_key_value VALUES ('15', '-1', '2', '-1', 'gps', 'gps_update_normal_sec', '60', '');
INSERT INTO config_key_value VALUES ('16', '-1', '1', '-1', 'gps', 'gps_update_accepted_book_sec', '10', '');
INSERT INTO config_key_value VALUES ('17', '-1', '2', '-1', 'gps', 'gps_update_accepted_book_sec', '10', '');
INSERT INTO config_key_value VALUES ('18', '-1', '-1', '-1', 'gps', 'gps_update_accepted_book_sec', '10', '');
INSERT INTO config_key_value VALUES ('19', '-1', '1', '-1', 'book', 'book_accept_driver_arrive_pickup_max_radius', '200', '');
INSERT INTO config_key_value VALUES ('20', '-1', '2', '-1', 'book', 'book_accept_driver_arrive_pickup_max_radius', '200', '');
INSERT INTO config_key_value VALUES ('21', '-1', '1', '-1', 'book', 'book_accept_driver_arrive_dropoff1_max_radius', '300', '');
INSERT INTO config_key_value VALUES ('22', '-1', '2', '-1', 'book', 'book_accept_driver_arrive_dropoff1_max_radius', '300', '');
INSERT INTO config_key_value VALUES ('23', '-1', '1', '-1', 'book', 'warning_driver_arrive_pickup_mins', '5', '');
INSERT INTO config_key_value VALUES ('24', '-1', '2', '-1', 'book', 'warning_driver_arrive_pickup_mins', '5', '');
INSERT INTO config_key_value VALUES ('25', '-1', '-1', '-1', 'wallet', 'wallet_get_tran_reload_sec', '5', '');
INSERT INTO config_key_value VALUES ('26', '-1', '-1', '-1', 'wallet', 'wallet_get_tran_timeout_sec', '120', '');
INSERT INTO config_key_value VALUES ('27', '-1', '-1', '1', 'fare', 'red_taxi_min_company_price', '27', '');
INSERT INTO config_key_value VALUES ('28', '-1', '-1', '2', 'fare', 'green_taxi_min_company_price', '24', '');

CREATE TABLE app (app_id TEXT PRIMARY KEY, app_desc TEXT, city_list TEXT, ct_list TEXT);
INSERT INTO app VALUES ('31', 'Customer app', '1,2', '1,2,3');

CREATE TABLE car_group (id TEXT PRIMARY KEY, city_id TEXT, "desc" TEXT, car_group_default TEXT,
  image_name_selected TEXT, image_name_unselected TEXT);

CREATE TABLE car_type (id TEXT PRIMARY KEY, city_id TEXT, car_group_id TEXT, type TEXT,
  "desc" TEXT, enable TEXT, car_type_default TEXT, pay_mode TEXT, minute_backoff TEXT,
  image_name_selected TEXT, image_name_unselected TEXT);

CREATE TABLE car_option_group (id TEXT PRIMARY KEY, car_group_id TEXT, group_name TEXT,
  is_display TEXT);

CREATE TABLE car_option (id TEXT PRIMARY KEY, option_name TEXT, car_option_group_name TEXT,
  ct_list TEXT, has_value TEXT, input_type TEXT, is_display TEXT, is_selected_refresh_ui TEXT,
  option_default TEXT, image_name_selected TEXT, image_name_unselected TEXT);

CREATE TABLE car_model (id TEXT PRIMARY KEY, city_id TEXT, ct TEXT, brand_name TEXT,
  model_name TEXT, model_desc TEXT, seat TEXT, pic TEXT, car_option_allow TEXT);

CREATE TABLE hotline (id TEXT PRIMARY KEY, app TEXT, city_id TEXT, ct TEXT, team TEXT,
  tel_list TEXT);
INSERT INTO hotline VALUES ('1', '31', '1', '-1', 'tech_team', '[{"time_start":"","time_end":"","tel":"85291234567"}]');
INSERT INTO hotline VALUES ('2', '31', '1', '1', 'call_team', '[{"time_start":"","time_end":"","tel":"85223456789"}]');
INSERT INTO hotline VALUES ('3', '31', '1', '-1', 'tourist_w_team', '[{"time_start":"","time_end":"","tel":"85291230000"}]');
INSERT INTO hotline VALUES ('4', '31', '1', '-1', 'tourist_c_team', '[{"time_start":"","time_end":"","tel":"85223450000"}]');
INSERT INTO hotline VALUES ('5', '31', '2', '-1', 'tech_team', '[{"time_start":"","time_end":"","tel":"40721234567"}]');
INSERT INTO hotline VALUES ('6', '31', '2', '5', 'call_team', '[{"time_start":"","time_end":"","tel":"40212345678"}]');

CREATE TABLE user_complain_type (id TEXT PRIMARY KEY, type_code TEXT, screen_code TEXT,
  ct_list TEXT, status_list TEXT, remark TEXT);
