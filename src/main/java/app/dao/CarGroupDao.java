/*
 * Reads car groups for a city from the car_group table of the versioned config database. One
 * lookup returns the first row matching a city and a default flag, and the other returns every row
 * for a city. Both bind their arguments as query parameters and map the same six text columns into
 * CarGroupItem. Both print and swallow any exception, and both close the cursor and call
 * closeDatabase on every path.
 */
package app.dao;

import android.database.Cursor;
import android.text.TextUtils;

import app.config2.AppPreferences;
import app.database.AssetDatabase;

import com.syratro.syratro.model.CarGroupItem;

import java.util.ArrayList;
import java.util.List;

public class CarGroupDao extends AssetDatabase {
    private static class Holder {
        public static CarGroupDao INSTANCE = new CarGroupDao();
    }
    public static CarGroupDao getInstance() {
        return Holder.INSTANCE;
    }

    @Override
    protected void configure() {
        // The config version is put straight in front of the fixed suffix with no separator, so
        // version 3 gives 3user_config_sqlite.sqlite and a different version names a different
        // file.
        databaseName = AppPreferences.getInstance().getConfigVersion()+"user_config_sqlite.sqlite";
        tableName = "car_group";
    }

    public CarGroupItem findByCityAndDefault(String city_id, String default_yn)
    {
        Cursor cursor = null;
        CarGroupItem carGroupItem = null;
        try {
            String sql = "SELECT * FROM " + tableName + " WHERE city_id = ? AND car_group_default = ?";
            // without a value, look up the default car group
            if (TextUtils.isEmpty(default_yn)) {
                default_yn = "1";
            }
            // default_yn is never empty here, because TextUtils.isEmpty treats null and the empty
            // string alike, so both have become "1".
            cursor = getDatabase().rawQuery(sql, new String[]{city_id, default_yn});
            // Only the first matching row is read, and with no match the method returns null
            // rather than an empty item.
            if (cursor != null && cursor.moveToFirst()) {
                carGroupItem = new CarGroupItem();
                carGroupItem.setId(cursor.getString(cursor.getColumnIndex("id")));
                carGroupItem.setCity_id(cursor.getString(cursor.getColumnIndex("city_id")));
                carGroupItem.setDesc(cursor.getString(cursor.getColumnIndex("desc")));
                carGroupItem.setCar_group_default(cursor.getString(cursor.getColumnIndex("car_group_default")));
                carGroupItem.setImage_name_selected(cursor.getString(cursor.getColumnIndex("image_name_selected")));
                carGroupItem.setImage_name_unselected(cursor.getString(cursor.getColumnIndex("image_name_unselected")));
            }
        }catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            closeDatabase();
        }
        return carGroupItem;
    }

    /**
     * The returned list is never null. It is empty when the city has no rows, and if an exception
     * stops the loop it keeps the rows added before it.
     */
    public List<CarGroupItem> listByCityId(String city_id)
    {
        Cursor cursor = null;
        List<CarGroupItem> items = new ArrayList<>();
        try {
            String sql = "SELECT * FROM " + tableName + " WHERE city_id = ?";
            cursor = getDatabase().rawQuery(sql, new String[]{city_id});
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    CarGroupItem carGroupItem = new CarGroupItem();
                    carGroupItem.setId(cursor.getString(cursor.getColumnIndex("id")));
                    carGroupItem.setCity_id(cursor.getString(cursor.getColumnIndex("city_id")));
                    carGroupItem.setDesc(cursor.getString(cursor.getColumnIndex("desc")));
                    carGroupItem.setCar_group_default(cursor.getString(cursor.getColumnIndex("car_group_default")));
                    carGroupItem.setImage_name_selected(cursor.getString(cursor.getColumnIndex("image_name_selected")));
                    carGroupItem.setImage_name_unselected(cursor.getString(cursor.getColumnIndex("image_name_unselected")));
                    items.add(carGroupItem);
                } while (cursor.moveToNext());
            }
        }catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            closeDatabase();
        }
        return items;
    }
}
