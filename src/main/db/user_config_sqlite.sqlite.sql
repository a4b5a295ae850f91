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
INSERT INTO city VALUES ('1', 'Hong Kong', '852', 'HK', '1', '1', '1', '', '8', '', '', '', 'HK',
  '22.302711', '114.177216', '22.153', '113.835', '22.562', '114.441', '12');
INSERT INTO city VALUES ('2', 'Bucharest', '40', 'RO', '2', '2', '2', '', '2', '', '', '', 'RO',
  '44.426767', '26.102538', '44.334', '25.966', '44.541', '26.226', '12');

CREATE TABLE currency (id TEXT PRIMARY KEY, code TEXT, symbol TEXT);
INSERT INTO currency VALUES ('1', 'HKD', '$');
INSERT INTO currency VALUES ('2', 'RON', 'lei');

CREATE TABLE language (id TEXT PRIMARY KEY, language_name TEXT, android_key TEXT, google_api TEXT);
INSERT INTO language VALUES ('1', 'language_english', 'en', 'en');
INSERT INTO language VALUES ('2', 'language_chinese_hk', 'zh-HK', 'zh-TW');
INSERT INTO language VALUES ('3', 'language_romanian', 'ro', 'ro');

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
INSERT INTO config_key_value VALUES ('12', '-1', '1', '-1', 'history', 'cust_history_show_driver_count', '3', 'drivers notified per second of waiting');
INSERT INTO config_key_value VALUES ('13', '-1', '2', '-1', 'history', 'cust_history_show_driver_count', '3', 'drivers notified per second of waiting');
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
INSERT INTO hotline VALUES ('1', '31', '1', '-1', 'tech_team', '[{"time_start":"","time_end":"","tel":"91234567"}]');
INSERT INTO hotline VALUES ('2', '31', '1', '1', 'call_team', '[{"time_start":"","time_end":"","tel":"23456789"}]');
INSERT INTO hotline VALUES ('3', '31', '1', '-1', 'tourist_w_team', '[{"time_start":"","time_end":"","tel":"91230000"}]');
INSERT INTO hotline VALUES ('4', '31', '1', '-1', 'tourist_c_team', '[{"time_start":"","time_end":"","tel":"23450000"}]');
INSERT INTO hotline VALUES ('5', '31', '2', '-1', 'tech_team', '[{"time_start":"","time_end":"","tel":"721234567"}]');
INSERT INTO hotline VALUES ('6', '31', '2', '5', 'call_team', '[{"time_start":"","time_end":"","tel":"212345678"}]');

CREATE TABLE user_complain_type (id TEXT PRIMARY KEY, type_code TEXT, screen_code TEXT,
  ct_list TEXT, status_list TEXT, remark TEXT);
