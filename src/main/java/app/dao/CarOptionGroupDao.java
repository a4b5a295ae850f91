/*
 * Lists every row of the car_option_group table in the versioned config database as
 * CarOptionGroupItem objects, carrying id, car_group_id, group_name and is_display as text.
 */
package app.dao;

import android.database.Cursor;

import app.config2.AppPreferences;
import app.database.AssetDatabase;

import com.syratro.syratro.model.CarOptionGroupItem;

import java.util.ArrayList;
import java.util.List;

public class CarOptionGroupDao extends AssetDatabase {
    /**
     * Holder defers building the instance until getInstance is first called, and JVM class
     * initialisation guarantees a single instance.
     */
    private static class Holder {
        public static CarOptionGroupDao INSTANCE = new CarOptionGroupDao();
    }
    public static CarOptionGroupDao getInstance() {
        return Holder.INSTANCE;
    }

    @Override
    protected void configure() {
        databaseName = AppPreferences.getInstance().getConfigVersion()+"user_config_sqlite.sqlite";
        tableName = "car_option_group";
    }

    /**
     * The result is never null: it is empty for an empty table, and it holds only the rows mapped
     * so far if an exception is thrown mid-loop.
     */
    public List<CarOptionGroupItem> listAll()
    {
        Cursor cursor = null;
        List<CarOptionGroupItem> items = new ArrayList<>();
        try {
            String sql = "SELECT * FROM " + tableName;
            cursor = getDatabase().rawQuery(sql, new String[]{});
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    CarOptionGroupItem carOptionGroupItem = new CarOptionGroupItem();
                    carOptionGroupItem.setId(cursor.getString(cursor.getColumnIndex("id")));
                    carOptionGroupItem.setCar_group_id(cursor.getString(cursor.getColumnIndex("car_group_id")));
                    carOptionGroupItem.setGroup_name(cursor.getString(cursor.getColumnIndex("group_name")));
                    carOptionGroupItem.setIs_display(cursor.getString(cursor.getColumnIndex("is_display")));
                    items.add(carOptionGroupItem);
                } while (cursor.moveToNext());
            }
        }catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            // Called in finally after the cursor is closed, so it runs whether the query
            // succeeded, matched nothing or threw.
            closeDatabase();
        }
        return items;
    }
}
