/*
 * Looks up a single row of the language table in the versioned config database, either by id or by
 * android_key, and maps it to a LanguageItem. Both finders follow the same flow: a parameterized
 * query, only the first row read, and the cursor and database closed in finally. A missing row and
 * a failed query both give null.
 */
package app.dao;

import android.database.Cursor;

import com.syratro.syratro.model.LanguageItem;

import app.database.AssetDatabase;
import app.config2.AppPreferences;

public class LanguageDao extends AssetDatabase {

    private static class LanguageHolder {
        public static LanguageDao instance = new LanguageDao();
    }

    public static LanguageDao getInstance() {
        return LanguageHolder.instance;
    }

    @Override
    protected void configure() {
        databaseName = AppPreferences.getInstance().getConfigVersion() + "user_config_sqlite.sqlite";
        tableName = "language";
    }
    
    /* public method */
    public LanguageItem findById(String id) {

        Cursor c = null;
        // Null is returned both when no row matches and when the query throws, so callers cannot
        // tell the two cases apart.
        LanguageItem languageItem = null;
        try {
            String sql = "SELECT * FROM " + tableName;
            sql += " WHERE id = ?";

            // A null id as a bind argument makes rawQuery throw, and the catch turns that into a
            // null result.
            c = getDatabase().rawQuery(sql, new String[]{ id });
            if(c != null && c.moveToFirst()){
                languageItem = new LanguageItem();

                languageItem.setId(c.getString(c.getColumnIndex("id")));
                languageItem.setLanguage_name(c.getString(c.getColumnIndex("language_name")));
                languageItem.setGoogle_api(c.getString(c.getColumnIndex("google_api")));
                languageItem.setAndroid_key(c.getString(c.getColumnIndex("android_key")));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if(c != null){
                c.close();
            }

            closeDatabase();
        }
        
        return languageItem;
    }

    public LanguageItem findByAndroidKey(String android_key) {

        Cursor c = null;
        // If several rows share an android_key, only the first row returned is mapped, and no
        // ORDER BY fixes which one that is.
        LanguageItem languageItem = null;
        try {
            String sql = "SELECT * FROM " + tableName;
            sql += " WHERE android_key = ?";

            c = getDatabase().rawQuery(sql, new String[]{ android_key });
            if(c != null && c.moveToFirst()){
                languageItem = new LanguageItem();

                languageItem.setId(c.getString(c.getColumnIndex("id")));
                languageItem.setLanguage_name(c.getString(c.getColumnIndex("language_name")));
                languageItem.setGoogle_api(c.getString(c.getColumnIndex("google_api")));
                languageItem.setAndroid_key(c.getString(c.getColumnIndex("android_key")));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if(c != null){
                c.close();
            }

            closeDatabase();
        }

        return languageItem;
    }
}
