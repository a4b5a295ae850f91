/*
 * Looks up rows of the user_complain_type table in the config SQLite database by testing whether a
 * value is one entry of a comma-separated list column. configure points the inherited
 * AssetDatabase at a file whose name starts with the stored config version and at this table. Both
 * finders run one parameterized query, map each row to a ComplainTypeItem, and close the cursor
 * and the database in finally. If a query fails, the caller gets whatever list had been built so
 * far.
 */
package app.dao;

import android.database.Cursor;

import com.syratro.syratro.model.ComplainTypeItem;

import java.util.ArrayList;
import java.util.List;

import app.database.AssetDatabase;
import app.config2.AppPreferences;

public class ComplainTypeDao extends AssetDatabase {

    /**
     * The holder class is loaded only on the first getInstance call, so the JVM creates the single
     * instance lazily and only once, without explicit locking.
     */
    private static class ComplainTypeHolder {
        public static ComplainTypeDao instance = new ComplainTypeDao();
    }

    public static ComplainTypeDao getInstance() {
        return ComplainTypeHolder.instance;
    }

    @Override
    protected void configure() {
        // The config version is part of the file name, so a different stored version reads a
        // different database file.
        databaseName = AppPreferences.getInstance().getConfigVersion() + "user_config_sqlite.sqlite";
        tableName = "user_complain_type";
    }
    
    /* public method */
    public List<ComplainTypeItem> findByCt(String ct) {

        Cursor c = null;
        // An empty list is returned when nothing matches or when the query throws before any row
        // is added.
        List<ComplainTypeItem> complainTypeItemList = new ArrayList<>();
        try {
            // ct must be one entry of the comma-separated ct_list
            String sql = "SELECT * FROM " + tableName;
            // Wrapping the list in commas makes only a whole entry match. For example, ct_list
            // "3,12" becomes ",3,12,", which matches "%,12,%" for ct "12" but not "%,2,%" for ct
            // "2". The first and last entries need no special case.
            sql += " WHERE (',' || ct_list || ',')";
            sql += " LIKE ('%,' || ? || ',%')";

            // String.valueOf turns a null ct into the text "null", so a null argument searches for
            // that literal entry instead of failing the bind.
            c = getDatabase().rawQuery(sql, new String[]{ String.valueOf(ct) });
            if(c != null && c.moveToFirst()){
                do{
                    ComplainTypeItem complainItem = new ComplainTypeItem();

                    // An absent column makes this read throw, and the catch below then keeps only
                    // the rows already added.
                    complainItem.setId(c.getString(c.getColumnIndex("id")));
                    complainItem.setCt_list(c.getString(c.getColumnIndex("ct_list")));
                    complainItem.setType_code(c.getString(c.getColumnIndex("type_code")));
                    complainItem.setStatus_list(c.getString(c.getColumnIndex("status_list")));

                    complainItem.setScreen_code(c.getString(c.getColumnIndex("screen_code")));
                    complainItem.setRemark(c.getString(c.getColumnIndex("remark")));
                    complainTypeItemList.add(complainItem);
                }while(c.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if(c != null){
                c.close();
            }

            // This runs after every call, whether it succeeded or failed, so each query gets the
            // database again through getDatabase.
            closeDatabase();
        }
        
        return complainTypeItemList;
    }

    public List<ComplainTypeItem> findByCtAndStatus(String ct, String status) {

        Cursor c = null;
        // Both list conditions must hold. For ct "4" and status "2", a row with ct_list "4,7" and
        // status_list "1,2" matches, but a row with status_list "12" does not.
        List<ComplainTypeItem> complainTypeItemList = new ArrayList<>();
        try {
            // ct and status must each be one entry of their comma-separated lists
            String sql = "SELECT * FROM " + tableName;
            sql += " WHERE (',' || ct_list || ',')";
            sql += " LIKE ('%,' || ? || ',%')";

            sql += "  AND ";

            sql += "(',' || status_list || ',')";
            sql += " LIKE ('%,' || ? || ',%')";

            // Bind order follows the placeholders: ct first, then status.
            c = getDatabase().rawQuery(sql, new String[]{ String.valueOf(ct), String.valueOf(status) });
            if(c != null && c.moveToFirst()){
                do{
                    ComplainTypeItem complainItem = new ComplainTypeItem();

                    complainItem.setId(c.getString(c.getColumnIndex("id")));
                    complainItem.setCt_list(c.getString(c.getColumnIndex("ct_list")));
                    complainItem.setType_code(c.getString(c.getColumnIndex("type_code")));
                    complainItem.setStatus_list(c.getString(c.getColumnIndex("status_list")));

                    complainItem.setScreen_code(c.getString(c.getColumnIndex("screen_code")));
                    complainItem.setRemark(c.getString(c.getColumnIndex("remark")));
                    complainTypeItemList.add(complainItem);
                }while(c.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if(c != null){
                c.close();
            }

            closeDatabase();
        }

        return complainTypeItemList;
    }
}