INSERT INTO config_key_value VALUES ('6000', '-1', '1', '-1', 'city', 'city_lower_latitude', '22.153', '');
INSERT INTO config_key_value VALUES ('6001', '-1', '1', '-1', 'city', 'city_lower_longitude', '113.835', '');
INSERT INTO config_key_value VALUES ('6002', '-1', '1', '-1', 'city', 'city_upper_latitude', '22.562', '');
INSERT INTO config_key_value VALUES ('6003', '-1', '1', '-1', 'city', 'city_upper_longitude', '114.441', '');
INSERT INTO config_key_value VALUES ('6004', '-1', '1', '-1', 'city', 'city_center_latitude', '22.302711', '');
INSERT INTO config_key_value VALUES ('6005', '-1', '1', '-1', 'city', 'city_center_longitude', '114.177216', '');
INSERT INTO config_key_value VALUES ('6006', '-1', '1', '-1', 'city', 'city_zoom_level', '12', '');
INSERT INTO config_key_value VALUES ('6007', '-1', '2', '-1', 'city', 'city_lower_latitude', '44.334', '');
INSERT INTO config_key_value VALUES ('6008', '-1', '2', '-1', 'city', 'city_lower_longitude', '25.966', '');
INSERT INTO config_key_value VALUES ('6009', '-1', '2', '-1', 'city', 'city_upper_latitude', '44.541', '');
INSERT INTO config_key_value VALUES ('6010', '-1', '2', '-1', 'city', 'city_upper_longitude', '26.226', '');
INSERT INTO config_key_value VALUES ('6011', '-1', '2', '-1', 'city', 'city_center_latitude', '44.426767', '');
INSERT INTO config_key_value VALUES ('6012', '-1', '2', '-1', 'city', 'city_center_longitude', '26.102538', '');
INSERT INTO config_key_value VALUES ('6013', '-1', '2', '-1', 'city', 'city_zoom_level', '12', '');
INSERT INTO car_model VALUES ('7001', '1', '1', 'Toyota', 'Comfort Hybrid', 'red taxi', '4', '', '');
INSERT INTO user_complain_type VALUES ('7001', 'late', 'driver_late', '1,2,3', '14,21,31,34,37', 'driver came late');
INSERT INTO language_key_value VALUES ('7101', '1', 'complain_type', 'id', '7001', 'Driver was late');
INSERT INTO language_key_value VALUES ('7201', '2', 'complain_type', 'id', '7001', 'Driver was late');
INSERT INTO language_key_value VALUES ('7301', '3', 'complain_type', 'id', '7001', 'Driver was late');
INSERT INTO user_complain_type VALUES ('7002', 'attitude', 'driver_bad_attitude', '1,2,3', '14,21,24,31,35,41,42,44,51', 'driver was rude');
INSERT INTO language_key_value VALUES ('7102', '1', 'complain_type', 'id', '7002', 'Driver was rude');
INSERT INTO language_key_value VALUES ('7202', '2', 'complain_type', 'id', '7002', 'Driver was rude');
INSERT INTO language_key_value VALUES ('7302', '3', 'complain_type', 'id', '7002', 'Driver was rude');
INSERT INTO user_complain_type VALUES ('7003', 'overcharge', 'driver_overcharge', '1,2,3', '41,42,44,45,51,52', 'fare higher than the meter');
INSERT INTO language_key_value VALUES ('7103', '1', 'complain_type', 'id', '7003', 'Driver overcharged');
INSERT INTO language_key_value VALUES ('7203', '2', 'complain_type', 'id', '7003', 'Driver overcharged');
INSERT INTO language_key_value VALUES ('7303', '3', 'complain_type', 'id', '7003', 'Driver overcharged');
INSERT INTO user_complain_type VALUES ('7004', 'no_come', 'driver_no_come', '1,2,3', '14,21,22,24,26,31,32', 'driver did not come');
INSERT INTO language_key_value VALUES ('7104', '1', 'complain_type', 'id', '7004', 'Driver did not come');
INSERT INTO language_key_value VALUES ('7204', '2', 'complain_type', 'id', '7004', 'Driver did not come');
INSERT INTO language_key_value VALUES ('7304', '3', 'complain_type', 'id', '7004', 'Driver did not come');
INSERT INTO user_complain_type VALUES ('7005', 'longer_route', 'driver_longer_route', '1,2,3', '41,42,44,51', 'driver took a longer route');
INSERT INTO language_key_value VALUES ('7105', '1', 'complain_type', 'id', '7005', 'Driver took a longer route');
INSERT INTO language_key_value VALUES ('7205', '2', 'complain_type', 'id', '7005', 'Driver took a longer route');
INSERT INTO language_key_value VALUES ('7305', '3', 'complain_type', 'id', '7005', 'Driver took a longer route');
INSERT INTO user_complain_type VALUES ('7006', 'order_problem', '', '1,2,3', '11,12,13', 'booking problem');
INSERT INTO language_key_value VALUES ('7106', '1', 'complain_type', 'id', '7006', 'Problem with my booking');
INSERT INTO language_key_value VALUES ('7206', '2', 'complain_type', 'id', '7006', 'Problem with my booking');
INSERT INTO language_key_value VALUES ('7306', '3', 'complain_type', 'id', '7006', 'Problem with my booking');
INSERT INTO user_complain_type VALUES ('7007', 'app_problem', '', '-1', '-1', 'app problem');
INSERT INTO language_key_value VALUES ('7107', '1', 'complain_type', 'id', '7007', 'Problem with the app');
INSERT INTO language_key_value VALUES ('7207', '2', 'complain_type', 'id', '7007', 'Problem with the app');
INSERT INTO language_key_value VALUES ('7307', '3', 'complain_type', 'id', '7007', 'Problem with the app');
INSERT INTO user_complain_type VALUES ('7008', 'suggestion', '', '-1', '-1', 'suggestion');
INSERT INTO language_key_value VALUES ('7108', '1', 'complain_type', 'id', '7008', 'Suggestion');
INSERT INTO language_key_value VALUES ('7208', '2', 'complain_type', 'id', '7008', 'Suggestion');
INSERT INTO language_key_value VALUES ('7308', '3', 'complain_type', 'id', '7008', 'Suggestion');
INSERT INTO language_key_value VALUES ('10001', '1', 'uber_popup_screen', 'rider_popup', 'screen_title', 'Special offers [offers_amount]');
INSERT INTO language_key_value VALUES ('10002', '1', 'uber_popup_screen', 'rider_popup', 'screen_content', 'Drivers near you are ready to take your ride.');
INSERT INTO language_key_value VALUES ('10003', '1', 'uber_popup_screen', 'rider_popup', 'screen_button_label', 'Book now');
INSERT INTO language_key_value VALUES ('10004', '2', 'uber_popup_screen', 'rider_popup', 'screen_title', '特別優惠 [offers_amount]');
INSERT INTO language_key_value VALUES ('10005', '2', 'uber_popup_screen', 'rider_popup', 'screen_content', '附近的司機隨時接載你。');
INSERT INTO language_key_value VALUES ('10006', '2', 'uber_popup_screen', 'rider_popup', 'screen_button_label', '立即預約');
INSERT INTO language_key_value VALUES ('10007', '3', 'uber_popup_screen', 'rider_popup', 'screen_title', 'Oferte speciale [offers_amount]');
INSERT INTO language_key_value VALUES ('10008', '3', 'uber_popup_screen', 'rider_popup', 'screen_content', 'Șoferii din apropiere sunt gata să te preia.');
INSERT INTO language_key_value VALUES ('10009', '3', 'uber_popup_screen', 'rider_popup', 'screen_button_label', 'Rezervă acum');
INSERT INTO language_key_value VALUES ('6100', '1', 'fleet_co_service', 'name', '6101', 'Urban taxi');
INSERT INTO language_key_value VALUES ('6101', '1', 'fleet_co_service', 'desc', '6101', 'Red taxi, all of Hong Kong');
INSERT INTO language_key_value VALUES ('6102', '2', 'fleet_co_service', 'name', '6101', '市區的士');
INSERT INTO language_key_value VALUES ('6103', '2', 'fleet_co_service', 'desc', '6101', '紅色的士，全港行走');
INSERT INTO language_key_value VALUES ('6104', '1', 'fleet_co_service', 'name', '6102', 'New Territories taxi');
INSERT INTO language_key_value VALUES ('6105', '1', 'fleet_co_service', 'desc', '6102', 'Green taxi, from the New Territories');
INSERT INTO language_key_value VALUES ('6106', '2', 'fleet_co_service', 'name', '6102', '新界的士');
INSERT INTO language_key_value VALUES ('6107', '2', 'fleet_co_service', 'desc', '6102', '綠色的士，新界行走');
INSERT INTO language_key_value VALUES ('6108', '1', 'fleet_co_service', 'name', '6107', 'Lantau taxi');
INSERT INTO language_key_value VALUES ('6109', '1', 'fleet_co_service', 'desc', '6107', 'Blue taxi, from Lantau');
INSERT INTO language_key_value VALUES ('6110', '2', 'fleet_co_service', 'name', '6107', '大嶼山的士');
INSERT INTO language_key_value VALUES ('6111', '2', 'fleet_co_service', 'desc', '6107', '藍色的士，大嶼山行走');
INSERT INTO language_key_value VALUES ('6112', '1', 'fleet_co_service', 'name', '6105', 'Premium car');
INSERT INTO language_key_value VALUES ('6113', '1', 'fleet_co_service', 'desc', '6105', 'Fixed estimated fare');
INSERT INTO language_key_value VALUES ('6114', '2', 'fleet_co_service', 'name', '6105', '尊貴房車');
INSERT INTO language_key_value VALUES ('6115', '2', 'fleet_co_service', 'desc', '6105', '預估車資');
INSERT INTO language_key_value VALUES ('6116', '3', 'fleet_co_service', 'name', '6201', 'Taxi');
INSERT INTO language_key_value VALUES ('6117', '3', 'fleet_co_service', 'desc', '6201', 'Taxi cu aparat de taxat');
INSERT INTO language_key_value VALUES ('6118', '1', 'fleet_co_service', 'name', '6201', 'Taxi');
INSERT INTO language_key_value VALUES ('6119', '1', 'fleet_co_service', 'desc', '6201', 'Metered taxi');
INSERT INTO language_key_value VALUES ('6120', '3', 'fleet_co_service', 'name', '6205', 'Confort');
INSERT INTO language_key_value VALUES ('6121', '3', 'fleet_co_service', 'desc', '6205', 'Tarif estimat');
INSERT INTO language_key_value VALUES ('6122', '1', 'fleet_co_service', 'name', '6205', 'Comfort car');
INSERT INTO language_key_value VALUES ('6123', '1', 'fleet_co_service', 'desc', '6205', 'Estimated fare');
