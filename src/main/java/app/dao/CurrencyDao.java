/*
 * Reads one currency row by id from the versioned config database and maps it to a CurrencyItem.
 * It uses the same lazily created singleton and configure hook as the other AssetDatabase
 * subclasses, and it closes the cursor and the database after the lookup.
 */
package app.dao;

import android.database.Cursor;

import com.syratro.syratro.model.CurrencyItem;

import app.database.AssetDatabase;
import app.config2.AppPreferences;

public class CurrencyDao extends AssetDatabase {

    private static class CurrencyHolder {
        public static CurrencyDao instance = new CurrencyDao();
    }

    public static CurrencyDao getInstance() {
        return CurrencyHolder.instance;
    }

    @Override
    protected void configure() {
        databaseName = AppPreferences.getInstance().getConfigVersion() + "user_config_sqlite.sqlite";
        tableName = "currency";
    }
    
    /* public method */
    public CurrencyItem findById(String id) {

        Cursor c = null;
        // Stays null when no row has this id or when the query throws. If several rows share the
        // id, only the first is mapped.
        CurrencyItem currencyItem = null;
        try {
            String sql = "SELECT * FROM " + tableName;
            sql += " WHERE id = ?";

            c = getDatabase().rawQuery(sql, new String[]{ id });
            if(c != null && c.moveToFirst()){
                currencyItem = new CurrencyItem();
                currencyItem.setId(c.getString(c.getColumnIndex("id")));
                currencyItem.setCode(c.getString(c.getColumnIndex("code")));
                currencyItem.setSymbol(c.getString(c.getColumnIndex("symbol")));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if(c != null){
                c.close();
            }

            closeDatabase();
        }
        
        return currencyItem;
    }
}
