/*
 * Looks up one configuration entry in the config_key_value table, matching key, city, ct and app
 * together, and maps the first hit onto ConfigKeyValueItem. findByKeyAndCity takes the city as an
 * argument, while findByKeyForCurrentCity reads it from the stored customer on each call. Both
 * bind every value as a parameter, close the cursor and connection in finally, and return null
 * when nothing matches or any step fails.
 */
package app.dao;

import android.database.Cursor;
import android.text.TextUtils;

import com.syratro.syratro.model.ConfigKeyValueItem;

import app.config2.AppPreferences;
import app.database.AssetDatabase;

public class ConfigKeyValueDao extends AssetDatabase {
    public static ConfigKeyValueDao getInstance() {
        return ConfigKeyValueDao.InstanceHolder.instance;
    }

    private static class InstanceHolder {
        public static ConfigKeyValueDao instance = new ConfigKeyValueDao();
    }

    @Override
    protected void configure() {
        this.databaseName = AppPreferences.getInstance().getConfigVersion() + "user_config_sqlite.sqlite";
        this.tableName = "config_key_value";
    }


    /**
     * Empty or null ct, app and cityId are replaced by "-1" before binding, so they match only
     * rows storing -1 in that column and never act as a wildcard. For example, ("k", null, "",
     * "5") binds {"k", "5", "-1", "-1"}. key is bound unchanged.
     */
    public ConfigKeyValueItem findByKeyAndCity(String key, String ct, String app, String cityId) {
        ConfigKeyValueItem configKeyValue = null;
        Cursor cursor = null;
        if (TextUtils.isEmpty(ct)) {
            ct = "-1";
        }
        if (TextUtils.isEmpty(app)) {
            app = "-1";
        }

        if (TextUtils.isEmpty(cityId)) {
            cityId = "-1";
        }

        try {

            StringBuilder query = new StringBuilder();
            // All four conditions must hold at once. The array must follow the placeholder order:
            // key, city_id, ct, app.
            query.append("SELECT * FROM " + tableName + " WHERE config_key = ? AND city_id = ? AND ct = ? AND app = ?");
            cursor = getDatabase().rawQuery(query.toString(), new String[]{key, cityId, ct, app});
            // Only the first matching row is used; with no match, null is returned.
            if (cursor != null && cursor.moveToFirst()) {
                configKeyValue = new ConfigKeyValueItem();
                configKeyValue.setId(cursor.getString(cursor.getColumnIndex("id")));
                configKeyValue.setApp(cursor.getString(cursor.getColumnIndex("app")));
                configKeyValue.setCity_id(cursor.getString(cursor.getColumnIndex("city_id")));
                configKeyValue.setCt(cursor.getString(cursor.getColumnIndex("ct")));
                configKeyValue.setConfig_type(cursor.getString(cursor.getColumnIndex("config_type")));
                configKeyValue.setConfig_key(cursor.getString(cursor.getColumnIndex("config_key")));
                configKeyValue.setConfig_value(cursor.getString(cursor.getColumnIndex("config_value")));
                configKeyValue.setRemark(cursor.getString(cursor.getColumnIndex("remark")));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            closeDatabase();
        }
        return configKeyValue;
    }

    /**
     * Uses the same match as findByKeyAndCity, but the city id comes from the stored customer at
     * call time. Unlike ct and app, that city id is not replaced by "-1" when it is empty.
     */
    public ConfigKeyValueItem findByKeyForCurrentCity(String key, String ct, String app) {
        // This runs before the try, so an exception from this preferences lookup reaches the
        // caller instead of being printed.
        String cityId = AppPreferences.getInstance().getCustomer().getCityId();
        ConfigKeyValueItem configKeyValue = null;
        Cursor cursor = null;
        if (TextUtils.isEmpty(ct)) {
            ct = "-1";
        }
        if (TextUtils.isEmpty(app)) {
            app = "-1";
        }


        try {

            StringBuilder query = new StringBuilder();
            query.append("SELECT * FROM " + tableName + " WHERE config_key = ? AND city_id = ? AND ct = ? AND app = ?");
            cursor = getDatabase().rawQuery(query.toString(), new String[]{key, cityId, ct, app});
            if (cursor != null && cursor.moveToFirst()) {
                configKeyValue = new ConfigKeyValueItem();
                configKeyValue.setId(cursor.getString(cursor.getColumnIndex("id")));
                configKeyValue.setApp(cursor.getString(cursor.getColumnIndex("app")));
                configKeyValue.setCity_id(cursor.getString(cursor.getColumnIndex("city_id")));
                configKeyValue.setCt(cursor.getString(cursor.getColumnIndex("ct")));
                configKeyValue.setConfig_type(cursor.getString(cursor.getColumnIndex("config_type")));
                configKeyValue.setConfig_key(cursor.getString(cursor.getColumnIndex("config_key")));
                configKeyValue.setConfig_value(cursor.getString(cursor.getColumnIndex("config_value")));
                configKeyValue.setRemark(cursor.getString(cursor.getColumnIndex("remark")));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            // Closes in the same order as findByKeyAndCity: the cursor first, then the connection.
            if (cursor != null) {
                cursor.close();
            }
            closeDatabase();
        }
        return configKeyValue;
    }
}
