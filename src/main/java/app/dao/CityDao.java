/*
 * Reads cities from the city table of the version-prefixed SQLite config file and adds map bounds
 * to each one from the config_key_value table. findById and findAllByIds map the city columns
 * first, then call fillConfigBounds with the row's id while the connection is still open. That
 * helper runs a second query on the same connection and leaves closing the connection to its
 * caller, which calls closeDatabase in finally after closing its own cursor. Failures are printed
 * and swallowed, so callers get null or a list that may be short.
 */
package app.dao;

import android.database.Cursor;

import com.syratro.syratro.model.CityItem;

import app.config2.AppPreferences;
import app.database.AssetDatabase;

import java.util.ArrayList;
import java.util.List;

public class CityDao extends AssetDatabase {
    public static CityDao getInstance() {
        return CityDao.InstanceHolder.instance;
    }

    private static class InstanceHolder {
        public static CityDao instance = new CityDao();
    }

    @Override
    protected void configure() {
        // Shares the version-prefixed file with the other configuration lookups; only the table
        // name differs.
        this.databaseName = AppPreferences.getInstance().getConfigVersion() + "user_config_sqlite.sqlite";
        this.tableName = "city";
    }


    /**
     * Returns the city with this id, with its bounds filled in. Returns null when no row matches
     * or a read fails before the item is created.
     */
    public CityItem findById(String id) {
        CityItem cityItem = null;
        Cursor cursor = null;
        try {

            StringBuilder query = new StringBuilder();
            query.append("SELECT * FROM " + tableName + " WHERE id = ?");
            cursor = getDatabase().rawQuery(query.toString(), new String[]{id});
            if (cursor != null && cursor.moveToFirst()) {
                cityItem = new CityItem();
                cityItem.setId(cursor.getString(cursor.getColumnIndex("id")));
                cityItem.setCountry_code(cursor.getString(cursor.getColumnIndex("country_code")));
                cityItem.setCity_name(cursor.getString(cursor.getColumnIndex("city_name")));
                cityItem.setCurrency_id(cursor.getString(cursor.getColumnIndex("currency_id")));
                cityItem.setUtc(cursor.getString(cursor.getColumnIndex("utc")));
                cityItem.setUrl(cursor.getString(cursor.getColumnIndex("url")));
                cityItem.setPriority(cursor.getString(cursor.getColumnIndex("priority")));
                cityItem.setGoogle_autocomplete_api(cursor.getString(cursor.getColumnIndex("google_autocomplete_api")));
                cityItem.setFb_country_code(cursor.getString(cursor.getColumnIndex("fb_country_code")));
                cityItem.setPay_mode(cursor.getString(cursor.getColumnIndex("pay_mode")));
                cityItem.setDomain_core(cursor.getString(cursor.getColumnIndex("domain_core")));
                cityItem.setDomain_temp(cursor.getString(cursor.getColumnIndex("domain_temp")));
                cityItem.setDomain_file(cursor.getString(cursor.getColumnIndex("domain_file")));

                // This call must stay inside the try and run before finally calls closeDatabase,
                // because fillConfigBounds queries through getDatabase and closes nothing but its
                // own cursor. If it throws, cityItem already holds the mapped city, so the method
                // still returns it, possibly with some bounds unset.
                cityItem = fillConfigBounds(cityItem.getId(), cityItem);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            closeDatabase();
        }
        return cityItem;
    }

    /**
     * ids is inserted directly into the IN list rather than bound, so it must already be
     * comma-separated SQL values. For example, "3,7" produces WHERE id IN (3,7). The empty
     * argument array matches the lack of placeholders.
     */
    public List<CityItem> findAllByIds(String ids) {
        List<CityItem> cityItems = new ArrayList<>();
        Cursor cursor = null;
        try {

            StringBuilder query = new StringBuilder();
            query.append("SELECT * FROM " + tableName + " WHERE id IN (" + ids + ")");
            cursor = getDatabase().rawQuery(query.toString(), new String[]{});
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    CityItem cityItem = new CityItem();
                    cityItem.setId(cursor.getString(cursor.getColumnIndex("id")));
                    cityItem.setCountry_code(cursor.getString(cursor.getColumnIndex("country_code")));
                    cityItem.setCity_name(cursor.getString(cursor.getColumnIndex("city_name")));
                    cityItem.setCurrency_id(cursor.getString(cursor.getColumnIndex("currency_id")));
                    cityItem.setUtc(cursor.getString(cursor.getColumnIndex("utc")));
                    cityItem.setUrl(cursor.getString(cursor.getColumnIndex("url")));
                    cityItem.setPriority(cursor.getString(cursor.getColumnIndex("priority")));
                    cityItem.setGoogle_autocomplete_api(cursor.getString(cursor.getColumnIndex("google_autocomplete_api")));
                    cityItem.setFb_country_code(cursor.getString(cursor.getColumnIndex("fb_country_code")));
                    cityItem.setPay_mode(cursor.getString(cursor.getColumnIndex("pay_mode")));
                    cityItem.setDomain_core(cursor.getString(cursor.getColumnIndex("domain_core")));
                    cityItem.setDomain_temp(cursor.getString(cursor.getColumnIndex("domain_temp")));
                    cityItem.setDomain_file(cursor.getString(cursor.getColumnIndex("domain_file")));

                    // Each city runs its own bounds query on the same open connection while the
                    // outer cursor stays positioned, so n cities cost n+1 queries.
                    cityItems.add(fillConfigBounds(cityItem.getId(), cityItem));
                } while (cursor.moveToNext());
            }
        } catch (Exception ex) {
            // A failure partway through keeps the cities already added and drops the rest.
            ex.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            closeDatabase();
        }
        return cityItems;
    }


    /**
     * Fills seven map-bound fields of cityItem from config_key_value and returns the same object.
     * It reuses the connection the caller opened and closes only its own cursor.
     */
    private CityItem fillConfigBounds(String cityId, CityItem cityItem) {
        StringBuilder query = new StringBuilder();
        query.append("SELECT ");
        // Each scalar subquery picks one config_key for this city and yields NULL when that key is
        // absent for the city.
        query.append("(SELECT config_value FROM config_key_value WHERE config_key = 'city_lower_latitude' AND city_id = ?) AS city_lower_latitude,");
        query.append("(SELECT config_value FROM config_key_value WHERE config_key = 'city_lower_longitude' AND city_id = ?) AS city_lower_longitude,");
        query.append("(SELECT config_value FROM config_key_value WHERE config_key = 'city_upper_latitude' AND city_id = ?) AS city_upper_latitude,");
        query.append("(SELECT config_value FROM config_key_value WHERE config_key = 'city_upper_longitude' AND city_id = ?) AS city_upper_longitude,");
        query.append("(SELECT config_value FROM config_key_value WHERE config_key = 'city_center_latitude' AND city_id = ?) AS city_center_latitude,");
        query.append("(SELECT config_value FROM config_key_value WHERE config_key = 'city_center_longitude' AND city_id = ?) AS city_center_longitude,");
        query.append("(SELECT config_value FROM config_key_value WHERE config_key = 'city_zoom_level' AND city_id = ?) AS city_zoom_level ");
        // The outer FROM repeats the same seven values on every row of config_key_value, so
        // reading the first row is enough. If that table is empty there is no row, and the bounds
        // stay unset.
        query.append("FROM config_key_value");

        // Seven placeholders take seven copies of cityId, matched by position. Adding a subquery
        // means adding another copy here.
        Cursor cursor = getDatabase().rawQuery(query.toString(), new String[]{cityId, cityId, cityId, cityId, cityId, cityId, cityId});
        if (cursor != null && cursor.moveToFirst()) {
            cityItem.setCity_lower_lat(cursor.getString(cursor.getColumnIndex("city_lower_latitude")));
            cityItem.setCity_lower_long(cursor.getString(cursor.getColumnIndex("city_lower_longitude")));
            cityItem.setCity_upper_lat(cursor.getString(cursor.getColumnIndex("city_upper_latitude")));
            cityItem.setCity_upper_long(cursor.getString(cursor.getColumnIndex("city_upper_longitude")));
            cityItem.setCity_center_lat(cursor.getString(cursor.getColumnIndex("city_center_latitude")));
            cityItem.setCity_center_long(cursor.getString(cursor.getColumnIndex("city_center_longitude")));
            cityItem.setCity_zoom_level(cursor.getString(cursor.getColumnIndex("city_zoom_level")));
        }
        // Only the cursor is closed here; the caller's finally closes the connection.
        if (cursor != null) {
            cursor.close();
        }

        return cityItem;

    }
}
