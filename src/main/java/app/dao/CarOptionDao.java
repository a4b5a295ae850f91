/*
 * Reads car options from the car_option table of the versioned config database, either all rows or
 * a single row found by id or by option_name. All three queries map the same eleven columns into
 * CarOptionItem, ten as text and is_selected_refresh_ui as an int, so a column added to the table
 * must be added in three places. Failures are printed and swallowed, and each method closes its
 * cursor and calls closeDatabase in finally before returning.
 */
package app.dao;

import android.database.Cursor;

import app.config2.AppPreferences;
import app.database.AssetDatabase;

import com.syratro.syratro.model.CarOptionItem;

import java.util.ArrayList;
import java.util.List;

public class CarOptionDao extends AssetDatabase {
    private static class Holder {
        public static CarOptionDao INSTANCE = new CarOptionDao();
    }
    /**
     * getInstance always returns the one instance created when Holder is first loaded.
     */
    public static CarOptionDao getInstance() {
        return Holder.INSTANCE;
    }

    @Override
    protected void configure() {
        // The config version is placed straight in front of the fixed suffix, so for a given
        // version this DAO builds the same file name as the other DAOs.
        databaseName = AppPreferences.getInstance().getConfigVersion()+"user_config_sqlite.sqlite";
        tableName = "car_option";
    }

    public List<CarOptionItem> listAll()
    {
        Cursor cursor = null;
        List<CarOptionItem> items = new ArrayList<>();
        try {
            String sql = "SELECT * FROM " + tableName;
            // An empty argument array is passed because the statement has no placeholders.
            cursor = getDatabase().rawQuery(sql, new String[]{});
            // Rows come back in whatever order SQLite returns them, since the query has no ORDER
            // BY, and an empty table yields an empty list, never null.
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    CarOptionItem carOptionItem = new CarOptionItem();
                    carOptionItem.setId(cursor.getString(cursor.getColumnIndex("id")));
                    carOptionItem.setCar_option_group_name(cursor.getString(cursor.getColumnIndex("car_option_group_name")));
                    carOptionItem.setCt_list(cursor.getString(cursor.getColumnIndex("ct_list")));
                    carOptionItem.setOption_name(cursor.getString(cursor.getColumnIndex("option_name")));
                    carOptionItem.setInput_type(cursor.getString(cursor.getColumnIndex("input_type")));
                    carOptionItem.setHas_value(cursor.getString(cursor.getColumnIndex("has_value")));
                    carOptionItem.setOption_default(cursor.getString(cursor.getColumnIndex("option_default")));
                    carOptionItem.setIs_display(cursor.getString(cursor.getColumnIndex("is_display")));
                    carOptionItem.setImage_name_selected(cursor.getString(cursor.getColumnIndex("image_name_selected")));
                    carOptionItem.setImage_name_unselected(cursor.getString(cursor.getColumnIndex("image_name_unselected")));
                    // is_selected_refresh_ui is read with getInt, unlike the text columns, so the
                    // item receives a number rather than a string.
                    carOptionItem.setIs_selected_refresh_ui(cursor.getInt(cursor.getColumnIndex("is_selected_refresh_ui")));
                    items.add(carOptionItem);
                } while (cursor.moveToNext());
            }
        }catch (Exception e) {
            // On failure the list holds only the rows mapped before the exception.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            closeDatabase();
        }
        return items;
    }

    /**
     * Returns the first row whose id equals the bound argument, or null when none matches or the
     * lookup throws.
     */
    public CarOptionItem findById(String id)
    {
        Cursor cursor = null;
        CarOptionItem carOptionItem = null;
        try {
            String sql = "SELECT * FROM " + tableName + " WHERE id = ?";
            cursor = getDatabase().rawQuery(sql, new String[]{id});
            if (cursor != null && cursor.moveToFirst()) {
                // The item is created before its setters run, so an exception partway through
                // returns a partly filled item instead of null.
                carOptionItem = new CarOptionItem();
                carOptionItem.setId(cursor.getString(cursor.getColumnIndex("id")));
                carOptionItem.setCar_option_group_name(cursor.getString(cursor.getColumnIndex("car_option_group_name")));
                carOptionItem.setCt_list(cursor.getString(cursor.getColumnIndex("ct_list")));
                carOptionItem.setOption_name(cursor.getString(cursor.getColumnIndex("option_name")));
                carOptionItem.setInput_type(cursor.getString(cursor.getColumnIndex("input_type")));
                carOptionItem.setHas_value(cursor.getString(cursor.getColumnIndex("has_value")));
                carOptionItem.setOption_default(cursor.getString(cursor.getColumnIndex("option_default")));
                carOptionItem.setIs_display(cursor.getString(cursor.getColumnIndex("is_display")));
                carOptionItem.setImage_name_selected(cursor.getString(cursor.getColumnIndex("image_name_selected")));
                carOptionItem.setImage_name_unselected(cursor.getString(cursor.getColumnIndex("image_name_unselected")));
                carOptionItem.setIs_selected_refresh_ui(cursor.getInt(cursor.getColumnIndex("is_selected_refresh_ui")));
            }
        }catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            closeDatabase();
        }
        return carOptionItem;
    }

    /**
     * Matches option_name exactly as bound text, and if several options share a name, only the
     * first row the cursor yields is returned.
     */
    public CarOptionItem findByOptionName(String optionName)
    {
        Cursor cursor = null;
        CarOptionItem carOptionItem = null;
        try {
            String sql = "SELECT * FROM " + tableName + " WHERE option_name = ?";
            cursor = getDatabase().rawQuery(sql, new String[]{optionName});
            if (cursor != null && cursor.moveToFirst()) {
                carOptionItem = new CarOptionItem();
                carOptionItem.setId(cursor.getString(cursor.getColumnIndex("id")));
                carOptionItem.setCar_option_group_name(cursor.getString(cursor.getColumnIndex("car_option_group_name")));
                carOptionItem.setCt_list(cursor.getString(cursor.getColumnIndex("ct_list")));
                carOptionItem.setOption_name(cursor.getString(cursor.getColumnIndex("option_name")));
                carOptionItem.setInput_type(cursor.getString(cursor.getColumnIndex("input_type")));
                carOptionItem.setHas_value(cursor.getString(cursor.getColumnIndex("has_value")));
                carOptionItem.setOption_default(cursor.getString(cursor.getColumnIndex("option_default")));
                carOptionItem.setIs_display(cursor.getString(cursor.getColumnIndex("is_display")));
                carOptionItem.setImage_name_selected(cursor.getString(cursor.getColumnIndex("image_name_selected")));
                carOptionItem.setImage_name_unselected(cursor.getString(cursor.getColumnIndex("image_name_unselected")));
                carOptionItem.setIs_selected_refresh_ui(cursor.getInt(cursor.getColumnIndex("is_selected_refresh_ui")));
            }
        }catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            closeDatabase();
        }
        return carOptionItem;
    }
}
