/*
 * Reads car types from the car_type table of a bundled SQLite configuration file and maps each row
 * onto a CarTypeItem. Every lookup runs the same cycle: build a query against the tableName set in
 * configure, open the connection through getDatabase, copy the columns into a model, then close
 * the cursor and the connection in finally. The lookups by id and by city plus group return the
 * first matching row or null. findAll returns every row in a list that is never null. Errors are
 * printed and swallowed, so callers get null or a shorter list instead of an exception.
 */
package app.dao;

import android.database.Cursor;

import com.syratro.syratro.model.CarTypeItem;

import app.config2.AppPreferences;
import app.database.AssetDatabase;

import java.util.ArrayList;
import java.util.List;

public class CarTypeDao extends AssetDatabase {
    /**
     * Returns the one shared instance. The holder class is initialized only on the first call, and
     * JVM class-loading rules make that lazy and run it once.
     */
    public static CarTypeDao getInstance() {
        return CarTypeDao.InstanceHolder.instance;
    }

    private static class InstanceHolder {
        public static CarTypeDao instance = new CarTypeDao();
    }

    @Override
    protected void configure() {
        // The file name is prefixed with the stored config version, so a different version sends
        // later queries to a differently named file. Every query below splices the table name into
        // its SQL.
        this.databaseName = AppPreferences.getInstance().getConfigVersion() + "user_config_sqlite.sqlite";
        this.tableName = "car_type";
    }


    /**
     * Looks up one car type by its id, which is bound as a parameter. Returns null when nothing
     * matches or any step throws.
     */
    public CarTypeItem findById(String id) {
        CarTypeItem carTypeItem = null;
        Cursor cursor = null;
        try {

            StringBuilder query = new StringBuilder();
            query.append("SELECT * FROM " + tableName + " WHERE id = ?");
            cursor = getDatabase().rawQuery(query.toString(), new String[]{id});
            // Only the first row is mapped, even if several share the id. moveToFirst returns
            // false on an empty result, which leaves the null return in place.
            if (cursor != null && cursor.moveToFirst()) {
                carTypeItem = new CarTypeItem();
                carTypeItem.setId(cursor.getString(cursor.getColumnIndex("id")));
                carTypeItem.setCity_id(cursor.getString(cursor.getColumnIndex("city_id")));
                carTypeItem.setType(cursor.getString(cursor.getColumnIndex("type")));
                carTypeItem.setDesc(cursor.getString(cursor.getColumnIndex("desc")));
                carTypeItem.setCar_group_id(cursor.getString(cursor.getColumnIndex("car_group_id")));
                carTypeItem.setCar_type_default(cursor.getString(cursor.getColumnIndex("car_type_default")));
                carTypeItem.setEnable(cursor.getString(cursor.getColumnIndex("enable")));
                carTypeItem.setMinute_backoff(cursor.getInt(cursor.getColumnIndex("minute_backoff")));
                carTypeItem.setImage_name_selected(cursor.getString(cursor.getColumnIndex("image_name_selected")));
                carTypeItem.setImage_name_unselected(cursor.getString(cursor.getColumnIndex("image_name_unselected")));
                carTypeItem.setPay_mode(cursor.getString(cursor.getColumnIndex("pay_mode")));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            // The cursor is closed before the connection it reads from. Both run whether the query
            // succeeded, matched nothing or threw.
            if (cursor != null) {
                cursor.close();
            }
            closeDatabase();
        }
        return carTypeItem;
    }

    /**
     * Returns the first row whose city_id and car_group_id both equal the arguments. There is no
     * ORDER BY, so among several matches the first is whichever row SQLite yields first.
     */
    public CarTypeItem findByCityAndGroup(String cityId, String carGroupId) {
        CarTypeItem carTypeItem = null;
        Cursor cursor = null;
        try {

            StringBuilder query = new StringBuilder();
            query.append("SELECT * FROM " + tableName + " WHERE city_id = ? AND car_group_id = ?");
            cursor = getDatabase().rawQuery(query.toString(), new String[]{cityId, carGroupId});
            if (cursor != null && cursor.moveToFirst()) {
                carTypeItem = new CarTypeItem();
                carTypeItem.setId(cursor.getString(cursor.getColumnIndex("id")));
                carTypeItem.setCity_id(cursor.getString(cursor.getColumnIndex("city_id")));
                carTypeItem.setType(cursor.getString(cursor.getColumnIndex("type")));
                carTypeItem.setDesc(cursor.getString(cursor.getColumnIndex("desc")));
                carTypeItem.setCar_group_id(cursor.getString(cursor.getColumnIndex("car_group_id")));
                carTypeItem.setCar_type_default(cursor.getString(cursor.getColumnIndex("car_type_default")));
                carTypeItem.setEnable(cursor.getString(cursor.getColumnIndex("enable")));
                carTypeItem.setMinute_backoff(cursor.getInt(cursor.getColumnIndex("minute_backoff")));
                carTypeItem.setImage_name_selected(cursor.getString(cursor.getColumnIndex("image_name_selected")));
                carTypeItem.setImage_name_unselected(cursor.getString(cursor.getColumnIndex("image_name_unselected")));
                carTypeItem.setPay_mode(cursor.getString(cursor.getColumnIndex("pay_mode")));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            closeDatabase();
        }
        return carTypeItem;
    }

    /**
     * Loads the whole table. The list starts empty and is returned unchanged when the table has no
     * rows.
     */
    public List<CarTypeItem> findAll() {
        List<CarTypeItem> carTypeItems = new ArrayList<>();
        Cursor cursor = null;
        try {

            StringBuilder query = new StringBuilder();
            query.append("SELECT * FROM " + tableName);
            cursor = getDatabase().rawQuery(query.toString(), new String[]{});
            if (cursor != null && cursor.moveToFirst()) {
                // A do-while is used because moveToFirst already placed the cursor on the first
                // row. The loop ends when moveToNext returns false after the last row.
                do {
                    CarTypeItem carTypeItem = new CarTypeItem();
                    carTypeItem.setId(cursor.getString(cursor.getColumnIndex("id")));
                    carTypeItem.setCity_id(cursor.getString(cursor.getColumnIndex("city_id")));
                    carTypeItem.setType(cursor.getString(cursor.getColumnIndex("type")));
                    carTypeItem.setDesc(cursor.getString(cursor.getColumnIndex("desc")));
                    carTypeItem.setCar_group_id(cursor.getString(cursor.getColumnIndex("car_group_id")));
                    carTypeItem.setCar_type_default(cursor.getString(cursor.getColumnIndex("car_type_default")));
                    carTypeItem.setEnable(cursor.getString(cursor.getColumnIndex("enable")));
                    carTypeItem.setMinute_backoff(cursor.getInt(cursor.getColumnIndex("minute_backoff")));
                    carTypeItem.setImage_name_selected(cursor.getString(cursor.getColumnIndex("image_name_selected")));
                    carTypeItem.setImage_name_unselected(cursor.getString(cursor.getColumnIndex("image_name_unselected")));
                    carTypeItem.setPay_mode(cursor.getString(cursor.getColumnIndex("pay_mode")));
                    carTypeItems.add(carTypeItem);
                } while (cursor.moveToNext());
            }
        } catch (Exception ex) {
            // If a column read throws partway through, the rows already added stay in the list, so
            // a failure yields a partial result rather than null.
            ex.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            closeDatabase();
        }
        return carTypeItems;
    }
}
