/*
 * Fetches a car model by id from the car_model table of the versioned config database and maps
 * nine text columns into a DriverCarModelItem. It returns null when nothing matches or the query
 * fails, and the cursor is closed and closeDatabase called on every path.
 */
package app.dao;

import android.database.Cursor;

import app.config2.AppPreferences;
import app.database.AssetDatabase;

import com.syratro.syratro.model.DriverCarModelItem;

public class CarModelDao extends AssetDatabase {
    private static class Holder {
        public static CarModelDao INSTANCE = new CarModelDao();
    }
    public static CarModelDao getInstance() {
        return Holder.INSTANCE;
    }

    @Override
    protected void configure() {
        databaseName = AppPreferences.getInstance().getConfigVersion()+"user_config_sqlite.sqlite";
        tableName = "car_model";
    }

    public DriverCarModelItem findById(String id)
    {
        Cursor cursor = null;
        DriverCarModelItem carModelItem = null;
        try {
            String sql = "SELECT * FROM " + tableName + " WHERE id = ?";
            cursor = getDatabase().rawQuery(sql, new String[]{id});
            if (cursor != null && cursor.moveToFirst()) {
                // the last matching row is returned
                do {
                    // A fresh item is built on every pass, so earlier rows are discarded: with two
                    // rows sharing id 7, the item holds the second row's values.
                    carModelItem = new DriverCarModelItem();
                    carModelItem.setId(cursor.getString(cursor.getColumnIndex("id")));
                    carModelItem.setCity_id(cursor.getString(cursor.getColumnIndex("city_id")));
                    carModelItem.setCt(cursor.getString(cursor.getColumnIndex("ct")));
                    carModelItem.setBrand_name(cursor.getString(cursor.getColumnIndex("brand_name")));
                    carModelItem.setModel_name(cursor.getString(cursor.getColumnIndex("model_name")));
                    carModelItem.setModel_desc(cursor.getString(cursor.getColumnIndex("model_desc")));
                    carModelItem.setPic(cursor.getString(cursor.getColumnIndex("pic")));
                    carModelItem.setSeat(cursor.getString(cursor.getColumnIndex("seat")));
                    carModelItem.setCar_option_allow(cursor.getString(cursor.getColumnIndex("car_option_allow")));
                } while(cursor.moveToNext());
            }
        }catch (Exception e) {
            // If an exception hits while a row is being mapped, the partly filled item is returned
            // rather than null, since carModelItem is assigned before its setters run.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            closeDatabase();
        }
        return carModelItem;
    }
}
