/*
 * Reads a city's language rows from the city_language table of the version-prefixed SQLite config
 * file and maps them onto CityLanguageItem. Both lookups bind the city id as a parameter, copy the
 * four columns, then close the cursor and the connection in finally, printing and swallowing any
 * error.
 */
package app.dao;

import android.database.Cursor;

import com.syratro.syratro.model.CityLanguageItem;

import app.config2.AppPreferences;
import app.database.AssetDatabase;

import java.util.ArrayList;
import java.util.List;

public class CityLanguageDao extends AssetDatabase {
    public static CityLanguageDao getInstance() {
        return CityLanguageDao.InstanceHolder.instance;
    }

    private static class InstanceHolder {
        public static CityLanguageDao instance = new CityLanguageDao();
    }

    @Override
    protected void configure() {
        this.databaseName = AppPreferences.getInstance().getConfigVersion() + "user_config_sqlite.sqlite";
        this.tableName = "city_language";
    }


    /**
     * Returns every language row of the city in the order the query yields them. Returns an empty
     * list when there are no rows or the query fails before the first add.
     */
    public List<CityLanguageItem> findAllByCityId(String cityId) {
        List<CityLanguageItem> cityLanguageItemList = new ArrayList<>();
        Cursor cursor = null;
        try {
            StringBuilder query = new StringBuilder();
            query.append("SELECT * FROM " + tableName + " WHERE city_id = ?");
            cursor = getDatabase().rawQuery(query.toString(), new String[]{cityId});
            if (cursor != null && cursor.moveToFirst()) {
                // moveToFirst has already consumed the first row, so the body runs before
                // moveToNext is checked.
                do {
                    CityLanguageItem cityLanguageItem = new CityLanguageItem();
                    cityLanguageItem.setId(cursor.getString(cursor.getColumnIndex("id")));
                    cityLanguageItem.setCity_id(cursor.getString(cursor.getColumnIndex("city_id")));
                    cityLanguageItem.setLanguage(cursor.getString(cursor.getColumnIndex("language")));
                    cityLanguageItem.setSequence(cursor.getString(cursor.getColumnIndex("sequence")));
                    cityLanguageItemList.add(cityLanguageItem);
                } while (cursor.moveToNext());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            closeDatabase();
        }
        return cityLanguageItemList;
    }

    /**
     * Returns the city's row whose sequence equals "1", bound as text. Returns null if no row
     * matches or a read throws.
     */
    public CityLanguageItem findFirstByCityId(String cityId) {
        CityLanguageItem cityLanguageItem = null;
        Cursor cursor = null;
        try {

            StringBuilder query = new StringBuilder();
            query.append("SELECT * FROM " + tableName + " WHERE city_id = ? AND sequence = ?");
            cursor = getDatabase().rawQuery(query.toString(), new String[]{cityId, "1"});
            // There is no ORDER BY, so if several rows share sequence 1, the row SQLite yields
            // first is taken.
            if (cursor != null && cursor.moveToFirst()) {
                cityLanguageItem = new CityLanguageItem();
                cityLanguageItem.setId(cursor.getString(cursor.getColumnIndex("id")));
                cityLanguageItem.setCity_id(cursor.getString(cursor.getColumnIndex("city_id")));
                cityLanguageItem.setLanguage(cursor.getString(cursor.getColumnIndex("language")));
                cityLanguageItem.setSequence(cursor.getString(cursor.getColumnIndex("sequence")));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            // The cursor is closed before the connection on every path, so a failed read still
            // releases both.
            if (cursor != null) {
                cursor.close();
            }
            closeDatabase();
        }
        return cityLanguageItem;
    }
}
