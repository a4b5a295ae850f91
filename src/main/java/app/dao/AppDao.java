/*
 * Looks up one row of the app table by its app_id and copies four text columns into an AppItem. It
 * returns null when no row matches or when the query throws. Callers reach the single instance
 * through getInstance, and configure sets the database file and table names that the query uses.
 */
package app.dao;

import android.database.Cursor;

import app.config2.AppPreferences;
import app.database.AssetDatabase;

import com.syratro.syratro.model.AppItem;

public class AppDao extends AssetDatabase {
    /**
     * Holder is loaded, and the instance built, only on the first getInstance call. JVM class
     * initialisation makes that happen once, even across threads.
     */
    private static class Holder {
        public static AppDao INSTANCE = new AppDao();
    }
    public static AppDao getInstance() {
        return Holder.INSTANCE;
    }

    @Override
    protected void configure() {
        databaseName = AppPreferences.getInstance().getConfigVersion()+"user_config_sqlite.sqlite";
        tableName = "app";
    }

    public AppItem findByAppId(String appId)
    {
        Cursor cursor = null;
        AppItem appItem = null;
        try {
            String sql = "SELECT * FROM " + tableName + " WHERE app_id = ?";
            cursor = getDatabase().rawQuery(sql, new String[]{appId});
            if (cursor != null && cursor.moveToFirst()) {
                appItem = new AppItem();
                appItem.setApp_id(cursor.getString(cursor.getColumnIndex("app_id")));
                appItem.setApp_desc(cursor.getString(cursor.getColumnIndex("app_desc")));
                appItem.setCity_list(cursor.getString(cursor.getColumnIndex("city_list")));
                appItem.setCt_list(cursor.getString(cursor.getColumnIndex("ct_list")));
            }
        }catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            closeDatabase();
        }
        return appItem;
    }
}
